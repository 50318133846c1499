/*
 * Stand-in for Google Play services' availability check, which can't be had here. The ad banner
 * stand-in needs no services, so it answers SUCCESS.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	/**
	 * This stub always answers SUCCESS; the real check inspects the device's Play services.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
