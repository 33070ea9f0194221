/*
 * Walks HelpActivity's help pages with its Prev and Next buttons, checking the first page, the
 * last page and that Done closes the screen.
 */
package com.evvadex.apps.ringtone.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvadex.apps.ringtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void walksEighteenPagesAndDoneCloses() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Button prev = activity.findViewById(R.id.prevbutton);
        Button next = activity.findViewById(R.id.nextbutton);
        // On the first page Prev is off and the overlay shows home_ringtone.
        assertFalse(prev.isEnabled());
        assertEquals(R.drawable.home_ringtone, shadowOf(((ImageView) activity.findViewById(R.id.screen_overlay)).getDrawable()).getCreatedFromResId());

        // Seventeen clicks from page 1 reach page 18, each made while the label still reads Next.
        for (int page = 1; page < 18; page++) {
            assertEquals("Next", next.getText().toString());
            next.performClick();
        }
        assertTrue(prev.isEnabled());
        assertEquals("Done", next.getText().toString());
        assertEquals(R.drawable.home, shadowOf(((ImageView) activity.findViewById(R.id.screen_image)).getDrawable()).getCreatedFromResId());
        assertEquals("Click on \"Saved Ringtones\" to see the list of tones created by you.",
                ((TextView) activity.findViewById(R.id.help_text)).getText().toString());
        // Going back to page 17 turns the label to Next; one click then returns to page 18, and
        // the second, on Done, finishes the activity.
        prev.performClick();
        assertEquals("Next", next.getText().toString());
        next.performClick();
        next.performClick();
        assertTrue(activity.isFinishing());
    }
}
