/*
 * Click handler, attached by LoadAppsTask, that opens the third Main.extraApps entry's link
 * through the task's Main activity. It does nothing until the list holds at least three entries.
 */
package com.midevex.wintersnowlivewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenPromoThirdListener implements View.OnClickListener {
	
	final LoadAppsTask task;
	
	OpenPromoThirdListener(LoadAppsTask asyncTask) {
		this.task=asyncTask;
	}
	
	@Override
	public void onClick(View v) {
		if (Main.extraApps != null
				&& Main.extraApps.size() >= 3) {
			task.main.startActivity(
					new Intent(Intent.ACTION_VIEW, 
							Uri.parse(Main.extraApps.get(2).getAppUrl())));
		}
		
	}

}
