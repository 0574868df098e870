/*
 * Lets the user compose a post from text, up to nine pictures and a chosen circle, then uploads
 * it. Tapping the cell after the last picture opens a picture popup, and the popup's results come
 * back through onActivityResult, where each picture is compressed and appended to mPictures.
 * Tapping an existing picture opens a preview, which returns a whole replacement list. The post
 * button is enabled only when there is text or at least one picture. Posting without a circle
 * opens the circle chooser instead of sending. On success a shared refresh flag is set and the
 * screen closes, and the temporary directory is cleared when the activity is destroyed.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.adapter.PostPicAdapter;
import com.daltavik.bhjk.common.utils.FileAccessor;
import com.daltavik.bhjk.common.utils.FileUtils;
import com.daltavik.bhjk.common.utils.ImageUtil;
import com.daltavik.bhjk.common.utils.TakePictureUtils;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.common.view.AlertDialog;
import com.daltavik.bhjk.common.view.SelectPicturePopup;
import com.daltavik.bhjk.db.model.Circle;
import com.daltavik.bhjk.fragment.circle.MyFollowersPostFragment;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AddPostActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Compressed picture paths in display order; the preview result replaces this list outright,
     * so the adapter is refreshed with the new reference each time.
     */
    private ArrayList<String> mPictures = new ArrayList<>();
    private PostPicAdapter mPostPicAdapter;
    private static final int CHOOSE_CIRCLE_REQUEST_CODE = 0;
    private static final int PICTURE_PREVIEW_REQUEST_CODE = 1;
    /**
     * Most pictures a post may carry: passed to the adapter and checked by onNextTextClick.
     */
    private static final int MAX_SIZE = 9;
    /**
     * Null means no circle has been chosen yet; it is set from the starting intent or from the
     * chooser result.
     */
    private Circle mCheckedCircle;
    /**
     * Created only when the add cell is tapped, so until then onActivityResult skips it.
     */
    private SelectPicturePopup mSelectPicturePopup;

    /**
     * Package-private so the generated binder in this package can assign it.
     */
    @Bind(R.id.gv_images)
    GridView mGvImages;
    @Bind(R.id.et_content)
    EditText mContentText;
    @Bind(R.id.ll_choose_circle)
    RelativeLayout mChooseCircleLayout;
    @Bind(R.id.tv_circle_name)
    TextView mCircleNameText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_post;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.add_post);
        mToolbar.showBackTextBtn(getString(R.string.cancel));
        mToolbar.showNextBtnText(getString(R.string.post));
        // Starts disabled because the text is empty and there are no pictures yet; the text
        // watcher and the picture callbacks re-check it later.
        mToolbar.mNextTextBtn.setEnabled(false);
        // The extra may be absent, leaving the field null so setCircleName shows the prompt.
        mCheckedCircle = getIntent().getParcelableExtra("circle");
        setCircleName();
        mPostPicAdapter = new PostPicAdapter(this, mPictures, MAX_SIZE);
        mGvImages.setAdapter(mPostPicAdapter);
        mGvImages.setOnItemClickListener(this);
        mChooseCircleLayout.setOnClickListener(this);
        mContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the post button after every edit.
                setNextTextBtnEnable();
            }
        });

    }

    /**
     * Shows a grey prompt when no circle is chosen and the circle's name in dark text otherwise.
     */
    private void setCircleName() {
        if (mCheckedCircle == null) {
            mCircleNameText.setText(R.string.choose_circle);
            mCircleNameText.setTextColor(Color.parseColor("#999999"));
        } else {
            mCircleNameText.setText(mCheckedCircle.getName());
            mCircleNameText.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the popup first; a camera result adds one compressed picture
        // and an album result adds one per returned path.
        if (mSelectPicturePopup != null) {
            mSelectPicturePopup.onActivityResult(requestCode, resultCode, data, new TakePictureUtils.PictureListener() {
                @Override
                public void onCameraTake(String path) {
                    String compressPath = ImageUtil.pictureCompression(path);
                    mPictures.add(compressPath);
                    mPostPicAdapter.refreshAdapter(mPictures);
                    setNextTextBtnEnable();
                }

                @Override
                public void onAlbumTake(List<String> paths) {
                    for (String path : paths) {
                        String compressPath = ImageUtil.pictureCompression(path);
                        mPictures.add(compressPath);
                    }
                    mPostPicAdapter.refreshAdapter(mPictures);
                    setNextTextBtnEnable();
                }
            });
        }
        // Only successful results change state, so cancelling the chooser keeps the previous
        // circle.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_CIRCLE_REQUEST_CODE:
                    mCheckedCircle = data.getParcelableExtra("circle");
                    setCircleName();
                    break;
                case PICTURE_PREVIEW_REQUEST_CODE:
                    // The preview hands back the full list, for example with some pictures
                    // removed, and it replaces mPictures.
                    mPictures = data.getStringArrayListExtra("pictures");
                    mPostPicAdapter.refreshAdapter(mPictures);
                    setNextTextBtnEnable();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Enabled when there is at least one picture, or when there are none but the text is
     * non-empty. With 0 pictures and "" it is disabled, with 0 pictures and "hi" enabled, and with
     * 2 pictures and "" enabled; text of only spaces counts as non-empty.
     */
    private void setNextTextBtnEnable() {
        if (mPictures == null || mPictures.size() == 0) {
            String content = mContentText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                mToolbar.mNextTextBtn.setEnabled(false);
            } else {
                mToolbar.mNextTextBtn.setEnabled(true);
            }
        } else {
            mToolbar.mNextTextBtn.setEnabled(true);
        }
    }

    @Override
    protected void onNextTextClick() {
        super.onNextTextClick();
        String content = mContentText.getText().toString();
        // More than nine pictures only shows a toast and sends nothing, while exactly nine passes.
        if (mPictures != null && mPictures.size() > MAX_SIZE) {
            ViewUtils.showToast(R.string.pictures_size_is_up);
        } else if (mCheckedCircle == null) {
            Intent intent = new Intent(this, ChooseCircleActivity.class);
            startActivityForResult(intent, CHOOSE_CIRCLE_REQUEST_CODE);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", BaseApplication.userId);
            // Empty text is left out, so a post made only of pictures carries no content key.
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }
            params.put("circle_id", mCheckedCircle.getId());
            // LinkedHashMap keeps insertion order, so the keys follow mPictures: three pictures
            // give image_1, image_2 and image_3.
            LinkedHashMap<String, String> fileParams = new LinkedHashMap<>();
            for (int i = 0; i < mPictures.size(); i++) {
                fileParams.put("image_" + (i + 1), mPictures.get(i));
            }
            HttpManager httpManager = new HttpManager(this, true);
            httpManager.upload(RetrofitManager.ADD_POST_URL, params, fileParams, new HttpManager.HttpUploadListener() {

                @Override
                public void onSuccess(String result) {
                    // Sets the shared static flag before this screen closes.
                    MyFollowersPostFragment.refresh = true;
                    finish();
                }

                @Override
                public void onFailed() {
                    // On failure the screen stays open with its content, so the user can post
                    // again.
                    ViewUtils.showToast(R.string.upload_post_failed);
                }
            });
        }
    }

    @Override
    protected void onBackClick() {
        // An enabled post button stands for unsent text or pictures, so only then is the user
        // asked before the screen closes.
        if (mToolbar.mNextTextBtn.isEnabled()) {
            new AlertDialog(this).builder().setTitle(getString(R.string.give_up_edit))
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the picture count lies past the last picture and is treated as the
        // add cell; with 2 pictures, positions 0 and 1 open the preview and 2 opens the popup.
        if (position == mPictures.size()) {
            mSelectPicturePopup = new SelectPicturePopup(this, false);
            mSelectPicturePopup.showPopup();
        } else {
            Intent intent = new Intent(this, PhotoPreviewActivity.class);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("pictures", mPictures);
            startActivityForResult(intent, PICTURE_PREVIEW_REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_circle:
                Intent intent = new Intent(this, ChooseCircleActivity.class);
                // Passes the current circle, which may be null, to the chooser.
                intent.putExtra("circle", mCheckedCircle);
                startActivityForResult(intent, CHOOSE_CIRCLE_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through the same confirmation as the toolbar, and returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the files under the temporary directory when this screen is destroyed.
        FileUtils.delteAllFiles(new File(FileAccessor.TMP_PATH));
    }
}
