package com.belvevia.roj.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.belvevia.roj.Roj;

/**
 * Desktop start: the game in a portrait 480 x 800 window, the shape of its 9 x 15 m camera.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Roj");
		// 480 x 800 is 3:5, the ratio of the 9 x 15 m camera; the window is fixed so the ratio
		// stays.
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		new Lwjgl3Application(new Roj(new DesktopActionResolver()), config);
	}
}
