/*
 * Drives the message page of the status-saver screen, opened from the main activity. It checks the
 * errors shown for empty fields, fills the message from the phrase buttons, and follows both send
 * paths. WhatsApp sending runs twice: first with no com.whatsapp package, when only a toast
 * appears, then after one is installed, when a send intent starts. The SMS step reuses the same
 * phone and message.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.dalderex.fourphotophonedialer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends StatusSaverTestSupport {

    @Test
    public void phrasesFillTheMessageThatGoesToWhatsAppOrTheSmsApps() {
        MainActivity_whats activity = startMain();
        activity.findViewById(R.id.imgsetmsgg).performClick();
        idle();
        View view = page(activity, MeesageFragment.class).getView();
        EditText phone = view.findViewById(R.id.phone);
        EditText message = view.findViewById(R.id.message);

        // With both fields empty, tapping wp starts nothing and puts an error on each field
        // instead.
        view.findViewById(R.id.wp).performClick();
        assertEquals("Your phone number", phone.getError());
        assertEquals("Your message", message.getError());

        // Each phrase button replaces the message text; the view with id sms fills in Good
        // Morning, which the later sends carry.
        view.findViewById(R.id.ga).performClick();
        assertEquals("Good Afternoon", message.getText().toString());
        view.findViewById(R.id.sms).performClick();
        assertEquals("Good Morning", message.getText().toString());
        phone.setText("98765 43210");
        view.findViewById(R.id.wp).performClick();
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());
        // Without the package nothing is launched, so the queue of started activities is still
        // empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        view.findViewById(R.id.wp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The typed 98765 43210 is expected as 919876543210, with the spaces dropped and 91 put in
        // front, followed by the WhatsApp address suffix.
        assertEquals("919876543210@s.whatsapp.net", sent.getStringExtra("jid"));
        assertEquals("Good Morning", sent.getStringExtra(Intent.EXTRA_TEXT));

        view.findViewById(R.id.sendmsg).performClick();
        // The started intent carries the SMS intent in EXTRA_INTENT, as a chooser does; the number
        // keeps its space in the sms URI.
        Intent sms = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:98765 43210", sms.getDataString());
        assertEquals("Good Morning", sms.getStringExtra("sms_body"));
    }
}
