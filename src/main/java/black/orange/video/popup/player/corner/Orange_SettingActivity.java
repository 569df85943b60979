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

import l3.d_2;
import l3.m_2;
import l3.q_2;

import p4.ao;
import p4.bk;
import p4.hn;
import p4.hw;
import p4.ik;
import p4.in;
import p4.kq;
import p4.pl;
import p4.pn;
import p4.py;
import p4.qn;
import p4.vk;
import p4.xk;
import p4.zk;

import t3.t0_2;

import app.ui.NativeAdViewBinder;
import app.ui.SettingsAdListener;

import storage.PreferenceStore;

/**
 * Settings screen with three switches, each written straight to prefs when toggled.
 */
public class Orange_SettingActivity extends Activity {
	public LabeledSwitch videoPopupSwitch, audioBackSwitch, lockScreenSwitch;
	public static PreferenceStore prefs;
	public RelativeLayout adBottomLayout;
	public FrameLayout adPlaceholder;
	public CardView adCard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView. Called afterwards, it throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = PreferenceStore.getInstance(this);
		setContentView(R.layout.orange_activity_settings);
		adBottomLayout = (RelativeLayout) findViewById(R.id.rl_ads_bottom);
		adCard = (CardView) findViewById(R.id.large_cv_native_ad);
		adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);


		final RelativeLayout linearLayout = adBottomLayout;
		final CardView containerview = adCard;

			m_2.a(this, new q3.c_2() {
				@Override
				public void a(q3.b_2 initializationStatus) {
				}
			});
			String nativeAdUnitId = getString(R.string.Native_ID);
			xk adClientFactory = zk.f.b;
			hw adapterCreator = new hw();
			pl adLoaderBuilder = (pl) new vk(adClientFactory, this, nativeAdUnitId, adapterCreator).d(this, false);
		NativeAdViewBinder notbook = new NativeAdViewBinder(this, linearLayout, containerview, this, adPlaceholder);
			try {
				adLoaderBuilder.u1(new py(notbook));
			} catch (RemoteException e) {
				t0_2.j("Failed to add google native ad listener", e);
			}
			q_2.a_2 videoOptionsBuilder = new q_2.a_2();
			videoOptionsBuilder.a = false;
			q_2 videoOptions = new q_2(videoOptionsBuilder);

			try {
				// This matches the home screen's options, except that video options are also
				// passed here.
				adLoaderBuilder.D0(new kq(4, false, -1, false, 1, new ao(videoOptions), false, 0));
			} catch (RemoteException e) {
				t0_2.j("Failed to specify native ad options", e);
			}
		SettingsAdListener neighbors = new SettingsAdListener(Orange_SettingActivity.this);
			try {
				adLoaderBuilder.r2(new bk(neighbors));
			} catch (RemoteException e) {
				t0_2.j("Failed to set AdListener.", e);
			}
			d_2 adLoader;
			try {
				adLoader = new d_2(this, adLoaderBuilder.b(), ik.a);
			} catch (RemoteException e) {
				t0_2.g("Failed to build AdLoader.", e);
				adLoader = new d_2(this, new pn(new qn()), ik.a);
			}

			hn requestBuilder = new hn();
			requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
			in adRequest = new in(requestBuilder);
			try {
				adLoader.c.W0(adLoader.a.a(adLoader.b, adRequest));
			} catch (RemoteException e) {
				t0_2.g("Failed to load ad.", e);
			}


		videoPopupSwitch = (LabeledSwitch) findViewById(R.id.switchvideopopup);
			if (prefs.isMultiplePopupView()) {
				videoPopupSwitch.setOn(true);
			} else {
				videoPopupSwitch.setOn(false);
			}
			videoPopupSwitch.setOnToggledListener(new OnToggledListener() {
				@Override
				public void onSwitched(LabeledSwitch toggleableView, boolean isOn) {
					// commit writes synchronously, so the value is stored before the toggle
					// callback returns.
					prefs.editor.putBoolean("multiplepopupview", isOn).commit();
				}
			});

		audioBackSwitch = (LabeledSwitch) findViewById(R.id.switchaudioback);
		// A missing key reads as true, so background audio is on until it is switched off.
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

		lockScreenSwitch = (LabeledSwitch) findViewById(R.id.switchaudiolockscreen);
		// A missing key reads as true, the same default as background audio.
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
		// Tapping this image acts as the back button.
		ImageView rotatingImageView = (ImageView) findViewById(R.id.imageViewAlbumArt);
		rotatingImageView.setOnClickListener(new View.OnClickListener() {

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
