/*
 * Builds the home screen: it loads a native ad and an interstitial ad, scans the device's video
 * library into folder items, wires the fullscreen, popup and rate buttons, and, when a network is
 * connected, fetches a list of other apps from a server and shows up to three random ones in a
 * footer grid. The popup button first makes sure the app may draw overlays, sending the user to
 * the overlay settings screen and back through onActivityResult until access is granted.
 * RandomAppsTask runs fetchApps off the main thread, fills apps and selectedApps, then posts
 * message 0 to uiHandler, which calls setRandom on the main thread to inflate the footer with
 * LinkAdapter. The static instance set in onCreate is what dpToPx reads for screen density.
 */
package black.orange.video.popup.player.corner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.internal.ads.AdClientFactory;
import com.google.android.gms.internal.ads.AdClientFactoryHolder;
import com.google.android.gms.internal.ads.AdListenerWrapper;
import com.google.android.gms.internal.ads.AdLoaderBuilder;
import com.google.android.gms.internal.ads.AdRequestConverter;
import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.CreateAdLoaderBuilderTask;
import com.google.android.gms.internal.ads.FallbackAdLoaderBuilder;
import com.google.android.gms.internal.ads.InternalAdLoader;
import com.google.android.gms.internal.ads.InternalAdRequest;
import com.google.android.gms.internal.ads.InternalAdRequestBuilder;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.NativeAdLoadedListenerWrapper;
import com.google.android.gms.internal.ads.NativeAdOptionsParcel;

import app.ui.AppItemClickListener;
import app.ui.DefaultValues;
import app.ui.HomeAdCallback;
import app.ui.HomeBannerAdCallback;
import app.ui.ItemModel;
import app.ui.NativeAdListener;
import app.ui.TermsClickListener;

import storage.PreferenceStore;

/**
 * Its public list fields are written by the background task and read by the UI handler, so they
 * act as state shared between the worker thread and the main thread.
 */
public class Orange_HomeScreen extends AppCompatActivity {


    /**
     * Set in onCreate; dpToPx dereferences it, so dpToPx must not run before the first onCreate.
     */
    public static Orange_HomeScreen instance;
    /**
     * Taken from SplashScreen in onCreate and used by fetchApps as the POST target.
     */
    public String serverUrl;
    /**
     * Raw body of the last server reply; it keeps its previous value, null at first, when the
     * request throws.
     */
    public String response;
    public List<Integer> checkedBucketIds = new ArrayList<Integer>();
    public List<String> checkedPaths = new ArrayList<String>();
    /**
     * Every server entry except this app's own package, appended by fetchApps; onCreate clears it
     * only when both this list and selectedApps hold entries.
     */
    public ArrayList<DefaultValues> apps = new ArrayList<>();
    /**
     * Up to three entries of apps chosen at random by RandomAppsTask and handed to setRandom for
     * display.
     */
    public ArrayList<DefaultValues> selectedApps = new ArrayList<>();
    public static PreferenceStore prefs;
    public Context context;
    public int state = 1;
    public Cursor cursor;
    public ImageView rateButton, fullscreenButton, popupButton;
    public FrameLayout nativeAdFrame;

    /**
     * Holds a ready interstitial; it is set back to null once shown or when showing fails, so each
     * loaded ad is shown at most once and the click handlers check it for null.
     */
    public InterstitialAd interstitialAd;


    /**
     * Indexes into apps already picked in the current draw, used to reject repeats.
     */
    public ArrayList<Integer> shownIndexes;

    /**
     * One holder shared by LinkAdapter.getView; it is overwritten each time a row is bound.
     */
    public ItemHolder holder;


