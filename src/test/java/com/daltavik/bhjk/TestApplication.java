package com.daltavik.bhjk;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/** BaseApplication as a device starts it: external storage is mounted before it lays out its folders. */
public class TestApplication extends BaseApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
