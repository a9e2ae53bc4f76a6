package com.belvevia.roj.desktop;

import com.badlogic.gdx.Gdx;
import com.belvevia.roj.ActionResolver;

/**
 * Stand-in for the phone's platform services (preferences, ads, Play Games leaderboard, dialogs)
 * on the desktop, which has none of them: each call is logged and nothing else happens; sound is
 * on and no best score is stored.
 */
public class DesktopActionResolver implements ActionResolver {
	private static final String TAG = "ActionResolver";

	@Override
	public boolean getSound() {
		Gdx.app.log(TAG, "getSound");
		return true;
	}

	@Override
	public Long getMyScore() {
		Gdx.app.log(TAG, "getMyScore");
		return 0L;
	}

	@Override
	public void setSound(boolean chk) {
		Gdx.app.log(TAG, "setSound " + chk);
	}

	@Override
	public void showLeaderBoard() {
		Gdx.app.log(TAG, "showLeaderBoard");
	}

	@Override
	public void getAd() {
		Gdx.app.log(TAG, "getAd");
	}

	@Override
	public void openUri(String url) {
		Gdx.app.log(TAG, "openUri " + url);
	}

	@Override
	public void showAlertBox(String s, String s1, String s2) {
		Gdx.app.log(TAG, "showAlertBox " + s + ": " + s1 + " [" + s2 + "]");
	}

	@Override
	public void showReadyActivity(int i) {
		Gdx.app.log(TAG, "showReadyActivity " + i);
	}

	@Override
	public void showInputWindow(int i) {
		Gdx.app.log(TAG, "showInputWindow " + i);
	}

	@Override
	public void showToast(String str, int i) {
		Gdx.app.log(TAG, "showToast " + str);
	}
}
