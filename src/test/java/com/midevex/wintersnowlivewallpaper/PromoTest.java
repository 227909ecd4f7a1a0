/*
 * Serves two XML app lists from a temporary folder through Host's proxy settings and launches Main
 * online. The test checks that the second list fills the promo row, the first fills the exit
 * dialog opened by back, and that AppListParser keeps an item whose icon can't be fetched. Each
 * test writes its own feed, starts the server before it runs and stops it after.
 */
package com.midevex.wintersnowlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /**
     * JUnit creates and deletes this folder for each test, so the feeds never carry over.
     */
    @Rule
    public TemporaryFolder site = new TemporaryFolder();

    private HttpServer server;

    /** Writes an app list whose items are named by names, each with the given icon path. */
    private void writeFeed(String file, String icon, String... names) throws Exception {
        // Example: writeFeed("f.xml", "icon.png", "a1") writes one app element, named a1, with its
        // image under the served host and a details URL ending in id=a1.
        StringBuilder xml = new StringBuilder("<apps>");
        for (String name : names) {
            xml.append("<app><name>").append(name).append("</name><image>http://apps.example/")
                    .append(icon).append("</image><url>market://details?id=").append(name)
                    .append("</url></app>");
        }
        Files.writeString(site.getRoot().toPath().resolve(file), xml.append("</apps>"));
    }

    @Before
    public void serveFeed() throws Exception {
        // Main keeps the parsed lists in static fields, which outlive a single test, so they are
        // cleared before each one.
        Main.apps = null;
        Main.extraApps = null;
        // A real PNG is copied in so the icon decodes to a bitmap, which
        // promoRowShowsFirstFourExtraApps checks; the source path is relative to the working
        // directory.
        Files.copy(Paths.get("stubs/feed/site/icons/app1.png"), site.getRoot().toPath().resolve("icon.png"));
        // Each list is longer than four apps, so the tests show that only the first four are used.
        writeFeed("lwp1.xml", "icon.png", "a1", "a2", "a3", "a4");
        writeFeed("lwp2.xml", "icon.png", "e1", "e2", "e3", "e4", "e5");
        // Port 0 lets the server take a free port, which serveFeed then hands to the proxy
        // settings.
        server = Host.serveFeed(site.getRoot().toPath());
    }

    @After
    public void stopFeed() {
        Host.stopFeed(server);
    }

    private static Main launchOnline() throws Exception {
        Main main = Host.showMainScreen(Robolectric.buildActivity(Main.class).setup().get());
        // The promo views fill in only after the feed tasks finish and their results run on the
        // main looper.
        Host.finishBackgroundTasks();
        return main;
    }

    @Test
    public void promoRowShowsFirstFourExtraApps() throws Exception {
        Main main = launchOnline();
        int[] labels = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4};
        for (int i = 0; i < 4; i++) {
            // Labels show e1 to e4; e5, the fifth item, is never shown.
            assertEquals("e" + (i + 1), ((TextView) main.findViewById(labels[i])).getText().toString());
        }
        ImageView icon = main.findViewById(R.id.shapp4);
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
        // The icon carries the very Animation object Main holds, not a copy.
        assertSame(main.pulseAnimation, icon.getAnimation());

        main.findViewById(R.id.shapp2).performClick();
        assertEquals("market://details?id=e2", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnlineOpensExitDialogWithFirstFourApps() throws Exception {
        Main main = launchOnline();
        // Online, back opens the exit dialog instead of finishing.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("a1", ((TextView) dialog.findViewById(R.id.app1name)).getText().toString());
        assertEquals("a4", ((TextView) dialog.findViewById(R.id.app4name)).getText().toString());
        dialog.findViewById(R.id.app3).performClick();
        assertEquals("market://details?id=a3", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // Each press builds a new dialog, so the latest one is fetched again.
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOfflineFinishesWithoutDialog() {
        Host.goOffline();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void itemWhoseIconCannotBeFetchedKeepsNameAndUrl() throws Exception {
        // Rewrites lwp1 with a single item whose icon file doesn't exist in the folder.
        writeFeed("lwp1.xml", "missing.png", "a1");
        // Calling the parser directly runs it on the test thread, and it writes its result into
        // Main.apps.
        new AppListParser().parseXmlData("http://apps.example/lwp1.xml");
        assertEquals(1, Main.apps.size());
        assertEquals("a1", Main.apps.get(0).getAppName());
        assertEquals("market://details?id=a1", Main.apps.get(0).getAppUrl());
        assertNull(Main.apps.get(0).getImage());
    }
}
