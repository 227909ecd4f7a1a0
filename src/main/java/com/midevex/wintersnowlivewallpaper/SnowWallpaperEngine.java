/*
 * Renders an animated snowfall over a chosen background bitmap as a live wallpaper engine, and
 * keeps almost all of its state in fields of the enclosing MainActivity service. The constructor
 * loads the flake images, scales the background picked by the "background" preference and fills
 * parallel lists of flake positions, fade states and paints sized by the "density" preference.
 * drawFrame locks the surface, moves and draws six bands of drifting flakes, three rotating flakes
 * and any touch bursts, then posts itself again through the handler every 60 ms while visible.
 * Touch events only record the point and a fingerDown flag; drawFrame turns them into new flakes
 * on its next pass. onVisibilityChanged reloads the background, adds flakes and restarts or stops
 * the frame loop.
 */
package com.midevex.wintersnowlivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

/**
 * Engine bound to the enclosing MainActivity. Every list, bitmap, canvas and counter it uses lives
 * on that object, including loop counters such as canvasWidth and touchIndex. No other code may
 * use those fields while a frame is drawing, because drawFrame relies on them keeping the values
 * it sets.
 */
final class SnowWallpaperEngine extends WallpaperService.Engine {

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * engine. drawFrame, onVisibilityChanged and the teardown callbacks use it to schedule and
     * cancel frames.
     */
    private final Handler handler;

    /**
     * The same callback instance is used for every scheduled frame, so
     * removeCallbacks(frameRunnable) cancels whatever frame is pending.
     */
    private final Runnable frameRunnable;

    /**
     * Gates rescheduling at the end of drawFrame. It starts true, is set from onVisibilityChanged
     * and is cleared in onSurfaceDestroyed; a false value lets the current frame finish and then
     * stops the loop.
     */
    private boolean visible;

    private final MainActivity activity;  // enclosing wallpaper service

    /**
     * Surface width in pixels, first taken from the default display and later from
     * onSurfaceChanged. It bounds random x positions and sets the background scale, so it must be
     * positive or Random.nextInt throws.
     */
    int width;

    /**
     * Surface height in pixels, set the same way as width. It bounds random y positions and the
     * background scale, so it must also be positive.
     */
    int height;

    /**
     * Builds all starting state in a fixed order: the image table, preferences, background, scaled
     * flake bitmaps, top-flake angles, then the density-sized flake lists. The scaled bitmaps read
     * flakeGroup5.get(0), so the image table has to be filled first.
     */
    SnowWallpaperEngine(MainActivity activity) {
        // Engine is an inner class of WallpaperService, so the superclass constructor is called
        // qualified by the service instance, and that instance becomes the engine's enclosing
        // service.
        activity.super();

        this.activity = activity;

        // instantiation

        handler = new Handler();
        frameRunnable = new RefreshRunnable(this);
        // Starts true so the first drawFrame reschedules itself even before onVisibilityChanged
        // reports anything.
        visible = true;

        // Counter for the top-flake angle loop only.
        int i;

        // get dimensions

        activity.display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Reads the display size once here; onSurfaceChanged later replaces both values with the
        // real surface size.
        width = activity.display.getWidth();
        height = activity.display.getHeight();

        // add snow pack to memory

        for (activity.imageIndex = 0; activity.imageIndex < 7; activity.imageIndex++) {
            // imageIndex runs from 0 to 6, so imageIndex%7 equals imageIndex and exactly one
            // branch fires on each pass. The entries come out in the order snow4, snow6, snow8,
            // snow9, snow6, snow8, snow9. Entries 1 to 3 are the images of the three rotating
            // flakes and get swapped later. Entries 4 to 6 form the pool that replacement images
            // are copied from.
            activity.snowflake8 = new SnowParams();

            if  (activity.imageIndex%7 == 0) {
                // Entry 0 is the full-size image. It is drawn at the first index of every band and
                // is the source of all the smaller scaled copies.
                activity.snowflake8.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.snow4));
            }

