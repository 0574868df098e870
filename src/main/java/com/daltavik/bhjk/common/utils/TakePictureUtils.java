/*
 * Launches either the system camera or the app's album screen for a result, from a fragment or an
 * activity, and turns the result back into file paths. takeFromCamera stores the output path in a
 * field that onActivityResult later reads, so the same instance must start the capture and receive
 * its result. Results go to a PictureListener, or to goCrop when cropping was requested.
 */
package com.daltavik.bhjk.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.daltavik.bhjk.activity.AlbumActivity;
import com.daltavik.bhjk.activity.BaseActivity;
import com.daltavik.bhjk.fragment.BaseFragment;

import java.io.File;
import java.util.List;

/**
 * 选择图片工具类(拍照或者选择相册照片)
 */
public class TakePictureUtils {
    private BaseFragment mBaseFragment;
    private BaseActivity mBaseActivity;

    /**
     * Request codes sent with startActivityForResult; the camera and album codes are matched in
     * onActivityResult.
     */
    public static final int REQUEST_CAMERA = 1000;
    public static final int REQUEST_ALBUM = 1001;
    public static final int REQUEST_CROP = 1002;

    private String mOriginalPicturePath;

    private boolean mNeedToCrop;

    private boolean mChooseOne;

    public TakePictureUtils(BaseFragment baseFragment) {
        this(baseFragment, false, false);
    }

    public TakePictureUtils(BaseActivity baseActivity) {
        this(baseActivity, false, false);
    }

    /**
     * @param needToCrop 是否需要切割裁剪
     * @param chooseOne  从相册中选图片时是否只允许选择一张
     */
    public TakePictureUtils(BaseFragment baseFragment, boolean needToCrop, boolean chooseOne) {
        mNeedToCrop = needToCrop;
        mChooseOne = chooseOne;
        mBaseFragment = baseFragment;
        // The host activity is read from the fragment here, so the fragment must already be
        // attached; it is the Intent context for the album screen.
        mBaseActivity = (BaseActivity) baseFragment.getActivity();
    }

    /**
     * @param needToCrop 是否需要切割裁剪
     * @param chooseOne  从相册中选图片时是否只允许选择一张
     */
    public TakePictureUtils(BaseActivity baseActivity, boolean needToCrop, boolean chooseOne) {
        mNeedToCrop = needToCrop;
        mChooseOne = chooseOne;
        mBaseActivity = baseActivity;
    }


    public void takeFromCamera() {
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = FileUtils.createOutputDCIMFile();
        // The path is kept because, with EXTRA_OUTPUT set, the camera writes the full photo to
        // that file and the result Intent need not carry it.
        mOriginalPicturePath = file.getAbsolutePath();
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));
        // The fragment is preferred so the result arrives in the fragment's own onActivityResult.
        if (mBaseFragment != null) {
            mBaseFragment.startActivityForResult(getImageByCamera, REQUEST_CAMERA);
        } else if (mBaseActivity != null) {
            mBaseActivity.startActivityForResult(getImageByCamera, REQUEST_CAMERA);
        }
    }

    public void goCrop(Uri uri) {
    }


    public void takeFromAlbum() {
        Intent intent = new Intent(mBaseActivity, AlbumActivity.class);
        intent.putExtra("chooseOne", mChooseOne);
        if (mBaseFragment != null) {
            mBaseFragment.startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            mBaseActivity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, PictureListener pictureListener) {
        // Cancelled or failed results are ignored and the listener is not called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    if (mNeedToCrop) {
                        goCrop(Uri.parse("file:" + mOriginalPicturePath));
                    } else if (pictureListener != null) {
                        pictureListener.onCameraTake(mOriginalPicturePath);
                    }
                    break;
                case REQUEST_ALBUM:
                    // The album screen returns its selection under the paths extra; with cropping
                    // only the first entry is used, e.g. /a.jpg becomes the URI file:/a.jpg.
                    List<String> paths = data.getStringArrayListExtra("paths");
                    if (mNeedToCrop) {
                        goCrop(Uri.parse("file:" + paths.get(0)));
                    } else if (pictureListener != null) {
                        pictureListener.onAlbumTake(paths);
                    }
                    break;
            }
        }
    }


    public interface PictureListener {
        void onCameraTake(String imagePath);

        void onAlbumTake(List<String> paths);
    }
}
