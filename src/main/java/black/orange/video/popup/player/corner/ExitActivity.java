/*
 * Runs the exit screen: exit and rate buttons, plus a list of other apps fetched from a server.
 * When a network is up, onCreate starts LoadAppsTask. That task calls fetchApps on a background
 * thread to fill apps from a JSON reply, copies the entries into shuffledApps in random order,
 * then posts a message. The handler, on the main thread, builds the list with AppAdapter. Tapping
 * a card opens a confirm dialog whose Yes button sends the user to that app's store page.
 */
package black.orange.video.popup.player.corner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.DefaultValues;
import app.ui.DismissClickListener;

@SuppressLint("NewApi")
public class ExitActivity extends Activity {
	/**
	 * Only this code leads to the list being built; the failure code is posted but the handler
	 * takes no action on it.
	 */
	private static final int HANDLER_EVENT_LOAD_FINISHED = 0;
	private static final int HANDLER_EVENT_LOAD_FAILED = 99;

	public ListView listView;
	public ViewHolder viewHolder;
	/**
	 * Filled by fetchApps on the background thread; kept separate from shuffledApps, which is what
	 * the list shows.
	 */
	public ArrayList<DefaultValues> apps = new ArrayList<DefaultValues>();
	public ArrayList<DefaultValues> shuffledApps = new ArrayList<DefaultValues>();
	public ArrayList<Integer> shuffledIndices;
	public String serverUrl;
	public String response;