            if (activity.imageIndex%7 == 1) {
                activity.snowflake8.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.snow6));
            }

            if (activity.imageIndex%7 == 2) {
                activity.snowflake8.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.snow8));
            }

            if (activity.imageIndex%7 == 3) {
                activity.snowflake8.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.snow9));
            }

            if  (activity.imageIndex%7 == 4) {
                // Entries 4 to 6 repeat entries 1 to 3. Nothing in this class reassigns them, so
                // resetFallenFlakes and the touch code can copy these images into other entries at
                // any time.
                activity.snowflake8.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.snow6));
            }

            if (activity.imageIndex%7 == 5) {
                activity.snowflake8.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.snow8));
            }

            if (activity.imageIndex%7 == 6) {
                activity.snowflake8.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.snow9));
            }

            activity.flakeGroup5.add(activity.snowflake8);
        }

        // get shared preferences
        activity.preferences = activity.getSharedPreferences("com.example.live_example", Context.MODE_PRIVATE);

        // select background

        switch(activity.preferences.getInt("background", 0)) {
            // The background preference picks one of six drawables. The decoded original stays in
            // snowBitmap1 so that onSurfaceChanged can rescale it. scaledBackground is stretched
            // to exactly width by height with filtering, without keeping the aspect ratio. Any
            // value outside 0 to 5 matches no case and leaves both fields as they were.
            case 0:
                activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg1);
                activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                break;

            case 1:
                activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg2);
                activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                break;

            case 2:
                activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg3);
                activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                break;

            case 3:
                activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg4);
                activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                break;

            case 4:
                activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg5);
                activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                break;

            case 5:
                activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg6);
                activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                break;
        }

        // scale images

        activity.snowBitmap2  = Bitmap.createScaledBitmap(activity.flakeGroup5.get(0).getImage(), (int) (activity.flakeGroup5.get(0).getImage().getWidth() / 2f), (int) (activity.flakeGroup5.get(0).getImage().getHeight() / 2f), true);
        // Together with the half-size snowBitmap2, this makes a copy of entry 0 divided by 3.3,
        // truncated by the int cast. For a 40 by 40 image, snowBitmap2 is 20 by 20 and this one is
        // 12 by 12, because 40/3.3 is 12.12.
        activity.snowBitmap3 = Bitmap.createScaledBitmap(activity.flakeGroup5.get(0).getImage(), (int) (activity.flakeGroup5.get(0).getImage().getWidth()/3.3f), (int) (activity.flakeGroup5.get(0).getImage().getHeight()/3.3f), true);
        // Derived from snowBitmap2 rather than the original, so it must follow it. A 20 by 20
        // snowBitmap2 gives 15 by 15, because 20/1.3 is 15.38. The first and second touch flakes
        // are drawn with this bitmap.
        activity.snowBitmap5 = Bitmap.createScaledBitmap(activity.snowBitmap2, (int) (activity.snowBitmap2.getWidth()/1.3f), (int) (activity.snowBitmap2.getHeight()/1.3f), true);

        //add top flakes

        for (i = 0; i < 3; i++) {
            // One rotation state for each top flake, matched by position to indices density to
            // density+2. Each starts at angle 0 and turns by a step of 4 to 7 degrees per frame,
            // since nextInt(4) yields 0 to 3.
            activity.snowflake6 = new SnowParams();

            activity.snowflake6.setAngle(0);
            activity.snowflake6.setAngle_inc(activity.random.nextInt(4) + 4);

            activity.flakeGroup3.add(activity.snowflake6);
        }

        // create 'density' flakes

        activity.density = activity.preferences.getInt("density", 96);
        // density holds the preference (96 when unset) and canvasWidth is the loop
        // counter. The loop therefore runs density+3 times: one entry per band flake plus three
        // for the rotating top flakes. With the default that is 99 entries, indices 0 to 98.
        activity.canvasWidth = 0;

        // Each pass adds one entry to three parallel lists that drawFrame reads at the same index.
        // flakeGroup1 holds position, speed and alpha; flakeGroup2 holds the fade step and
        // direction flag; flakeGroup4 holds the Paint that carries the alpha.
        while (activity.canvasWidth < (activity.density + 3)) {
            activity.snowflake4 = new SnowParams();
            activity.snowflake5 = new SnowParams();
            activity.snowflake7 = new SnowParams();

            if (activity.canvasWidth == activity.density || activity.canvasWidth == (activity.density + 1) || activity.canvasWidth == (activity.density + 2)) {
                activity.snowflake4.setY_inc(activity.random.nextInt(3) + 1);
            }

            // Start positions are spread over the screen and shifted up and left by 50. That gives
            // x from -50 to width-51 and y from -50 to height-51; on a 1080 wide screen x falls
            // between -50 and 1029.
            activity.snowflake4.setX(activity.random.nextInt(width) - 50);
            activity.snowflake4.setY(activity.random.nextInt(height) - 50);
            // Speeds are 1 to 3 pixels per frame sideways and 1 to 4 vertically. The band a flake
            // belongs to decides its direction in drawFrame, so these values stay positive.
            activity.snowflake4.setX_inc(activity.random.nextInt(3) + 1);
            activity.snowflake4.setY_inc(activity.random.nextInt(4) + 1);

            // Starting alpha is 253 or 254, above the 250 ceiling used in drawFrame, so every
            // flake's fade begins by dimming. The fade step stored just below is 3 to 7 per frame.
            activity.snowflake4.setMax_alpha(activity.random.nextInt(2) + 253);
            activity.snowflake5.setMax_inc(activity.random.nextInt(5) + 3);
            // Count 0 means the flake is brightening and 1 means it is dimming; drawFrame flips
            // the flag at the bounds.
            activity.snowflake5.setCount(0);

            // A separate Paint per flake lets each one carry its own alpha. Until drawFrame first
            // sets it, the paint has the default alpha of 255 and draws the flake fully opaque.
            activity.snowflake7.setP(new Paint());

            activity.flakeGroup1.add(activity.snowflake4);
            activity.flakeGroup2.add(activity.snowflake5);
            activity.flakeGroup4.add(activity.snowflake7);

            activity.canvasWidth++;
        }

    } // end constructor

    /**
     * Called from the top-flake loop in drawFrame when the flake at the current canvasWidth index
     * has fallen more than 10 pixels past the canvas bottom. It relies on activity.canvas being
     * the locked canvas of that frame and on canvasWidth pointing at one of the three top-flake
     * indices. It gives that flake a new x, then checks all three top flakes separately and sends
     * each fallen one back above the screen with a randomly chosen image.
     */
    private void resetFallenFlakes() {

        // The new x is drawn from 0 up to width/1.3, with the double result truncated. On a 1080
        // wide surface, 1080/1.3 is 830.7, which becomes 830, so x lands between 0 and 829. Top
        // flakes never change x while falling, so they stay within that span.
        activity.flakeGroup1.get(activity.canvasWidth).setX(activity.random.nextInt((int) (width/1.3)));

        // Uses the same threshold as the caller. Because all three flakes are checked here, a
        // flake can be reset during a call that another top flake triggered.
        if (activity.flakeGroup1.get(activity.density).getY() >= activity.canvas.getHeight() + 10) {

            // imageChoice is a random choice from 0 to 2. It picks which pool
            // image, entry 4, 5 or 6 of flakeGroup5, the flake wears next.
            activity.imageChoice = activity.random.nextInt(3);

            if(activity.imageChoice == 0) {
                // Swapping the image in entry 1 changes what drawFrame draws and rotates for the
                // first top flake. Setting y to -10 restarts the flake just above the top edge
                // with its old speed and angle.
                activity.flakeGroup5.get(1).setImage(activity.flakeGroup5.get(4).getImage());  // snow6
                activity.flakeGroup1.get(activity.density).setY(-10);
            }
            else if(activity.imageChoice == 1) {
                activity.flakeGroup5.get(1).setImage(activity.flakeGroup5.get(5).getImage());  // snow8
                activity.flakeGroup1.get(activity.density).setY(-10);
            }
            else if(activity.imageChoice == 2) {
                activity.flakeGroup5.get(1).setImage(activity.flakeGroup5.get(6).getImage());  // snow9
                activity.flakeGroup1.get(activity.density).setY(-10);
            }
        }

        // Second top flake, whose image lives in entry 2. It uses the same random choice and
        // restart as the first.
        if (activity.flakeGroup1.get(activity.density + 1).getY() >= activity.canvas.getHeight() + 10) {

            activity.imageChoice = activity.random.nextInt(3);

            if (activity.imageChoice == 0) {
                activity.flakeGroup5.get(2).setImage(activity.flakeGroup5.get(4).getImage());  // snow6
                activity.flakeGroup1.get(activity.density + 1).setY(-10);
            }
            else if (activity.imageChoice == 1) {
                activity.flakeGroup5.get(2).setImage(activity.flakeGroup5.get(5).getImage());  // snow8
                activity.flakeGroup1.get(activity.density + 1).setY(-10);
            }
            else if (activity.imageChoice == 2) {
                activity.flakeGroup5.get(2).setImage(activity.flakeGroup5.get(6).getImage());  // snow9
                activity.flakeGroup1.get(activity.density + 1).setY(-10);
            }
        }

        // Third top flake, whose image lives in entry 3. It uses the same random choice and
        // restart as the first.
        if (activity.flakeGroup1.get(activity.density + 2).getY() >= activity.canvas.getHeight() + 10) {

            activity.imageChoice = activity.random.nextInt(3);

            if (activity.imageChoice == 0) {
                activity.flakeGroup5.get(3).setImage(activity.flakeGroup5.get(4).getImage());  // snow6
                activity.flakeGroup1.get(activity.density + 2).setY(-10);
            }
            else if (activity.imageChoice == 1) {
                activity.flakeGroup5.get(3).setImage(activity.flakeGroup5.get(5).getImage());  // snow8
                activity.flakeGroup1.get(activity.density + 2).setY(-10);
            }
            else if (activity.imageChoice == 2) {
                activity.flakeGroup5.get(3).setImage(activity.flakeGroup5.get(6).getImage());  // snow9
                activity.flakeGroup1.get(activity.density + 2).setY(-10);
            }
        }

        // end resetFallenFlakes() //
    }

    /**
     * Draws one frame and schedules the next. Between lockCanvas and unlockCanvasAndPost it paints
     * black, then the background, the six flake bands, the three rotating flakes and the touch
     * bursts, so later items appear on top. Movement also happens here, so each call advances the
     * animation by one step, whether it comes from the handler or from onOffsetsChanged.
     */
    final void drawFrame() {
        final SurfaceHolder holder = getSurfaceHolder();

        // start try/finally block

        try {
            // lockCanvas returns null when the surface is not ready. The canvas is kept in the
            // shared activity field because resetFallenFlakes reads its height.
            activity.canvas = holder.lockCanvas();

            if (activity.canvas != null) {
                // Black goes first so that any area the background bitmap does not cover, such as
                // before the first onSurfaceChanged, is cleared.
                activity.canvas.drawColor(Color.BLACK);

                activity.canvas.drawBitmap(activity.scaledBackground, 0, 0, null);  // draw background

                // draw flake set #1 - falling flakes

                activity.canvasWidth = 0;

                // Band 1 covers indices 0 up to density/6 (0 to 15 for density 96) and falls
                // straight down; for a density under 6 it is empty, since 5/6 is 0. A flake still
                // above the bottom edge is faded, moved down by y_inc and drawn. A flake at or
                // below the bottom is placed at a random spot instead and is not drawn this frame.
                while (activity.canvasWidth < (activity.density / 6)) {

                    if (activity.flakeGroup1.get(activity.canvasWidth).getY() < (activity.canvas.getHeight())) {

                        // Fade cycle: while count is 0, alpha rises by max_inc until it reaches
                        // 250; then count becomes 1 and alpha falls until it is 60 or less, after
                        // which count returns to 0. Starting from 253 with step 5: the first frame
                        // sets count to 1 and drops to 248, then 243 and on down to 58. Alpha then
                        // holds one frame while count turns back to 0, and climbs 63, 68 and
                        // upward.
                        if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() < 250 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 0) {
                            activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + activity.flakeGroup2.get(activity.canvasWidth).getMax_inc());
                            // The Paint's alpha is what actually dims the bitmap when it is drawn;
                            // max_alpha keeps the number the next frame steps from.
                            activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                        }

                        else activity.flakeGroup2.get(activity.canvasWidth).setCount(1);

                        if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() > 60 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 1) {
                            activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + -(activity.flakeGroup2.get(activity.canvasWidth).getMax_inc()));
                            activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                        }

                        else activity.flakeGroup2.get(activity.canvasWidth).setCount(0);

                        // The move comes after the bound check, so a flake can be drawn once just
                        // past the bottom before it is reset on the next frame.
                        activity.flakeGroup1.get(activity.canvasWidth).setY(activity.flakeGroup1.get(activity.canvasWidth).getY() + activity.flakeGroup1.get(activity.canvasWidth).getY_inc());

                        // Bitmap size depends on position within the band. The first index draws
                        // the full entry-0 image, the next two draw the half-size snowBitmap2 and
                        // the rest draw snowBitmap3, so each band has one large and two medium
                        // flakes.
                        if (activity.canvasWidth == 0) {
                            activity.canvas.drawBitmap(activity.flakeGroup5.get(0).getImage(), activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());
                        }

                        else if (activity.canvasWidth == 1 || activity.canvasWidth == 2)
                            activity.canvas.drawBitmap(activity.snowBitmap2, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                        else if (activity.canvasWidth < (activity.density / 6))
                            activity.canvas.drawBitmap(activity.snowBitmap3, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                    }

                    else {
                            // A reset flake lands anywhere on screen, with x from -2 to width-3
                            // and y from -2 to height-3. A band-1 flake can therefore reappear low
                            // on the screen and fall out again quickly.
                            activity.flakeGroup1.get(activity.canvasWidth).setX(activity.random.nextInt(width) - 2);
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.random.nextInt(height) - 2);
                    }

                    activity.canvasWidth++;
                }

                // end draw flake set #1

                // draw flake set #2 - 'up flakes'

                activity.canvasWidth = (activity.density / 6);

                // Band 2 covers density/6 up to density/3 (16 to 31 for 96) and rises. y decreases
                // by y_inc while it stays above 0; a flake at or above the top edge, y 0 or less,
                // is reset to a random spot.
                while (activity.canvasWidth < (activity.density / 3)) {

                    if (activity.flakeGroup1.get(activity.canvasWidth).getY() > 0 ) {

                        if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() < 250 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 0) {
                            activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + activity.flakeGroup2.get(activity.canvasWidth).getMax_inc());
                            activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                        }

                        else activity.flakeGroup2.get(activity.canvasWidth).setCount(1);

                            if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() > 60 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 1) {
                                activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + -(activity.flakeGroup2.get(activity.canvasWidth).getMax_inc()));
                                activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                            }

                            else activity.flakeGroup2.get(activity.canvasWidth).setCount(0);

                            // Negating y_inc turns the shared positive speed into upward motion.
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.flakeGroup1.get(activity.canvasWidth).getY() + -(activity.flakeGroup1.get(activity.canvasWidth).getY_inc()));

                        // Same size rule as band 1, offset to this band's first index.
                        if (activity.canvasWidth == (activity.density / 6)) {
                            activity.canvas.drawBitmap(activity.flakeGroup5.get(0).getImage(), activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());
                        }

                        else if (activity.canvasWidth == ((activity.density / 6) + 1) || activity.canvasWidth == ((activity.density / 6) + 2)) {
                            activity.canvas.drawBitmap(activity.snowBitmap2, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());
                        }

                        else if (activity.canvasWidth < (activity.density / 3)) {
                            activity.canvas.drawBitmap(activity.snowBitmap3, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());
                        }

                    }

                    else {
                            activity.flakeGroup1.get(activity.canvasWidth).setX(activity.random.nextInt(width) - 2);
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.random.nextInt(height) - 2);
                    }

                    activity.canvasWidth++;
                }

                // end draw flake set #2

                // draw flake set #3

                activity.canvasWidth = (activity.density / 3);

                // Band 3 covers density/3 up to density/2 (32 to 47 for 96) and moves up and left.
                // A flake keeps moving while both y and x stay above 0 and is reset once either
                // reaches 0.
                while (activity.canvasWidth < (activity.density / 2)) {

                    if (activity.flakeGroup1.get(activity.canvasWidth).getY() > 0 && activity.flakeGroup1.get(activity.canvasWidth).getX() > 0) {

                            if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() < 250 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 0) {
                                activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + activity.flakeGroup2.get(activity.canvasWidth).getMax_inc());
                                activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                            }

                            else activity.flakeGroup2.get(activity.canvasWidth).setCount(1);

                            if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() > 60 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 1) {
                                activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + -(activity.flakeGroup2.get(activity.canvasWidth).getMax_inc()));
                                activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                            }

                            else activity.flakeGroup2.get(activity.canvasWidth).setCount(0);

                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.flakeGroup1.get(activity.canvasWidth).getY() + -(activity.flakeGroup1.get(activity.canvasWidth).getY_inc()));
                            // Subtracting x_inc moves the flake left. Combined with the y step, it
                            // drifts diagonally at up to 3 pixels sideways and 4 upward per frame.
                            activity.flakeGroup1.get(activity.canvasWidth).setX(activity.flakeGroup1.get(activity.canvasWidth).getX() + -(activity.flakeGroup1.get(activity.canvasWidth).getX_inc()));

                        if (activity.canvasWidth == (activity.density / 3))
                            activity.canvas.drawBitmap(activity.flakeGroup5.get(0).getImage(), activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                        else if (activity.canvasWidth == ((activity.density / 3) + 1) || activity.canvasWidth == ((activity.density / 3) + 2))
                            activity.canvas.drawBitmap(activity.snowBitmap2, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                        else if (activity.canvasWidth < (activity.density / 2))
                            activity.canvas.drawBitmap(activity.snowBitmap3, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());
                    }

                    else {
                            activity.flakeGroup1.get(activity.canvasWidth).setX(activity.random.nextInt(width) - 2);
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.random.nextInt(height) - 2);
                    }

                    activity.canvasWidth++;
                }

                // end draw flake set #3

                // draw flake set #4

                activity.canvasWidth = (activity.density / 2);

                // Band 4 covers density/2 up to density*2/3 (48 to 63 for 96) and moves up and
                // right, continuing while y is above 0 and x is left of the canvas width. The
                // multiplication happens before the integer division, so 96*2/3 is 192/3 = 64.
                while (activity.canvasWidth < (activity.density * 2/3)) {

                    if (activity.flakeGroup1.get(activity.canvasWidth).getY() > 0 && activity.flakeGroup1.get(activity.canvasWidth).getX() < activity.canvas.getWidth()) {

                        if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() < 250 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 0) {
                            activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + activity.flakeGroup2.get(activity.canvasWidth).getMax_inc());
                            activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                        }

                        else activity.flakeGroup2.get(activity.canvasWidth).setCount(1);

                        if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() > 60 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 1) {
                            activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + -(activity.flakeGroup2.get(activity.canvasWidth).getMax_inc()));
                            activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                        }

                        else activity.flakeGroup2.get(activity.canvasWidth).setCount(0);

                        activity.flakeGroup1.get(activity.canvasWidth).setY(activity.flakeGroup1.get(activity.canvasWidth).getY() + -(activity.flakeGroup1.get(activity.canvasWidth).getY_inc()));
                        // Adding x_inc moves the flake right while the y step above moves it up.
                        activity.flakeGroup1.get(activity.canvasWidth).setX(activity.flakeGroup1.get(activity.canvasWidth).getX() + activity.flakeGroup1.get(activity.canvasWidth).getX_inc());

                        if (activity.canvasWidth == (activity.density / 2))
                            activity.canvas.drawBitmap(activity.flakeGroup5.get(0).getImage(), activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                        else if (activity.canvasWidth == ((activity.density / 2) + 1) || activity.canvasWidth == ((activity.density / 2) + 2))
                            activity.canvas.drawBitmap(activity.snowBitmap2, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                        else if (activity.canvasWidth < (activity.density * 2/3) )
                            activity.canvas.drawBitmap(activity.snowBitmap3, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());
                    }

                    else {
                            activity.flakeGroup1.get(activity.canvasWidth).setX(activity.random.nextInt(width) - 2);
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.random.nextInt(height) - 2);
                    }

                    activity.canvasWidth++;
                }

                // end draw flake set #4

                // draw flake set #5

                activity.canvasWidth = (activity.density * 2/3);

                // Band 5 covers density*2/3 up to density*5/6 (64 to 79 for 96) and moves down and
                // right, continuing while y is above the bottom and x is left of the right edge.
                // 96*5/6 is 480/6 = 80.
                while (activity.canvasWidth < (activity.density * 5/6)) {

                    if (activity.flakeGroup1.get(activity.canvasWidth).getY() < activity.canvas.getHeight() && activity.flakeGroup1.get(activity.canvasWidth).getX() < activity.canvas.getWidth()) {

                            if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() < 250 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 0) {
                                activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + activity.flakeGroup2.get(activity.canvasWidth).getMax_inc());
                                activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                            }

                            else activity.flakeGroup2.get(activity.canvasWidth).setCount(1);

                            if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() > 60 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 1) {
                                activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + -(activity.flakeGroup2.get(activity.canvasWidth).getMax_inc()));
                                activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                            }

                            else activity.flakeGroup2.get(activity.canvasWidth).setCount(0);

                            // Both steps are added, so the flake moves down and to the right.
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.flakeGroup1.get(activity.canvasWidth).getY() + activity.flakeGroup1.get(activity.canvasWidth).getY_inc());
                            activity.flakeGroup1.get(activity.canvasWidth).setX(activity.flakeGroup1.get(activity.canvasWidth).getX() + activity.flakeGroup1.get(activity.canvasWidth).getX_inc());

                        if (activity.canvasWidth == (activity.density * 2/3))
                            activity.canvas.drawBitmap(activity.flakeGroup5.get(0).getImage(), activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                        else if (activity.canvasWidth == ((activity.density * 2/3) + 1) || activity.canvasWidth == ((activity.density * 2/3) + 2))
                            activity.canvas.drawBitmap(activity.snowBitmap2, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                        else if (activity.canvasWidth < (activity.density * 5/6) )
                            activity.canvas.drawBitmap(activity.snowBitmap3, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());
                    }

                    else {
                            activity.flakeGroup1.get(activity.canvasWidth).setX(activity.random.nextInt(width) - 2);
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.random.nextInt(height) - 2);
                    }

                    activity.canvasWidth++;
                }

                // end draw flake set #5

                // draw flake set #6

                activity.canvasWidth = (activity.density * 5/6);

                // Band 6 covers density*5/6 up to density (80 to 95 for 96) and moves down and
                // left, continuing while y is above the bottom and x is above 0.
                while (activity.canvasWidth < activity.density) {

                    if (activity.flakeGroup1.get(activity.canvasWidth).getY() < activity.canvas.getHeight() && activity.flakeGroup1.get(activity.canvasWidth).getX() > 0) {

                            if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() < 250 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 0) {
                                activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + activity.flakeGroup2.get(activity.canvasWidth).getMax_inc());
                                activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                            }

                            else activity.flakeGroup2.get(activity.canvasWidth).setCount(1);

                            if (activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() > 60 && activity.flakeGroup2.get(activity.canvasWidth).getCount() == 1) {
                                activity.flakeGroup1.get(activity.canvasWidth).setMax_alpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha() + -(activity.flakeGroup2.get(activity.canvasWidth).getMax_inc()));
                                activity.flakeGroup4.get(activity.canvasWidth).getP().setAlpha(activity.flakeGroup1.get(activity.canvasWidth).getMax_alpha());
                            }

                            else activity.flakeGroup2.get(activity.canvasWidth).setCount(0);

                            // y_inc is added and x_inc subtracted, so the flake drifts down and to
                            // the left.
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.flakeGroup1.get(activity.canvasWidth).getY() + activity.flakeGroup1.get(activity.canvasWidth).getY_inc());
                            activity.flakeGroup1.get(activity.canvasWidth).setX(activity.flakeGroup1.get(activity.canvasWidth).getX() + -(activity.flakeGroup1.get(activity.canvasWidth).getX_inc()));

                        if (activity.canvasWidth == (activity.density * 5/6))
                            activity.canvas.drawBitmap(activity.flakeGroup5.get(0).getImage(), activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                        else if (activity.canvasWidth == ((activity.density * 5/6) + 1) || activity.canvasWidth == ((activity.density * 5/6) + 2))
                            activity.canvas.drawBitmap(activity.snowBitmap2, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());

                        else if (activity.canvasWidth < activity.density)
                            activity.canvas.drawBitmap(activity.snowBitmap3, activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.flakeGroup4.get(activity.canvasWidth).getP());
                    }

                    else {
                            activity.flakeGroup1.get(activity.canvasWidth).setX(activity.random.nextInt(width) - 2);
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.random.nextInt(height) - 2);
                    }

                    activity.canvasWidth++;
                }

                // end draw flake set #6

                // draw 3 top flakes

                activity.canvasWidth = activity.density;

                // Indices density to density+2 are the three rotating flakes. Each is drawn with
                // the shared activity.paint and rotated about its own centre by its flakeGroup3
                // angle, then moved down and turned by its angle step. Once a flake is more than
                // 10 pixels below the canvas, resetFallenFlakes runs instead of drawing it.
                while (activity.canvasWidth < activity.density + 3) {

                    if (activity.flakeGroup1.get(activity.canvasWidth).getY() < activity.canvas.getHeight() + 10) {

                        // Each index here matches exactly one of the three blocks below, and every
                        // block ends in restore. The save and restore therefore stay paired, and
                        // the rotation does not carry into later draws.
                        activity.canvas.save();

                        if (activity.canvasWidth == activity.density) {
                            // The pivot is the flake's top-left corner plus half its current image
                            // size, so the bitmap spins in place. Integer division drops the half
                            // pixel for odd image sizes.
                            activity.canvas.rotate(activity.flakeGroup3.get(0).getAngle(), activity.flakeGroup1.get(activity.canvasWidth).getX() + activity.flakeGroup5.get(1).getImage().getWidth() / 2, activity.flakeGroup1.get(activity.canvasWidth).getY() + activity.flakeGroup5.get(1).getImage().getHeight() / 2);
                            activity.canvas.drawBitmap(activity.flakeGroup5.get(1).getImage(), activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.paint);

                            // Top flakes only fall. Their x is not changed here, and their y_inc
                            // is 1 to 4.
                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.flakeGroup1.get(activity.canvasWidth).getY() + activity.flakeGroup1.get(activity.canvasWidth).getY_inc());
                            // The angle grows by 4 to 7 each frame with no wrap. Canvas.rotate
                            // takes degrees, so only the value modulo 360 affects what is shown.
                            activity.flakeGroup3.get(0).setAngle(activity.flakeGroup3.get(0).getAngle() + activity.flakeGroup3.get(0).getAngle_inc());

                            activity.canvas.restore();
                        }

                        if (activity.canvasWidth == (activity.density + 1)) {
                            activity.canvas.rotate(activity.flakeGroup3.get(1).getAngle(), activity.flakeGroup1.get(activity.canvasWidth).getX() + activity.flakeGroup5.get(2).getImage().getWidth() / 2, activity.flakeGroup1.get(activity.canvasWidth).getY() + activity.flakeGroup5.get(2).getImage().getHeight() / 2);
                            activity.canvas.drawBitmap(activity.flakeGroup5.get(2).getImage(), activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.paint);

                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.flakeGroup1.get(activity.canvasWidth).getY() + activity.flakeGroup1.get(activity.canvasWidth).getY_inc());
                            activity.flakeGroup3.get(1).setAngle(activity.flakeGroup3.get(1).getAngle() + activity.flakeGroup3.get(1).getAngle_inc());

                            activity.canvas.restore();
                        }

                        if (activity.canvasWidth == (activity.density + 2)) {
                            activity.canvas.rotate(activity.flakeGroup3.get(2).getAngle(), activity.flakeGroup1.get(activity.canvasWidth).getX() + activity.flakeGroup5.get(3).getImage().getWidth() / 2, activity.flakeGroup1.get(activity.canvasWidth).getY() + activity.flakeGroup5.get(3).getImage().getHeight() / 2);
                            activity.canvas.drawBitmap(activity.flakeGroup5.get(3).getImage(), activity.flakeGroup1.get(activity.canvasWidth).getX(), activity.flakeGroup1.get(activity.canvasWidth).getY(), activity.paint);

                            activity.flakeGroup1.get(activity.canvasWidth).setY(activity.flakeGroup1.get(activity.canvasWidth).getY() + activity.flakeGroup1.get(activity.canvasWidth).getY_inc());
                            activity.flakeGroup3.get(2).setAngle(activity.flakeGroup3.get(2).getAngle() + activity.flakeGroup3.get(2).getAngle_inc());

                            activity.canvas.restore();
                        }

                    }

                    else resetFallenFlakes();

                    activity.canvasWidth++;

                }

                // end draw 3 top flakes

                // touch code start

                if (activity.touchEnabled) {

                    // While fingerDown is set (on ACTION_DOWN and ACTION_MOVE), every
                    // frame appends one new burst of three flakes starting at the last touch
                    // point, each with its own random direction. Each part of a burst's state goes
                    // into its own list, and all the lists gain or lose one entry together, so
                    // touchIndex addresses the same burst in each.
                    if (activity.fingerDown) {
                        activity.snowflake1 = new SnowParams();
                        activity.snowflake9 = new SnowParams();
                        activity.snowflake10 = new SnowParams();
                        activity.snowflake11 = new SnowParams();
                        activity.snowflake12 = new SnowParams();
                        activity.snowflake2 = new SnowParams();
                        activity.snowflake3 = new SnowParams();

                        // initialize inc's for 1st, 2nd and 3rd touch flakes

                        activity.firstDirection = activity.random.nextInt(6);

                        // firstDirection, from 0 to 5, picks the first flake's course. The drawing
                        // loop adds touchx_inc to x and subtracts touchy_inc from y, so a positive
                        // touchy_inc moves the flake up. For example, value 1 gives an x step of 1
                        // to 2 and a y step of 1 to 4, moving right and up; value 5 moves straight
                        // down.
                        if (activity.firstDirection == 0) {
                            activity.snowflake1.setTouchx_inc(0);
                            activity.snowflake1.setTouchy_inc(activity.random.nextInt(4) + 1);
                        }

                        if (activity.firstDirection == 1) {
                            activity.snowflake1.setTouchx_inc(activity.random.nextInt(2) + 1);
                            activity.snowflake1.setTouchy_inc(activity.random.nextInt(4) + 1);
                        }

                        if (activity.firstDirection == 2) {
                            activity.snowflake1.setTouchx_inc((activity.random.nextInt(2) + 1) * -1);
                            activity.snowflake1.setTouchy_inc((activity.random.nextInt(4) + 1) * -1);
                        }

                        if (activity.firstDirection == 3) {
                            activity.snowflake1.setTouchx_inc((activity.random.nextInt(2) + 1) * -1);
                            activity.snowflake1.setTouchy_inc(activity.random.nextInt(4) + 1);
                        }

                        if (activity.firstDirection == 4) {
                            activity.snowflake1.setTouchx_inc(activity.random.nextInt(2) + 1);
                            activity.snowflake1.setTouchy_inc((activity.random.nextInt(4) + 1) * -1);
                        }

                        if (activity.firstDirection == 5) {
                            activity.snowflake1.setTouchx_inc(0);
                            activity.snowflake1.setTouchy_inc((activity.random.nextInt(4) + 1) * -1);
                        }

                        // The same scheme with a separate random draw sets the second flake's
                        // steps. They are stored in Second_touchx and Second_touchy of the
                        // velocity entry, while the same setters on snowflake9 hold the second
                        // flake's position.
                        activity.secondDirection = activity.random.nextInt(6);

                        if (activity.secondDirection == 0) {
                            activity.snowflake1.setSecond_touchx(0);
                            activity.snowflake1.setSecond_touchy((activity.random.nextInt(4) + 1) * -1);
                        }

                        if (activity.secondDirection == 1) {
                            activity.snowflake1.setSecond_touchx((activity.random.nextInt(2) + 1) * -1);
                            activity.snowflake1.setSecond_touchy((activity.random.nextInt(4) + 1) * -1);
                        }

                        if (activity.secondDirection == 2) {
                            activity.snowflake1.setSecond_touchx(activity.random.nextInt(2) + 1);
                            activity.snowflake1.setSecond_touchy(activity.random.nextInt(4) + 1);
                        }

                        if (activity.secondDirection == 3) {
                            activity.snowflake1.setSecond_touchx(activity.random.nextInt(2) + 1);
                            activity.snowflake1.setSecond_touchy((activity.random.nextInt(4) + 1) * -1);
                        }

                        if (activity.secondDirection == 4) {
                            activity.snowflake1.setSecond_touchx((activity.random.nextInt(2) + 1) * -1);
                            activity.snowflake1.setSecond_touchy(activity.random.nextInt(4) + 1);
                        }

                        if (activity.secondDirection == 5) {
                            activity.snowflake1.setSecond_touchx(0);
                            activity.snowflake1.setSecond_touchy(activity.random.nextInt(4) + 1);
                        }

                        // The third flake gets an x step of 0 or ±1 to 2 and a y step of ±1 to 2.
                        // A pool image from flakeGroup5 entries 4 to 6 is picked with the
                        // direction, so its look varies, while the first two flakes always use
                        // snowBitmap5.
                        int thirdDirection = activity.random.nextInt(6);

                        if (thirdDirection == 0) {
                            activity.snowflake1.setThird_touchx_inc(0);
                            activity.snowflake1.setThird_touchy_inc((activity.random.nextInt(2) + 1) * -1);
                            activity.snowflake12.setImage1(activity.flakeGroup5.get(6).getImage());    // snow9
                        }

                        if (thirdDirection == 1) {
                            activity.snowflake1.setThird_touchx_inc((activity.random.nextInt(2) + 1) * -1);
                            activity.snowflake1.setThird_touchy_inc((activity.random.nextInt(2) + 1) * -1);
                            activity.snowflake12.setImage1(activity.flakeGroup5.get(5).getImage());    // snow8
                        }

                        if (thirdDirection == 2) {
                            activity.snowflake1.setThird_touchx_inc(activity.random.nextInt(2) + 1);
                            activity.snowflake1.setThird_touchy_inc(activity.random.nextInt(2) + 1);
                            activity.snowflake12.setImage1(activity.flakeGroup5.get(4).getImage());    // snow6
                        }

                        if (thirdDirection == 3) {
                            activity.snowflake1.setThird_touchx_inc(activity.random.nextInt(2) + 1);
                            activity.snowflake1.setThird_touchy_inc((activity.random.nextInt(2) + 1) * -1);
                            activity.snowflake12.setImage1(activity.flakeGroup5.get(6).getImage());    // snow9
                        }

                        if (thirdDirection == 4) {
                            activity.snowflake1.setThird_touchx_inc((activity.random.nextInt(2) + 1) * -1);
                            activity.snowflake1.setThird_touchy_inc(activity.random.nextInt(2) + 1);
                            activity.snowflake12.setImage1(activity.flakeGroup5.get(5).getImage());    // snow8
                        }

                        if (thirdDirection == 5) {
                            activity.snowflake1.setThird_touchx_inc(0);
                            activity.snowflake1.setThird_touchy_inc(activity.random.nextInt(2) + 1);
                            activity.snowflake12.setImage1(activity.flakeGroup5.get(4).getImage());    // snow6
                        }

                        // initialize 1st, 2nd and 3rd touch flakes

                        activity.snowflake9.setTouchx(activity.touchX);
                        // All three flakes start at the stored touch point, where touchX holds
                        // the x and touchY the y written by onTouchEvent.
                        activity.snowflake9.setTouchy(activity.touchY);

                        activity.snowflake9.setSecond_touchx(activity.touchX);
                        activity.snowflake9.setSecond_touchy(activity.touchY);

                        activity.snowflake9.setThird_touchx(activity.touchX);
                        activity.snowflake9.setThird_touchy(activity.touchY);

                        // initialize touch flake paints

                        activity.snowflake10.setPtouch(new Paint());
                        // Alpha state shared by the first two flakes of the burst. It starts at
                        // 253, steps by 2 to 8, and fades between 240 and 50 in the drawing loops.
                        activity.snowflake11.setMaxalpha_touch(253);
                        activity.snowflake11.setMaxalpha_inc_touch(activity.random.nextInt(7) + 2);
                        activity.snowflake11.setCount_touch(0);

                        // Every burst keeps drawing and drifting on each frame after the finger
                        // lifts, until the third-flake loop drops it once all three flakes have
                        // left the canvas. A held finger adds one burst per frame.
                        activity.flakeGroup6.add(activity.snowflake9);
                        activity.flakeGroup8.add(activity.snowflake1);
                        // The third flake has its own fade state, starting at 250 to 252 with a
                        // step of 2 to 7, and its own Paint kept in paint2Group.
                        activity.snowflake2.setMax_p2(activity.random.nextInt(3) + 250);
                        activity.snowflake2.setMax_inc_p2(activity.random.nextInt(6) + 2);
                        activity.snowflake2.setCount_p2(0);
                        activity.snowflake3.setP2(new Paint());

                        activity.flakeGroup7.add(activity.snowflake10);
                        activity.flakeGroup10.add(activity.snowflake11);

                        activity.flakeGroup9.add(activity.snowflake12);
                        activity.flakeGroup12.add(activity.snowflake2);
                        activity.paint2Group.add(activity.snowflake3);

                    }  // end *** if (activity.fingerDown) ***

                    // draw 1st touch flakes

                    activity.touchIndex = 0;

                    // Draws the first flake of every burst so far. The fade follows the same
                    // two-phase rule as the bands but with bounds 240 and 50, and the Paint from
                    // flakeGroup7 carries the alpha.
                    while (activity.touchIndex < activity.flakeGroup6.size()) {

                        if (activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch() < 240 && activity.flakeGroup10.get(activity.touchIndex).getCount_touch() == 0) {
                            activity.flakeGroup10.get(activity.touchIndex).setMaxalpha_touch(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch() + activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_inc_touch());
                            activity.flakeGroup7.get(activity.touchIndex).getPtouch().setAlpha(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch());
                        }

                        else {
                            activity.flakeGroup10.get(activity.touchIndex).setCount_touch(1);
                        }

                        if (activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch() > 50 && activity.flakeGroup10.get(activity.touchIndex).getCount_touch() == 1) {
                            activity.flakeGroup10.get(activity.touchIndex).setMaxalpha_touch(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch() + -(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_inc_touch()));
                            activity.flakeGroup7.get(activity.touchIndex).getPtouch().setAlpha(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch());
                        }

                        else {
                            activity.flakeGroup10.get(activity.touchIndex).setCount_touch(0);
                        }

                        // Drawn before it moves, so a new burst first appears exactly at the touch
                        // point.
                        activity.canvas.drawBitmap(activity.snowBitmap5, activity.flakeGroup6.get(activity.touchIndex).getTouchx(), activity.flakeGroup6.get(activity.touchIndex).getTouchy(), activity.flakeGroup7.get(activity.touchIndex).getPtouch());

                        activity.flakeGroup6.get(activity.touchIndex).setTouchx(activity.flakeGroup6.get(activity.touchIndex).getTouchx() + activity.flakeGroup8.get(activity.touchIndex).getTouchx_inc());
                        activity.flakeGroup6.get(activity.touchIndex).setTouchy(activity.flakeGroup6.get(activity.touchIndex).getTouchy() + -(activity.flakeGroup8.get(activity.touchIndex).getTouchy_inc()));

                        activity.touchIndex++;
                    }

                    // end draw 1st touch flakes

                    // draw 2nd touch flakes

                    activity.touchIndex = 0;

                    // The second flakes share the first flakes' alpha state and Paint, so this
                    // loop steps the same fade again. The shared alpha moves two steps per frame,
                    // and each second flake is drawn one step further along than its first flake.
                    while (activity.touchIndex < activity.flakeGroup6.size()) {

                        if (activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch() < 240 && activity.flakeGroup10.get(activity.touchIndex).getCount_touch() == 0) {
                            activity.flakeGroup10.get(activity.touchIndex).setMaxalpha_touch(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch() + activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_inc_touch());
                            activity.flakeGroup7.get(activity.touchIndex).getPtouch().setAlpha(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch());
                        }

                        else {
                            activity.flakeGroup10.get(activity.touchIndex).setCount_touch(1);
                        }

                        if (activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch() > 50 && activity.flakeGroup10.get(activity.touchIndex).getCount_touch() == 1) {
                            activity.flakeGroup10.get(activity.touchIndex).setMaxalpha_touch(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch() + -(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_inc_touch()));
                            activity.flakeGroup7.get(activity.touchIndex).getPtouch().setAlpha(activity.flakeGroup10.get(activity.touchIndex).getMaxalpha_touch());
                        }

                        else {
                            activity.flakeGroup10.get(activity.touchIndex).setCount_touch(0);
                        }

                        activity.canvas.drawBitmap(activity.snowBitmap5, activity.flakeGroup6.get(activity.touchIndex).getSecond_touchx(), activity.flakeGroup6.get(activity.touchIndex).getSecond_touchy(), activity.flakeGroup7.get(activity.touchIndex).getPtouch());

                        // The position advances by the second-flake step stored in the flakeGroup8
                        // entry, with the y step subtracted as it is for the first flake.
                        activity.flakeGroup6.get(activity.touchIndex).setSecond_touchx(activity.flakeGroup6.get(activity.touchIndex).getSecond_touchx() + activity.flakeGroup8.get(activity.touchIndex).getSecond_touchx());
                        activity.flakeGroup6.get(activity.touchIndex).setSecond_touchy(activity.flakeGroup6.get(activity.touchIndex).getSecond_touchy() + -(activity.flakeGroup8.get(activity.touchIndex).getSecond_touchy()));

                        activity.touchIndex++;
                    }

                    // end draw 2nd touch flakes

                    // draw 3rd touch flakes

                    activity.touchIndex = 0;

                    // Third flakes use their own fade state in flakeGroup12, their own paint in
                    // paint2Group and their image from flakeGroup9. The bounds are 240 and 50 as
                    // above; since they start at 250 to 252, they begin by dimming.
                    while (activity.touchIndex < activity.flakeGroup12.size()) {
                        if (activity.flakeGroup12.get(activity.touchIndex).getMax_p2() < 240 && activity.flakeGroup12.get(activity.touchIndex).getCount_p2() == 0) {
                            activity.flakeGroup12.get(activity.touchIndex).setMax_p2(activity.flakeGroup12.get(activity.touchIndex).getMax_p2() + activity.flakeGroup12.get(activity.touchIndex).getMax_inc_p2());
                            activity.paint2Group.get(activity.touchIndex).getP2().setAlpha(activity.flakeGroup12.get(activity.touchIndex).getMax_p2());
                        }

                        else activity.flakeGroup12.get(activity.touchIndex).setCount_p2(1);

                        if (activity.flakeGroup12.get(activity.touchIndex).getMax_p2() > 50 && activity.flakeGroup12.get(activity.touchIndex).getCount_p2() == 1) {
                            activity.flakeGroup12.get(activity.touchIndex).setMax_p2(activity.flakeGroup12.get(activity.touchIndex).getMax_p2() + -(activity.flakeGroup12.get(activity.touchIndex).getMax_inc_p2()));
                            activity.paint2Group.get(activity.touchIndex).getP2().setAlpha(activity.flakeGroup12.get(activity.touchIndex).getMax_p2());
                        }

                        else activity.flakeGroup12.get(activity.touchIndex).setCount_p2(0);

                        activity.canvas.drawBitmap(activity.flakeGroup9.get(activity.touchIndex).getImage1(), activity.flakeGroup6.get(activity.touchIndex).getThird_touchx(), activity.flakeGroup6.get(activity.touchIndex).getThird_touchy(), activity.paint2Group.get(activity.touchIndex).getP2());

                        activity.flakeGroup6.get(activity.touchIndex).setThird_touchx(activity.flakeGroup6.get(activity.touchIndex).getThird_touchx() + activity.flakeGroup8.get(activity.touchIndex).getThird_touchx_inc());
                        activity.flakeGroup6.get(activity.touchIndex).setThird_touchy(activity.flakeGroup6.get(activity.touchIndex).getThird_touchy() + -(activity.flakeGroup8.get(activity.touchIndex).getThird_touchy_inc()));

                        // A burst whose three flakes have all left the canvas is dropped from
                        // every list; the next burst then moves into this index.
                        SnowParams burst = activity.flakeGroup6.get(activity.touchIndex);
                        if (offCanvas(burst.getTouchx(), burst.getTouchy(), activity.snowBitmap5)
                                && offCanvas(burst.getSecond_touchx(), burst.getSecond_touchy(), activity.snowBitmap5)
                                && offCanvas(burst.getThird_touchx(), burst.getThird_touchy(), activity.flakeGroup9.get(activity.touchIndex).getImage1())) {
                            for (List<SnowParams> group : Arrays.asList(activity.flakeGroup6, activity.flakeGroup7,
                                    activity.flakeGroup8, activity.flakeGroup9, activity.flakeGroup10,
                                    activity.flakeGroup12, activity.paint2Group)) {
                                group.remove(activity.touchIndex);
                            }
                        } else {
                            activity.touchIndex++;
                        }
                    }

                    // end draw 3rd touch flakes

                }  // end if (activity.touchEnabled)  -- touch code end

            }  // end (if canvas != null)

        } finally {
            // The finally block posts the canvas even if drawing threw, so a locked surface is
            // always released. A null canvas means nothing was locked, so there is nothing to
            // post.
            if (activity.canvas != null) {
                holder.unlockCanvasAndPost(activity.canvas);
            }
        }  // end try/finally block

        // Reschedule the next redraw

        handler.removeCallbacks(frameRunnable);

        // Removing before posting leaves a single pending frame after each draw, even when
        // drawFrame is also called from onOffsetsChanged. With the 60 ms delay the loop runs at
        // most about 16 frames per second, and slower when drawing takes longer. When visible is
        // false nothing is posted and the loop stops.
        if (visible) {
            handler.postDelayed(frameRunnable, 60);
        }

    }  // end method drawFrame()

    /** Whether a flake drawn with image at x, y lies wholly outside the locked canvas. */
    private boolean offCanvas(int x, int y, Bitmap image) {
        return x >= activity.canvas.getWidth() || y >= activity.canvas.getHeight()
                || x <= -image.getWidth() || y <= -image.getHeight();
    }

    /**
     * No setup beyond the base class; all state is built in the constructor.
     */
    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);

    }

    /**
     * Cancels the pending frame so the handler no longer calls drawFrame once the engine is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // destruction

        handler.removeCallbacks(frameRunnable);

    }

    /**
     * Any wallpaper scroll draws a frame at once. This also advances the animation one step and
     * replaces the scheduled frame, so flakes move faster while the user scrolls. The offsets
     * themselves are ignored, and the background does not shift.
     */
    @Override
    public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        drawFrame();

    }

    /**
     * Keeps width and height in step with the real surface and rescales the stored original
     * background to it. snowBitmap1 must already hold a decoded bitmap, which happens for
     * background values 0 to 5. Flake positions are not rescaled.
     */
    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);

        this.width = width;
        this.height = height;
        activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);

    }

    /**
     * Stops the loop. Setting visible to false keeps a running drawFrame from rescheduling, and
     * removeCallbacks drops the frame already queued.
     */
    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);

        // destruction

        visible = false;
        handler.removeCallbacks(frameRunnable);

    }

    /**
     * Only records where the finger is and whether it is down; drawFrame turns that into bursts on
     * later frames. DOWN and MOVE set fingerDown, so each frame spawns a burst at the latest point,
     * and UP stores the lift point and clears fingerDown. getAction() is compared whole, so other
     * actions, including cancel and extra-pointer events, fall through and leave fingerDown alone.
     */
    @Override
    public final void onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchX = (int) event.getX();
                activity.touchY = (int) event.getY();
                activity.fingerDown = true;
                break;

            case MotionEvent.ACTION_MOVE:
                activity.touchX = (int) event.getX();
                activity.touchY = (int) event.getY();
                activity.fingerDown = true;
                break;

            case MotionEvent.ACTION_UP:
                activity.touchX = (int) event.getX();
                activity.touchY = (int) event.getY();
                activity.fingerDown = false;
                break;
        }

        super.onTouchEvent(event);

    }

    /**
     * When the wallpaper becomes visible, this reloads the background in case the preference
     * changed, re-reads density, builds the flakes that density+3 needs beyond those the lists
     * already hold and starts the frame loop. When it
     * becomes hidden, it only cancels the pending frame. The flake images and the scaled flake
     * bitmaps are not reloaded here.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {

        // get current background

        int background = activity.preferences.getInt("background", 0);

        // Stored before anything else, so the drawFrame started below reschedules itself, and a
        // hidden engine stops after its current frame.
        this.visible = visible;

        if (visible) {

            // load background

            switch (background) {

                // Same mapping as the constructor. The decoded original is kept in snowBitmap1 for
                // onSurfaceChanged, and values outside 0 to 5 keep the previous background.
                case 0:
                    activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg1);
                    activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                    break;

                case 1:
                    activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg2);
                    activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                    break;

                case 2:
                    activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg3);
                    activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                    break;

                case 3:
                    activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg4);
                    activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                    break;

                case 4:
                    activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg5);
                    activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                    break;

                case 5:
                    activity.snowBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg6);
                    activity.scaledBackground = Bitmap.createScaledBitmap(activity.snowBitmap1, width, height, true);
                    break;  // end switch(background)
            }

            // drawFrame reads density for its band boundaries, so a changed density
            // preference takes effect on the next frame.
            activity.density = activity.preferences.getInt("density", 96);
            activity.canvasWidth = activity.flakeGroup1.size();

            // create flakes

            while (activity.canvasWidth < (activity.density + 3)) {
                // Same values as the constructor loop: start positions shifted by -50, speeds of 1
                // to 3 and 1 to 4, alpha 253 or 254 with a step of 3 to 7, count 0 and a new
                // Paint. Only the entries that the lists lack for this density are appended.
                activity.snowflake4 = new SnowParams();
                activity.snowflake5 = new SnowParams();
                activity.snowflake7 = new SnowParams();

                if (activity.canvasWidth == activity.density || activity.canvasWidth == (activity.density + 1) || activity.canvasWidth == (activity.density + 2)) {
                    activity.snowflake4.setY_inc(activity.random.nextInt(3) + 1);
                }

                activity.snowflake4.setX(activity.random.nextInt(width) - 50);
                activity.snowflake4.setY(activity.random.nextInt(height) - 50);
                activity.snowflake4.setX_inc(activity.random.nextInt(3) + 1);
                activity.snowflake4.setY_inc(activity.random.nextInt(4) + 1);
                activity.snowflake5.setMax_inc(activity.random.nextInt(5) + 3);
                activity.snowflake4.setMax_alpha(activity.random.nextInt(2) + 253);
                activity.snowflake5.setCount(0);
                activity.snowflake7.setP(new Paint());

                activity.flakeGroup1.add(activity.snowflake4);
                activity.flakeGroup2.add(activity.snowflake5);
                activity.flakeGroup4.add(activity.snowflake7);

                activity.canvasWidth++;

            }  // end create flakes

            // activate redraw

            handler.post(frameRunnable);

        } else {

            // When hidden, drop the pending frame. visible is already false, so a frame that is
            // currently drawing will not post another.
            handler.removeCallbacks(frameRunnable);

        }

    }

}
