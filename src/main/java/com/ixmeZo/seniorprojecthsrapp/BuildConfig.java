package com.ixmeZo.seniorprojecthsrapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
