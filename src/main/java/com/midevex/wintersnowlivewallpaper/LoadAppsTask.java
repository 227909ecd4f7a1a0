/*
 * Parses the main feed and then the promo feed on a background thread. Back on the UI thread, it
 * fills Main's four promo slots from Main.extraApps with names and images and starts their pulse
 * animation. If Main reports a connection, it also attaches a click handler to each slot.
 */
package com.midevex.wintersnowlivewallpaper;

import android.os.AsyncTask;

final class LoadAppsTask extends AsyncTask<String, Void, Boolean> {
	
	
	LoadAppsTask(Main activity) {
		this.main=activity;
	}

	final Main main;

	@Override
	protected Boolean doInBackground(String... url) {
		try {

			AppListParser appParser = new AppListParser();

			appParser.parseXmlData("http://apps.example/lwp1.xml");
			
			PromoListParser promolistParser=new PromoListParser();
			
			promolistParser.parseXmlData("http://apps.example/lwp2.xml");

		} catch (Exception e) {
			// Both parsers catch and log their own errors, so a failed feed still yields true.
			return false;
		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		
		super.onPostExecute(result);
		
		try {
			// The result flag is not consulted. With fewer than four promo entries no slot is
			// touched, and any exception while filling views is swallowed below.
			if (Main.extraApps != null
					&& Main.extraApps.size() >= 4) {

				main.label1.setText(Main.extraApps.get(0).getAppName());

				main.label2.setText(Main.extraApps.get(1).getAppName());

				main.label3.setText(Main.extraApps.get(2).getAppName());

				main.label4.setText(Main.extraApps.get(3).getAppName());
			}

			if (Main.extraApps != null
					&& Main.extraApps.size() >= 4) {

				main.shareApp1Image
						.setImageBitmap(Main.extraApps.get(0).getImage());

				main.shareApp2Image
						.setImageBitmap(Main.extraApps.get(1).getImage());

				main.shareApp3Image
						.setImageBitmap(Main.extraApps.get(2).getImage());

				main.shareApp4Image
						.setImageBitmap(Main.extraApps.get(3).getImage());

				main.shareApp1Image.startAnimation(main.pulseAnimation);

				main.shareApp2Image.startAnimation(main.pulseAnimation);

				main.shareApp3Image.startAnimation(main.pulseAnimation);

				main.shareApp4Image.startAnimation(main.pulseAnimation);
			}
			
			if (main.connected && Main.extraApps != null
					&& Main.extraApps.size() >= 4) {

				main.shareApp1Image.setOnClickListener(new OpenPromoFirstListener(this));

				main.shareApp2Image.setOnClickListener(new OpenPromoSecondListener(this));

				main.shareApp3Image.setOnClickListener(new OpenPromoThirdListener(this));

				main.shareApp4Image.setOnClickListener(new OpenPromoFourthListener(this));
			}

		} catch (Exception e) {

		}
		

	}

}
