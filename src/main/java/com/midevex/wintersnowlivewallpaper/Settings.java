package com.midevex.wintersnowlivewallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class Settings extends PreferenceActivity {
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	ListPreference backgroundPref;
	ListPreference objectPref;
	ListPreference densityPref;
	
  private ConnectionChecker connectionChecker;
  private Boolean connected = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		connectionChecker = new ConnectionChecker(getApplicationContext());
		connected = connectionChecker.isConnectingToInternet();
		addPreferencesFromResource(R.xml.myprefs);
	  setContentView(R.layout.banner);
		backgroundPref = (ListPreference) this.findPreference("BACKGROUND");
		objectPref = (ListPreference) this.findPreference("OBJECT");
	  densityPref = (ListPreference)this.findPreference("DENSITY");
		
		// Below is the name of the shared preferences file
		preferences = getSharedPreferences("com.example.live_example", MODE_PRIVATE);

		preferencesEditor = preferences.edit();
		
		
		// A list that has never been saved has a null value; it defaults to the first entry.
		if (backgroundPref.getValue() == null) {
	    // to ensure we don't get a null value
	    // set first value by default
			backgroundPref.setValueIndex(0);
		}
		backgroundPref.setOnPreferenceChangeListener(new BackgroundPrefListener(this));
		
		
		// Density defaults to the second entry when unset.
		if (densityPref.getValue() == null) {
	    // to ensure we don't get a null value
	    // set second value by default
			densityPref.setValueIndex(1);
		}
		densityPref.setOnPreferenceChangeListener(new DensityPrefListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Uses the connectivity checked in onCreate; the banner frame comes from the layout set
		// there.
		if(connected){
			try{
				com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
				adView.setAdSize(AdSize.BANNER);
		    adView.setAdUnitId(Main.bannerAdUnitId);
			    
			        FrameLayout layout = (FrameLayout) findViewById(R.id.banner);
			      // The banner of an earlier resume makes way, so the frame holds one.
			      layout.removeAllViews();
			      layout.addView(adView);
			      adView.loadAd(new AdRequest.Builder().build()); 
			}catch(Exception e){	
			}
			}
	}
	
	
	
	
}
