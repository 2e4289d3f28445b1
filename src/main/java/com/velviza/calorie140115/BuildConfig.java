package com.velviza.calorie140115;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
