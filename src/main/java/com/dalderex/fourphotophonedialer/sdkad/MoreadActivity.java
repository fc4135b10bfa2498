/*
 * Lists promoted apps from AppController.appList in a three-column grid on the activity2_skip
 * layout. It forwards to ExitActivity at once when the list is empty, and again whenever back is
 * pressed. Unlike the other list screens, it loads no interstitial ad.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderex.fourphotophonedialer.R;

public class MoreadActivity extends Activity {
    private RecyclerView recycler_view;
    private TextView txt_no_internet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2_skip);

        recycler_view = findViewById(R.id.recycler_view);
        txt_no_internet = findViewById(R.id.txt_no_internet);
        // isEmpty() is called directly, so appList must be non-null here. In the empty case the
        // message is made visible, but the activity starts ExitActivity and finishes in the same
        // onCreate.
        if(AppController.appList.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);
            startActivity(new Intent(getApplicationContext(), ExitActivity.class));
            finish();
        }
        else
        {
            SkipAppDataAdapter adapter = new SkipAppDataAdapter(MoreadActivity.this, AppController.appList);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(adapter);
            txt_no_internet.setVisibility(View.GONE);

        }

    }

    @Override
    public void onBackPressed() {
        // Back leads to ExitActivity instead of the previous screen, and finish() drops this
        // screen from the stack.
        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        startActivity(intent);
        finish();
    }
}
