/*
 * Shows a full-screen barcode scanner. It hands the layout's CompoundBarcodeView to a ZXing
 * CaptureManager, which reads its settings from the launching intent and starts decoding at once.
 * Every lifecycle callback below forwards to the manager so that scanning pauses, resumes, saves
 * state and shuts down along with the activity. Transition animations are turned off on entry and
 * on pause.
 */
package com.solrabex.bimserevent.ui.seller;

import android.os.Bundle;
import android.view.KeyEvent;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public class QRCodeActivity extends PushAwareActivity {

    private CaptureManager captureManager;
    private CompoundBarcodeView barcodeView;

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Disable the transition animation
        overridePendingTransition(0, 0);

        setContentView(R.layout.qrcode_activity);

        barcodeView = (CompoundBarcodeView) findViewById(R.id.zxing_barcode_scanner);

        captureManager = new CaptureManager(this, barcodeView);
        // Passing savedInstanceState lets the manager restore the state it stored in
        // onSaveInstanceState.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key event first. Default handling runs only if the view does
        // not consume the event.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
        // Suppresses the animation when the activity leaves the foreground, matching the one
        // disabled in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

}
