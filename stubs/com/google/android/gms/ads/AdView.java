/*
 * Stand-in for Google's ad banner, which can't be had here. It shows its background only and
 * keeps the request it was asked to load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stub only keeps the request; the real banner fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
