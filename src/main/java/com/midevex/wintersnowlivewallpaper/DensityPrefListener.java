/*
 * Turns the density list choice "1", "2" or "3" into a stored value of 48, 96 or 162 under
 * "density", and selects the matching entry.
 */
package com.midevex.wintersnowlivewallpaper;

import android.preference.Preference;

final class DensityPrefListener implements Preference.OnPreferenceChangeListener {
	
	final Settings settings;
	
	DensityPrefListener(Settings settings) {
		this.settings=settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object value) {
		// Any other value writes nothing yet is still accepted by the true return.
		if (value.equals("1")) {
			
			settings.densityPref.setValueIndex(0);
			
			settings.preferencesEditor
					.putInt("density", 48);
			settings.preferencesEditor.commit();

		}

		if (value.equals("2")) {
			
			settings.densityPref.setValueIndex(1);
			
			settings.preferencesEditor
					.putInt("density", 96);
			settings.preferencesEditor.commit();

		}

		if (value.equals("3")) {
			
			settings.densityPref.setValueIndex(2);
			
			settings.preferencesEditor
					.putInt("density", 162);
			settings.preferencesEditor.commit();

		}
		return true;
	}

}
