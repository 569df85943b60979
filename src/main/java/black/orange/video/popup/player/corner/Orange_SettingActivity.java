/*
 * Shows the settings screen: it loads one native ad with unmuted video into the bottom ad views
 * and binds three switches to boolean preferences. Each switch starts from the stored value and
 * writes the new value back with commit as soon as it is toggled, so there is no save step when
 * leaving the screen. The back image routes to onBackPressed, which finishes the activity.
 */
package black.orange.video.popup.player.corner;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import black.orange.video.popup.player.corner.toggle.LabeledSwitch;
import black.orange.video.popup.player.corner.toggle.OnToggledListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.VideoOptions;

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
import com.google.android.gms.internal.ads.VideoOptionsParcel;

import app.ui.NativeAdViewBinder;
import app.ui.SettingsAdListener;

import storage.PreferenceStore;

public class Orange_SettingActivity extends Activity {
	public LabeledSwitch videoPopupSwitch, audioBackSwitch, lockScreenSwitch;
	/**
	 * Static and reassigned on each onCreate; the switch listeners read it when toggled.
	 */
	public static PreferenceStore prefs;
	public RelativeLayout adBottomLayout;
	public FrameLayout adPlaceholder;
	public CardView adCard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag and the no-title feature are set before setContentView, as
		// requestWindowFeature must be.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = PreferenceStore.getInstance(this);
		setContentView(R.layout.orange_activity_settings);
		adBottomLayout = findViewById(R.id.rl_ads_bottom);
		adCard = findViewById(R.id.large_cv_native_ad);
		adPlaceholder = findViewById(R.id.fl_adplaceholder);



			// Ad setup follows the same order as on the home screen: build the loader, attach the
			// listener, set options, build, then load.
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
				}
			});
			String nativeAdUnitId = getString(R.string.Native_ID);
			AdClientFactory adClientFactory = AdClientFactoryHolder.instance.clientFactory;
			MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
			AdLoaderBuilder adLoaderBuilder = (AdLoaderBuilder) new CreateAdLoaderBuilderTask(adClientFactory, this, nativeAdUnitId, adapterCreator).execute(this, false);
		// Binds a loaded native ad into adBottomLayout, adCard and adPlaceholder.
		NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder(this, adBottomLayout, adCard, this, adPlaceholder);
			try {
				adLoaderBuilder.forNativeAd(new NativeAdLoadedListenerWrapper(nativeAdViewBinder));
			} catch (RemoteException e) {
				AdsLogger.warn("Failed to add google native ad listener", e);
			}
			VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
			// With startMuted set to false, video in the native ad starts with sound.
			videoOptionsBuilder.startMuted = false;
			VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);

			try {
				// Unlike the home screen, these options carry a VideoOptionsParcel built from the
				// video options above.
				adLoaderBuilder.withNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsParcel(videoOptions), false, 0));
			} catch (RemoteException e) {
				AdsLogger.warn("Failed to specify native ad options", e);
			}
		SettingsAdListener settingsAdListener = new SettingsAdListener(Orange_SettingActivity.this);
			try {
				adLoaderBuilder.withAdListener(new AdListenerWrapper(settingsAdListener));
			} catch (RemoteException e) {
				AdsLogger.warn("Failed to set AdListener.", e);
			}
			AdLoader adLoader;
			try {
				adLoader = new AdLoader(this, adLoaderBuilder.build(), AdRequestConverter.instance);
			} catch (RemoteException e) {
				AdsLogger.error("Failed to build AdLoader.", e);
				// If build throws, a loader backed by FallbackAdLoaderBuilder is used so that
				// loadAd still has a target.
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


		videoPopupSwitch = findViewById(R.id.switchvideopopup);
			// The initial state comes from isMultiplePopupView, while the toggle writes the
			// multiplepopupview key directly.
			if (prefs.isMultiplePopupView()) {
				videoPopupSwitch.setOn(true);
			} else {
				videoPopupSwitch.setOn(false);
			}
			videoPopupSwitch.setOnToggledListener(new OnToggledListener() {
				@Override
				public void onSwitched(LabeledSwitch toggleableView, boolean isOn) {
					prefs.editor.putBoolean("multiplepopupview", isOn).commit();
				}
			});

		audioBackSwitch = findViewById(R.id.switchaudioback);
		// A missing key counts as true, so background audio starts switched on until the user
		// turns it off.
		if (prefs.preferences.getBoolean("audioplaybackground", true)) {
			audioBackSwitch.setOn(true);
		} else {
			audioBackSwitch.setOn(false);
		}
		audioBackSwitch.setOnToggledListener(new OnToggledListener() {
			@Override
			public void onSwitched(LabeledSwitch toggleableView, boolean isOn) {
				prefs.editor.putBoolean("audioplaybackground", isOn).commit();
			}
		});

		lockScreenSwitch = findViewById(R.id.switchaudiolockscreen);
		// Lock-screen audio uses the same default of true when the key is absent.
		if (prefs.preferences.getBoolean("audioplaylockscreen", true)) {
			lockScreenSwitch.setOn(true);
		} else {
			lockScreenSwitch.setOn(false);
		}
		lockScreenSwitch.setOnToggledListener(new OnToggledListener() {
			@Override
			public void onSwitched(LabeledSwitch toggleableView, boolean isOn) {
				prefs.editor.putBoolean("audioplaylockscreen", isOn).commit();
			}
		});
		ImageView backImage = findViewById(R.id.imageViewAlbumArt);
		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	/**
	 * These lifecycle overrides only call through to super.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
