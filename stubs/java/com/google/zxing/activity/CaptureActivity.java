package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the QR scanner module's CaptureActivity: the scanner needs a camera, which the app's
 * host does not have, so the screen closes at once with no code read (RESULT_CANCELED).
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
