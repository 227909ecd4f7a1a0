/*
 * When the interstitial ad is closed, asks Main for the next ad, then reloads the main layout and
 * rewires its views.
 */
package com.midevex.wintersnowlivewallpaper;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {
	
	final Main main;
	
	AdClosedListener(Main activity) {
		this.main = activity;
	}

	@Override
	public void onAdClosed() {
		
		main.requestAd();
		
		
		
		main.setContentView(R.layout.main);
		
		main.initViews();
		
	}

	

}
