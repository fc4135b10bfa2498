package com.dalderex.fourphotophonedialer.Mp3Cutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RobolectricTestRunner;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.ringtonemaker.Player;
import com.dalderex.fourphotophonedialer.ringtonemaker.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrimcreartionActivityTest {

    private static void files(String dir, String... names) throws IOException {
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        d.mkdirs();
        for (String n : names) new FileOutputStream(new File(d, n)).close();
    }

    private static List<String> titles(RecyclerView rv, int textId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        out.sort(null);
        return out;
    }

    @Test
    public void tabsListRingtonesAndTrimmedFiles() throws IOException {
        files("My Name Ringtone", "HeyAnn1.mp3", "HiBob2.mp3");
        files("media/audio/ringtones", "cut1.mp3", "cut2.mp3");
        TrimcreartionActivity a = Robolectric.buildActivity(TrimcreartionActivity.class).setup().get();

        assertEquals(View.VISIBLE, a.findViewById(R.id.ringtone).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mp3cutter).getVisibility());
        assertEquals(Arrays.asList("HeyAnn1.mp3", "HiBob2.mp3"), titles(a.findViewById(R.id.listview), R.id.row_title));
        assertEquals(View.GONE, a.findViewById(R.id.no_favorites_found_layout1).getVisibility());

        a.findViewById(R.id.btn_trim).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ringtone).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mp3cutter).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view1).getVisibility());
        RecyclerView trims = a.findViewById(R.id.mycreationrecycle);
        assertEquals(Arrays.asList("cut1.mp3", "cut2.mp3"), titles(trims, R.id.txt_name));
        assertEquals(View.GONE, a.findViewById(R.id.no_favorites_found_layout).getVisibility());

        // a trimmed row opens the player on its file
        View row = trims.getChildAt(1);
        String name = ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
        row.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Player.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/" + name).getAbsolutePath(),
                Utils.finalstring);

        a.findViewById(R.id.btn_ringtone).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ringtone).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view1).getVisibility());
    }

    @Test
    public void emptyFoldersShowEmptyViews() {
        TrimcreartionActivity a = Robolectric.buildActivity(TrimcreartionActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_favorites_found_layout1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_favorites_found_layout).getVisibility());
    }
}
