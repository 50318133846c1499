/*
 * Stand-in for the Opaljivac ad service, which can't be had here. It fetches and shows no ads:
 * init reports a load to the listener on the main thread, and the ad calls only log.
 */
package com.opaljivac;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.opaljivac.helper.OpaljivacListener;

public class Opaljivac {

	private OpaljivacListener listener;
	private boolean loaded;

	public Opaljivac(Activity activity, int orientation, String name, int type) {
	}

	public void setOpaljivacListener(OpaljivacListener listener) {
		this.listener = listener;
	}

	public void init(int type) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null)
					listener.onSuccessfullyLoad();
			}
		});
	}

	public boolean checkActionAdd() {
		return loaded;
	}

	public boolean checkAppExit() {
		return loaded;
	}

	public void actionAdd(int count) {
		Log.i("Opaljivac", "ad shown, count " + count);
	}

	public void onAppExit() {
		Log.i("Opaljivac", "exit ad shown");
		if (listener != null)
			listener.onAppExitFinished();
	}

	public void onStop() {
	}
}
