/*
 * Runs the snow live wallpaper as a WallpaperService: the system calls onCreateEngine for each
 * wallpaper instance, and each call gets a new SnowWallpaperEngine built on this service. Fields
 * are package-visible drawing state: five snowflake bitmaps, twelve SnowParams with twelve
 * matching flake lists plus paint2Group, reusable Canvas, Matrix and Paint objects, and touch and
 * settings values.
 */
package com.midevex.wintersnowlivewallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.Display;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends WallpaperService {
	Display display;
	int canvasWidth;
	int density;

	 int windDirection;
	 int imageChoice;
	 int firstDirection;
	 int secondDirection;
	 int speedLevel;
	 boolean visible;
	 int touchX;
	 int touchY;
	  SharedPreferences preferences;
	 Bitmap snowBitmap1, snowBitmap2, snowBitmap3, snowBitmap4, snowBitmap5;
	 /**
	  * Starts true for each new service instance.
	  */
	 boolean firstRun = true;
	 Random random = new Random();
	 Canvas canvas = new Canvas();
	 Matrix matrix = new Matrix();
	 Paint paint = new Paint();
	 
	 int frameCount = 0;
	 SnowParams snowflake1;
	 SnowParams snowflake2;
	 SnowParams snowflake3;
	 SnowParams snowflake4;
	 SnowParams snowflake5;
	 SnowParams snowflake6;
	 SnowParams snowflake7;
	 SnowParams snowflake8;
	 SnowParams snowflake9;
	 SnowParams snowflake10;
	 SnowParams snowflake11;
	 SnowParams snowflake12;
	 
	 ArrayList<SnowParams> flakeGroup1 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup2 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup3 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup4 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup5 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup6 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup7 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup8 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup9 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup10 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup11 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> flakeGroup12 = new ArrayList<SnowParams>();
	 ArrayList<SnowParams> paint2Group = new ArrayList<SnowParams>();

	 int imageIndex;
	 int touchIndex;
	 Bitmap scaledBackground;
	 boolean fingerDown;
	 /**
	  * Starts enabled.
	  */
	 boolean touchEnabled = true;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		// A new engine per call, so a preview and the active wallpaper each get their own engine,
		// yet all receive this same service instance.
		return new SnowWallpaperEngine(this);
	}
}