	public Context context;
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views even though the task posts from a background thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_EVENT_LOAD_FINISHED
					&& !shuffledApps.isEmpty()) {
				populateListView();

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.exit_link_layout);
		context = this;

		Button exit = (Button) findViewById(R.id.orange_exit);

		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		Button rate = (Button) findViewById(R.id.orange_rate);
		rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id="
						+ getApplicationContext().getPackageName());
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					// Used when no app can handle the market scheme; the same package name goes
					// into a web store URL instead.
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getApplicationContext().getPackageName())));
				}

			}
		});

		serverUrl = SplashScreen.stringOrangeJNIExit();

		ConnectivityManager connect = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean hasInternetConnection = false;
		NetworkInfo activeNetworkInfo = connect.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			// A network counts only if it is connected, not merely connecting, since all three
			// checks must hold.
			hasInternetConnection = activeNetworkInfo
					.isConnectedOrConnecting()
					&& connect.getActiveNetworkInfo().isAvailable()
					&& connect.getActiveNetworkInfo().isConnected();
		}

		if (hasInternetConnection) {
			new LoadAppsTask().execute();
		} else {
			// With no network the list is never loaded and only this non-cancelable alert is
			// shown.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Alert !");
			alertDialog.setMessage("Please Connect Internet !!!!");
			alertDialog.setCancelable(false);
			alertDialog.setButton("OK", new DismissClickListener(this,
					alertDialog));
			alertDialog.show();
		}

	}

	public static void fetchApps(ExitActivity activity) {
		// An empty server URL means no request and an empty apps list.
		if (activity.serverUrl.equals(""))
			return;

		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Changes the thread policy of the calling thread, which is the task's background thread
		// here.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.permitAll().build());

		HttpPost httpPost = new HttpPost(activity.serverUrl);
		try {

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
			// The only form field sent is this app's package name.
			nameValuePair.add(new BasicNameValuePair("packagename", activity.context.getPackageName()));

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			HttpResponse response = null;

			// If the request fails, activity.response keeps its previous value, null on a first
			// run, and the parse below then fails. Errors other than JSON or IO ones propagate to
			// doInBackground.
			try {
				response = httpClient.execute(httpPost);

				String jsonString = EntityUtils.toString(response.getEntity());

				activity.response = jsonString;

			} catch (Exception e) {
				e.toString();
			}

			JSONObject jsonResponse = new JSONObject(activity.response);
			// Expected reply shape: an object whose data array holds entries with AppName, PkgName
			// and AppIcon strings. A missing key throws, and entries already added stay.
			JSONArray jArray = jsonResponse.getJSONArray("data");

			for (int i = 0; i < jArray.length(); i++) {

				JSONObject obj = jArray.getJSONObject(i);
				String appName = obj.getString("AppName");
				String packageName = obj.getString("PkgName");
				String iconUrl = obj.getString("AppIcon");

				// the running app itself is not listed
				if (!packageName.equals(activity.getApplicationContext()
						.getPackageName().trim())) {
					DefaultValues app = new DefaultValues();
					app.name = appName;
					app.packageName = packageName;
					app.iconUrl = iconUrl;
					activity.apps.add(app);

				}
			}
		} catch (JSONException e) {
			e.toString();
		} catch (IOException e) {
			e.toString();
		} finally {
			// Runs on every path so the client's connections are released.
			httpClient.getConnectionManager().shutdown();
		}

	}

	public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

		@Override
		public Void doInBackground(Void[] params) {

			try {

				fetchApps(ExitActivity.this);
				// Shuffles by rejection: a random index is drawn and redrawn until it is unused.
				// With 3 apps, draws 2, 2, 0, 1 give the order apps[2], apps[0], apps[1].
				int index = 0;
				if (apps.size() > 0) {
					Random rnd = new Random();
					shuffledApps = new ArrayList<DefaultValues>(apps.size());
					shuffledIndices = new ArrayList<Integer>(apps.size());

					// pick every app once in random order
					while (index < apps.size()) {
						int random = rnd.nextInt(apps.size());
						if (shuffledIndices.contains(random)) {
							continue;
						}
						shuffledIndices.add(random);
						DefaultValues app = apps.get(random);
						shuffledApps.add(app);
						index++;
					}
				}

				// Sent even when no apps were found; the handler then skips the list because
				// shuffledApps is empty.
				handler.sendMessage(handler
						.obtainMessage(HANDLER_EVENT_LOAD_FINISHED));

			} catch (Exception e) {
				handler.sendMessage(handler
						.obtainMessage(HANDLER_EVENT_LOAD_FAILED));

			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}
	}

	@Override
	public void onBackPressed() {
		// Back leads to the home screen rather than only closing this one.
		startActivity(new Intent(this, Orange_HomeScreen.class));
		finish();
	}

	private void populateListView() {
		if (shuffledApps.size() >= 0) {
			listView = (ListView) this.findViewById(R.id.listView_exit);

			// The adapter is given shuffledApps itself, so items and the adapter's data are the
			// same list.
			AppAdapter adapter = new AppAdapter(this,
					R.layout.exit_listview_listitem, shuffledApps);

			this.listView.setAdapter(adapter);

		}

	}

	/**
	 * Cached child views of one row, stored as the row's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView icon;
		public TextView name;
		public CardView card;
	}

	public class AppAdapter extends ArrayAdapter<DefaultValues> {
		public ArrayList<DefaultValues> items = new ArrayList<DefaultValues>();

		public int layoutId;
		public Context context;

		public AppAdapter(Context context, int layoutId,
				ArrayList<DefaultValues> appList) {
			super(context, layoutId, appList);
			this.layoutId = layoutId;
			this.context = context;
			this.items = appList;
			lastPosition = -1;
		}

		/**
		 * Last position bound, used to tell scroll direction; -1 makes the first row count as
		 * moving down.
		 */
		public int lastPosition;

		public int animationId;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;

			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutId, parent, false);
				// The holder goes into the activity-wide field, and the binding below reads that
				// field back, so each getView must set it before use.
				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) row
						.findViewById(R.id.exit_page_appicon);
				viewHolder.name = (TextView) row
						.findViewById(R.id.exit_page_appname);
				viewHolder.card = (CardView) row
						.findViewById(R.id.exit_card_view);
				row.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) row.getTag();
			}

			DefaultValues value = items.get(position);

			Glide.with(ExitActivity.this).load(value.iconUrl)
					.into(ExitActivity.this.viewHolder.icon);
			ExitActivity.this.viewHolder.name.setText(value.name);
			ExitActivity.this.viewHolder.name.setTextSize(18);

			// A fresh listener per bind, so a recycled card opens the app now shown rather than
			// the one it first held.
			ExitActivity.this.viewHolder.card
					.setOnClickListener(new ItemClickListener(this, position));

			// E.g. binding positions 3 then 4 plays up_from_bottom; binding 2 next plays
			// down_from_top.
			if (position > lastPosition) {
				animationId = R.anim.up_from_bottom;
			} else {
				animationId = R.anim.down_from_top;
			}

			lastPosition = position;

			Animation animation = AnimationUtils.loadAnimation(
					getApplicationContext(), animationId);
			row.startAnimation(animation);

			return row;
		}

		/**
		 * Holds the adapter and the position it was bound with, so the dialog and its Yes action
		 * read the same entry.
		 */
		private class ItemClickListener implements View.OnClickListener {
			private final AppAdapter adapter;
			private final int position;

			private ItemClickListener(AppAdapter adapter, int position) {
				this.adapter = adapter;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				String alertTitle = adapter.items.get(position).name;

				androidx.appcompat.app.AlertDialog.Builder build = new androidx.appcompat.app.AlertDialog.Builder(
						ExitActivity.this, R.style.CustomDialogTheme);
				build.setTitle(alertTitle);

				String alertMessage = "Do you want to open "
						+ adapter.items.get(position).name
						+ " in Google Play Store?";
				build.setMessage(alertMessage);

				// Yes goes to the chosen app's store page; No only closes the dialog.
				DialogInterface.OnClickListener rateListener = new RateClickListener(
						this);
				build.setPositiveButton(
						"Yes", rateListener);
				DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}

				};
				build.setNegativeButton(
						"No", dismissListener);
				build.create().show();

			}

			public class RateClickListener implements
					DialogInterface.OnClickListener {
				private final ItemClickListener itemListener;

				public RateClickListener(ItemClickListener itemListener) {
					this.itemListener = itemListener;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Tries the market scheme first and falls back to the web store URL when no
					// activity handles it.
					try {
						Intent storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ itemListener.adapter.items
												.get(itemListener.position).packageName));

						ExitActivity.this.startActivity(storeIntent);

					} catch (ActivityNotFoundException e) {
						Intent storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ itemListener.adapter.items
												.get(itemListener.position).packageName));

						ExitActivity.this.startActivity(storeIntent);
						dialog.dismiss();
					}
				}

			}
		}

	}

}
