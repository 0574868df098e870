/*
 * Collects free-text feedback and shows 60 minus the typed length as the remaining count. Pressing
 * the toolbar's submit button posts the text with the current user id. Empty text only shows a
 * toast, while a successful post shows a tip toast and closes the screen.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * 意见反馈EditText
     */
    @Bind(R.id.et_content)
    EditText mContentText;
    /**
     * 剩余字数TextView
     */
    @Bind(R.id.tv_remain_num)
    TextView mRemainText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();

        mToolbar.setTitle(R.string.feedback);
        mToolbar.showBackBtn();
        mToolbar.showNextBtnText(getString(R.string.submit));

        mContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mContentText.getText().toString();

                int wordNum = content.length();
                // For example, 12 typed characters show 48.
                mRemainText.setText(String.valueOf(60 - wordNum));
            }
        });

    }

    /**
     * 提交内容
     */
    @Override
    protected void onNextTextClick() {
        super.onNextTextClick();

        String content = mContentText.getText().toString();

        // Empty content never reaches the network.
        if (TextUtils.isEmpty(content)) {
            ViewUtils.showToast(R.string.feedback_content_is_null);
        } else {
            HttpManager httpManager = new HttpManager(this, true);
            // finish is called only in onSuccess, so if the post fails the screen stays open and
            // keeps the typed text.
            httpManager.post(RetrofitManager.builder().feedback(BaseApplication.userId, content), new HttpManager.HttpListener() {
                @Override
                public void onSuccess(BaseResponse response) {
                    ViewUtils.showToast(R.string.feedback_tips);
                    finish();
                }
            });
        }
    }

}
