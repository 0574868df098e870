/*
 * Shows a three-page swipeable introduction and records that it has been seen when the start
 * button on the last page is tapped. afterCreate inflates three page views and gives each a
 * background image. An inline PagerAdapter serves them from a fixed list, and a page-change
 * listener updates the three indicator images. Tapping start stores the introduce flag in
 * SystemSetting and opens MainActivity if isLogin() is true, or LoginActivity otherwise. It then
 * finishes this screen.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.ImageUtil;
import com.daltavik.bhjk.data.SystemSetting;

import java.util.ArrayList;

/**
 * Description: 引导页面
 */
public class IntroduceActivity extends BaseActivity {


    private ViewPager mIntroduceViewPager;

    /**
     * Indicator images for the three pages. All of them are hidden on the last page, where that
     * page's own layout carries the start button instead.
     */
    private ImageView mPage0;
    private ImageView mPage1;
    private ImageView mPage2;

    private ImageButton mGoButton;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mIntroduceViewPager = (ViewPager) findViewById(R.id.vp_introduce);

        mPage0 = (ImageView) findViewById(R.id.page0);
        mPage1 = (ImageView) findViewById(R.id.page1);
        mPage2 = (ImageView) findViewById(R.id.page2);


        mIntroduceViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        LayoutInflater inflater = LayoutInflater.from(this);
        // The views are inflated with no parent, and the ViewPager attaches them later in
        // instantiateItem. The first two pages share one layout and the third uses another that
        // holds the start button, so the button is looked up in view3 rather than in the
        // activity's own layout.
        View view1 = inflater.inflate(R.layout.view_introduce_item, null);
        View view2 = inflater.inflate(R.layout.view_introduce_item, null);
        View view3 = inflater.inflate(R.layout.view_introduce_item2, null);
        mGoButton = (ImageButton) view3.findViewById(R.id.btn_start);

        mGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored as the string "true" before navigating, so it is set
                // whichever screen comes next.
                SystemSetting.setValue(SystemSetting.KEY_IS_INTRODUCE, "true");
                if (isLogin()) {
                    startActivity(new Intent(IntroduceActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(IntroduceActivity.this, LoginActivity.class));
                }
                // Closes the introduction so that going back from the next screen does not return
                // here.
                finishWithoutAnim();
            }
        });


        view1.setBackgroundDrawable(ImageUtil.getDrawable(this, R.mipmap.ic_introduce_1));
        view2.setBackgroundDrawable(ImageUtil.getDrawable(this, R.mipmap.ic_introduce_2));
        view3.setBackgroundDrawable(ImageUtil.getDrawable(this, R.mipmap.ic_introduce_3));

        // The list is final so the anonymous adapter can read it, and its order fixes the page
        // positions 0, 1 and 2.
        final ArrayList<View> views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);
        views.add(view3);

        //初始化Adapter
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page is identified by the View itself, because instantiateItem returns the
                // page view as its key object.
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                // The same three pre-built views are added and removed as the user swipes and are
                // never re-inflated. The returned view is the key that isViewFromObject compares.
                return views.get(position);
            }
        };
        //绑定Adapter
        mIntroduceViewPager.setAdapter(pagerAdapter);
    }


    /**
     * Applies one visibility value to all three indicators at once.
     */
    private void setPageVisible(int visibility) {
        mPage0.setVisibility(visibility);
        mPage1.setVisibility(visibility);
        mPage2.setVisibility(visibility);
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions 0 and 1 make the indicators visible again and swap the selected image, and
            // position 2 hides them all. Example: swiping from page 2 back to 1 re-shows the
            // indicators, then marks page1 as selected and pages 0 and 2 as not selected.
            switch (position) {
                case 0:
                    setPageVisible(View.VISIBLE);
                    mPage0.setImageDrawable(getResources().getDrawable(R.mipmap.page_select));
                    mPage1.setImageDrawable(getResources().getDrawable(R.mipmap.page_no_select));
                    break;
                case 1:
                    setPageVisible(View.VISIBLE);
                    mPage1.setImageDrawable(getResources().getDrawable(R.mipmap.page_select));
                    mPage0.setImageDrawable(getResources().getDrawable(R.mipmap.page_no_select));
                    mPage2.setImageDrawable(getResources().getDrawable(R.mipmap.page_no_select));
                    break;
                case 2:
                    setPageVisible(View.GONE);
                    break;
            }
        }

    }
}
