/*
 * Walks the app from its launch intent through the taps given in system properties, printing and
 * drawing each screen. Shared state holds the current activity, the root view being tapped and
 * drawn, its title and a shot counter. open() sets that state from an intent, follow() waits for
 * the app to start the next activity or service, tap() clicks on the current root, and show()
 * waits, prepares video views, prints the tree and saves a PNG. Each tap is followed by follow()
 * and show(), so taps act on whatever screen the last one led to.
 */
package black.orange.video.popup.player.corner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import applist.AppListServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the app from its launcher, as a user would, and walks it by taps:
 * mvn -q test -Dtest=StartApp -Dvideos=folder [-Dapps=apps.json] [-Dtap=id,id#row,back,...] [-Dout=target/screens]
 * Each screen's texts and controls are printed and drawn to out/NN-Screen.png. A tap names a view by
 * its id; `id#n` taps row n of a list; `back` presses back. Without -Dvideos two small videos are made.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The last activity opened; back presses and a fallback root come from it even while a service
     * window is on screen.
     */
    private Activity activity;
    /**
     * Either an activity's decor view or the newest window a started service added.
     */
    private View root;
    private String title;
    /**
     * Numbers the PNG files in the order the screens are shown.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Native graphics look up the java.nio classes on first use; a first use on a loader thread aborts
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.IntBuffer.allocate(1));
        File folder;
        if (System.getProperty("videos") != null) {
            folder = new File(System.getProperty("videos"));
        } else {
            // Without a folder the two clips are written with 65000 and 3000 ms headers.
            folder = new File("target/videos");
            Device.writeMp4(new File(folder, "Camera/clip one.mp4"), 65000);
            Device.writeMp4(new File(folder, "Camera/clip two.mp4"), 3000);
        }
        File out = new File(System.getProperty("out", "target/screens"));
        out.mkdirs();
        Device.start(folder);
        AppListServer server = null;
        if (System.getProperty("apps") != null) {
            server = new AppListServer(new File(System.getProperty("apps")));
            server.start();
            System.setProperty("orange.applist.url", server.url());
        }
        try {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            show(out);
            // The launcher screen may go on to another at once, as the splash does, so that screen
            // is shown as well.
            if (follow())
                show(out);
            // An unset property splits into one empty string, which is skipped.
            for (String tap : System.getProperty("tap", "").split(",")) {
                if (tap.isEmpty())
                    continue;
                System.out.println("== tap " + tap);
                tap(tap);
                follow();
                show(out);
            }
        } finally {
            // Clears the property and stops the server even when a tap throws.
            if (server != null) {
                System.clearProperty("orange.applist.url");
                server.stop();
            }
        }
    }

    /** Opens the activity or service an intent names. */
    private void open(Intent intent) throws Exception {
        // Callers pass only intents with a component, as follow() checks before calling.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        if (Activity.class.isAssignableFrom(type)) {
            activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            root = activity.getWindow().getDecorView();
        } else {
            // Creates the service and delivers the intent with flags 0 and start id 1.
            Service service = Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1).get();
            ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(WindowManager.class));
            List<View> views = windows.getViews();
            // A service that added no window keeps the previous root.
            root = views.isEmpty() ? root : views.get(views.size() - 1);
        }
        title = type.getSimpleName();
    }

    /** Lets time pass until the app starts an activity or a service, and opens it. */
    private boolean follow() throws Exception {
        // Up to 100 rounds of 100 ms, so about ten seconds of clock time before giving up.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent == null)
                intent = shadowOf(app).getNextStartedService();
            // Intents without a component, such as store links, are printed and not opened.
            if (intent != null && intent.getComponent() != null) {
                open(intent);
                return true;
            }
            if (intent != null)
                System.out.println("started: " + intent);
            Device.settle(100);
        }
        return false;
    }

    private void tap(String tap) throws Exception {
        if (tap.equals("back")) {
            // Back goes to the activity even when the root is a service window.
            activity.onBackPressed();
            return;
        }
        String[] parts = tap.split("#");
        // The id is looked up by name in the app's resources; when the current root has no such
        // view the tap fails, naming the screen.
        View view = root.findViewById(app.getResources().getIdentifier(parts[0], "id", app.getPackageName()));
        if (view == null)
            throw new IllegalArgumentException("no view " + parts[0] + " on " + title);
        if (parts.length == 1) {
            view.performClick();
            return;
        }
        int row = Integer.parseInt(parts[1]);
        if (view instanceof AdapterView && ((AdapterView<?>) view).getOnItemClickListener() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Children of an adapter view count from the first visible row, e.g. row 7 with row 5
            // first visible is child 2.
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        } else if (view instanceof RecyclerView) { // lays out only the rows on screen
            ((RecyclerView) view).scrollToPosition(row);
            // Lets the scroll lay out the row so its view holder can be found.
            Device.settle(100);
            clickable(((RecyclerView) view).findViewHolderForAdapterPosition(row).itemView).performClick();
        } else {
            // Any other view group treats the row as a child index.
            clickable(((ViewGroup) view).getChildAt(row)).performClick();
        }
    }

    /** The view itself when it has a click listener, else its first descendant that has one. */
    private static View clickable(View view) {
        // A view with a listener, or a leaf without one, is its own answer.
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup))
            return view;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            // The recursive call can return a child with no listener, so it is checked before
            // being used.
            if (child.hasOnClickListeners())
                return child;
        }
        // With no clickable descendant the view itself is clicked.
        return view;
    }

    /** Prints the screen's visible texts and controls and draws it to out/NN-Title.png. */
    private void show(File out) throws Exception {
        // Gives the screen time to load from background tasks before anything is read.
        Device.settle(1500);
        if (!root.isAttachedToWindow() && activity != null) { // a closed or minimized popup: back to the screen
            root = activity.getWindow().getDecorView();
            title = activity.getClass().getSimpleName();
        }
        // Gives each video view its file's duration and fires its prepared listener, so players on
        // screen show as loaded.
        prepareVideos(root);
        Device.settle(300);
        System.out.println("== screen " + title);
        print(root, "", -1);
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Reset so the next screen reports only its own toast.
        ShadowToast.reset();
        // A view that has not been laid out has zero width or height, which createBitmap does not
        // accept, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // E.g. the third screen, MainActivity, is saved as 03-MainActivity.png.
        File png = new File(out, String.format("%02d-%s.png", ++shots, title));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("drawn: " + png);
    }

    private static void prepareVideos(View view) throws Exception {
        if (view instanceof VideoView)
            Device.prepare((VideoView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                prepareVideos(((ViewGroup) view).getChildAt(i));
    }

    private void print(View view, String indent, int row) {
        // Hidden views are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE)
            return;
        String id = "";
        if (view.getId() > 0) {
            // Ids with no resource entry throw and are printed without a name.
            try {
                id = " #" + app.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // A video view shows its URI in place of text.
        if (view instanceof VideoView && shadowOf((VideoView) view).getVideoURIString() != null)
            text = shadowOf((VideoView) view).getVideoURIString();
        // Views with no id, text or listener are not printed, but their children still are.
        if (!id.isEmpty() || !text.isEmpty() || view.hasOnClickListeners())
            System.out.println(indent + (row >= 0 ? "[" + row + "] " : "") + view.getClass().getSimpleName() + id
                    + (text.isEmpty() ? "" : " \"" + text.replace("\n", " ") + "\"")
                    + (view.hasOnClickListeners() ? " (tap)" : ""));
        if (view instanceof ViewGroup) {
            // Children of lists are prefixed with their child index, the number used in an id#n
            // tap.
            boolean list = view instanceof AdapterView || view instanceof RecyclerView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ", list ? i : -1);
        }
    }
}
