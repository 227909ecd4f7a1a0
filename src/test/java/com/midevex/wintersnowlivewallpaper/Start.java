/*
 * Prints text, not assertions. finishBackgroundTasks runs before printing so the promo labels and
 * icons are already filled. The engine is then made visible and run for a while, and only a frame
 * drawn after the canvas is cleared gets printed.
 */
package com.midevex.wintersnowlivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The README's start: launches the app as a launcher would and prints the main screen, then runs
 * the wallpaper as the wallpaper host would and prints the last frame it drew.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Names are resolved to ids at run time through getIdentifier, so each view prints under its
     * name.
     */
    private static final String[] IDS = {"button1", "button2", "more", "rate", "txt1", "txt2",
            "txt3", "txt4", "shapp1", "shapp2", "shapp3", "shapp4", "banner"};

    @Test
    public void run() throws Exception {
        Main main = Host.showMainScreen(Robolectric.buildActivity(Main.class).setup().get());
        Host.finishBackgroundTasks();
        System.out.println("== Main screen (" + main.screenWidth + "x" + main.screenHeight + ")");
        for (String name : IDS) {
            View view = main.findViewById(main.getResources().getIdentifier(name, "id", main.getPackageName()));
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // INVISIBLE and GONE both print as hidden.
            System.out.println(name + ": " + view.getClass().getSimpleName() + text
                    + (view.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
        }

        SnowWallpaperEngine engine = Host.createEngine(Robolectric.setupService(MainActivity.class), 480, 800);
        System.out.println("== Wallpaper: surface 480x800, visible");
        engine.onVisibilityChanged(true);
        // 600 ms of looper time lets a run of frames play before the last one is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Canvas canvas = Host.clearedCanvasOf(engine);
        // A 60 ms step, the frame period WallpaperTest pins, draws one frame onto the cleared
        // canvas.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        System.out.println("== Last frame");
        System.out.println(ShadowCanvas.visualize(canvas));
    }
}
