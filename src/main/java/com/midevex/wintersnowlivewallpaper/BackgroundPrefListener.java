/*
 * Maps the background list value "1" to "6" onto zero-based index 0 to 5. It selects that entry
 * and saves the index under the "background" key.
 */
package com.midevex.wintersnowlivewallpaper;

import android.preference.Preference;

final class BackgroundPrefListener implements
		Preference.OnPreferenceChangeListener {
	
	final Settings settings;
	
	BackgroundPrefListener(Settings settings) {
		this.settings=settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object value) {
		
		// For example, "3" selects the third entry and stores 2. Any value outside "1" to "6"
		// matches no branch and changes nothing.
		if (value.equals("1")) {
			
			
			settings.backgroundPref.setValueIndex(0);
			
			settings.preferencesEditor
					.putInt("background", 0);
			// Each branch commits on its own, writing the index before the listener returns.
			settings.preferencesEditor.commit();

		}

		if (value.equals("2")) {
			
			settings.backgroundPref.setValueIndex(1);
			
			settings.preferencesEditor
					.putInt("background", 1);
			settings.preferencesEditor.commit();

		}

		if (value.equals("3")) {
			
			settings.backgroundPref.setValueIndex(2);
			
			settings.preferencesEditor
					.putInt("background", 2);
			settings.preferencesEditor.commit();

		}
		
		if (value.equals("4")) {
			
			settings.backgroundPref.setValueIndex(3);
			
			settings.preferencesEditor
					.putInt("background", 3);
			settings.preferencesEditor.commit();

		}
		
		if (value.equals("5")) {
			
			settings.backgroundPref.setValueIndex(4);
			
			settings.preferencesEditor
					.putInt("background", 4);
			settings.preferencesEditor.commit();

		}
		
		if (value.equals("6")) {
			
			settings.backgroundPref.setValueIndex(5);
			
			settings.preferencesEditor
					.putInt("background", 5);
			settings.preferencesEditor.commit();

		}

		// Returning true lets the preference accept and persist the new value as well.
		return true;
	}

}
