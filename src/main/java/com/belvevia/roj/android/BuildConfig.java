package com.belvevia.roj.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
