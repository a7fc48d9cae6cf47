package com.qualebex.hlm2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
