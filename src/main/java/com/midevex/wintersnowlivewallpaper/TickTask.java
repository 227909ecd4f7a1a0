/*
 * On each timer tick, increments Main.tickCount and posts a ShowAdRunnable to Main's handler to do
 * the UI work.
 */
package com.midevex.wintersnowlivewallpaper;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	
	final Main main;
	
	TickTask(Main activity) {
		this.main = activity;
	}

	@Override
	public void run() {
	
		main.tickCount++;
		
		main.handler.post(new ShowAdRunnable(this));
				
	}

}
