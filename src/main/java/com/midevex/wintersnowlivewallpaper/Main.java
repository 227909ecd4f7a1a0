/*
 * Launcher screen of the wallpaper app: it checks connectivity once in onCreate and splits on that
 * flag. Online, it creates an interstitial, requests the first ad and starts a ticking timer
 * behind a modal progress dialog; offline, it inflates the main layout and calls initViews at
 * once. initViews reads the screen size into screenWidth and screenHeight and sizes the buttons
 * and images from it, and exit() later reuses those sizes and the static apps list to lay out a
 * four-tile dialog. Back opens that dialog when online and finishes directly when offline.
 */
package com.midevex.wintersnowlivewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity {
	Button wallpaperButton;
	Button settingsButton;
	
	/**
	 * Screen size in pixels, filled by initViews; exit() derives every dialog size from these, so
	 * they stay 0 until initViews has run.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Public and static so Settings can read the banner id without holding a Main instance.
	 */
	public static String interstitialAdUnitId = "INTERSTITIAL_AD_UNIT_ID";
	public static String bannerAdUnitId = "BANNER_AD_UNIT_ID";
	/**
	 * Created only on the online path of onCreate, so requestAd must not run while offline.
	 */
	InterstitialAd interstitialAd;
 private ConnectionChecker connectionChecker;
 	 Animation pulseAnimation;
 	 TextView label1;
 	 TextView label2;
 	 TextView label3;
 	 TextView label4;
 	 /**
 	  * Static, so the list outlives any one activity; exit() uses apps only when it is non-null
 	  * and holds at least four entries.
 	  */
 	 public static List<AppItem> apps;
  public static List<AppItem> extraApps;
  /**
   * Snapshot taken once in onCreate; every later branch in this class reads this value, not the
   * live network state.
   */
  Boolean connected = false;
  
  ImageView rateImage;
  ImageView moreImage;
  ImageView shareApp1Image;
  ImageView shareApp2Image;
  ImageView shareApp3Image;
  ImageView shareApp4Image;
  
  /**
   * Kept as a field so the tile click listeners built in exit() can dismiss the dialog.
   */
  Dialog exitDialog;
	/**
	 * Set by startTimer; the task runs on the timer's own background thread, not the UI thread.
	 */
	Timer timer;
	TimerTask timerTask;
	int tickCount     = 0;
	ProgressDialog progressDialog;
	
	/**
	 * Created during construction, so it is bound to the thread that builds the activity, normally
	 * the main thread.
	 */
	final Handler handler = new Handler();
	
 /**
  * Raw map from TrackerType to Tracker, filled lazily by getTracker.
  */
 HashMap trackers = new HashMap();

	/**
	 * Creates at most one Tracker per key, each from the same R.xml.app_tracker config, and
	 * returns the cached one afterwards; synchronized so two callers asking for a new key cannot
	 * both create and store one.
	 */
	private synchronized Tracker getTracker(TrackerType trackerId) {
 if(!trackers.containsKey(trackerId)) {
      Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
     
   
   trackers.put(trackerId, t);
   
  }
  return (Tracker) trackers.get(trackerId);
}


/**
 * Sends a default ad request into interstitialAd, which exists only after the online branch of
 * onCreate has created it.
 */
final void requestAd() { 
	
	//prepare the ad request.
	AdRequest adRequest = new AdRequest.Builder().build();
	//request a fresh ad
	interstitialAd.loadAd(adRequest); 
	}


/**
 * Builds and shows the exit dialog: sizes its parts from screenWidth and screenHeight, fills and
 * animates four app tiles when apps holds at least four entries, and wires the links and buttons.
 * Any exception is only logged, and a dialog already shown stays on screen.
 */
public void exit() {
try {
exitDialog = new Dialog(Main.this);
exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
exitDialog.setContentView(R.layout.exit_layout);
// Not cancelable, so the back key and taps outside do not close it.
exitDialog.setCancelable(false);
exitDialog.show();
RelativeLayout rootlayout = (RelativeLayout) exitDialog.findViewById(R.id.rootLayout);
LinearLayout appsLayout = (LinearLayout) exitDialog.findViewById(R.id.appsbg);
ImageView cancelImage = (ImageView) exitDialog.findViewById(R.id.cancel);
ImageView exitImage = (ImageView) exitDialog.findViewById(R.id.exit);
ImageView app1Image = (ImageView) exitDialog.findViewById(R.id.app1);
ImageView app2Image = (ImageView) exitDialog.findViewById(R.id.app2);
ImageView app3Image = (ImageView) exitDialog.findViewById(R.id.app3);
ImageView app4Image = (ImageView) exitDialog.findViewById(R.id.app4);
TextView app1name = (TextView) exitDialog.findViewById(R.id.app1name);
TextView app2name = (TextView) exitDialog.findViewById(R.id.app2name);
TextView app3name = (TextView) exitDialog.findViewById(R.id.app3name);
TextView app4name = (TextView) exitDialog.findViewById(R.id.app4name);

// Names are set only for a full set of four; with fewer entries or a null list the labels keep
// their layout text.
if(apps != null){
	if(apps.size() >= 4){
	app1name.setText(apps.get(0).getAppName());
	app2name.setText(apps.get(1).getAppName());
	app3name.setText(apps.get(2).getAppName());
	app4name.setText(apps.get(3).getAppName());
	}
}
// Sizes scale from a 480x800 reference, multiplying before dividing so integer division loses
// little; on 1080x1920 the root is 1080*450/480 = 1012 by 1920*750/800 = 1800.
FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams((screenWidth * 450) / 480, (screenHeight * 750) / 800);
rootlayout.setLayoutParams(rootLayoutParams);	


// Exit button is 300/480 of the width at left margin 60/480; on 1080x1920 that gives 675x276
// placed at (135, 1080).
RelativeLayout.LayoutParams exitParam = new RelativeLayout.LayoutParams(
		(screenWidth * 300)/480, (screenHeight * 115)/800);
exitParam.setMargins((screenWidth * 60)/480, (screenHeight * 450)/800, 0, 0);
exitImage.setLayoutParams(exitParam);

// Same width and left margin as the exit button; on 1080x1920 it is 675x300 with its top at 1320.
RelativeLayout.LayoutParams cancelParam = new RelativeLayout.LayoutParams(
		(screenWidth * 300)/480, (screenHeight * 125)/800);
cancelParam.setMargins((screenWidth * 60)/480, (screenHeight * 550)/800, 0, 0);
cancelImage.setLayoutParams(cancelParam);

// Spans the full width with width/50 side margins, and its height comes from the width, not the
// height: 1080/1.1 = 981.8, cast to 981.
RelativeLayout.LayoutParams appsParam = new RelativeLayout.LayoutParams(
		screenWidth, (int) (screenWidth/1.1));
appsParam.setMargins(screenWidth/50, 0, screenWidth/50, 0);
appsLayout.setLayoutParams(appsParam);	

// Tile sizes and positions are set only online; offline the four images keep the params from the
// layout file.
if(connected){
	
	

	
// Two-column grid: each tile is a third of the width and a fifth of the height, the right column
// is offset by width/2 and the lower row by height/5; on 1080x1920 the tiles are 360x384 at
// (54,120), (594,120), (54,504) and (594,504).
RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
		screenWidth/3, screenHeight/5);
param.setMargins((screenWidth/20), ((screenWidth/9)), 0, 0);
app1Image.setLayoutParams(param);	

param = new RelativeLayout.LayoutParams(
		screenWidth/3, screenHeight/5);
param.setMargins((screenWidth/20) + (screenWidth/2), screenWidth/9, 0, 0);
app2Image.setLayoutParams(param);	
param = new RelativeLayout.LayoutParams(
		screenWidth/3, screenHeight/5);
param.setMargins((screenWidth/20), (screenWidth/9) + (screenHeight/5), 0, 0);
app3Image.setLayoutParams(param);	
param = new RelativeLayout.LayoutParams(
		screenWidth/3, screenHeight/5);
param.setMargins((screenWidth/20) + (screenWidth/2), (screenWidth/9) + (screenHeight/5), 0, 0);
app4Image.setLayoutParams(param);	

}

// Labels use width/25 left margins plus width/2 for the right column, a fixed 15 px top for the
// upper row and height/2.1 for the lower one, so 1920/2.1 = 914.
RelativeLayout.LayoutParams labelParam = new RelativeLayout.LayoutParams(
        screenWidth/3, screenHeight/5);
labelParam.setMargins((screenWidth/25),15, 0, 0);
app1name.setLayoutParams(labelParam);
labelParam = new RelativeLayout.LayoutParams(
        screenWidth/3, screenHeight/5);
labelParam.setMargins((screenWidth/25) + (screenWidth/2),15, 0, 0);
app2name.setLayoutParams(labelParam);
labelParam = new RelativeLayout.LayoutParams(
        screenWidth/3, screenHeight/5);
labelParam.setMargins((screenWidth/25), (int) ((screenHeight/2.1)), 0, 0);
app3name.setLayoutParams(labelParam);
labelParam = new RelativeLayout.LayoutParams(
        screenWidth/3, screenHeight/5);
labelParam.setMargins((screenWidth/25)+ (screenWidth/2), (int) ((screenHeight/2.1)), 0, 0);
app4name.setLayoutParams(labelParam);

// Icons and pulsing start only with at least four apps, whatever the connection state.
if(apps != null){
	if(apps.size() >= 4){
		app1Image.setImageBitmap(apps.get(0).getImage());
		app2Image.setImageBitmap(apps.get(1).getImage());
		app3Image.setImageBitmap(apps.get(2).getImage());
		app4Image.setImageBitmap(apps.get(3).getImage());
	
	// All four tiles share one pulseAnimation instance, so they pulse in step; it is created in
	// onCreate, which must have run before exit().
	app1Image.startAnimation(pulseAnimation);
	app2Image.startAnimation(pulseAnimation);
	app3Image.startAnimation(pulseAnimation);
	app4Image.startAnimation(pulseAnimation);

	}
}
// Tile taps open links only online and with four apps; otherwise the tiles show but do nothing
// when tapped.
if(connected){
	if(apps != null){
	if(apps.size() >= 4){
	app1Image.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			// The URL is read from the static list at tap time, not when the dialog is built, so a
			// list replaced in between changes the target.
			String url = apps.get(0).getAppUrl();
			Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        startActivity(i);
	        exitDialog.dismiss();
		}
		
	});
	
	app2Image.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			String url = apps.get(1).getAppUrl();
			Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        startActivity(i);
	        exitDialog.dismiss();
		}
		
	});
	
	app3Image.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			String url = apps.get(2).getAppUrl();
			Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        startActivity(i);
	        exitDialog.dismiss();
		}
		
	});
	
	app4Image.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			String url = apps.get(3).getAppUrl();
			Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        startActivity(i);
	        exitDialog.dismiss();
		}
		
	});
	}
	}
}
// Cancel and exit are wired in every case, even offline or with fewer than four apps.
cancelImage.setOnClickListener(new DismissListener(this));
exitImage.setOnClickListener(new DismissAndExitListener(this));
} catch (Exception e) {
	Log.i("error", e.getMessage());
}
}

