/*
 * Reads and writes the protocol-agreement flag in the private "shared_info" preferences file.
 * getInstance builds a new wrapper on every call, but all of them read the same stored values.
 */
package com.pridavel.game.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: whether the user agreed to the protocol. */
public class SharedInfoService {

    private final SharedPreferences mPreferences;

    private SharedInfoService(Context context) {
        mPreferences = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        // False until something sets it, so a fresh install counts as not agreed.
        return mPreferences.getBoolean("is_agree_protocol", false);
    }

    public void setIsAgreeProtocol(boolean isAgree) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        mPreferences.edit().putBoolean("is_agree_protocol", isAgree).apply();
    }
}
