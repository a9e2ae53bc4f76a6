package com.belvevia.roj.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.belvevia.roj.Roj;

/**
 * The phone's start: runs the game with the Android platform services, built on this activity so
 * that their Handler binds to the UI thread and they can start activities from it.
 */
public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resolver is built from this activity before initialize, and Roj receives it in its
		// constructor; the configuration keeps its defaults.
		initialize(new Roj(new ActionResolverAndroid(this)), new AndroidApplicationConfiguration());
	}
}
