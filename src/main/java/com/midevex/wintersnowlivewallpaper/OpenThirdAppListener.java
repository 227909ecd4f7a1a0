/*
 * Click handler that opens the third Main.apps entry's link with an ACTION_VIEW intent, doing
 * nothing until the list holds at least three entries.
 */
package com.midevex.wintersnowlivewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenThirdAppListener implements View.OnClickListener {
	
	final Main main;
	
	OpenThirdAppListener(Main activity) {
		this.main=activity;
	}
	
	@Override
	public void onClick(View v) {
		if (Main.apps != null
				&& Main.apps.size() >= 3) {
			main.startActivity(
					new Intent(Intent.ACTION_VIEW, 
							Uri.parse(Main.apps.get(2).getAppUrl())));
		}
		
	}

}
