/*
 * Drives the splash, home and exit screens under Robolectric and reads the intents they start.
 * setUp builds the device with an empty video folder, then serves a three-entry app list from a
 * local AppListServer. The server's URL goes into a system property, and tearDown clears that
 * property and stops the server. Helpers take the next started activity, drop the network, and
 * make unresolved intents fail unless a store activity is registered for the app's market link.
 */
package black.orange.video.popup.player.corner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import app.ui.DefaultValues;
import applist.AppListServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records the body of its last request in lastRequest, which stays null when the app never
     * calls it.
     */
    private AppListServer server;

    @Before
    public void setUp() throws Exception {
        Device.start(tmp.newFolder());
        File apps = tmp.newFile();
        // One entry uses the app's own package; the grid and exit list show two rows, so that
        // entry is left out.
        Files.write(apps.toPath(), ("[{\"AppName\":\"Alpha\",\"PkgName\":\"com.alpha\",\"AppIcon\":\"x\"},"
                + "{\"AppName\":\"Self\",\"PkgName\":\"" + app.getPackageName() + "\",\"AppIcon\":\"x\"},"
                + "{\"AppName\":\"Beta\",\"PkgName\":\"com.beta\",\"AppIcon\":\"x\"}]").getBytes());
        server = new AppListServer(apps);
        server.start();
        // Points the app at the local server; cleared in tearDown so a later test cannot reach a
        // stopped server.
        System.setProperty("orange.applist.url", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("orange.applist.url");
        server.stop();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void offline() {
        // A null active network makes the device offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Lets activities that no store app handles fail, as on a device; with store, market: resolves. */
    private void store(boolean store) {
        // With checked activities, starting an intent nothing resolves fails as on a device
        // instead of being recorded.
        shadowOf(app).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "store";
        if (store)
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())), info);
    }

    @Test
    public void startOpensHome() {
        // With permissions granted by setUp, the launch intent goes straight to the home screen.
        Robolectric.buildActivity(SplashScreen.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertEquals(Orange_HomeScreen.class.getName(), next().getComponent().getClassName());
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        // A result of -1 is a denial, and the splash still opens the home screen.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_VIDEO}, new int[]{-1});
        assertEquals(Orange_HomeScreen.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeButtons() {
        offline();
        Orange_HomeScreen home = Robolectric.setupActivity(Orange_HomeScreen.class);
        home.findViewById(R.id.fullscreen_fistscreen).performClick();
        Intent picker = next();
        assertEquals(VideoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The two home buttons open the same picker and differ only in the fullscreenmode extra.
        assertEquals("fullscreen", picker.getStringExtra("fullscreenmode"));
        home.findViewById(R.id.popup_firstscreenbtn).performClick();
        assertEquals("popumode", next().getStringExtra("fullscreenmode"));

        // Without the overlay permission the popup button asks for it in settings, for this app's
        // package.
        ShadowSettings.setCanDrawOverlays(false);
        home.findViewById(R.id.popup_firstscreenbtn).performClick();
        Intent ask = next();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        // A cancelled result while the permission is still missing asks again.
        shadowOf(home).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22); // granted at install
        home.findViewById(R.id.popup_firstscreenbtn).performClick();
        // Puts SDK_INT back to 35 after the tap, so the remaining steps run at that level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertEquals("popumode", next().getStringExtra("fullscreenmode"));

        // With no store app the rate tap starts nothing and shows a toast instead.
        store(false);
        home.findViewById(R.id.img_rate).performClick();
        assertNull(next());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        store(true);
        home.findViewById(R.id.img_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());

        // Back on home opens the exit screen and finishes home.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsGrid() throws Exception {
        Orange_HomeScreen home = Robolectric.setupActivity(Orange_HomeScreen.class);
        // Lets the app-list fetch run on the background pool and its result reach the main looper.
        Device.settle(500);
        // The app sends its own package name in the request.
        assertEquals("packagename=" + app.getPackageName(), server.lastRequest);
        GridView grid = home.findViewById(R.id.bottom_gridview);
        assertEquals(2, grid.getCount());
        String names = "";
        for (int i = 0; i < 2; i++)
            names += ((DefaultValues) grid.getItemAtPosition(i)).name;
        // Both orders are accepted, because the check does not depend on the grid keeping the
        // file's order.
        assertTrue(names, names.equals("AlphaBeta") || names.equals("BetaAlpha"));
        // Tapping position 1 opens the store page of that row's package.
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=" + ((DefaultValues) grid.getItemAtPosition(1)).packageName, next().getDataString());
    }

    @Test
    public void exitList() throws Exception {
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        // Lets the exit list load from the server before its rows are read.
        Device.settle(500);
        ListView list = exit.findViewById(R.id.listView_exit);
        assertEquals(2, list.getCount());
        String name = ((TextView) list.getChildAt(1).findViewById(R.id.exit_page_appname)).getText().toString();
        list.getChildAt(1).performClick();
        // The row tap shows an AppCompat dialog, so it is read through ShadowDialog rather than
        // ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to open " + name + " in Google Play Store?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle(50);
        // Each package is "com." plus the lower-cased name, e.g. Beta gives com.beta, so the name
        // shown decides the expected link.
        assertEquals("market://details?id=com." + name.toLowerCase(), next().getDataString());

        // The rate button needs a resolvable store link because store() is now checking
        // activities.
        store(true);
        exit.findViewById(R.id.orange_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        exit.findViewById(R.id.orange_exit).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitOfflineAndBack() throws Exception {
        offline();
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Offline, the exit screen shows a dialog the user cannot cancel, only dismiss with its
        // button.
        assertEquals("Please Connect Internet !!!!", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle(50);
        assertFalse(dialog.isShowing());
        // No request reached the server, so the offline exit screen never fetched the list.
        assertNull(server.lastRequest);
        // Back on the exit screen returns to home and finishes the exit screen.
        exit.onBackPressed();
        assertEquals(Orange_HomeScreen.class.getName(), next().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }
}
