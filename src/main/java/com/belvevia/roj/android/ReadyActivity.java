/*
 * Signs the player in to Google Play Games through BaseGameActivity and then acts on the extras of
 * the starting intent. If there is a score, it submits it and shows the leaderboard. If the intent
 * only asks for the leaderboard, it shows it. Otherwise it just closes. onCreate reads the extras
 * and picks the leaderboard id, and the sign-in callbacks decide the outcome. onActivityResult
 * closes the activity when the leaderboard screen returns with request code 33 or 34. Closing
 * after a score, after a failed sign-in, or on the plain path sets World.restart for the game
 * side.
 */
package com.belvevia.roj.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.belvevia.roj.World;

public class ReadyActivity extends BaseGameActivity {

	SignInButton btn_signin;
	Button btn_signout;
	boolean isLeaderboard;

	String leader_board_id = "";

	boolean isCalledLeaderBoard = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorelist);
		isLeaderboard = getIntent().getBooleanExtra("isLeaderboard", false);

		// When no world extra is present, world 1 is assumed.
		int world = getIntent().getIntExtra("world", 1);

		// /////////// 리더보드에 사용할 id를 결정함.////////
		switch (world) {
		// Worlds 1 and 2 use the same string resource; any other world leaves the id empty.
		case 1:
			leader_board_id = getString(R.string.leader_board);
			break;
		case 2:
			leader_board_id = getString(R.string.leader_board);
			break;
		default:
			break;
		}

		btn_signin = findViewById(R.id.btn_sign_in);
		btn_signout = findViewById(R.id.btn_sign_out);

		//////////// 로그인 버튼 정의//////////
		btn_signin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result arrives later in onSignInSucceeded or onSignInFailed.
				beginUserInitiatedSignIn();
			}
		});

		//////////// 로그아웃 버튼 정의//////////
		btn_signout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sign-in button comes back after signing out, reversing the hiding done in
				// onSignInSucceeded.
				btn_signin.setVisibility(View.VISIBLE);
				signOut();
			}
		});

	}

	@Override
	public void onSignInFailed() {
		// Only a leaderboard request asks the player to retry. The score path and the plain path
		// close at once and set World.restart.
		if (isLeaderboard)
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.msg_ask_google_login)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							boolean result = false;
							// A back key closes the activity and returns true to consume the key
							// event.
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								finish();

								World.restart = true;
								result = true;
							}
							return result;
						}
					})
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									beginUserInitiatedSignIn();
								}

							})
					.setNegativeButton(R.string.no,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
									World.restart = true;
								}

							}).show();

		else {
			finish();

			World.restart = true;
		}

	}

	@Override
	public void onSignInSucceeded() {
		btn_signin.setVisibility(View.GONE);

		// A missing score extra reads as 0, which is the same as "nothing to submit".
		long score = getIntent().getLongExtra("score", 0);

		if (score != 0) {

			// The flag stops a second submission and leaderboard launch if sign-in succeeds again
			// in this activity instance.
			if (!isCalledLeaderBoard) {
				isCalledLeaderBoard = true;

				Games.Leaderboards.submitScore(getApiClient(), leader_board_id,
						score);
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
						getApiClient(), leader_board_id), 33);
			}

		} else {

			if (isLeaderboard)
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
						getApiClient(), leader_board_id), 34);
			else {
				finish();

				World.restart = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Code 33 follows a score submission and also sets World.restart; code 34 is the plain
		// leaderboard view and only closes.
		if (request == 33) {
			finish();

			World.restart = true;
		} else if (request == 34)
			finish();

	}
}
