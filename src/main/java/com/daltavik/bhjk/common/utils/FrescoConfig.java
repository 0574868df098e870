package com.daltavik.bhjk.common.utils;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoConfig {

    /**
     * Native code is disabled, so pictures are decoded and kept in Java memory.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .experiment().setNativeCodeDisabled(true)
                .build();
    }
}
