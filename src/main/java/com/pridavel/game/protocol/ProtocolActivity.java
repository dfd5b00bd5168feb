/*
 * Decides at launch whether a terms and privacy dialog must appear before the Unity player
 * activity starts. If SharedInfoService has no stored agreement, a remote parameter is fetched
 * through HttpsGet and its reply picks the path: a missing reply, unparsable JSON, or an empty or
 * "0" paramValue go straight on, and any other value shows ProtocolDialog. The dialog's confirm
 * leads to enterSplash, while its cancel or close only finish this activity. enterSplash starts
 * the player only when the static mUnityActivity is null, and finishes this activity in both
 * cases.
 */
package com.pridavel.game.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocolDialogCallback, ICloseDlgListener {

    /**
     * Static reference read by enterSplash; when it is non-null, no new player activity is started
     * and this one just finishes.
     */
    public static Activity mUnityActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initProtocol();
    }

    private void initProtocol() {
        SharedInfoService service = SharedInfoService.getInstance(this);
        if (!service.getIsAgreeProtocol()) {
            // A Handler built with no Looper argument binds to the calling thread's looper, here
            // the main thread, so handleMessage and the dialog it may show run on the UI thread.
            HttpsGet.sendHttps(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String result = msg.getData().getString("result");
                    // TextUtils.isEmpty is true for both null and "", so a missing "result" entry
                    // also skips the dialog.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // optString yields "" when the key is absent, so {} enters the game
                            // like {"paramValue":"0"}, while {"paramValue":"1"} shows the
                            // protocol.
                            String paramValue = object.optString("paramValue");
                            Log.d("paramValue:", paramValue);
                            // 空或 "0" 时直接进入游戏，否则显示协议
                            if (TextUtils.isEmpty(paramValue)) {
                                enterSplash();
                            } else if ("0".equals(paramValue)) {
                                enterSplash();
                            } else {
                                showProtocol();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON also falls through to enterSplash, so a bad reply
                            // never blocks the launch.
                            e.printStackTrace();
                            enterSplash();
                        }
                    } else {
                        enterSplash();
                    }

                }
            }, "https://api.example/param/get?key=qcdh");
        } else {
            enterSplash();
        }

    }

    private void showProtocol() {
        // Inflating with a null parent drops the layout's root params; the dialog becomes the
        // view's only host.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.privacy_dialog_content, null);
        ProtocolDialog dialog = new ProtocolDialog(this, "用户协议和隐私政策", contentView);
        dialog.setCallback(this);
        dialog.setICloseDlgListener(this);
        // Touches outside do not dismiss the dialog, so the user must use its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void enterSplash() {
        if (mUnityActivity == null) {
            startActivity(new Intent(this, UnityPlayerActivity.class));
        }
        // Finish runs in both branches, so this activity never stays on the back stack after
        // handing over.
        this.finish();
    }

    @Override
    public void okCallback(boolean isChecked) {
        enterSplash();
    }

    @Override
    public void cancelCallback() {
        // Cancel closes this activity without starting the player.
        this.finish();
    }

    @Override
    public void onCloseDlg() {
        // Closing the dialog ends the activity the same way cancel does, with no game launch.
        this.finish();
    }

    private void handleRuntimePermission() {

        // Granted permissions go on to the protocol check; denied ones are requested with request
        // code 0; if none are reported as denied, the activity just finishes.
        boolean verifyPermission = PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS);
        if (verifyPermission) {
            initProtocol();
        } else {
            String[] denyPermissions = PermissionUtil.getDenyPermissions(this, PermissionUtil.PERMISSIONS);
            if (denyPermissions != null && denyPermissions.length != 0) {
                PermissionUtil.requestPermissions(this, denyPermissions, 0);
            } else {
                this.finish();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result, granted or not, ends this activity without starting the player.
        this.finish();
    }
}
