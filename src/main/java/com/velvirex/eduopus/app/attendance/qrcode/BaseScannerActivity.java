package com.velvirex.eduopus.app.attendance.qrcode;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.Result;
import com.qateralnada.iraqna.R;

import app.navigation.AppUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Base of the QR attendance scanner: a toolbar with a back arrow and the camera scanner view of the
 * layout, running while the screen is shown. A read code is handed to FullScannerResultActivity,
 * which sends it to the server.
 */
public class BaseScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;

    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppUtils.translate("qrAtt", "QR-Based Attendance"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView = (ZXingScannerView) findViewById(R.id.scanner_view);
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent intent = new Intent(getBaseContext(), FullScannerResultActivity.class);
        intent.putExtra("result_text", result.getText());
        startActivity(intent);
        finish();
    }
}
