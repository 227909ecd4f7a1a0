/*
 * Holds one listed app's name, store URL and icon bitmap as plain mutable fields; the exit dialog
 * in Main reads all three from each entry.
 */
package com.midevex.wintersnowlivewallpaper;

import android.graphics.Bitmap;

public final class AppItem{
	private String appName;
	private  Bitmap image;
	private String appUrl;
	public final String getAppName() {
		return appName;
	}
	public final void setAppName(String appName) {
		this.appName = appName;
	}
	public final String getAppUrl() {
		return appUrl;
	}
	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public final Bitmap getImage() {
		return image;
	}
	public final void setImage(Bitmap image) {
		this.image = image;
	}
	
	
}
