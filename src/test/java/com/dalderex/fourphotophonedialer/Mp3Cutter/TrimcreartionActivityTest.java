/*
 * Checks the two-tab creations screen. The ringtone tab lists files in the My Name Ringtone folder
 * and the trim tab lists files in media/audio/ringtones, both under external storage. files
 * creates empty files in a folder, titles reads the row texts sorted so row order does not matter,
 * and shown reads a view's visibility. Tapping a trimmed row opens the player on that file.
 */
package com.dalderex.fourphotophonedialer.Mp3Cutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.ringtonemaker.Player;
import com.dalderex.fourphotophonedialer.ringtonemaker.PlayerTest;
import com.dalderex.fourphotophonedialer.ringtonemaker.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TrimcreartionActivityTest {

    private static File files(String dir, String... names) throws IOException {
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        d.mkdirs();
        // Each file is created empty, since only its name matters to the listings.
        for (String n : names) new FileOutputStream(new File(d, n)).close();
        return d;
    }

    private static List<String> titles(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        for (View row : PlayerTest.rows(rv)) out.add(((TextView) row.findViewById(textId)).getText().toString());
        // Sorted, so the comparison does not depend on the order in which the rows are laid out.
        out.sort(null);
        return out;
    }

    private static int shown(TrimcreartionActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void tabsListRingtonesAndTrimmedFiles() throws IOException {
        files("My Name Ringtone", "HeyAnn1.mp3", "HiBob2.mp3");
        File trimmed = files("media/audio/ringtones", "cut1.mp3", "cut2.mp3");
        TrimcreartionActivity a = Robolectric.buildActivity(TrimcreartionActivity.class).setup().get();

        assertEquals(View.VISIBLE, shown(a, R.id.ringtone));
        assertEquals(View.GONE, shown(a, R.id.mp3cutter));
        assertEquals(Arrays.asList("HeyAnn1.mp3", "HiBob2.mp3"), titles(a.findViewById(R.id.listview), R.id.row_title));
        // With files present, each tab's empty view stays hidden.
        assertEquals(View.GONE, shown(a, R.id.no_favorites_found_layout1));

        a.findViewById(R.id.btn_trim).performClick();
        assertEquals(View.GONE, shown(a, R.id.ringtone));
        assertEquals(View.VISIBLE, shown(a, R.id.mp3cutter));
        RecyclerView trims = a.findViewById(R.id.mycreationrecycle);
        assertEquals(Arrays.asList("cut1.mp3", "cut2.mp3"), titles(trims, R.id.txt_name));
        assertEquals(View.GONE, shown(a, R.id.no_favorites_found_layout));

        // a trimmed row opens the player on its file
        View row = trims.getChildAt(1);
        // The player's file is read from Utils.audioPath, which must hold the full path of the
        // tapped row's file.
        row.performClick();
        assertEquals(Player.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new File(trimmed, ((TextView) row.findViewById(R.id.txt_name)).getText().toString()).getAbsolutePath(),
                Utils.audioPath);

        // The ringtone button switches back, hiding the trim list again.
        a.findViewById(R.id.btn_ringtone).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.ringtone));
        assertEquals(View.GONE, shown(a, R.id.mp3cutter));
    }

    @Test
    public void emptyFoldersShowEmptyViews() {
        TrimcreartionActivity a = Robolectric.buildActivity(TrimcreartionActivity.class).setup().get();
        // With no files made in either folder, both empty views show.
        assertEquals(View.VISIBLE, shown(a, R.id.no_favorites_found_layout1));
        assertEquals(View.VISIBLE, shown(a, R.id.no_favorites_found_layout));
    }
}
