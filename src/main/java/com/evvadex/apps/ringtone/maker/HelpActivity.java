/*
 * Steps through a fixed help tutorial one page at a time. Each page pairs a screenshot and an
 * overlay image from imageIds with the caption at the same index of helpTexts. pageIndex is the
 * only state. The Previous and Next buttons move it by one and call showPage, which updates the
 * buttons, images and caption, or closes the activity once the index passes the last caption.
 */
package com.evvadex.apps.ringtone.maker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvadex.apps.ringtone.R;

public class HelpActivity extends Activity {
    
    /**
     * Each row is one page: column 0 is the base screenshot and column 1 is the image drawn over
     * it. Row i goes with helpTexts[i], so both arrays must keep the same order, and this one
     * needs at least as many rows as there are captions, because showPage reads
     * imageIds[pageIndex] for every index below helpTexts.length.
     */
    private int [][] imageIds = new int [][] {
            {R.drawable.home, R.drawable.home_ringtone},
            {R.drawable.music_select, R.drawable.music_select_list},
            {R.drawable.music_select, R.drawable.music_select_type_music},
            {R.drawable.music_select, R.drawable.music_select_type_ringtone},
            {R.drawable.music_select, R.drawable.music_select_type_alarm},
            {R.drawable.music_select, R.drawable.music_select_type_notification},
            {R.drawable.music_select, R.drawable.music_select_options},
            {R.drawable.music_options, R.drawable.music_options_share},
            {R.drawable.music_select, R.drawable.music_select_edit},
            {R.drawable.music_edit_first, R.drawable.music_edit_start},
            {R.drawable.music_edit_second, R.drawable.music_edit_end},
            {R.drawable.music_edit_second, R.drawable.music_edit_zoom},
            {R.drawable.music_edit_second, R.drawable.music_edit_preview},
            {R.drawable.music_edit_second, R.drawable.music_edit_touch_play},
            {R.drawable.music_edit_second, R.drawable.music_edit_save},
            {R.drawable.music_save, R.drawable.music_save_types},
            {R.drawable.home, R.drawable.home_record},
            {R.drawable.home, R.drawable.home_saved},
    };

    /**
     * Captions in page order; the length of this array (18 here) sets the page count and decides
     * which page shows Done.
     */
    private String [] helpTexts = new String [] {
            "Click on \"Make A Ringtone\" to create a ringtone from existing music.",
            "The Music Selection Page lists all the audio files available on your device.",
            "The Music icon represents music files.",
            "The Ringtone icon represents your existing ringtone files.",
            "The Alarm icon represents your existing alarm tone files.",
            "The Notification icon represents your existing notification tone files.",
            "Click on the \"Triangle Button\" to see additional options.",
            "You can use the \"Share File...\" function to share your created tones.",
            "Click on any file to edit the music.",
            "Drag the \"Start Marker\" to change the starting position of your ringtone.",
            "Drag the \"End Marker\" to change the ending position of your ringtone.",
            "Click on \"Zoom Buttons\" to zoom in and out.",
            "Press the \"Play Button\" to preview your new tone.",
            "Touch anywhere to play music from that location, will help you in placing markers.",
            "Click the save button to save your new tone.",
            "Choose to save as normal music, ringtone, alarm tone ot notificatin tone.",
            "On the home screen, click the \"Record A Sound\" to record and create a tone.",
            "Click on \"Saved Ringtones\" to see the list of tones created by you.",
    };

    /**
     * Zero-based index of the page on screen; only the two button handlers change it, one step at
     * a time.
     */
    private int pageIndex = 0;
    private ImageView screenImage = null;
    private ImageView screenOverlay = null;
    private Button prevButton = null;
    private Button nextButton = null;
    private TextView helpText = null;

    private void showPage() {

        // Next on the last page (index 17) raises pageIndex to 18, which equals helpTexts.length,
        // so the tutorial ends with finish; the return skips array reads that would go out of
        // range.
        if (pageIndex >= helpTexts.length) {
            finish();
            return;
        }

        // Disabling Prev on page 0 is what keeps pageIndex from going negative, since its handler
        // decrements without a check.
        prevButton.setEnabled(pageIndex != 0);
        nextButton.setText(pageIndex == helpTexts.length - 1 ? "Done" : "Next");

        // Both images come from the same row, so the overlay matches its screenshot.
        screenImage.setImageResource(imageIds[pageIndex][0]);
        screenOverlay.setImageResource(imageIds[pageIndex][1]);

        helpText.setText(helpTexts[pageIndex]);

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help_activity);

        // The views must be found before showPage runs, because it uses all five fields, which
        // start out null.
        screenImage = (ImageView) findViewById(R.id.screen_image);
        screenOverlay = (ImageView) findViewById(R.id.screen_overlay);
        prevButton = (Button) findViewById(R.id.prevbutton);
        nextButton = (Button) findViewById(R.id.nextbutton);
        helpText = (TextView) findViewById(R.id.help_text);

        showPage();

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                --pageIndex;
                showPage();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page this moves to helpTexts.length, which showPage handles by
                // finishing.
                ++pageIndex;
                showPage();
            }
        });

    }

}
