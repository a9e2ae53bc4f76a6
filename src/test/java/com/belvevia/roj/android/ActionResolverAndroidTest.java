/*
 * Checks ActionResolverAndroid under Robolectric against a plain resumed Activity. The sound
 * setting and best score are kept, game over starts ReadyActivity with the world and score, an ad
 * that never fills blocks nothing, and the toast, alert and URI helpers reach Android. Started
 * activities are read only after the main looper has run what the resolver posted to it.
 */
package com.belvevia.roj.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.belvevia.roj.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionResolverAndroidTest {

	private Activity activity;
	private ActionResolverAndroid resolver;
	private SharedPreferences pref;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		resolver = new ActionResolverAndroid(activity);
		// The preferences file the resolver writes, opened here to look for the score key
		// directly.
		pref = activity.getSharedPreferences("SUPER_JELLY", Context.MODE_PRIVATE);
	}

	private Intent nextStarted() {
		// Runs what the resolver posted to the main thread before reading; the result is null when
		// nothing was started.
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void soundSettingIsKeptAndDefaultsOn() {
		assertTrue(resolver.getSound());
		resolver.setSound(false);
		// A fresh resolver reads false, so the setting was stored and not just held in the object.
		assertFalse(new ActionResolverAndroid(activity).getSound());
		resolver.setSound(true);
		assertTrue(resolver.getSound());
	}

	@Test
	public void gameOverKeepsHigherBestScoreAndOpensReadyActivity() {
		World.score = 5000;
		resolver.showInputWindow(2);
		Intent intent = nextStarted();
		assertEquals(ReadyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("world", 0));
		assertEquals(5000L, intent.getLongExtra("score", 0));
		// 5000 beats the empty best and is kept.
		assertEquals(Long.valueOf(5000), resolver.getMyScore());

		World.score = 1900;
		resolver.showInputWindow(2);
		assertEquals(1900L, nextStarted().getLongExtra("score", 0));
		// 1900 still travels in the intent, but the stored best stays at the higher 5000.
		assertEquals(Long.valueOf(5000), resolver.getMyScore());
		// Only one activity was started per call.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void gameOverWithoutScoreStoresNothing() {
		World.score = 0;
		resolver.showInputWindow(2);
		// The default of -1 makes a missing extra fail; a zero score is still sent.
		assertEquals(0L, nextStarted().getLongExtra("score", -1));
		assertFalse(pref.contains("score"));
	}

	@Test
	public void adThatNeverFillsLetsPlayGoOn() {
		resolver.getAd();
		// loadAd reports ERROR_CODE_NO_FILL at once, and the resolver starts nothing for it; the
		// next game over still opens ReadyActivity.
		assertNull(nextStarted());
		World.score = 100;
		resolver.showInputWindow(2);
		assertEquals(ReadyActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void readyActivityToastAlertAndUri() {
		resolver.showReadyActivity(1);
		Intent intent = nextStarted();
		assertEquals(ReadyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("world", 0));

		resolver.showToast("Hello", Toast.LENGTH_SHORT);
		ShadowLooper.idleMainLooper();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());

		resolver.showAlertBox("Title", "Message", "OK");
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
		// The button text lands on the neutral button.
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());

		resolver.openUri("https://example.com/roj");
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/roj"), intent.getData());
	}
}