    /**
     * Starts the ads SDK and requests one interstitial on the main thread; the result arrives
     * later in the load callback, so interstitialAd stays null until onAdLoaded runs.
     */
    public final void loadInterstitial() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest adRequest = new AdRequest(builder);
        // Load an interstitial ad.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The ad unit id comes from the string resource R.string.Intrestial.
                InterstitialAd.load(Orange_HomeScreen.this, Orange_HomeScreen.this.getResources().getString(R.string.Intrestial), adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAdNew) {
                        interstitialAd = interstitialAdNew;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing on show means a later tap shows nothing, since this
                                // class requests an interstitial only from onCreate.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }
                });
            }
        });

    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orange_activity_home);

        nativeAdFrame = findViewById(R.id.frmlay);
        LinearLayout bottomLayout = findViewById(R.id.fm_bottom);
        String nativeAdUnitId = getString(R.string.Native_ID);
        AdClientFactory adClientFactory = AdClientFactoryHolder.instance.clientFactory;
        MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
        // Builds a native ad loader for the Native_ID unit; the listeners attached below place the
        // ad into bottomLayout and nativeAdFrame.
        AdLoaderBuilder adLoaderBuilder = (AdLoaderBuilder) new CreateAdLoaderBuilderTask(adClientFactory, this, nativeAdUnitId, adapterCreator).execute(this, false);
        NativeAdListener nativeAdListener = new NativeAdListener(this, bottomLayout, Orange_HomeScreen.this, nativeAdFrame);
        // Each builder call sits in its own try block, so a RemoteException in one is logged and
        // the remaining setup still runs.
        try {
            adLoaderBuilder.forNativeAd(new NativeAdLoadedListenerWrapper(nativeAdListener));
        } catch (RemoteException e) {
            AdsLogger.warn("Failed to add google native ad listener", e);
        }
        try {
            adLoaderBuilder.withNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, null, false, 0));
        } catch (RemoteException e) {
            AdsLogger.warn("Failed to specify native ad options", e);
        }

        HomeAdCallback homeAdCallback = new HomeAdCallback(Orange_HomeScreen.this);
        try {
            adLoaderBuilder.withAdListener(new AdListenerWrapper(homeAdCallback));
        } catch (RemoteException e) {
            AdsLogger.warn("Failed to set AdListener.", e);
        }

        HomeBannerAdCallback bannerAdCallback = new HomeBannerAdCallback(Orange_HomeScreen.this, bottomLayout);
        try {
            adLoaderBuilder.withAdListener(new AdListenerWrapper(bannerAdCallback));
        } catch (RemoteException e) {
            AdsLogger.warn("Failed to set AdListener.", e);
        }

        // If build throws, a loader backed by FallbackAdLoaderBuilder is used instead, so the
        // loadAd call below still has an object to call.
        AdLoader adLoader;
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.build(), AdRequestConverter.instance);
        } catch (RemoteException e) {
            AdsLogger.error("Failed to build AdLoader.", e);
            adLoader = new AdLoader(this, new InternalAdLoader(new FallbackAdLoaderBuilder()), AdRequestConverter.instance);
        }
        InternalAdRequestBuilder requestBuilder = new InternalAdRequestBuilder();
        // Registers a fixed test device id on the request.
        requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        InternalAdRequest adRequest = new InternalAdRequest(requestBuilder);
        try {
            adLoader.loader.loadAd(adLoader.requestConverter.convert(adLoader.context, adRequest));
        } catch (RemoteException e) {
            AdsLogger.error("Failed to load ad.", e);
        }

        loadInterstitial();

        prefs = PreferenceStore.getInstance(this);
        rateButton = findViewById(R.id.img_rate);
        popupButton = findViewById(R.id.popup_firstscreenbtn);
        fullscreenButton = findViewById(R.id.fullscreen_fistscreen);
        instance = this;

        // Bucket id, bucket name and file path; this order matches the getInt(0), getString(1) and
        // getString(2) reads below.
        final String columns[] = new String[]{
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA
        };

        // Newest videos come first, sorted by DATE_TAKEN descending.
        cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        ArrayList<ItemModel> folders = new ArrayList<ItemModel>();
        while (cursor != null && cursor.moveToNext()) {
            try {
                ItemModel item = new ItemModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2), false);
                // contains relies on ItemModel's equals, so duplicates are skipped only as far as
                // that equality decides.
                if (!folders.contains(item))
                    folders.add(item);
            } catch (Throwable e) {
                if (cursor != null)
                    cursor.close();
            }
        }
        state = 1;
        if (cursor != null)
            cursor.close();


        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 4000);

        Display display = getWindowManager().getDefaultDisplay();
        // Display.getHeight reports the height in pixels.
        int height = display.getHeight();

        // On screens 320 px high or less, both buttons get a fixed 110 dp square: at density 1.5
        // that is (int)(110 × 1.5 + 0.5) = 165 px. The same params object is shared by both
        // buttons.
        if (height <= 320) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(110), dpToPx(110));
            params.gravity = Gravity.CENTER;
            popupButton.setLayoutParams(params);
            fullscreenButton.setLayoutParams(params);
        }
        // Each launch of this screen resets the enable flag to false and the day count to 0 in the
        // preference store.
        prefs.editor.putBoolean("enable", false).commit();
        prefs.setDayCount(0);

        fullscreenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the picker in fullscreen mode, then shows the interstitial over it if one
                // is loaded.
                Intent pickerIntent = new Intent(Orange_HomeScreen.this,
                        VideoPickerActivity.class);
                pickerIntent.putExtra("fullscreenmode", "fullscreen");
                startActivity(pickerIntent);

                if (interstitialAd != null) {
                    interstitialAd.show(Orange_HomeScreen.this);
                }

            }
        });

        popupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below API 23 overlay drawing is granted at install, so the picker opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(Orange_HomeScreen.this)) {
                    // Within this branch the overlay permission is missing, so the settings screen
                    // opens with request code 1, which onActivityResult handles.
                    Context context = Orange_HomeScreen.this;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(context)) {
                            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(settingsIntent, 1);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                checkOverlayPermission(context);
                            }
                        }
                    }

                } else {
                    Intent pickerIntent = new Intent(Orange_HomeScreen.this,
                            VideoPickerActivity.class);
                    // The picker receives popumode as its mode extra, the only difference from the
                    // fullscreen button's intent.
                    pickerIntent.putExtra("fullscreenmode", "popumode");
                    startActivity(pickerIntent);
                    if (interstitialAd != null) {
                        interstitialAd.show(Orange_HomeScreen.this);
                    }

                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Opens the store listing for this package; if no app can handle the intent, a
                    // toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(Orange_HomeScreen.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        this.context = this;
        // The server URL is taken from SplashScreen.stringOrangeJNIHome.
        this.serverUrl = SplashScreen.stringOrangeJNIHome();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is called up to four times; a null first result ends the chain
        // before the later calls.
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting() &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected();

        if (isConnected) {
            // Both lists are cleared only when both hold entries; otherwise they are left as they
            // are before the new fetch appends to apps.
            if (this.apps.size() != 0 && this.selectedApps.size() != 0) {
                this.apps.clear();
                this.selectedApps.clear();
            }
            new RandomAppsTask().execute();

        }

    }

    /**
     * Probes overlay access by adding a zero-size, non-focusable, non-touchable window and
     * removing it at once. It returns true only if both calls succeed, and false when there is no
     * WindowManager or any exception is thrown. The callers in this class ignore the result.
     */
    public static boolean checkOverlayPermission(Context context) {

        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return false;
            } else {
                View probeView = new View(context);

                // TYPE_APPLICATION_OVERLAY is used from API 26, TYPE_SYSTEM_ALERT before that.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                probeView.setLayoutParams(params);


                windowManager.addView(probeView, params);

                windowManager.removeView(probeView);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: 10 dp at density
     * 2.75 gives (int)(27.5 + 0.5) = 28. It needs instance to have been set by onCreate.
     */
    public static int dpToPx(int dp) {
        float density = instance.getResources()
                .getDisplayMetrics()
                .density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(settingsIntent, 1);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        checkOverlayPermission(this);
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back opens ExitActivity and finishes this screen, so the home screen is not left on the
        // back stack.
        Intent intent = new Intent(Orange_HomeScreen.this, ExitActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * All the work, fetching the app list and picking up to three distinct random entries, happens
     * in doInBackground; results reach the UI through uiHandler messages rather than
     * onPostExecute.
     */
    public class RandomAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                Orange_HomeScreen.fetchApps(Orange_HomeScreen.this);
                if (Orange_HomeScreen.this.apps.size() > 0) {
                    Random rand = new Random();
                    // The lists are replaced with new ones on each run rather than cleared.
                    Orange_HomeScreen.this.selectedApps = new ArrayList<>(3);
                    Orange_HomeScreen.this.shownIndexes = new ArrayList<>(3);
                    int counter = 0;
                    // limit caps the picks at the list size: with two apps both are picked, with
                    // ten apps three distinct ones. The loop retries on repeated indexes until
                    // limit distinct indexes are found.
                    int limit = Math.min(3, Orange_HomeScreen.this.apps.size());
                    while (counter < limit) {
                        // Pick a random, not yet chosen index into the app list
                        int index = rand.nextInt(Orange_HomeScreen.this.apps.size());
                        if (!Orange_HomeScreen.this.shownIndexes.contains(index)) {
                            Orange_HomeScreen.this.shownIndexes.add(index);
                            DefaultValues app = Orange_HomeScreen.this.apps.get(index);
                            Orange_HomeScreen.this.selectedApps.add(app);
                            counter++;
                        }
                    }
                }
                // Message 0 signals the selection is ready; any exception sends 99 instead, which
                // uiHandler has no case for.
                Orange_HomeScreen.this.uiHandler.sendMessage(Orange_HomeScreen.this.uiHandler.obtainMessage(0));
            } catch (Exception e) {
                Orange_HomeScreen.this.uiHandler.sendMessage(Orange_HomeScreen.this.uiHandler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views.
     */
    public Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// Links are ready to be shown in the UI
                    // An empty selection shows no footer.
                    if (Orange_HomeScreen.this.selectedApps.size() > 0) {
                        Orange_HomeScreen.this.setRandom(Orange_HomeScreen.this.selectedApps);
                        break;
                    }
                    return;
            }
        }
    };

    /**
     * Binds each selected app to a grid row showing its icon, loaded by Glide from iconUrl, and
     * its name; the icon gets a rotating animation.
     */
    public class LinkAdapter extends ArrayAdapter<DefaultValues> {
        public Context context;
        public ArrayList<DefaultValues> items = new ArrayList<>();
        public int layoutResourceId;

        public LinkAdapter(Context context, int layoutResourceId, ArrayList<DefaultValues> items) {
            super(context, layoutResourceId, items);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // New rows get a holder stored as their tag, and recycled rows reuse that tag, so
            // findViewById runs once per row view.
            if (row == null) {
                row = ((Activity) this.context).getLayoutInflater().inflate(this.layoutResourceId, parent, false);
                Orange_HomeScreen.this.holder = new ItemHolder();
                Orange_HomeScreen.this.holder.icon = row.findViewById(R.id.bottom_icon);
                Orange_HomeScreen.this.holder.name = row.findViewById(R.id.bottom_name);
                row.setTag(Orange_HomeScreen.this.holder);
            } else {
                Orange_HomeScreen.this.holder = (ItemHolder) row.getTag();
            }
            DefaultValues app = this.items.get(position);
            Glide.with(Orange_HomeScreen.this).load(app.iconUrl).into(Orange_HomeScreen.this.holder.icon);
            Orange_HomeScreen.this.holder.name.setText(app.name);
            // The animation restarts every time the row is bound.
            Orange_HomeScreen.this.holder.icon.startAnimation(AnimationUtils.loadAnimation(Orange_HomeScreen.this, R.anim.rotate_indefinitely));
            return row;
        }
    }

    public static class ItemHolder {
        public ImageView icon;
        public TextView name;

        public ItemHolder() {
        }
    }

    /**
     * Posts the package name as form field packagename to serverUrl and reads the data array of
     * the JSON reply. Each entry's AppName, PkgName and AppIcon become a DefaultValues added to
     * home.apps, except an entry for this app's own package. JSONException and IOException end the
     * parse quietly, keeping whatever entries were added so far, and the client's connection
     * manager is shut down in every case.
     */
    public static void fetchApps(Orange_HomeScreen home) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(home.serverUrl);
        try {
            List<NameValuePair> nameValuePairList = new ArrayList<>(3);
            nameValuePairList.add(new BasicNameValuePair("packagename", home.context.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));
            try {
                // A failed request is swallowed here, leaving response unchanged.
                home.response = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            } catch (Exception e) {
            }


            Log.i("Response : ", home.response);
            JSONArray jsonArray = new JSONObject(home.response).getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String appName = jsonObject.getString("AppName");
                String packageName = jsonObject.getString("PkgName");
                String imageUrl = jsonObject.getString("AppIcon");
                // Compared with the trimmed package name, so an entry for this app itself is not
                // listed.
                if (!packageName.equals(home.getApplicationContext().getPackageName().trim())) {
                    DefaultValues app = new DefaultValues();
                    app.name = appName;
                    app.packageName = packageName;
                    app.iconUrl = imageUrl;
                    home.apps.add(app);
                }

            }

        } catch (JSONException | IOException err) {
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Makes the link area visible and adds a newly inflated footer to it, wiring the terms text,
     * the grid adapter and the item click handler to the same selectedApps list. Each call adds
     * another footer to the layout.
     */
    private void setRandom(final ArrayList<DefaultValues> selectedApps) {

        if (selectedApps.size() >= 0) {
            RelativeLayout layoutBottomLinks = findViewById(R.id.orange_link_layout);
            layoutBottomLinks.setVisibility(View.VISIBLE);
            final View footerView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.orange_front_link_layout, null);
            layoutBottomLinks.addView(footerView);
            footerView.findViewById(R.id.ad_txt).setOnClickListener(new TermsClickListener(Orange_HomeScreen.this));
            GridView gridView = footerView.findViewById(R.id.bottom_gridview);
            gridView.setAdapter(new LinkAdapter(this.context, R.layout.orange_front_listitem, selectedApps));
            gridView.setOnItemClickListener(new AppItemClickListener(Orange_HomeScreen.this, selectedApps));
        }

    }


}
