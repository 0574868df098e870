/*
 * Shows the avatar, nickname, gender and signature of the User passed in under the "user" extra,
 * and opens an editor for each row on tap. The nickname, gender and signature rows start separate
 * activities carrying the current mUser. Any UserInfoEvent arriving over RxBus replaces mUser and
 * redraws every row through initView. The avatar row opens a picture popup; its camera or album
 * result comes back through onActivityResult and is compressed and uploaded with the rest of the
 * profile. The bus subscription made in afterCreate is released in onDestroy.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.ImageUtil;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.common.utils.TakePictureUtils;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.common.view.SelectPicturePopup;
import com.daltavik.bhjk.event.UserInfoEvent;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.EditUserResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 编辑个人信息页面
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept so onDestroy can unsubscribe; without that the bus would keep calling initView on this
     * finished activity.
     */
    private Subscription mSubscription;
    /**
     * 头像的Layout
     */
    @Bind(R.id.rl_user_head)
    RelativeLayout mUserHeadLayout;
    /**
     * 头像的GDV
     */
    private SimpleDraweeView mSdvHead;
    /**
     * 昵称的Layout
     */
    @Bind(R.id.rl_name)
    RelativeLayout mNicknameLayout;
    /**
     * 昵称的TV
     */
    private TextView mNicknameText;
    /**
     * 性别的Layout
     */
    @Bind(R.id.rl_gender)
    RelativeLayout mGenderLayout;
    /**
     * 性别的TV
     */
    private TextView mGenderText;
    /**
     * 性别的ImageView
     */
    private ImageView mGenderImage;
    /**
     * 签名的Layout
     */
    @Bind(R.id.rl_sign)
    RelativeLayout mSignLayout;
    /**
     * 签名的TV
     */
    private TextView mSignText;
    /**
     * 拍照选择图片弹窗
     */
    private SelectPicturePopup mSelectPicturePopup;
    /**
     * 个人信息
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_edit;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();

        mToolbar.setTitle(R.string.profile_edit);
        mToolbar.showBackBtn();
        // These views are looked up by hand rather than bound like the four rows, and they must be
        // found before initView runs, since it writes to all of them.
        mSdvHead = (SimpleDraweeView) findViewById(R.id.sdv_head);
        mNicknameText = (TextView) findViewById(R.id.tv_nickname);
        mGenderText = (TextView) findViewById(R.id.tv_gender);
        mGenderImage = (ImageView) findViewById(R.id.iv_gender);
        mSignText = (TextView) findViewById(R.id.tv_sign);

        // From here on mUser must be non-null: initView, the bus handler and the upload all read
        // its fields without checks, so the launcher has to put a Parcelable User under "user".
        mUser = getIntent().getParcelableExtra("user");

        initView();

        mUserHeadLayout.setOnClickListener(this);
        mNicknameLayout.setOnClickListener(this);
        mGenderLayout.setOnClickListener(this);
        mSignLayout.setOnClickListener(this);

        // Each UserInfoEvent replaces mUser wholesale with the sent User and redraws all rows;
        // other event types are ignored.
        mSubscription = RxBus.getInstance().toObserverable().subscribe(new Action1<RxBus.BusEvent>() {
            @Override
            public void call(RxBus.BusEvent busEvent) {
                if (busEvent instanceof UserInfoEvent) {
                    UserInfoEvent userInfoEvent = (UserInfoEvent) busEvent;
                    mUser = userInfoEvent.getUser();

                    initView();
                }
            }
        });

    }

    /**
     * Redraws every row from mUser. Sex 0 shows the male label and icon, and any other value, such
     * as 1, shows female. A null or empty signature shows the placeholder string instead of the
     * text.
     */
    private void initView() {
        mSdvHead.setImageURI(mUser.getAvatar());
        mNicknameText.setText(mUser.getUsername());
        if (mUser.getSex() == 0) {
            mGenderText.setText(R.string.male);
            mGenderImage.setImageResource(R.mipmap.ic_male);
        } else {
            mGenderText.setText(R.string.female);
            mGenderImage.setImageResource(R.mipmap.ic_female);
        }
        if (TextUtils.isEmpty(mUser.getSign())) {
            mSignText.setText(R.string.sign_is_null);
        } else {
            mSignText.setText(mUser.getSign());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 弹窗在页面重建后可能尚未创建
        if (mSelectPicturePopup == null) {
            return;
        }
        // The popup is handed the raw result and calls back with either a single camera path or a
        // list of album paths.
        mSelectPicturePopup.onActivityResult(requestCode, resultCode, intent, new TakePictureUtils.PictureListener() {
            @Override
            public void onCameraTake(String picturePath) {
                // 拍照后的回调
                updateUserHead(picturePath);
            }

            @Override
            public void onAlbumTake(List<String> picturePathList) {
                // 图库选择后的回调

                // 更换头像
                updateUserHead(picturePathList.get(0));
            }
        });
    }

    /**
     * 更换用户头像
     *
     * @param bitmapPath 选取图片路径
     */
    private void updateUserHead(String bitmapPath) {
        // The compressed copy's path, not the picked file, is what gets uploaded.
        String newPath = ImageUtil.headCompression(bitmapPath);

        // The edit endpoint receives the whole profile, so the current sex, username and sign from
        // mUser are resent unchanged next to the new avatar.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", BaseApplication.userId);
        params.put("sex", String.valueOf(mUser.getSex()));
        params.put("username", String.valueOf(mUser.getUsername()));
        params.put("sign", mUser.getSign());
        // The part name "avatar" maps to the local path of the compressed image.
        LinkedHashMap<String, String> files = new LinkedHashMap<>();
        files.put("avatar", newPath);

        HttpManager httpManager = new HttpManager(this, true);

        httpManager.upload(RetrofitManager.EDIT_USER_URL, params, files, new HttpManager.HttpUploadListener() {
            @Override
            public void onSuccess(String response) {
                // The head view and mUser take the avatar URL returned by the server, so a later
                // edit's redraw keeps it.
                EditUserResponse editUserResponse = new Gson().fromJson(response, EditUserResponse.class);
                mSdvHead.setImageURI(editUserResponse.getAvatar());
                mUser.setAvatar(editUserResponse.getAvatar());
            }

            @Override
            public void onFailed() {
                // On failure mUser and the shown avatar stay as they were.
                ViewUtils.showToast(R.string.upload_head_failed);
            }
        });
    }

    /**
     * The popup is created on the first avatar tap and reused afterwards, which is why
     * onActivityResult checks it for null. Each other row passes the current mUser under the same
     * "user" key that afterCreate reads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_head:
                // 更换头像
                if (mSelectPicturePopup == null) {
                    mSelectPicturePopup = new SelectPicturePopup(this, true);
                }
                mSelectPicturePopup.showPopup();
                break;
            case R.id.rl_name:
                // 编辑昵称
                Intent nicknameIntent = new Intent(EditProfileActivity.this, EditNicknameActivity.class);
                nicknameIntent.putExtra("user", mUser);
                startActivity(nicknameIntent);
                break;
            case R.id.rl_gender:
                // 编辑性别
                Intent genderIntent = new Intent(EditProfileActivity.this, EditGenderActivity.class);
                genderIntent.putExtra("user", mUser);
                startActivity(genderIntent);
                break;
            case R.id.rl_sign:
                // 编辑签名
                Intent signIntent = new Intent(EditProfileActivity.this, EditSignActivity.class);
                signIntent.putExtra("user", mUser);
                startActivity(signIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from redrawing views of this destroyed activity.
        mSubscription.unsubscribe();
    }
}
