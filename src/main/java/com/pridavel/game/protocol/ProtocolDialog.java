/*
 * Fills the agreement dialog's body and wires its buttons through the base dialog. onCreate builds
 * styled text with two tappable ranges that open WebViewActivity on policy pages, renders an HTML
 * tip from a string resource, and sets the confirm and cancel listeners. Confirm stores the
 * checkbox state in SharedInfoService as the agreement flag and then calls okCallback; cancel
 * calls cancel(). The caller's content view must hold the center_content, agree_tip and
 * prompt_check_box ids, since each findViewById result is used without a null check.
 */
package com.pridavel.game.protocol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.unity3d.player.R;

public class ProtocolDialog extends ProtocolBaseDialog {

    private View contentView;

    private ProtocolDialogCallback mCallback;

    public ProtocolDialog(Context context, String title, View contentView) {
        // No view is handed to the base constructor; the caller's view is placed later by
        // addContentView.
        super(context, title, null);
        this.contentView = contentView;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    protected void addContentView() {
        // Puts the caller-supplied view into the base dialog's centre area.
        addCenterView(this.contentView);
    }

    public void setCallback(ProtocolDialogCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = contentView
                .findViewById(R.id.center_content);
        SpannableStringBuilder spanStr = new SpannableStringBuilder("\t\t欢迎使用我不是歌神!我不是歌神非常重视您的隐私和个人信息保护。\n" +
                "\t\t " + "在您使用我不是歌神前,请认真阅读《用户协议》及《隐私政策》，您同意并接受全部条款后方可开始使用我不是歌神。");
        // Span bounds are character offsets into spanStr's text, so any edit to the text moves
        // which characters are styled and tappable; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span, and a factor of 1f leaves the size unchanged.
        spanStr.setSpan(new RelativeSizeSpan(1f), 53, 59,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#315693")), 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                System.out.println("click span");
                // mContext comes from the base dialog; the page address goes in the "web_view_url"
                // extra for WebViewActivity.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_view_url", "http://policy.example/company-user.html");
                mContext.startActivity(intent);
            }
        }, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new RelativeSizeSpan(1f), 53, 59,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#315693")), 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                System.out.println("click span");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_view_url", "http://policy.example/company-privacyy.html");
                mContext.startActivity(intent);
            }
        }, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps once a LinkMovementMethod is set on the TextView.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spanStr);


        TextView tv2 = contentView
                .findViewById(R.id.agree_tip);
        // Html.fromHtml turns the resource's markup into spans, and the movement method makes any
        // links in it tappable.
        tv2.setText(Html.fromHtml(mContext.getString(R.string.privacy_agree_tip)));
        tv2.setMovementMethod(LinkMovementMethod.getInstance());


        // Declared final so the anonymous listener below can capture it.
        final CheckBox notPromptBox = contentView
                .findViewById(R.id.prompt_check_box);
        this.setOnclickListener(new BaseDialogClickListener() {

            @Override
            public void performConfirm(View baseDialog) {

                // 是否勾选不再提示
                boolean isChecked = notPromptBox.isChecked();
                // A checked box stores true and skips the dialog on later launches; an unchecked
                // box stores false, so initProtocol shows it again next time.
                SharedInfoService service = SharedInfoService.getInstance(mContext);
                service.setIsAgreeProtocol(isChecked);
                // The callback is optional; without setCallback, confirm only saves the flag.
                if (mCallback != null) {
                    mCallback.okCallback(false);
                }
            }

            @Override
            public void performCancel(View baseDialog) {

                // Delegates to the overridden cancel, which only calls the base implementation.
                cancel();
            }
        });
    }


    /**
     * Implemented by the hosting activity; okCallback runs after the agreement flag is saved.
     */
    public interface ProtocolDialogCallback {
        void okCallback(boolean isChecked);

        void cancelCallback();
    }

}
