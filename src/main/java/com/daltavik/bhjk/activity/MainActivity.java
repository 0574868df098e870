/*
 * Main screen with three tabs driven by a radio group: home, health circle and my page. The home
 * fragment is added at start. The other two are created and added only on their first selection,
 * and each fragment is registered in mFragmentMap under its page index. showPage then shows the
 * fragment for that index and hides every other registered one in a single transaction. When the
 * fragment back stack is empty, a second back press within three seconds finishes the screen; this
 * is tracked by isWaitingExit and a Timer.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.fragment.BaseFragment;
import com.daltavik.bhjk.fragment.circle.HealthCircleFragment;
import com.daltavik.bhjk.fragment.home.HomeFragment2;
import com.daltavik.bhjk.fragment.mypage.MypageFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页导航
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.radio_group)
    RadioGroup mRadioGroup;

    private HomeFragment2 mHomeFragment;
    private HealthCircleFragment mHealthCircleFragment;
    private MypageFragment mMypageFragment;

    /**
     * Keys 0, 1 and 2 are page indexes. A fragment is entered only after addContent, so showPage
     * only ever shows or hides fragments already in the manager.
     */
    private HashMap<Integer, BaseFragment> mFragmentMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mHomeFragment = new HomeFragment2();
        // Home is registered before the listener is set, so the first tab switch already finds it
        // in the map to hide.
        addContent(mHomeFragment, false);
        mFragmentMap.put(0, mHomeFragment);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_home:
                // Home always exists after afterCreate, so it needs no lazy creation.
                showPage(0);
                break;
            case R.id.radio_health_circle: //健康圈
                if (mHealthCircleFragment == null) {
                    mHealthCircleFragment = new HealthCircleFragment();
                }
                // On first selection the fragment is added first; every selection shows it and
                // hides the others.
                if (mHealthCircleFragment.isAdded()) {
                    showPage(1);
                } else {
                    addContent(mHealthCircleFragment, false);
                    mFragmentMap.put(1, mHealthCircleFragment);
                    showPage(1);
                }
                break;
            case R.id.radio_mypage:
                if (mMypageFragment == null) {
                    mMypageFragment = new MypageFragment();
                }
                // Same lazy add-then-show sequence as the health circle tab, under index 2.
                if (mMypageFragment.isAdded()) {
                    showPage(2);
                } else {
                    addContent(mMypageFragment, false);
                    mFragmentMap.put(2, mMypageFragment);
                    showPage(2);
                }
                break;
        }
    }

    /**
     * 切换fragment显示
     *
     * @param page
     */
    private void showPage(int page) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        BaseFragment baseFragment;
        // Example: with pages 0 and 1 registered, showPage(1) hides home and shows the health
        // circle, while my page is not in the map and stays untouched.
        if (mFragmentMap != null && !mFragmentMap.isEmpty()) {
            for (Map.Entry<Integer, BaseFragment> entry : mFragmentMap.entrySet()) {
                baseFragment = mFragmentMap.get(entry.getKey());
                if (entry.getKey() == page) {
                    transaction.show(baseFragment);
                } else {
                    transaction.hide(baseFragment);
                }
            }
        }
        transaction.commit();
    }

    // ----------------------按两次后退按钮退出----------------------------------

    private boolean isWaitingExit;
    private Timer mTimer;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed by returning true, so the default back handling never runs.
            // While the back stack has entries, the press does nothing here.
            if (mFragmentManager.getBackStackEntryCount() == 0)
                handlerExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 连按两次后退按钮退出应用
    private void handlerExit() {
        if (isWaitingExit) { // 有timer在计时3s退出，直接退出
            if (mTimer != null) {
                // Cancels the pending reset before finishing. The field is cleared because a
                // cancelled Timer cannot schedule again, so a later arm creates a new one.
                mTimer.cancel();
                mTimer = null;
            }

            finishWithoutAnim(); // 销毁掉当前的 Activity
        } else { // 弹toast，同时设置Timer计时3s
            // The first press only arms the exit. The flag turns true and a task 3000 ms later
            // resets it, so a second press inside that window takes the branch above.
            ViewUtils.showToast(R.string.press_back_again_exit);
            isWaitingExit = true;
            // One Timer is reused across presses and is cancelled on exit or when the screen is
            // destroyed.
            if (mTimer == null)
                mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    isWaitingExit = false;
                }
            }, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Stops any pending reset so the Timer's background thread does not outlive the
            // screen.
            mTimer.cancel();
        }
    }
}
