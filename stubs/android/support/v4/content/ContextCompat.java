/*
 * Replaces the support library's ContextCompat, which no registry here serves with this member:
 * the call hands on to the framework's own.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
