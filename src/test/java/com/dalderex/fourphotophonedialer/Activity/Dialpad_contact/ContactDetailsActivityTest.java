package com.dalderex.fourphotophonedialer.Activity.Dialpad_contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderex.fourphotophonedialer.R;
import com.dalderex.fourphotophonedialer.TextImageView.TextDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    ContactDetailsActivity open() {
        return ContactsHost.start(ContactDetailsActivity.class, new Intent(app, ContactDetailsActivity.class)
                .putExtra("name", "Anna").putExtra("number", "0155123"));
    }

    @Test
    public void showsContactThenCallsAndTexts() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactDetailsActivity a = open();
        assertEquals("Anna", ((TextView) a.findViewById(R.id.tvname)).getText().toString());
        assertEquals("0155123", ((TextView) a.findViewById(R.id.tvphone)).getText().toString());
        assertTrue(((ImageView) a.findViewById(R.id.imgtext)).getDrawable() instanceof TextDrawable);

        a.findViewById(R.id.imgcall).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0155123", call.getDataString());

        a.findViewById(R.id.imgmsg).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:0155123", sms.getDataString());
    }

    @Test
    public void deniedCallPermissionPlacesNoCall() throws Exception {
        ContactDetailsActivity a = open();
        a.findViewById(R.id.imgcall).performClick();
        ContactsHost.answerPermission(a, false);
        ContactsHost.waitFor(() -> false);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
