/*
 * Declares the platform services that the shared game code calls: the sound setting, score and
 * leaderboard, ads, opening links, alert boxes, toasts and per-world windows.
 */
package com.belvevia.roj;

public interface ActionResolver {
    public boolean getSound();

    public Long getMyScore();

    public void setSound(boolean sound_state);

    public void showLeaderBoard();

    public void getAd();

    public void openUri(String url);

    public void showAlertBox(String alertBoxTitle, String alertBoxMessage, String alertBoxButtonText);

    public void showReadyActivity(int world);

    public void showInputWindow(int world);

    public void showToast(String toastMessage, int toastDuration);
}
