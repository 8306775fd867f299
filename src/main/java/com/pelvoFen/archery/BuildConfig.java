package com.pelvoFen.archery;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
