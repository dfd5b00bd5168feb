/*
 * Tests the launcher gate end to end through Launcher.launch. It covers which server answers lead
 * straight into UnityPlayerActivity, when the server is skipped, and what the consent dialog's
 * checkbox, buttons and policy links do. A qcdh of "1" is the only case that leaves the gate open
 * with a dialog, and every outcome is compared as the text that Launcher.state builds.
 */
package com.pridavel.game.protocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unity3d.player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import paramserver.ParamServer;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    /**
     * What state gives when the gate finished itself and started the game activity.
     */
    private static final String GAME = "Finished, started com.unity3d.player.UnityPlayerActivity";

    /**
     * The gate from the most recent launch, kept so tests can read its started intents and its
     * preferences afterwards.
     */
    private Activity gate;

    @After
    public void forgetGame() {
        // mUnityActivity is static, so a value set in one test would change every later launch
        // unless it is cleared here.
        ProtocolActivity.mUnityActivity = null;
    }

    private String launch(String qcdh) throws Exception {
        gate = Launcher.launch(qcdh);
        return Launcher.state(gate);
    }

    private Dialog dialog() throws Exception {
        // Fails unless qcdh "1" leaves the gate open and starts nothing, which is the dialog case.
        assertEquals("Open, started nothing", launch("1"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void zeroEmptyUnreadableOrNoAnswerEntersGame() throws Exception {
        assertEquals(GAME, launch("0"));
        assertEquals(GAME, launch(""));
        assertEquals(GAME, launch(null));
        // This server answers the param request with non-JSON text, and "Connection: close" lets
        // the client see where the body ends. The gate must still enter the game.
        var server = ParamServer.start(Map.of());
        server.removeContext("/param/get");
        server.createContext("/param/get", exchange -> {
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        // Passing null keeps launch from binding a second server on the port this one holds.
        assertEquals(GAME, launch(null));
        server.stop(0);
    }

    @Test
    public void storedAgreementOrRunningGameSkipsTheServer() throws Exception {
        // Preferences belong to the application, so a flag written through a throwaway activity is
        // seen by the gate.
        SharedInfoService.getInstance(Robolectric.setupActivity(Activity.class)).setIsAgreeProtocol(true);
        assertEquals(GAME, launch("1"));
        // With a game activity marked as running, the gate finishes without starting a second one.
        ProtocolActivity.mUnityActivity = gate;
        assertEquals("Finished, started nothing", launch("1"));
    }

    @Test
    public void confirmStoresTheCheckboxAndEntersGame() throws Exception {
        // The unticked and the ticked case both check that confirm stores the checkbox state as
        // the agreement and still enters the game.
        for (boolean ticked : new boolean[] {false, true}) {
            Dialog dialog = dialog();
            ((CheckBox) dialog.findViewById(R.id.prompt_check_box)).setChecked(ticked);
            dialog.findViewById(R.id.dialog_confirm).performClick();
            assertEquals(ticked, SharedInfoService.getInstance(gate).getIsAgreeProtocol());
            assertEquals(GAME, Launcher.state(gate));
        }
    }

    @Test
    public void declineFinishesGateWithoutGame() throws Exception {
        // Cancel finishes the gate and starts nothing, not even the game.
        dialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals("Finished, started nothing", Launcher.state(gate));
    }

    @Test
    public void policySpansOpenTheirPages() throws Exception {
        TextView text = dialog().findViewById(R.id.center_content);
        // Spans 0 and 1 are matched, in that order, with the two URLs below.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] urls = {"http://policy.example/company-user.html", "http://policy.example/company-privacyy.html"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(text);
            // Each span click must have started exactly one activity, which is taken off the queue
            // here so the next iteration sees only its own.
            Intent intent = shadowOf(gate).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            // Builds the WebViewActivity from the captured intent to check the URL it really
            // loads, and the WebView is the content view's first child because setContentView
            // added it directly.
            ViewGroup page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get()
                    .findViewById(android.R.id.content);
            assertEquals(urls[i], shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
        }
    }
}
