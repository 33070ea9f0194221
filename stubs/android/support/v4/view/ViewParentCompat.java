/*
 * Replaces the support library's ViewParentCompat, which no registry here serves, with the calls
 * that NestedScrollingChildHelper makes. Type 0 (touch) hands on to the framework's ViewParent
 * calls; the framework has none for another type, so start answers false and the others do nothing.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewParent;

public class ViewParentCompat {

    /** Start: whether the parent accepts the nested scroll. */
    public static boolean onStartNestedScroll(ViewParent parent, View child, View target, int axes,
            int type) {
        // Type 1 (non-touch) always gives false here, even for a NestedScrollingParent2 parent,
        // unlike the support library, which passes it on.
        return type == 0 && parent.onStartNestedScroll(child, target, axes);
    }

    /** The parent has accepted the nested scroll. */
    public static void onNestedScrollAccepted(ViewParent parent, View child, View target, int axes,
            int type) {
        if (type == 0) {
            parent.onNestedScrollAccepted(child, target, axes);
        }
    }

    /** Stop. */
    public static void onStopNestedScroll(ViewParent parent, View target, int type) {
        if (type == 0) {
            parent.onStopNestedScroll(target);
        }
    }

    /** Scroll, with what the view consumed and left over. */
    public static void onNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int type) {
        if (type == 0) {
            parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    /** Pre-scroll: the parent writes what it takes into consumed. */
    public static void onNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed,
            int type) {
        if (type == 0) {
            parent.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    /** Pre-fling: whether the parent took the fling. */
    public static boolean onNestedPreFling(ViewParent parent, View target, float velocityX,
            float velocityY) {
        return parent.onNestedPreFling(target, velocityX, velocityY);
    }

    /** Fling: whether the parent acted on it. */
    public static boolean onNestedFling(ViewParent parent, View target, float velocityX, float velocityY,
            boolean consumed) {
        return parent.onNestedFling(target, velocityX, velocityY, consumed);
    }
}
