/*
 * Drives the Settings preference screen as a user would, through list rows and their choice
 * dialogs. The test checks the banner layout, that each choice is written as an int to the
 * preferences file the wallpaper reads, and that values outside the lists write nothing. The same
 * file name and mode appear in WallpaperTest, where the engine reads these keys.
 */
package com.midevex.wintersnowlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Taps the preference at row, then the entry at choice in its dialog, as a user would. */
    private static void choose(Settings settings, int row, int choice) {
        ListView list = settings.getListView();
        // The row index serves as both position and id; no row view is needed.
        list.performItemClick(null, row, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // choice is the index of the entry in the dialog's list.
        shadowOf(dialog).clickOnItem(choice);
        // The click posts the dismiss to the dialog's window, which Robolectric doesn't run.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choicesAreStoredForTheWallpaper() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = controller.get();
        // Runs what setup posted to the main looper before sizes and child counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Online, the two rows show above the banner, which keeps its 50 dp height.
        ListView list = settings.getListView();
        View banner = settings.findViewById(R.id.banner);
        assertTrue(list.getHeight() > 0);
        assertEquals(2, list.getChildCount());
        assertEquals(list.getBottom(), banner.getTop());
        assertEquals(Math.round(50 * settings.getResources().getDisplayMetrics().density), banner.getHeight());
        // Defaults before any choice. Entry values are one above the entry index: index 3 gives
        // "4" at 680, and the wallpaper file then holds 3 for background.
        assertEquals("1", settings.backgroundPref.getValue());
        assertEquals("2", settings.densityPref.getValue());

        choose(settings, 0, 3);
        choose(settings, 1, 2);

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences wallpaperPrefs = settings.getSharedPreferences("com.example.live_example", 0);
        assertEquals(3, wallpaperPrefs.getInt("background", -1));
        assertEquals(162, wallpaperPrefs.getInt("density", -1));
        assertEquals("4", settings.backgroundPref.getValue());
        assertEquals("3", settings.densityPref.getValue());

        // Coming back to the screen keeps one banner in the frame.
        controller.pause().resume();
        assertEquals(1, ((ViewGroup) banner).getChildCount());
    }

    @Test
    public void valuesOutsideTheListsStoreNothing() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Neither "7" nor "0" is an entry in the dialogs, so the change listeners are called
        // directly; they must leave the wallpaper file without either key.
        settings.backgroundPref.getOnPreferenceChangeListener().onPreferenceChange(settings.backgroundPref, "7");
        settings.densityPref.getOnPreferenceChangeListener().onPreferenceChange(settings.densityPref, "0");

        SharedPreferences wallpaperPrefs = settings.getSharedPreferences("com.example.live_example", 0);
        assertFalse(wallpaperPrefs.contains("background"));
        assertFalse(wallpaperPrefs.contains("density"));
    }
}
