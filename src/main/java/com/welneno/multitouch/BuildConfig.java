package com.welneno.multitouch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
