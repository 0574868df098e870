/*
 * Keeps a row of TextView tabs, held in a LinearLayout inside this scroll view, in step with a
 * ViewPager it listens to. setViewPager builds one tab per adapter page, and updateTabs applies
 * text size, padding and the selected colour to all tabs. Two positions are tracked:
 * mSelectedPosition, changed on page selection, picks the highlighted tab and the scroll target.
 * mCurrentPosition and mPositionOffset, changed on every scroll step, place the underline drawn in
 * dispatchDraw.
 */
package com.daltavik.bhjk.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page title of the ViewPager, with a line under the selected
 * tab that follows the page while it is swiped. A tap on a tab selects its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = 0xFF037BFF;
    private static final int COLOR_NORMAL = 0xFF333333;

    private LinearLayout mTabLayout;
    private Paint mLinePaint = new Paint();
    private ViewPager mViewPager;
    private int mTextSize = 14;
    private int mTabPadding;
    /**
     * Zero by default, which draws no underline until setLineHeight gives a positive height.
     */
    private int mLineHeight;
    private int mSelectedPosition;
    private int mCurrentPosition;
    private float mPositionOffset;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the view's width when the tabs are narrower.
        setFillViewport(true);
        mLinePaint.setColor(COLOR_SELECTED);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param textSize in sp
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        updateTabs();
    }

    /**
     * @param tabPadding left and right padding of each tab, in pixels
     */
    public void setTabPadding(int tabPadding) {
        mTabPadding = tabPadding;
        updateTabs();
    }

    /**
     * @param lineHeight in pixels
     */
    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    /**
     * Builds the tabs from the pager's adapter. Calling it again rebuilds them, e.g. after the
     * pager got a new adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager so a replaced pager no longer moves this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the current adapter's page titles.
     */
    private void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager without an adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }
        // Selection and underline restart at the pager's current page with no swipe offset.
        mSelectedPosition = mViewPager.getCurrentItem();
        mCurrentPosition = mSelectedPosition;
        mPositionOffset = 0;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            // TextView.setTextSize(float) takes sp, so the stored value is used as is.
            tab.setTextSize(mTextSize);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTextColor(i == mSelectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mTabLayout.getChildCount();
        // Nothing is drawn without a line height or when the tracked position has no tab, for
        // example when there are no tabs at all.
        if (mLineHeight <= 0 || mCurrentPosition >= count) {
            return;
        }
        View tab = mTabLayout.getChildAt(mCurrentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mPositionOffset > 0 && mCurrentPosition + 1 < count) {
            View next = mTabLayout.getChildAt(mCurrentPosition + 1);
            // Slides between the current and next tab by the swipe fraction: with the current tab
            // at 0 to 100, the next at 100 to 180 and offset 0.5, the line runs from 50 to 140.
            left += (next.getLeft() - left) * mPositionOffset;
            right += (next.getRight() - right) * mPositionOffset;
        }
        // Adds the row's offset inside this view, because tab coordinates are relative to the row;
        // the line fills the bottom mLineHeight pixels.
        int offsetX = mTabLayout.getLeft();
        canvas.drawRect(offsetX + left, getHeight() - mLineHeight, offsetX + right, getHeight(), mLinePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedPosition = position;
        updateTabs();
        View tab = mTabLayout.getChildAt(position);
        if (tab != null) {
            // Brings the selected tab to the middle where the row allows.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
