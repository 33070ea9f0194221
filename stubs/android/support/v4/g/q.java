/*
 * Replaces the support library's view helper q (obfuscated name, served by no registry) with the
 * one member that l calls.
 */
package android.support.v4.g;

import android.view.View;

public class q {

    /** Stops the view's nested scroll. */
    public static void n(View view) {
        view.stopNestedScroll();
    }
}
