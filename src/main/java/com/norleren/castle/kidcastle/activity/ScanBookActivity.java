package com.norleren.castle.kidcastle.activity;

import android.os.Bundle;
import android.view.View;

import com.norleren.castle.kidcastle.R;

/**
 * Shown after login or after completing the profile when the member has no textbook. Adding one
 * means scanning the textbook's code with the phone's camera, which this screen does not offer;
 * it says so, and lets the user go back.
 */
public class ScanBookActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_book);
        findViewById(R.id.llScanBookBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
