/*
 * Start-up screen with no layout that does its work in afterCreate and then leaves. It records the
 * screen size, seeds the article types from home_tab once, guarded by the KEY_IS_ADD_TYPE setting,
 * and opens the introduction, main or login screen in that order of priority before finishing
 * without animation.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.data.Screen;
import com.daltavik.bhjk.data.SystemSetting;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.db.model.ArticleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：记录屏幕尺寸，首次启动保存文章类型，然后打开引导页、主界面或登录页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // 0 makes BaseActivity skip setContentView.
        return 0;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Screen.initScreen(metrics.widthPixels, metrics.heightPixels);

        // Any stored value marks the seeding as done; only a missing value triggers it, and the
        // flag is written after the save.
        if (SystemSetting.getValue(SystemSetting.KEY_IS_ADD_TYPE) == null) {
            // One type per home tab: id and sort are its index, type its title.
            String[] titles = getResources().getStringArray(R.array.home_tab);
            List<ArticleType> types = new ArrayList<ArticleType>();
            for (int i = 0; i < titles.length; i++) {
                types.add(new ArticleType(i, titles[i], i));
            }
            RepositoryFactory.getInstance().getArticleTypeRepository().saveOrUpdate(types);
            SystemSetting.setValue(SystemSetting.KEY_IS_ADD_TYPE, "true");
        }

        Class<?> next;
        // The introduction comes first while its flag is unset, even for a logged-in user.
        if (SystemSetting.getValue(SystemSetting.KEY_IS_INTRODUCE) == null) {
            next = IntroduceActivity.class;
        } else if (isLogin()) {
            next = MainActivity.class;
        } else {
            next = LoginActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing means the back key on the next screen does not return here.
        finishWithoutAnim();
    }
}
