/*
 * Provides a form for sending a text to a phone number: six preset labels fill the message box,
 * one button sends through WhatsApp and another through any SMS app. The WhatsApp path first
 * checks that both fields are filled, then asks PackageManager whether WhatsApp is installed
 * before building a share intent aimed at it. The SMS path skips these checks and hands an sms:
 * intent to a chooser.
 */
package com.dalderex.fourphotophonedialer.Statussaver;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalderex.fourphotophonedialer.R;

public class MeesageFragment extends Fragment {

    EditText phone, message;
    private String text;
    TextView goodMorning, goodAfternoon, goodNight, howAreYou, whereAreYou, whatDoYouDo, sendWhatsApp, sendMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_meesage, container, false);
        phone = rootView.findViewById(R.id.phone);
        goodAfternoon = rootView.findViewById(R.id.ga);
        goodNight = rootView.findViewById(R.id.gn);
        howAreYou = rootView.findViewById(R.id.har);
        whereAreYou = rootView.findViewById(R.id.wau);
        whatDoYouDo = rootView.findViewById(R.id.wd);
        goodMorning = rootView.findViewById(R.id.sms);
        message  = rootView.findViewById(R.id.message);
        sendWhatsApp  = rootView.findViewById(R.id.wp);
        sendMessage = rootView.findViewById(R.id.sendmsg);

        // Each preset replaces the whole message text rather than appending to it.
        goodMorning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message.setText("Good Morning");
            }
        });
        goodAfternoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message.setText("Good Afternoon");
            }
        });
        goodNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message.setText("Good Night");
            }
        });
        howAreYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message.setText("How Are Yoy?");
            }
        });
        whereAreYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message.setText("Where Are You");
            }
        });
        whatDoYouDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message.setText("What Do You Do?");
            }
        });

        sendWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty phone marks the phone field, and also the message field if it is empty;
                // otherwise an empty message marks only the message field. openWhatsApp runs only
                // when both fields are non-empty.
                if (phone.getText().toString().equals("")) {
                    phone.setError("Your phone number");
                    if (message.getText().toString().equals("")) {
                        message.setError("Your message");
                    }
                } else if (message.getText().toString().equals("")){
                    message.setError("Your message");
                    if (phone.getText().toString().equals("")){
                        phone.setError("Your phone number");
                    }
                }
                else {
                    openWhatsApp();
                }

            }
        });

        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No emptiness check here: an empty number gives the bare "sms:" URI, and an empty
                // body is still passed as the extra.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
                String smsData = message.getText().toString();
                intent.setType("text/plain");
                // The number goes into the sms: URI and the text into the sms_body extra that
                // messaging apps read.
                intent.setData(Uri.parse("sms:" + phone.getText().toString()));
                intent.putExtra("sms_body", smsData);
                // The chooser lets the user pick among the apps that handle SENDTO.
                startActivity(Intent.createChooser(intent, "Complete action using"));
            }
        });




        return rootView;
    }


    public void openWhatsApp() {

        // Checked first so the send intent is started only when WhatsApp is present; otherwise
        // only a toast appears.
        if (appInstalledOrNot("com.whatsapp")) {
            String String_number = phone.getText().toString();
            // The +91 prefix is always added, then every "+" and space is stripped: "98765 43210"
            // becomes "+9198765 43210" and then "919876543210". A number typed with its own
            // country code gains a second 91.
            String Contact_number = "+91" + String_number;
            Contact_number = Contact_number.replace("+", "").replace(" ", "");
            String Msg = message.getText().toString();
            Intent sendIntent = new Intent(Intent.ACTION_MAIN);
            // jid names the chat as the digits followed by @s.whatsapp.net.
            sendIntent.putExtra("jid", Contact_number + "@s.whatsapp.net");
            sendIntent.putExtra(Intent.EXTRA_TEXT, Msg);
            // The action built as MAIN is replaced here, so the intent goes out as SEND with plain
            // text, limited to the WhatsApp package.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        } else {
            Toast.makeText(getContext(), "Whatsapp not installed", Toast.LENGTH_SHORT).show();
        }

    }

    private boolean appInstalledOrNot(String packageName) {
        // getContext is non-null only while the fragment is attached; this is reached from a click
        // handler after the view exists.
        PackageManager pm = getContext().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which leads to
            // false; a normal return means the package is installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }
}
