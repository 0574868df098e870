package com.daltavik.bhjk.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoConfig {

    /**
     * Native code is disabled so pictures are decoded and kept in Java memory; the bitmap cache
     * takes a quarter of the app's memory class.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final int cacheSize = manager.getMemoryClass() * 1024 * 1024 / 4;
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return new MemoryCacheParams(cacheSize, 256, cacheSize / 4, 64, cacheSize / 8);
                    }
                })
                .experiment().setNativeCodeDisabled(true)
                .build();
    }
}
