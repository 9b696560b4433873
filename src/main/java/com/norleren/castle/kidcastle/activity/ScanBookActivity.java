package com.norleren.castle.kidcastle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;

/**
 * Shown after login or after completing the profile when the member has no textbook. Adding one
 * means scanning the textbook's code with the phone's camera, which this screen does not offer;
 * it says so, and lets the user go back or log out to use another account.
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
        // Logging out clears the token like the teacher exit on MainActivity, then opens
        // LoginActivity in a cleared task.
        findViewById(R.id.tvScanBookLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommSharedUtil.getInstance(ScanBookActivity.this).putString("app_token", "");
                Intent intent = new Intent(ScanBookActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
