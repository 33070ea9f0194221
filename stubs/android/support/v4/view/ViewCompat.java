/*
 * Replaces the support library's ViewCompat, which no registry here serves, with the one member
 * that NestedScrollingChildHelper calls.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    /** Stops the view's nested scroll. */
    public static void stopNestedScroll(View view) {
        view.stopNestedScroll();
    }
}
