/*
 * Runnable that calls drawFrame on the engine it was built with each time it runs.
 */
package com.midevex.wintersnowlivewallpaper;

final class RefreshRunnable implements Runnable {
	
	final SnowWallpaperEngine engine;
	
	RefreshRunnable(SnowWallpaperEngine wallpaperEngine) {
		this.engine = wallpaperEngine;
	}

	@Override
	public void run() {
		engine.drawFrame();
	}

}
