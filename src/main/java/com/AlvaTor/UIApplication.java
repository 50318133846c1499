/*
 * Holds an application-wide ad counter, reset to zero when the process starts.
 */
package com.AlvaTor;

import android.app.Application;

public class UIApplication extends Application{
	public static int brojacReklama;
	@Override
	public void onCreate() {
		super.onCreate(); 
		brojacReklama = 0;
	}
	
}
