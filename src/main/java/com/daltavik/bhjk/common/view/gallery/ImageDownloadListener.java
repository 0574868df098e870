package com.daltavik.bhjk.common.view.gallery;

/**
 * Callback that receives progress updates while an image downloads.
 */
public interface ImageDownloadListener {
    /**
     * 下载进度
     *
     * @param progress 进度
     */
    public void onUpdate(int progress);
}
