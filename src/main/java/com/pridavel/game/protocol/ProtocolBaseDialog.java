/*
 * Builds a dialog from the protocol_base_dialog layout, places the caller's view in its
 * dialog_center container and sends confirm and cancel clicks to a BaseDialogClickListener. Views
 * are attached only in onCreate, which Dialog runs on first show, so the center view must not
 * already have a parent or addView throws. The cancel button only calls performCancel, and the
 * ICloseDlgListener is told only when cancel() runs, for example by Back.
 */
package com.pridavel.game.protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.R;

/** Title, center view, 同意 and 不同意; cancelling it, also by Back, tells its ICloseDlgListener. */
public class ProtocolBaseDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;

    private View mView;

    private BaseDialogClickListener mClickListener;

    private ICloseDlgListener mCloseDlgListener;

    public ProtocolBaseDialog(Context context, String title, View view) {
        super(context);
        mContext = context;
        setTitle(title);
        mView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_base_dialog);
        addContentView();
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no click listener set, both buttons do nothing and the dialog stays open.
        if (mClickListener == null) {
            return;
        }
        // Any clicked view other than dialog_confirm counts as cancel, so only the two wired
        // buttons should use this listener.
        if (v.getId() == R.id.dialog_confirm) {
            mClickListener.performConfirm(v);
        } else {
            mClickListener.performCancel(v);
        }
    }

    /**
     * Runs from onCreate after the layout is set, because dialog_center exists only then, and
     * subclasses may override it to add more.
     */
    protected void addContentView() {
        addCenterView(mView);
    }

    protected void addCenterView(View view) {
        if (view != null) {
            ((ViewGroup) findViewById(R.id.dialog_center)).addView(view);
        }
    }

    @Override
    public void cancel() {
        // The close listener runs after Dialog.cancel and only on cancel, and a plain dismiss does
        // not reach it.
        super.cancel();
        if (mCloseDlgListener != null) {
            mCloseDlgListener.onCloseDlg();
        }
    }

    /**
     * The field is read at click time, so the listener may be set before or after the dialog is
     * shown.
     */
    public void setOnclickListener(BaseDialogClickListener listener) {
        mClickListener = listener;
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        mCloseDlgListener = listener;
    }

    public interface BaseDialogClickListener {
        void performConfirm(View baseDialog);

        void performCancel(View baseDialog);
    }
}
