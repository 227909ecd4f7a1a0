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

/**
 * Live wallpaper service. Its fields are shared state for the engines; the Canvas, Matrix and
 * Paint are created once and reused.
 */
public class MainActivity extends WallpaperService {
	Display display;
	int canvasWidth;
	int canvasHeight;

	 int windDirection;
	 int frameDelay;
	 int flakeSize;
	 int flakeCount;
	 int speedLevel;
	 boolean visible;
	 int minFlakes;
	 int maxFlakes;
	  SharedPreferences preferences;
	 Bitmap snowBitmap1, snowBitmap2, snowBitmap3, snowBitmap4, snowBitmap5;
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
	 
	 ArrayList flakeGroup1 = new ArrayList();
	 ArrayList flakeGroup2 = new ArrayList();
	 ArrayList flakeGroup3 = new ArrayList();
	 ArrayList flakeGroup4 = new ArrayList();
	 ArrayList flakeGroup5 = new ArrayList();
	 ArrayList flakeGroup6 = new ArrayList();
	 ArrayList flakeGroup7 = new ArrayList();
	 ArrayList flakeGroup8 = new ArrayList();
	 ArrayList flakeGroup9 = new ArrayList();
	 ArrayList flakeGroup10 = new ArrayList();
	 ArrayList flakeGroup11 = new ArrayList();
	 ArrayList flakeGroup12 = new ArrayList();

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
		// Each call makes a new engine bound to this service, so all engines share these fields.
		return new SnowWallpaperEngine(this);
	}
}
