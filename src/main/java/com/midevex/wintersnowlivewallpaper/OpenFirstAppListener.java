/*
 * Click handler that opens the first Main.apps entry's link with an ACTION_VIEW intent, doing
 * nothing while that list is null or empty.
 */
package com.midevex.wintersnowlivewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenFirstAppListener implements View.OnClickListener {
	
	final Main main;
	
	OpenFirstAppListener(Main activity) {
		
		this.main=activity;
	}

	@Override
	public void onClick(View v) {
		
		if (Main.apps != null
				&& Main.apps.size() > 0) {
			
			main.startActivity(
					new Intent(Intent.ACTION_VIEW, 
							Uri.parse(Main.apps.get(0).getAppUrl())));
		}
		
	}

}
