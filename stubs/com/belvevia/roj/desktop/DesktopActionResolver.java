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
	public void setSound(boolean sound_state) {
		Gdx.app.log(TAG, "setSound " + sound_state);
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
	public void showAlertBox(String alertBoxTitle, String alertBoxMessage, String alertBoxButtonText) {
		Gdx.app.log(TAG, "showAlertBox " + alertBoxTitle + ": " + alertBoxMessage + " [" + alertBoxButtonText + "]");
	}

	@Override
	public void showReadyActivity(int world) {
		Gdx.app.log(TAG, "showReadyActivity " + world);
	}

	@Override
	public void showInputWindow(int world) {
		Gdx.app.log(TAG, "showInputWindow " + world);
	}

	@Override
	public void showToast(String toastMessage, int toastDuration) {
		Gdx.app.log(TAG, "showToast " + toastMessage);
	}
}
