/*
 * Runs NestedScrollingChildHelper in a Robolectric view tree: a plain view sits inside a wrapper
 * inside AcceptingParent, and the helper acts for the view. The tests follow one scroll from start
 * to stop. They show that disabling the helper ends a scroll the view began itself, and that type
 * 1 has its own parent slot.
 */
package android.support.v4.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NestedScrollingChildHelperTest {

    /** Takes half of each pre-scroll, moves its child up by the unconsumed scroll, takes fast flings. */
    static class AcceptingParent extends FrameLayout {
        /**
         * Logs each scroll and stop in order, so a test can also see that nothing came after the
         * stop.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set to the parent's direct child on the path to the target, which here is the wrapper,
         * not the view.
         */
        View startChild;

        AcceptingParent(Context context) {
            super(context);
        }

        @Override
        public boolean onStartNestedScroll(View child, View target, int axes) {
            startChild = child;
            return true;
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
            consumed[1] = dy / 2;
        }

        @Override
        public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            calls.add("scroll " + dyConsumed + " " + dyUnconsumed);
            // getChildAt(0) is the wrapper, so the view moves with it by minus the unconsumed
            // distance: 30 unconsumed moves it up 30 pixels.
            getChildAt(0).offsetTopAndBottom(-dyUnconsumed);
        }

        @Override
        public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
            return velocityY > 100;
        }

        @Override
        public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
            return !consumed;
        }

        @Override
        public void onStopNestedScroll(View target) {
            calls.add("stop");
        }
    }

    private AcceptingParent parent;
    private FrameLayout wrapper;
    private View view;
    private NestedScrollingChildHelper helper;

    @Before
    public void attach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new AcceptingParent(activity);
        wrapper = new FrameLayout(activity);
        view = new View(activity);
        wrapper.addView(view);
        parent.addView(wrapper);
        activity.setContentView(parent);
        helper = new NestedScrollingChildHelper(view);
        helper.setNestedScrollingEnabled(true);
    }

    @Test
    public void nestedScrollReachesTheAcceptingParentUntilStopped() {
        assertTrue(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertSame(wrapper, parent.startChild);
        assertTrue(helper.hasNestedScrollingParent());

        // Starts non-zero to show the helper clears it before asking the parent: x ends at 0, not
        // 7, and y at 40 / 2 = 20.
        int[] consumed = {7, 7};
        assertTrue(helper.dispatchNestedPreScroll(0, 40, consumed, null));
        assertArrayEquals(new int[] {0, 20}, consumed);
        int[] offset = new int[2];
        assertTrue(helper.dispatchNestedScroll(0, 10, 0, 30, offset));
        // The view's window position after the parent's move minus before it: 0 across, -30 down.
        assertArrayEquals(new int[] {0, -30}, offset);
        assertTrue(helper.dispatchNestedPreFling(0f, 500f));
        assertTrue(helper.dispatchNestedFling(0f, 500f, false));

        helper.stopNestedScroll();
        assertEquals(List.of("scroll 10 30", "stop"), parent.calls);
        assertFalse(helper.hasNestedScrollingParent());
        assertFalse(helper.dispatchNestedScroll(0, 10, 0, 30, offset));
    }

    @Test
    public void disablingStopsTheViewsScroll() {
        view.setNestedScrollingEnabled(true);
        assertTrue(view.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        // Disabling a helper that was enabled stops its view's nested scroll, which sends the
        // parent its one "stop"; starts through the helper then fail.
        helper.setNestedScrollingEnabled(false);
        assertEquals(List.of("stop"), parent.calls);
        assertFalse(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
    }

    @Test
    public void typeOneHasItsOwnSlotAndZeroDeltasResetTheOffset() {
        // Type 1 finds no parent, since the parent calls answer false for any type but 0.
        assertFalse(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL, 1));
        assertTrue(helper.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertFalse(helper.hasNestedScrollingParent(1));
        assertFalse(helper.dispatchNestedPreScroll(0, 40, null, null, 1));
        // Stopping type 1 leaves the type 0 parent in place.
        helper.stopNestedScroll(1);
        assertTrue(helper.hasNestedScrollingParent());

        assertTrue(helper.dispatchNestedPreScroll(0, 40, null, null));
        int[] offset = {5, 5};
        // All-zero deltas dispatch nothing: the result is false and the offset is written back as
        // zeros.
        assertFalse(helper.dispatchNestedScroll(0, 0, 0, 0, offset));
        assertArrayEquals(new int[] {0, 0}, offset);
    }
}
