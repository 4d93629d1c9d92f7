package com.selnonex.chuzhong.daquan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
