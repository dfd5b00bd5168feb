/*
 * Starts the app's manifest launcher activity under Robolectric while ParamServer answers with the
 * value from the qcdh system property. It then prints either the dialog's title and three texts
 * or, when no dialog appears, whether the activity finished and what it started.
 * ProtocolActivityTest reuses launch and state to assert on the same outcomes.
 */
package com.pridavel.game.protocol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;
import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import paramserver.ParamServer;

/** The start, doing the host's part (see README); prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // getProperty gives null when the property is unset, which launch treats as running no
        // server.
        Activity activity = launch(System.getProperty("qcdh"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog within the wait means the activity already chose, by finishing or by starting
        // something.
        if (dialog == null) {
            System.out.println(state(activity));
            return;
        }
        System.out.println(shadowOf(dialog).getTitle());
        // The cast assumes each id is a TextView or a subclass, and CheckBox is one.
        for (int id : new int[] {R.id.center_content, R.id.agree_tip, R.id.prompt_check_box}) {
            System.out.println(((TextView) dialog.findViewById(id)).getText());
        }
    }

    /** Serves qcdh (no server for null), launches the launcher activity, waits for its choice. */
    static Activity launch(String qcdh) throws Exception {
        // The server starts before the activity so it is already up when the activity asks, and it
        // binds port 443, so only one can run at a time.
        HttpsServer server = qcdh == null ? null : ParamServer.start(Map.of("qcdh", qcdh));
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest, so the test follows whichever activity
        // the manifest marks.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Polls up to 1000 times at 10 ms, about ten seconds, because the answer comes from a
        // background thread, and idling the main looper delivers the handler messages posted in
        // the meantime. It stops early once the activity finishes or shows a dialog.
        for (int i = 0; i < 1000 && !activity.isFinishing() && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stopped after the wait so that the next launch can bind port 443 again.
        if (server != null) {
            server.stop(0);
        }
        return activity;
    }

    static String state(Activity activity) {
        // Takes the next started intent off the shadow's queue, so a second call reports the one
        // after it. For example, the result reads "Finished, started
        // com.unity3d.player.UnityPlayerActivity".
        Intent next = shadowOf(activity).getNextStartedActivity();
        return (activity.isFinishing() ? "Finished" : "Open") + ", started "
                + (next == null ? "nothing" : next.getComponent().getClassName());
    }
}
