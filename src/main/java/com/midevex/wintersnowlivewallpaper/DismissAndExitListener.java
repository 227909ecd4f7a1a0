/*
 * Exit-dialog button handler that first dismisses Main's exit dialog and then finishes the
 * activity.
 */
package com.midevex.wintersnowlivewallpaper;

import android.view.View;

final class DismissAndExitListener implements View.OnClickListener {
	

	
	final Main main;
	
	DismissAndExitListener(Main activity) {
		this.main = activity;
	}

	@Override
	public void onClick(View v) {
		
		main.exitDialog.dismiss();
		
		main.finish();
		
	}

}
