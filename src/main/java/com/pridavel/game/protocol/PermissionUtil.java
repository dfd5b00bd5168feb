/*
 * Checks and requests Android runtime permissions for an activity, and verifyPermissions is true
 * only when getDenyPermissions finds nothing ungranted.
 */
package com.pridavel.game.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;

/** The game's runtime permissions, checked and requested through the activity. */
public class PermissionUtil {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        return getDenyPermissions(activity, permissions).length == 0;
    }

    public static String[] getDenyPermissions(Activity activity, String[] permissions) {
        // Keeps, in input order, each permission the activity does not hold, and an empty input
        // gives an empty array, which verifyPermissions counts as granted.
        return Arrays.stream(permissions).filter(permission -> activity.checkSelfPermission(permission)
                != PackageManager.PERMISSION_GRANTED).toArray(String[]::new);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Returns at once, and the outcome arrives later in the activity's
        // onRequestPermissionsResult with this requestCode.
        activity.requestPermissions(permissions, requestCode);
    }
}
