/*
 * Splash screen: on creation it sends a version_receiver broadcast, then after 1000 ms starts
 * MainActivity and finishes itself.
 */
package com.dordaro.xdzx.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dordaro.xdzx.MainActivity;

public class WellCome extends android.app.Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendBroadcast(new Intent("version_receiver"));
		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(WellCome.this,MainActivity.class));
				finish();
			}
		},1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves the task to the background instead of finishing, so the delayed start of
			// MainActivity is still pending and runs later.
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
