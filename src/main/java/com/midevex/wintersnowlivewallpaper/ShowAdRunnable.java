/*
 * Runs for every timer tick. It shows the interstitial once it is loaded, stopping the timer and
 * progress dialog; otherwise it eventually gives up and shows the main layout.
 */
package com.midevex.wintersnowlivewallpaper;

final class ShowAdRunnable implements Runnable {
	
	final TickTask tick;
	
	ShowAdRunnable(TickTask tickTask) {
		this.tick = tickTask;
	}

	@Override
	public void run() {
		if (tick.main.interstitialAd.isLoaded()) {
			
			

			tick.main.interstitialAd.show();

			if (tick.main.timer != null) {
				tick.main.timer.cancel();
				tick.main.timer=null;
				tick.main.progressDialog.dismiss();
			}

		} else {

			// The fifteenth tick without a loaded ad ends the wait and resets the count for a
			// later attempt.
			if (tick.main.tickCount > 14) {

				
				if (tick.main.timer != null) {
					tick.main.timer.cancel();
				}
				tick.main.timer = null;
				
				tick.main.progressDialog.dismiss();
				
				tick.main.setContentView(R.layout.main);
				tick.main.initViews();
				
				tick.main.tickCount = 0;
			}
		}
	}

}
