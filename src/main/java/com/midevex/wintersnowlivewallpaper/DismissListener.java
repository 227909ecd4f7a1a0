/*
 * Exit-dialog button handler that only dismisses the dialog and leaves the activity running.
 */
package com.midevex.wintersnowlivewallpaper;

import android.view.View;

final class DismissListener implements View.OnClickListener {
	
	
	DismissListener(Main activity) {
		this.main=activity;
	}
	
	final Main main;

	
	@Override
	public void onClick(View v) {
		
		main.exitDialog.dismiss();
		
	}

}
