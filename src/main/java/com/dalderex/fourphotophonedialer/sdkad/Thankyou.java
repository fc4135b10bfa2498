package com.dalderex.fourphotophonedialer.sdkad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dalderex.fourphotophonedialer.R;

/**
 * Last screen of the exit flow: thanks the user, then closes the app.
 */
public class Thankyou extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        // The Handler is on the main looper, since onCreate runs there; after 2000 ms
        // finishAffinity closes this activity and every one below it in the task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
