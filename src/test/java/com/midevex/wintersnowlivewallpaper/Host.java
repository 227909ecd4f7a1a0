package com.midevex.wintersnowlivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.nio.file.Path;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Does the parts of the device, launcher and wallpaper host that the app's code leaves to them. */
final class Host {

    private Host() {
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Serves folder as http://apps.example/ through the JVM's proxy settings. */
    static HttpServer serveFeed(Path folder) throws Exception {
        HttpServer server = FeedServer.start(folder, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void stopFeed(HttpServer server) {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs Main's looper, as the timer ticks, until the main screen is set or ten seconds pass. */
    static Main showMainScreen(Main main) throws InterruptedException {
        for (int i = 0; i < 400 && main.findViewById(R.id.button1) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** Waits for the AsyncTasks started so far, then runs what they posted to the main looper. */
    static void finishBackgroundTasks() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Has the wallpaper service create its engine and gives the engine a width x height surface.
     * The engine is not attached to a window here, so drawing is allowed by hand.
     */
    static SnowWallpaperEngine createEngine(MainActivity service, int width, int height) {
        SnowWallpaperEngine engine = (SnowWallpaperEngine) service.onCreateEngine();
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        SurfaceHolder holder = engine.getSurfaceHolder();
        Canvas canvas = holder.getSurface().lockCanvas(null);
        shadowOf(canvas).setWidth(width);
        shadowOf(canvas).setHeight(height);
        holder.getSurface().unlockCanvasAndPost(canvas);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        return engine;
    }

    /**
     * The canvas of the engine's surface, which every frame draws on, cleared of what earlier
     * frames drew. Robolectric's canvas keeps the last translate (a pivoted rotate leaves one)
     * instead of adding them up, so it is cleared too, to print the next frame's own positions.
     */
    static Canvas clearedCanvasOf(SnowWallpaperEngine engine) {
        Canvas canvas = engine.getSurfaceHolder().lockCanvas();
        engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
        shadowOf(canvas).resetCanvasHistory();
        canvas.translate(0, 0);
        return canvas;
    }
}
