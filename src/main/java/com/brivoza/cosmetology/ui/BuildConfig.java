package com.brivoza.cosmetology.ui;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
