/*
 * Robolectric checks of Main, the launcher screen. Offline, setup() alone builds the screen.
 * Online, a progress dialog shows until timer ticks on the main looper, and an interstitial ad or
 * a tick limit lets the screen appear. The other tests cover the tracker map, the banner frame and
 * the intents the buttons start. Online tests go through Host.showMainScreen because the buttons
 * exist only once the screen is built.
 */
package com.midevex.wintersnowlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static Main launchOnline() throws InterruptedException {
        // setup() runs create, start and resume. Online, button1 is still missing at that point,
        // so the looper is idled until it appears.
        return Host.showMainScreen(Robolectric.buildActivity(Main.class).setup().get());
    }

    @Test
    public void offlineLaunchShowsMainScreenSizedFromWidth() {
        // With no active network the connection check is false, and the assertions just below read
        // button1 with no looper idling at all.
        Host.goOffline();
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        Button wallpaper = main.findViewById(R.id.button1);
        // Sizes come from the measured width. For a 1080 px width, (int)(1080 / 2.8) is 385 for
        // both buttons and 1080 / 5 is 216 for the rate button.
        assertEquals((int) (main.screenWidth / 2.8), wallpaper.getLayoutParams().width);
        assertEquals((int) (main.screenWidth / 2.8), main.findViewById(R.id.button2).getLayoutParams().height);
        assertEquals(main.screenWidth / 5, main.findViewById(R.id.rate).getLayoutParams().width);
        assertNull(main.progressDialog);
        // Offline the "more" button is hidden; storeButtonsOpenStoreOrShowError shows it visible
        // online.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.more).getVisibility());
        Drawable background = wallpaper.getBackground();
        Drawable normal = background.getCurrent();
        // Switching to the pressed state changes the current drawable, so the button background
        // reacts to presses.
        background.setState(new int[] {android.R.attr.state_pressed});
        assertNotSame(normal, background.getCurrent());
    }

    @Test
    public void onlineLaunchShowsAdAfterFirstTickThenMainScreen() throws Exception {
        // Only create() runs, so resume and the looper haven't run yet. The dialog is up and
        // button1 doesn't exist.
        Main main = Robolectric.buildActivity(Main.class).create().get();
        assertTrue(main.progressDialog.isShowing());
        assertNull(main.findViewById(R.id.button1));

        Host.showMainScreen(main);

        // One tick was enough here. timer being null afterwards means Main dropped its timer once
        // the screen was shown.
        assertEquals(1, main.tickCount);
        assertNotNull(main.findViewById(R.id.button1));
        assertFalse(main.progressDialog.isShowing());
        assertNull(main.timer);
        assertTrue("a new ad is requested after the close", main.interstitialAd.isLoaded());
    }

    @Test
    public void withoutAdTheMainScreenShowsOnlyAfterFifteenTicks() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).create().get();
        // Swaps in an InterstitialAd that this test never loads, so Main must get by without an
        // ad.
        main.interstitialAd = new InterstitialAd(main);
        // Waits on the test thread until at least two ticks have counted, then idles the looper so
        // their posted work runs; the screen must still be absent.
        while (main.tickCount < 2) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.button1));
        assertTrue(main.progressDialog.isShowing());

        // Jumping to 14 makes the next tick the fifteenth, so the test doesn't wait out all
        // fifteen.
        main.tickCount = 14;
        Host.showMainScreen(main);

        assertNotNull(main.findViewById(R.id.button1));
        assertNull(main.timer);
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void launchCreatesOneAppTracker() {
        Host.goOffline();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The map holds exactly one tracker after launch. getTracker, called through reflection,
        // must return that same instance, not build a second one.
        assertEquals(1, main.trackers.size());
        Object tracker = main.trackers.get(TrackerType.APP_TRACKER);
        assertNotNull(tracker);
        assertSame(tracker, ReflectionHelpers.callInstanceMethod(main, "getTracker",
                ClassParameter.from(TrackerType.class, TrackerType.APP_TRACKER)));
    }

    @Test
    public void bannerAdShowsOnlyOnline() throws Exception {
        Main main = launchOnline();
        // Settings is built while still online, so both screens get an AdView as the first child
        // of their banner frame.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(((FrameLayout) main.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
        assertTrue(((FrameLayout) settings.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);

        // Only activities created after going offline see no network, so fresh instances are built
        // to check that the frames stay empty.
        Host.goOffline();
        main = Robolectric.buildActivity(Main.class).setup().get();
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.banner)).getChildCount());
        assertEquals(0, ((FrameLayout) settings.findViewById(R.id.banner)).getChildCount());
    }

    @Test
    public void setWallpaperOpensPreviewOrElseChooser() {
        Host.goOffline();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.button1).performClick();
        // With no resolver check, the first click starts the live-wallpaper preview intent aimed
        // at MainActivity.
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(main, MainActivity.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Only the chooser intent is registered. Once checkActivities(true) makes unresolvable
        // intents fail, the preview can't start and Main starts the chooser instead.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.button1).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsButtonOpensSettings() {
        Host.goOffline();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.button2).performClick();
        assertEquals(new ComponentName(main, Settings.class),
                shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void storeButtonsOpenStoreOrShowError() throws Exception {
        Main main = launchOnline();
        assertEquals(View.VISIBLE, main.findViewById(R.id.more).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rate).getVisibility());

        // The store buttons are only visible online, so this test launches online.
        main.findViewById(R.id.more).performClick();
        assertEquals("market://search?q=pub:SamplePublisher",
                shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.midevex.wintersnowlivewallpaper",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Now no market intent resolves, so the rate click fails and Main shows an "Error" toast.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.rate).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
