/*
 * Thin wrappers over android.util.Log that emit only while Constant.DEBUG is true; every method
 * except the two-argument i logs under the fixed BHJK tag.
 */
package com.daltavik.bhjk.common.utils;

import android.util.Log;

/**
 * 自定义打印log 工具类
 *
 */
public class MLog {

    private final static String TAG = "BHJK";

    public static void i(String info) {
        if (Constant.DEBUG)
            Log.i(TAG, info);
    }

    /**
     * Uses the caller's tag instead of the default one.
     */
    public static void i(String tag, String info) {
        if (Constant.DEBUG)
            Log.i(tag, info);
    }

    public static void d(String info) {
        if (Constant.DEBUG)
            Log.d(TAG, info);
    }

    public static void e(String info) {
        if (Constant.DEBUG)
            Log.e(TAG, info);
    }

    public static void v(String info) {
        if (Constant.DEBUG)
            Log.v(TAG, info);
    }

}
