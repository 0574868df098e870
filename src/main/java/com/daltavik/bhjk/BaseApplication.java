/*
 * Sets up the application process: it keeps a static reference to itself for code that needs a
 * Context, initialises sharing, file access, the Fresco image pipeline and the database, then
 * loads the saved user session into static fields that other screens read.
 */
package com.daltavik.bhjk;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.daltavik.bhjk.common.utils.FileAccessor;
import com.daltavik.bhjk.common.utils.FrescoConfig;
import com.daltavik.bhjk.data.SystemSetting;
import com.daltavik.bhjk.data.db.DBCore;

public class BaseApplication extends MultiDexApplication {

    /**
     * Session values shared by every caller, null until onCreate runs initData; AddPostActivity,
     * for example, sends userId with each post.
     */
    public static String token;
    public static String userId;
    public static String username;
    public static String avatar;

    private static Context mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup step, so getContext returns this application while those
        // steps run.
        mInstance = this;
        ShareSDK.initSDK(this);
        FileAccessor.initFileAccess();
        Fresco.initialize(this, FrescoConfig.getImagePipelineConfig(this));
        DBCore.init(this);
        DBCore.enableQueryBuilderLog();
        initData();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return mInstance;
    }

    private void initData() {
        userId = SystemSetting.getValue(SystemSetting.KEY_USER_ID);
        token = SystemSetting.getValue(SystemSetting.KEY_TOKEN);
        username = SystemSetting.getValue(SystemSetting.KEY_USERNAME);
        avatar = SystemSetting.getValue(SystemSetting.KEY_AVATAR);
    }

}
