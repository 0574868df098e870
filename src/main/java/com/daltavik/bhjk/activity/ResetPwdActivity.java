/*
 * Lets the user identified by BaseApplication.userId change their password. The submit button
 * checks both entries locally, then posts the old and new password through HttpManager and shows a
 * toast on success. Each failed check shows its own toast and returns before any request is made.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

/**
 *
 * @Class ResetPwdActivity.java
 * @Description 重置密码界面
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.et_old_password)
	EditText mOldPwdText;
	@Bind(R.id.et_new_password)
	EditText mNewPwdText;
	@Bind(R.id.btn_submit)
	Button mConfirmBtn;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_password;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initToolBar();
		// The title and back button are set after initToolBar, because mToolbar is used only once
		// it has been set up.
		mToolbar.setTitle(R.string.reset_password);
		mToolbar.showBackBtn();

		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			resetPwd();
			break;

		default:
			break;
		}
	}

	/**
	 * 重置密码
	 */
	private void resetPwd() {
		String oldPwd=mOldPwdText.getText().toString();
		String newPwd=mNewPwdText.getText().toString();
		if (TextUtils.isEmpty(oldPwd)) {
			ViewUtils.showToast(R.string.password_is_null);
			return;
		}
		// Lengths from 6 to 12 are accepted, ends included. For example, a 5-character password is
		// rejected and a 12-character one passes.
		if (oldPwd.length()<6||oldPwd.length()>12) {
			ViewUtils.showToast(R.string.password_lenght_is_wrong);
			return;
		}
		if (TextUtils.isEmpty(newPwd)) {
			ViewUtils.showToast(R.string.new_password_is_null);
			return;
		}
		if (newPwd.length()<6||newPwd.length()>12) {
			ViewUtils.showToast(R.string.new_password_lenght_is_wrong);
			return;
		}
		// After both lengths pass, a new password equal to the old one is still rejected before
		// any request is made.
		if (oldPwd.equals(newPwd)) {
			ViewUtils.showToast(R.string.old_equal_new);
			return ;
		}
		HttpManager http=new HttpManager(this, true);
		http.post(RetrofitManager.builder().resetPwd(BaseApplication.userId, oldPwd, newPwd), new HttpManager.HttpListener() {
			@Override
			public void onSuccess(BaseResponse response) {
				// Only success is handled: the inputs keep their text and the screen stays open.
				ViewUtils.showToast(R.string.pwd_reset_success);
			}
		});
	}
}
