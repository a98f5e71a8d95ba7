package com.valbero.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
