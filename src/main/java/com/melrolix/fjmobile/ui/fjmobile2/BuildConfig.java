package com.melrolix.fjmobile.ui.fjmobile2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
