/*
 * On a tap, looks up the app at the tapped position in apps and asks the system to view its store
 * page by package name. The list's order must match the rows the list view shows, or a tap opens a
 * different app's page.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import black.orange.video.popup.player.corner.Orange_HomeScreen;

import java.util.ArrayList;

/**
 * Opens the tapped app's store page. Without a store app, the http link opens instead.
 */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
    public final Orange_HomeScreen activity;
    public final ArrayList<DefaultValues> apps;

    public AppItemClickListener(Orange_HomeScreen activity, ArrayList<DefaultValues> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + apps.get(position).packageName)));
        } catch (ActivityNotFoundException e) {
            // Only runs when the first startActivity throws because no app handles the market
            // scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + apps.get(position).packageName)));
        }
    }
}
