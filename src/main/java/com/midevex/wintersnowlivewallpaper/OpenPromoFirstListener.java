/*
 * Click handler, attached by LoadAppsTask, that opens the first Main.extraApps entry's link
 * through the task's Main activity. It does nothing while that list is null or empty.
 */
package com.midevex.wintersnowlivewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenPromoFirstListener implements View.OnClickListener {
	
	
	OpenPromoFirstListener(LoadAppsTask asyncTask) {
		this.task=asyncTask;
	}

	
    final LoadAppsTask task;
	
	@Override
	public void onClick(View v) {
		
		if (Main.extraApps != null
				&& Main.extraApps.size() > 0) {
			
			task.main.startActivity(
					new Intent(Intent.ACTION_VIEW, 
							Uri.parse(Main.extraApps.get(0).getAppUrl())));
		}
		
	}

}
