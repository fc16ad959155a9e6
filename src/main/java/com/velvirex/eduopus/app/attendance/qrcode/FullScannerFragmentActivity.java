/*
 * Shows the full scanner fragment layout, then calls setupToolbar once setContentView has inflated
 * that layout.
 */
package com.velvirex.eduopus.app.attendance.qrcode;

import android.os.Bundle;

import com.qateralnada.iraqna.R;

public class FullScannerFragmentActivity extends BaseScannerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_scanner_fragment);
		setupToolbar();
	}

}
