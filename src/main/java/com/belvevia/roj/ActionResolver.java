package com.belvevia.roj;

/**
 * Platform services the core game calls through; Roj keeps one instance in a static field set by
 * its one-argument constructor.
 */
public interface ActionResolver {
    public boolean getSound();

    public Long getMyScore();

    public void setSound(boolean chk);

    public void showLeaderBoard();

    public void getAd();

    public void openUri(String url);

    public void showAlertBox(String s, String s1, String s2);

    public void showReadyActivity(int i);

    public void showInputWindow(int i);

    public void showToast(String str, int i);
}
