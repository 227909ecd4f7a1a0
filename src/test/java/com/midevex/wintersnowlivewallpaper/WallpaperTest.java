/*
 * Builds the wallpaper engine on a 480x800 surface after storing background 2 and density 48 in
 * the wallpaper's preferences. It then checks what frames draw, rescaling on surface change, touch
 * bursts and how fallen flakes are placed back. Frames run only as the main looper's clock
 * advances, 60 ms per frame, and nextFrame clears the canvas first so each capture shows a single
 * frame.
 */
package com.midevex.wintersnowlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * Prefix that ShadowCanvas.visualize prints for this app's drawables.
     */
    private static final String SNOW = "resource:com.midevex.wintersnowlivewallpaper:drawable/";

    private MainActivity service;
    private SnowWallpaperEngine engine;
    private Canvas canvas;

    @Before
    public void createEngine() {
        service = Robolectric.setupService(MainActivity.class);
        // Written before the engine exists, so the flake count and background asserted below come
        // from these values.
        service.getSharedPreferences("com.example.live_example", 0).edit()
                .putInt("background", 2).putInt("density", 48).commit();
        engine = Host.createEngine(service, 480, 800);
        // Kept so nextFrame can visualize the surface canvas after clearing it.
        canvas = Host.clearedCanvasOf(engine);
    }

    private String nextFrame() {
        Host.clearedCanvasOf(engine);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        return ShadowCanvas.visualize(canvas);
    }

    private void touch(int action, int x, int y) {
        // Arguments are downTime, eventTime, action, x, y and metaState.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void visibleEngineDrawsBackgroundAndFlakesEverySixtyMillis() {
        // The flakes already exist before visibility, so they are built when the engine is
        // created.
        assertEquals(51, service.flakeGroup1.size());
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        String[] frame = ShadowCanvas.visualize(canvas).split("\n");
        assertTrue(frame[1], frame[1].startsWith("Bitmap for " + SNOW + "bg3 scaled to 480 x 800"));
        String flakes = String.join("\n", frame);
        assertTrue(flakes.contains(SNOW + "snow4 scaled to 14 x 14"));
        assertTrue(flakes.contains(SNOW + "snow6 at"));
        assertTrue(flakes.contains(SNOW + "snow9 at"));
        assertTrue(nextFrame().contains(SNOW + "bg3"));

        engine.onVisibilityChanged(false);
        // A hidden engine draws nothing in the next 60 ms, so the cleared canvas prints empty.
        assertEquals("", nextFrame());
    }

    @Test
    public void surfaceChangeRescalesBackground() {
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 600, 1000);
        assertEquals(600, service.scaledBackground.getWidth());
        assertEquals(1000, service.scaledBackground.getHeight());
    }

    @Test
    public void touchAddsBurstsAtTheFingerUntilLifted() {
        // The finger goes down before visibility, so the first frame already holds a burst at
        // (100,200).
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowCanvas.visualize(canvas).contains("scaled to 18 x 18 with filter true at (100,200)"));
        assertEquals(1, service.flakeGroup6.size());

        nextFrame();
        // Each frame with the finger down adds one burst: 1 after the first frame, 2 after the
        // second.
        assertEquals(2, service.flakeGroup6.size());

        touch(MotionEvent.ACTION_UP, 100, 200);
        String frame = nextFrame();
        // After the lift no bursts are added, and the two already made stay in the list while they
        // drift.
        assertEquals(2, service.flakeGroup6.size());
        assertTrue("bursts keep drifting", frame.contains("scaled to 18 x 18"));

        // Each flake moves at least a pixel up or down a frame, so all have left within 700.
        for (int i = 0; i < 700; i++) {
            nextFrame();
        }
        assertEquals(0, service.flakeGroup6.size());
        assertEquals(0, service.paint2Group.size());
    }

    @Test
    public void fallenFlakesArePlacedBackOnScreen() {
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Flake 0 sits exactly on the 800 px bottom edge and flake 48 sits 11 px below it, so both
        // must be placed back within one frame.
        service.flakeGroup1.get(0).setY(800);
        service.flakeGroup1.get(48).setY(811);
        nextFrame();

        SnowParams bandFlake = service.flakeGroup1.get(0);
        // Flake 0 can land anywhere on screen: both coordinates start at -2 and stay 2 px short of
        // the surface size.
        assertTrue(bandFlake.getY() >= -2 && bandFlake.getY() < 798);
        assertTrue(bandFlake.getX() >= -2 && bandFlake.getX() < 478);
        // Flake 48 restarts 10 px above the top, at an x below 480 / 1.3, about 369.
        assertEquals(-10, service.flakeGroup1.get(48).getY());
        assertTrue(service.flakeGroup1.get(48).getX() < 480 / 1.3);
    }
}
