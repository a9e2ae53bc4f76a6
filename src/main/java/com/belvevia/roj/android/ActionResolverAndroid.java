/*
 * Implements the game's ActionResolver on Android. It posts dialogs, toasts, activity launches and
 * ad work onto a handler, and keeps the sound setting and best score in private shared
 * preferences. It also drives one interstitial ad object. showInputWindow is the main path: it
 * saves a new best score, then shows the interstitial if getAd or loadInterstitial has already
 * loaded one, or else opens ReadyActivity at once. ReadyActivity gets its instructions through the
 * "world", "score" and "isLeaderboard" intent extras.
 */
package com.belvevia.roj.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belvevia.roj.ActionResolver;
import com.belvevia.roj.World;

public class ActionResolverAndroid implements ActionResolver {

	Handler uiThread;
	SharedPreferences pref;
	Context appContext;

	int savedPosition = -1;
	String savedName;

	private InterstitialAd interstitial; // admob
	final String ADMOB_ID = "ca-app-pub-0000000000000000/0000000000";

	public ActionResolverAndroid(Context appContext) {
		// The no-argument Handler binds to the looper of the constructing thread, so the posted
		// dialogs, toasts and launches run on that thread. The object has to be built on the UI
		// thread for that to be the UI thread.
		uiThread = new Handler();
		this.appContext = appContext;
		// One preferences file holds both the "sound" flag and the best "score".
		pref = this.appContext.getSharedPreferences("SUPER_JELLY",
				Context.MODE_PRIVATE);
		interstitial = new InterstitialAd(appContext); // admob
		interstitial.setAdUnitId(ADMOB_ID);
	}

	@Override
	public void showAlertBox(final String alertBoxTitle,
			final String alertBoxMessage, final String alertBoxButtonText) {
		// The dialog is built inside the posted runnable so that callers on the game thread never
		// touch views directly.
		uiThread.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(appContext)
						.setTitle(alertBoxTitle)
						.setMessage(alertBoxMessage)
						.setNeutralButton(alertBoxButtonText,
								new DialogInterface.OnClickListener() {
									// The listener is empty, so pressing the button only dismisses
									// the dialog, which AlertDialog does by default.
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).create().show();
			}
		});

	}

	@Override
	public void openUri(String uri) {
		Uri myUri = Uri.parse(uri);

		Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
		appContext.startActivity(intent);
	}

	@Override
	public void showInputWindow(final int world) {
		uiThread.post(new Runnable() {
			public void run() {

				final Intent intent = new Intent(appContext,
						ReadyActivity.class);
				intent.putExtra("world", world);
				intent.putExtra("score", World.score);

				// A score of 0 skips both the saved best score and the ad; ReadyActivity then gets
				// score 0, and it simply closes after signing in.
				if (World.score == 0)
					appContext.startActivity(intent);
				else {

					// The stored best only ever rises: with 120 stored and a World.score of 90,
					// nothing is written.
					if (getMyScore() < World.score) {
						SharedPreferences.Editor edit = pref.edit();
						edit.putLong("score", World.score);
						edit.commit();
					}

					// Each outcome that ends the ad (load failure or close) starts ReadyActivity,
					// so the player always reaches it once the ad path is taken, unless it was
					// already opened because no ad had loaded.
					final boolean loaded = interstitial.isLoaded();
					// This listener replaces the one getAd set. If a pending load finishes while
					// it is active, onAdLoaded shows the ad.
					interstitial.setAdListener(new AdListener() {

						@Override
						public void onAdLoaded() {
							showInterstitial(null);
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {

							String message = String.format(
									"onAdFailedToLoad (%s)",
									getErrorReason(errorCode));

							if (loaded)
								appContext.startActivity(intent);
						}

						@Override
						public void onAdClosed() {
							super.onAdClosed();
							if (loaded)
								appContext.startActivity(intent);
						}
					});

					// When no ad is ready, the activity starts here; because loaded is then false,
					// the listener callbacks do not start it a second time.
					if (interstitial.isLoaded())
						showInterstitial(null);
					else
						appContext.startActivity(intent);

				}

			}
		});

	}

	@Override
	public void showToast(final String toastMessage, final int toastDuration) {
		uiThread.post(new Runnable() {
			public void run() {
				Toast.makeText(appContext, toastMessage, toastDuration).show();
			}
		});
	}

	@Override
	public void showReadyActivity(final int world) {
		uiThread.post(new Runnable() {
			public void run() {

				final Intent intent = new Intent(appContext,
						ReadyActivity.class);
				intent.putExtra("world", world);
				appContext.startActivity(intent);

			}
		});

	}

	@Override
	public void setSound(boolean sound_state) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("sound", sound_state);
		editor.commit();
	}

	@Override
	public boolean getSound() {
		// Sound is on until setSound(false) has been stored.
		return pref.getBoolean("sound", true);
	}

	// /////////////////////admob//////////////////

	public void loadInterstitial(View unusedView) {
		Log.d("test", "loadInterstitial");
		// Requests from the emulator are marked as test-device requests.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		interstitial.loadAd(adRequest);
	}

	public void showInterstitial(View unusedView) {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/** Returns a {@code String} corresponding to a AdMob error code. */
	private String getErrorReason(int errorCode) {
		// Codes not listed here give an empty string.
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	@Override
	public void getAd() {
		uiThread.post(new Runnable() {
			public void run() {

				// This listener ignores every callback, so getAd only preloads the ad that
				// showInputWindow later shows.
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {

						String message = String.format("onAdFailedToLoad (%s)",
								getErrorReason(errorCode));

					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
					}
				});

				loadInterstitial(null);

			}
		});

	}

	@Override
	public void showLeaderBoard() {
		uiThread.post(new Runnable() {
			public void run() {

				final Intent intent = new Intent(appContext,
						ReadyActivity.class);
				// With no score extra, ReadyActivity only displays the leaderboard after signing
				// in.
				intent.putExtra("isLeaderboard", true);
				appContext.startActivity(intent);

			}
		});

	}

	@Override
	public Long getMyScore() {
		// Returns 0 when no score has been stored yet.
		return pref.getLong("score", 0);
	}

}
