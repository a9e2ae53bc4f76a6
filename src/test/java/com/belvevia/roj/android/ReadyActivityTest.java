/*
 * Opens ReadyActivity with the exact intents the resolver starts, either after a game over or from
 * the rank button. It checks sign-in, score submission, the leaderboard screen and World.restart.
 * GoogleApiClient.deviceAccount decides whether connect succeeds, and Games.Leaderboards.scores
 * records what was submitted. Both are static, as is World.restart, so setUp and signOutDevice
 * reset them around each test. A raised World.restart is what MyScreen.render turns into a restart
 * with the countdown.
 */
package com.belvevia.roj.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.belvevia.roj.World;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReadyActivityTest {

	private Activity launcher;
	private ActionResolverAndroid resolver;

	@Before
	public void setUp() {
		World.restart = false;
		Games.Leaderboards.scores.clear();
		launcher = Robolectric.buildActivity(Activity.class).setup().get();
		resolver = new ActionResolverAndroid(launcher);
	}

	@After
	public void signOutDevice() {
		GoogleApiClient.deviceAccount = false;
	}

	/** ReadyActivity started with the intent the resolver starts it with. */
	private ReadyActivity open(Intent intent) {
		// setup runs create, start and resume, as a launch does.
		return Robolectric.buildActivity(ReadyActivity.class, intent).setup().get();
	}

	private Intent afterGameOver(long score) {
		World.score = score;
		resolver.showInputWindow(2);
		ShadowLooper.idleMainLooper();
		return shadowOf(launcher).getNextStartedActivity();
	}

	private Intent fromRankButton() {
		resolver.showLeaderBoard();
		ShadowLooper.idleMainLooper();
		return shadowOf(launcher).getNextStartedActivity();
	}

	private void assertLeaderboardFor(ReadyActivity activity, int request) {
		ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		// The request code tells the two paths apart: 33 after a game over, 34 from the rank
		// button.
		assertEquals(request, shown.requestCode);
		assertEquals(activity.getString(R.string.leader_board),
				shown.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
	}

	@Test
	public void signedInScoreIsSubmittedAndLeaderboardShownThenGameRestarts() {
		GoogleApiClient.deviceAccount = true;
		ReadyActivity activity = open(afterGameOver(3400));

		// The score is submitted under the leaderboard id from resources; submitScore keeps the
		// larger score for each id.
		assertEquals(Long.valueOf(3400), Games.Leaderboards.scores.get(activity.getString(R.string.leader_board)));
		// The client is connected, so the sign-in button is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.btn_sign_in).getVisibility());
		assertLeaderboardFor(activity, 33);
		// Not raised yet: the restart waits for the leaderboard screen to return.
		assertFalse(World.restart);

		// When the leaderboard returns, the activity finishes and, on this game-over path, the
		// restart is raised.
		shadowOf(activity).receiveResult(new Intent(Games.Leaderboards.ACTION_SHOW_LEADERBOARD), Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
		assertTrue(World.restart);
	}

	@Test
	public void signedInRankButtonShowsLeaderboardAndClosesWithoutRestart() {
		GoogleApiClient.deviceAccount = true;
		ReadyActivity activity = open(fromRankButton());

		assertLeaderboardFor(activity, 34);
		// The rank button submits nothing.
		assertTrue(Games.Leaderboards.scores.isEmpty());
		shadowOf(activity).receiveResult(new Intent(Games.Leaderboards.ACTION_SHOW_LEADERBOARD), Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
		// No restart here, so the world left behind is not restarted.
		assertFalse(World.restart);
	}

	@Test
	public void notSignedInAfterGameOverClosesAndRestarts() {
		ReadyActivity activity = open(afterGameOver(1900));
		// Signed out after a game over, the activity finishes at once and raises the restart, with
		// nothing submitted.
		assertTrue(activity.isFinishing());
		assertTrue(World.restart);
		assertTrue(Games.Leaderboards.scores.isEmpty());
	}

	@Test
	public void notSignedInRankButtonAsksToRetry() {
		ReadyActivity activity = open(fromRankButton());
		// Signed out from the rank button, a dialog asks to log in instead.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.msg_ask_google_login), shadowOf(ask).getMessage());
		assertFalse(activity.isFinishing());

		// With an account now on the device, the positive button's retry connects and shows the
		// board.
		GoogleApiClient.deviceAccount = true;
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertLeaderboardFor(activity, 34);
		assertFalse(World.restart);

		// Signed out again, declining finishes the activity and raises the restart.
		GoogleApiClient.deviceAccount = false;
		activity = open(fromRankButton());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertTrue(World.restart);

		// Cleared by hand, since the step above raised it.
		World.restart = false;
		activity = open(fromRankButton());
		ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Back on the dialog ends the same way as declining.
		ask.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertTrue(World.restart);
	}

	@Test
	public void signInAndSignOutButtons() {
		ReadyActivity activity = open(fromRankButton());
		View signIn = activity.findViewById(R.id.btn_sign_in);
		assertEquals(View.VISIBLE, signIn.getVisibility());

		GoogleApiClient.deviceAccount = true;
		// With an account on the device, the click connects and hides the button.
		signIn.performClick();
		assertEquals(View.GONE, signIn.getVisibility());
		assertTrue(activity.getApiClient().isConnected());

		// Signing out disconnects and shows the sign-in button again.
		activity.findViewById(R.id.btn_sign_out).performClick();
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertFalse(activity.getApiClient().isConnected());
	}
}