/**
 * Reads display metrics first because every size below, and those in exit(), derive from
 * screenWidth and screenHeight; needs setContentView(R.layout.main) to have run so the lookups
 * find the views.
 */
public void initViews(){
	DisplayMetrics metrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	screenWidth = metrics.widthPixels;
	screenHeight = metrics.heightPixels;
	
	
	label1 = (TextView) findViewById(R.id.txt1);
	label2 = (TextView) findViewById(R.id.txt2);
	label3 = (TextView) findViewById(R.id.txt3);
	label4 = (TextView) findViewById(R.id.txt4);
	
	 rateImage = (ImageView) findViewById(R.id.rate);
		// Sizes are written into the existing params, keeping their type and other attributes from
		// the layout; on a 1080 px wide screen these icons are 216 px squares.
		ViewGroup.LayoutParams rateParams = rateImage.getLayoutParams();
		rateParams.width = screenWidth/5;
		rateParams.height = screenWidth/5;
		 moreImage = (ImageView) findViewById(R.id.more);
		ViewGroup.LayoutParams moreParams = moreImage.getLayoutParams();
		moreParams.width = screenWidth/5;
		moreParams.height = screenWidth/5;
		wallpaperButton = (Button) findViewById(R.id.button1);
		ViewGroup.LayoutParams wallpaperParams = wallpaperButton.getLayoutParams();
		// Both main buttons are width/2.8 squares: 1080/2.8 = 385.7, cast down to 385.
		wallpaperParams.width = (int) (screenWidth/2.8);
		wallpaperParams.height = (int) (screenWidth/2.8);
		settingsButton = (Button) findViewById(R.id.button2);
		ViewGroup.LayoutParams settingsParams = settingsButton.getLayoutParams();
		settingsParams.width = (int) (screenWidth/2.8);
		settingsParams.height = (int) (screenWidth/2.8);
		
		// A state list uses the first entry that matches, so pressed and focused come before the
		// empty state set, which matches anything and must stay last as the default.
		StateListDrawable pressedDrawable = new StateListDrawable();
     pressedDrawable.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.setwallpaperpress));
     pressedDrawable.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.setwallpaperpress));
     pressedDrawable.addState(new int[] { }, getResources().getDrawable(R.drawable.setwallpaper));
     wallpaperButton.setBackgroundDrawable(pressedDrawable);
     
     StateListDrawable pressedDrawable1 = new StateListDrawable();
     pressedDrawable1.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.settingspress));
     pressedDrawable1.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.settingspress));
     pressedDrawable1.addState(new int[] { }, getResources().getDrawable(R.drawable.settings));
     settingsButton.setBackgroundDrawable(pressedDrawable1);
     
     StateListDrawable pressedDrawable2 = new StateListDrawable();
     pressedDrawable2.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.moreappspress));
     pressedDrawable2.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.moreappspress));
     pressedDrawable2.addState(new int[] { }, getResources().getDrawable(R.drawable.moreapps));
     moreImage.setBackgroundDrawable(pressedDrawable2);
     
     StateListDrawable pressedDrawable3 = new StateListDrawable();
     pressedDrawable3.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.rateus1press));
     pressedDrawable3.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.rateus1press));
     pressedDrawable3.addState(new int[] { }, getResources().getDrawable(R.drawable.rateus1));
     rateImage.setBackgroundDrawable(pressedDrawable3);
     
 
      
		// The four share images get the same width/5 squares as rate and more.
		shareApp1Image = (ImageView) findViewById(R.id.shapp1);
		ViewGroup.LayoutParams sh1Params = shareApp1Image.getLayoutParams();
		sh1Params.width = screenWidth/5;
		sh1Params.height = screenWidth/5;
		 shareApp2Image = (ImageView) findViewById(R.id.shapp2);
		ViewGroup.LayoutParams sh2Params = shareApp2Image.getLayoutParams();
		sh2Params.width = screenWidth/5;
		sh2Params.height = screenWidth/5;
		 shareApp3Image = (ImageView) findViewById(R.id.shapp3);
		ViewGroup.LayoutParams sh3Params = shareApp3Image.getLayoutParams();
		sh3Params.width = screenWidth/5;
		sh3Params.height = screenWidth/5;
		shareApp4Image = (ImageView) findViewById(R.id.shapp4);
		ViewGroup.LayoutParams sh4Params = shareApp4Image.getLayoutParams();
		sh4Params.width = screenWidth/5;
		sh4Params.height = screenWidth/5;
		
		
		 
		// Rate and more are shown and slid in only online, and only then does the app list load
		// and the banner get built.
		if(connected){
			moreImage.setVisibility(ImageView.VISIBLE);
			rateImage.setVisibility(ImageView.VISIBLE);
			Animation animation1 = AnimationUtils.loadAnimation(this,
			        R.anim.slide_left);
			moreImage.startAnimation(animation1);
			animation1 = AnimationUtils.loadAnimation(this,
			        R.anim.slide_right);
			rateImage.startAnimation(animation1);
			 // LoadAppsTask is started only here, on the online path, after the slide animations
			 // begin.
			 new LoadAppsTask(this).execute(new String[]{""});
			
			
		
		// Any banner failure is swallowed, so the screen simply lacks a banner and initViews still
		// goes on to set the listeners below.
		try{
			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
			adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(bannerAdUnitId);
	    
		    
		        FrameLayout layout = (FrameLayout) findViewById(R.id.banner);
		      layout.addView(adView);
		      adView.loadAd(new AdRequest.Builder().build()); 
		
		}catch(Exception e){	
		}
		}
		// Set whatever the connection state; if starting the activity throws, for example when no
		// app handles market: links, an Error toast appears instead.
		moreImage.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				try{
				String url = "market://search?q=pub:SamplePublisher";
			      Intent i = new Intent(Intent.ACTION_VIEW);
			      i.setData(Uri.parse(url));
			      startActivity(i);
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}
			}
  	});
		
		rateImage.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				try{
				// Built from this app's own package name, so the rating page follows the package.
				String url = "market://details?id="+Main.this.getPackageName();
			      
			      Intent i = new Intent(Intent.ACTION_VIEW);
			      i.setData(Uri.parse(url));
			      startActivity(i);
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}			}
  	});
		
		
		
}

