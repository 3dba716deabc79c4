/*
 * Stand-in for the permission library (not served by any registry): whether every permission
 * asked for is granted.
 */
package c.h.d;

import android.content.Context;

public final class h {
    private h() {
    }

    public static boolean a(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!g.b(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
