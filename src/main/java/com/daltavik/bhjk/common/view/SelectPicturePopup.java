/*
 * Shows an action sheet offering camera or album and hands the choice to a TakePictureUtils built
 * with cropping off. The popup keeps that helper for its whole lifetime, so the host must forward
 * its onActivityResult through this same object for the camera path to come back.
 */
package com.daltavik.bhjk.common.view;

import android.content.Intent;
import android.text.TextUtils;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.BaseActivity;
import com.daltavik.bhjk.common.utils.TakePictureUtils;
import com.daltavik.bhjk.fragment.BaseFragment;

/**
 * 选择图片弹窗(拍照或者从相册选择)
 */
public class SelectPicturePopup {

    private BaseActivity mBaseActivity;
    private TakePictureUtils mTakePictureUtils;

    public SelectPicturePopup(BaseActivity baseActivity, boolean chooseOne) {
        mBaseActivity = baseActivity;
        // Cropping is always off here, so results go straight to the listener.
        mTakePictureUtils = new TakePictureUtils(baseActivity, false, chooseOne);
    }

    public SelectPicturePopup(BaseFragment baseFragment, boolean chooseOne) {
        mTakePictureUtils = new TakePictureUtils(baseFragment, false, chooseOne);
        // The activity is needed only as the dialog's context.
        mBaseActivity = (BaseActivity) baseFragment.getActivity();
    }

    public void showPopup() {
        // Without a title the sheet shows only its two items.
        showPopup(null);
    }

    public void showPopup(String title) {
        // Item labels come from string resources through the application context; the which index
        // is ignored because each item has its own listener.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mBaseActivity)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(BaseApplication.getContext().getString(R.string.take_photo_from_camera), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takeFromCamera();
                            }
                        })
                .addSheetItem(BaseApplication.getContext().getString(R.string.take_photo_from_album),ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takeFromAlbum();
                            }
                        });
        if (!TextUtils.isEmpty(title)) {
            actionSheetDialog.setTitle(title);
        }
        actionSheetDialog.show();
    }


    private void takeFromCamera() {
        mTakePictureUtils.takeFromCamera();
    }


    private void takeFromAlbum() {
        mTakePictureUtils.takeFromAlbum();
    }


    /**
     * Pass every result through; the helper picks out its camera and album request codes and
     * ignores the rest.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, TakePictureUtils.PictureListener pictureListener) {
        mTakePictureUtils.onActivityResult(requestCode, resultCode, data, pictureListener);
    }
}
