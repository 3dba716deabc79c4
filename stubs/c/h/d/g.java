/*
 * Stand-in for the permission library (not served by any registry): whether a permission is
 * granted, asked of the Context.
 */
package c.h.d;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class g {
    private g() {
    }

    public static boolean b(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