@Override
public void onBackPressed() {
   // Online, back shows the exit dialog instead of closing; offline, the activity finishes at
   // once.
   if(connected){
		   exit();
   }else
	   finish();
   
	}


  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Orientation and window features come before any setContentView, which requestWindowFeature
      // requires.
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);
      
			connectionChecker = new ConnectionChecker(getApplicationContext());
			// Checked once; the result fixes which branch runs for the life of this activity.
			connected = connectionChecker.isConnectingToInternet();
      
      // The online branch sets no content view itself and leaves the progress dialog over the
      // window while the timer ticks.
      if(connected){
		  interstitialAd = new InterstitialAd(this);
			     interstitialAd.setAdUnitId(interstitialAdUnitId);
			    
			     requestAd();
			     startTimer();
			     // Loads a new ad after each close, so the next show has a fresh one, and shows the
			     // main screen.
			     interstitialAd.setAdListener(new AdClosedListener(this));
			     }else{
			    	 this.setContentView(R.layout.main);
			    	 initViews();
			     }
    
      
      
      
      
			 // Built after both branches so exit() finds it on either path; scaling from 100% to
			 // 90% in 300 ms with reverse repeats gives a 600 ms in-and-out cycle.
			 pulseAnimation = new ScaleAnimation(
				    1.0f, 0.9f, // Start and end values for the X axis scaling
				    1.0f, 0.9f, // Start and end values for the Y axis scaling
				    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
				    Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
				pulseAnimation.setDuration(300); // animation duration
				pulseAnimation.setInterpolator(new LinearInterpolator());
				pulseAnimation.setRepeatCount(Animation.INFINITE); // animation repeat count
				pulseAnimation.setRepeatMode(Animation.REVERSE); // reverse on each repeat
				
				
				
  	
  	// Called for its effect of creating and caching the app tracker; the returned Tracker is not
  	// kept.
  	getTracker(TrackerType.APP_TRACKER);
  	

  }
 
  /** Called when the user presses the button. It should launch the live wallpaper setup. */
  public void wall(View view) {
  	// Asks for the live wallpaper preview of the MainActivity service; if that start throws, for
  	// example when no activity handles the action, it falls back to the general live wallpaper
  	// chooser.
  	try {
  	Intent intent = new Intent(
  	WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
  	intent.putExtra(
  	WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
  	new ComponentName(this, MainActivity.class));
  	startActivity(intent);
  	} catch (Exception e) {
  	Intent intent = new Intent();
  	intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
  	startActivity(intent);
  	}
  }
  
  public void settings(View view) {
  	// Opens the Settings screen; a failure to start it is only printed.
  	try {
  		Intent settingsActivity = new Intent(this,
                  Settings.class);
               startActivity(settingsActivity);
  	} catch (Exception e) {
  	e.printStackTrace();
  	}
  }
  
  public void startTimer()
  {   

	  // Modal and not cancelable, so the user cannot dismiss it while the timer runs; the first
	  // tick fires at once since the delay is 0.
	  progressDialog = ProgressDialog.show(this, null, "please wait...", false, false);
     timer = new Timer();
  	    timerTask     = new TickTask(this);
     timer.schedule(timerTask, 0,500); // every 500 ms
  }
}
