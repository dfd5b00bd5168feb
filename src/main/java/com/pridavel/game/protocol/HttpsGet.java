/*
 * Fetches a URL's body as UTF-8 text on a new worker thread and hands it to the given Handler as
 * one Message, so the caller reads it on the Handler's own thread and never blocks the one that
 * called sendHttps.
 */
package com.pridavel.game.protocol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** HTTPS GET off the main thread; the handler gets the body under "result", empty on failure. */
public class HttpsGet {

    public static void sendHttps(final Handler handler, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty when opening or reading fails, so the receiver cannot tell a failed
                // request from an empty body.
                String result = "";
                try (InputStream in = new URL(url).openStream()) {
                    result = new String(in.readAllBytes(), "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bundle data = new Bundle();
                data.putString("result", result);
                // The message is posted to the Handler's looper thread, so the receiving code runs
                // there and not on this worker thread.
                Message msg = handler.obtainMessage();
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
