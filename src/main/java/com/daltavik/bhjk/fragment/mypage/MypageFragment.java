/*
 * Shows the profile page for the user whose id is in BaseApplication.userId: avatar, name, sign,
 * gender, follow and fan counts, plus buttons to edit screens, lists, settings and a share sheet.
 * Each onResume asks the server for the page data, fills the bound views and keeps the user in
 * mUser, which the click handlers pass on to edit screens. Tapping the avatar opens a picture
 * popup. Its result arrives through onActivityResult and is compressed, then uploaded with the
 * current profile fields, and the returned avatar replaces the image. A showBack argument from
 * newInstance decides whether the back button is visible.
 */
package com.daltavik.bhjk.fragment.mypage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.EditGenderActivity;
import com.daltavik.bhjk.activity.EditNicknameActivity;
import com.daltavik.bhjk.activity.EditProfileActivity;
import com.daltavik.bhjk.activity.EditSignActivity;
import com.daltavik.bhjk.activity.MyCollectActivity;
import com.daltavik.bhjk.activity.MyFansActivity;
import com.daltavik.bhjk.activity.MyFollowersActivity;
import com.daltavik.bhjk.activity.MyPostActivity;
import com.daltavik.bhjk.activity.SettingActivity;
import com.daltavik.bhjk.common.utils.ImageUtil;
import com.daltavik.bhjk.common.utils.TakePictureUtils;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.common.view.SelectPicturePopup;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.EditUserResponse;
import com.daltavik.bhjk.model.response.MypageResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MypageFragment extends BaseFragment {

    /**
     * These view fields are filled when the layout is bound and are only usable while that layout
     * exists.
     */
    @Bind(R.id.mHeadPortraitIv)
    SimpleDraweeView mHeadPortraitIv;
    @Bind(R.id.mNickNameTv)
    TextView mNickNameTv;
    @Bind(R.id.mFollowsCountTv)
    TextView mFollowsCountTv;
    @Bind(R.id.mFansCountTv)
    TextView mFansCountTv;
    @Bind(R.id.mDescriptionTv)
    TextView mDescriptionTv;
    @Bind(R.id.btn_back)
    ImageButton mBackBtn;
    @Bind(R.id.iv_sex)
    ImageView mSexImage;

    /**
     * The popup is created on the first avatar tap and then kept, so onActivityResult can hand it
     * the camera or album result.
     */
    private SelectPicturePopup mSelectPicturePopup;
    /**
     * mUser stays null until the first successful getMypage. The profile, avatar and sign handlers
     * check it and do nothing before then.
     */
    private User mUser;
    private boolean showBack;

    /**
     * @param showBack 是否显示返回按钮
     */
    public static MypageFragment newInstance(boolean showBack) {
        // showBack travels in the arguments Bundle rather than a field, so it is still there when
        // the fragment is recreated by the system.
        MypageFragment fragment = new MypageFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made in edit screens opened from this page show
        // up on return.
        getMypage();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A fragment created without arguments keeps showBack false, so the back button is hidden.
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack", false);
        }
        if (showBack) {
            mBackBtn.setVisibility(View.VISIBLE);
        } else {
            mBackBtn.setVisibility(View.GONE);
        }
    }

    // 获取个人信息
    private void getMypage() {
        // The same BaseApplication.userId fills both arguments of mypage. The success callback
        // casts the generic response to MypageResponse.
        new HttpManager().post(RetrofitManager.builder().mypage(BaseApplication.userId, BaseApplication.userId),
                new HttpManager.HttpListener() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        MypageResponse mypageResponse = (MypageResponse) baseResponse;
                        mUser = mypageResponse.getUser();
                        mHeadPortraitIv.setImageURI(Uri.parse(mUser.getAvatar()));
                        // Each count is shown as a number with its label on the next line; for
                        // example, follow_num 12 shows "12", a newline, then the label.
                        mFollowsCountTv.setText(mUser.getFollow_num() + "\n关注");
                        mFansCountTv.setText(mUser.getFans_num() + "\n粉丝");
                        mNickNameTv.setText(mUser.getUsername());
                        // A sex value of 0 gets the man icon, and any other value, for example 1,
                        // gets the woman icon.
                        if (mUser.getSex() == 0) {
                            mSexImage.setImageResource(R.mipmap.icon_man);
                        } else
                            mSexImage.setImageResource(R.mipmap.icon_woman);
                        // TextUtils.isEmpty is true for null as well as "", so either case shows
                        // the placeholder string resource.
                        if (TextUtils.isEmpty(mUser.getSign())) {
                            mDescriptionTv.setText(R.string.sign_is_null);
                        } else {
                            mDescriptionTv.setText(mUser.getSign());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recreated page has no popup until the head is tapped again, so its result is dropped.
        if (mSelectPicturePopup == null) {
            return;
        }
        // The popup reads requestCode and resultCode itself and calls back with one camera path or
        // a list of album paths.
        mSelectPicturePopup.onActivityResult(requestCode, resultCode, data, new TakePictureUtils.PictureListener() {
            @Override
            public void onCameraTake(String path) {
                updateUserHead(path);
            }

            @Override
            public void onAlbumTake(List<String> paths) {
                // Only the first album path is used as the new avatar.
                updateUserHead(paths.get(0));
            }
        });
    }

    private void updateUserHead(String path) {
        // The upload sends whatever headCompression returns for the chosen path, not the path
        // itself.
        String compressedHead = ImageUtil.headCompression(path);

        // The edit request carries the whole profile, so sex, username and sign are resent from
        // mUser unchanged alongside the new avatar.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", BaseApplication.userId);
        params.put("sex", String.valueOf(mUser.getSex()));
        params.put("username", String.valueOf(mUser.getUsername()));
        params.put("sign", mUser.getSign());
        // A LinkedHashMap keeps the file parts in insertion order, and here it holds a single
        // "avatar" part.
        LinkedHashMap<String, String> uploadParams = new LinkedHashMap<>();
        uploadParams.put("avatar", compressedHead);
        new HttpManager(mActivity, true).upload(RetrofitManager.EDIT_USER_URL, params, uploadParams,
                new HttpManager.HttpUploadListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw JSON result is parsed with Gson, and the avatar address it
                        // returns replaces the displayed image.
                        EditUserResponse editUserResponse = new Gson().fromJson(result, EditUserResponse.class);
                        mHeadPortraitIv.setImageURI(editUserResponse.getAvatar());
                    }

                    @Override
                    public void onFailed() {
                        // On failure only a toast appears, and the avatar shown is left as it was.
                        ViewUtils.showToast(R.string.upload_head_failed);
                    }
                });
    }

    @OnClick(R.id.ll_user_profile)
    void onUserProfileClick() {
        if (mUser != null) {
            Intent intent = new Intent(mActivity, EditProfileActivity.class);
            intent.putExtra("user", mUser);
            startActivity(intent);
        }
    }

    @OnClick(R.id.mHeadPortraitIv)
    void onUserHeadClick() {
        // The popup is built with this fragment, so picture results come back to this fragment's
        // onActivityResult.
        if (mUser != null) {
            if (mSelectPicturePopup == null) {
                mSelectPicturePopup = new SelectPicturePopup(this, true);
            }
            mSelectPicturePopup.showPopup();
        }
    }

    @OnClick(R.id.iv_sex)
    void onSexClick() {
        // The current mUser goes out as the "user" extra, as it does for the nickname and settings
        // screens.
        Intent intent = new Intent(mActivity, EditGenderActivity.class);
        intent.putExtra("user", mUser);
        startActivity(intent);
    }

    @OnClick(R.id.mDescriptionTv)
    void onSignClick() {
        if (mUser != null) {
            Intent intent = new Intent(mActivity, EditSignActivity.class);
            intent.putExtra("user", mUser);
            startActivity(intent);
        }
    }

    @OnClick(R.id.mNickNameTv)
    void onNicknameClick() {
        Intent intent = new Intent(mActivity, EditNicknameActivity.class);
        intent.putExtra("user", mUser);
        startActivity(intent);
    }

    @OnClick(R.id.mFollowsCountTv)
    void onFollowersBtnClick() {
        Intent intent = new Intent(mActivity, MyFollowersActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.mFansCountTv)
    void onFansBtnClick() {
        Intent intent = new Intent(mActivity, MyFansActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.mRecommendBtn)
    void onRecommendBtnClick() {
        // The share sheet uses the app name as both title and site name, and one address for the
        // title link, the content link and the site link.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
	 String url  = "http://sj.qq.com/myapp/detail.htm?apkName=com.daltavik.bhjk";
        oks.setTitle(getString(R.string.app_name));
        // titleUrl跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("健康咨询，慢病信息一手在握；健康圈，学习、分享、吐槽、交友尽在圈子；百会健康，你的健康管家");
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

// 启动分享GUI
        oks.show(mActivity);
    }

    @OnClick(R.id.mMyCollectionsBtn)
    void onMyCollectionsBtnClick() {
        startActivity(new Intent(mActivity, MyCollectActivity.class));
    }

    @OnClick(R.id.mMyPostingsBtn)
    void onMyPostingsBtnClick() {
        startActivity(new Intent(mActivity, MyPostActivity.class));
    }

    @OnClick(R.id.mSettingsBtn)
    void onSettingsBtnClick() {
        Intent intent = new Intent(mActivity, SettingActivity.class);
        intent.putExtra("user", mUser);
        startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    void onBackBtnClick() {
        // This finishes the whole host activity. The button is only visible when showBack was
        // true.
        mActivity.finish();
    }
}
