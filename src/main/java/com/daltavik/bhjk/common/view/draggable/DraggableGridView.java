/*
 * Runs a long press drag on a four column grid. A down event records the point and posts
 * mLongPressRunnable; moving past the touch slop, lifting or cancelling before it fires removes
 * it. When it fires on an item, mDragged holds that index, and the item is enlarged, faded, drawn
 * on top and then moved with the finger. Lifting calls drop with the cell under the finger,
 * cancelling calls it with -1; drop restores the item's look and reorders the children.
 */
package com.daltavik.bhjk.common.view.draggable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.daltavik.bhjk.common.utils.ViewUtils;

/**
 * Lays its children out in a grid of four columns. A long press picks an item up; dropping it on
 * another item's cell moves it to that place and reports onRearrange(oldIndex, newIndex).
 */
public class DraggableGridView extends ViewGroup {

    private static final int COLUMNS = 4;

    private int mSpacing;
    private int mTouchSlop;
    private boolean mFirstCanDrag = true;
    private OnRearrangeListener mOnRearrangeListener;

    private float mDownX;
    private float mDownY;
    /**
     * Index of the item being dragged, or -1 when no drag is in progress; the touch handlers,
     * drawing order and drop all key off it.
     */
    private int mDragged = -1;

    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            int index = getIndexAt(mDownX, mDownY);
            if (index != -1 && (mFirstCanDrag || index != 0)) {
                mDragged = index;
                View child = getChildAt(index);
                child.setScaleX(1.2f);
                child.setScaleY(1.2f);
                child.setAlpha(0.8f);
                // Keeps the parent, such as a scrolling container, from taking the following moves
                // while the item is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
            }
        }
    };

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = ViewUtils.dip2px(context, 10);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * @param firstCanDrag false keeps the first item in place: it can neither be dragged nor
     *                     be replaced
     */
    public void setFirstCanDrag(boolean firstCanDrag) {
        mFirstCanDrag = firstCanDrag;
    }

    public void setOnRearrangeListener(OnRearrangeListener onRearrangeListener) {
        mOnRearrangeListener = onRearrangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = (width - getPaddingLeft() - getPaddingRight() - mSpacing * (COLUMNS - 1)) / COLUMNS;
        int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        // The first pass finds the tallest child at the cell width, and the second measures every
        // child at that height so all rows line up. With 1080 pixels and 30 pixel spacing, cells
        // are (1080 - 90) / 4 = 247 wide.
        int cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Math.max keeps the spacing term at zero when there are no children and so no rows.
        int height = getPaddingTop() + getPaddingBottom() + rows * cellHeight + Math.max(rows - 1, 0) * mSpacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (child.getMeasuredWidth() + mSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (child.getMeasuredHeight() + mSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * The dragged item is drawn last, above the others.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (mDragged == -1 || mDragged >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return mDragged;
        }
        // With five children and item 1 dragged, the order is 0, 2, 3, 4, 1: later indices shift
        // down one slot, and the dragged item fills the last.
        return i >= mDragged ? i + 1 : i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(event);
        }
        // Intercepts only once a drag has started, so until then taps and clicks still reach the
        // children.
        return mDragged != -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragged != -1) {
                    View child = getChildAt(mDragged);
                    // Moves the item by the finger's distance from the down point; its layout
                    // bounds stay put, so getIndexAt still sees the original cells.
                    child.setTranslationX(event.getX() - mDownX);
                    child.setTranslationY(event.getY() - mDownY);
                } else if (Math.abs(event.getX() - mDownX) > mTouchSlop
                        || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPressRunnable);
                if (mDragged != -1) {
                    drop(getIndexAt(event.getX(), event.getY()));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                if (mDragged != -1) {
                    drop(-1);
                }
                break;
        }
        return true;
    }

    private void onDown(MotionEvent event) {
        mDownX = event.getX();
        mDownY = event.getY();
        // A down can reach both onInterceptTouchEvent and onTouchEvent when no child takes it, so
        // the pending callback is removed first to leave only one.
        removeCallbacks(mLongPressRunnable);
        postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Puts the dragged item back, or moves it to the given place when that is another allowed
     * cell.
     */
    private void drop(int target) {
        int oldIndex = mDragged;
        // Cleared first so that drawing order and touch handling return to normal whatever the
        // outcome.
        mDragged = -1;
        View child = getChildAt(oldIndex);
        child.setTranslationX(0);
        child.setTranslationY(0);
        child.setScaleX(1f);
        child.setScaleY(1f);
        child.setAlpha(1f);
        // Dropping outside every cell, on the item's own cell, or on the first cell when the first
        // item is locked leaves the order as it was.
        if (target == -1 || target == oldIndex || (!mFirstCanDrag && target == 0)) {
            invalidate();
            return;
        }
        removeViewAt(oldIndex);
        // Removing then inserting shifts the items in between: moving 1 to 4 moves items 2, 3 and
        // 4 up to 1, 2 and 3.
        addView(child, target);
        if (mOnRearrangeListener != null) {
            mOnRearrangeListener.onRearrange(oldIndex, target);
        }
    }

    private int getIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }
}
