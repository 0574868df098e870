/*
 * A grid of picture views fed by setList, which reuses existing children, adds or removes views so
 * there is one per URL, loads each URL and asks for a new layout. onMeasure sizes the children:
 * one picture by its recorded width and height, several as equal square cells. onLayout places
 * child i at column i % 3 and row i / 3 from those measured sizes. Clicks on a picture go to the
 * optional item click listener with its index.
 */
package com.daltavik.bhjk.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.daltavik.bhjk.common.utils.ViewUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The pictures of a post: one picture keeps its width to height ratio, several fill a grid of
 * three square cells a row.
 */
public class MultiImageView extends ViewGroup {

    private static final int COLUMNS = 3;

    /**
     * Picture size given to setList; it is only read when there is exactly one picture, and zero
     * or negative means unknown.
     */
    private int mImageWidth;
    private int mImageHeight;
    private int mSpacing;
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = ViewUtils.dip2px(context, 4);
    }

    /**
     * @param width  the first picture's width, used when there is one picture
     * @param height the first picture's height
     */
    public void setList(List<String> images, int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        // Views are only removed from the end, so each remaining view keeps the position captured
        // when it was created.
        while (getChildCount() > images.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < images.size()) {
            addView(createImageView(getChildCount()));
        }
        for (int i = 0; i < images.size(); i++) {
            ((SimpleDraweeView) getChildAt(i)).setImageURI(Uri.parse(images.get(i)));
        }
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private View createImageView(final int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.getHierarchy().setPlaceholderImage(new ColorDrawable(0xFFEEEEEE));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            // The longer side takes two thirds of the width; a missing size gives a square.
            int max = available * 2 / 3;
            int w = max;
            int h = max;
            if (mImageWidth > 0 && mImageHeight > 0) {
                if (mImageWidth >= mImageHeight) {
                    // With 900 available pixels, max is 600; a 1200x800 picture gives 600x400, and
                    // an 800x1200 one gives 400x600.
                    h = max * mImageHeight / mImageWidth;
                } else {
                    w = max * mImageWidth / mImageHeight;
                }
            }
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (count > 1) {
            // With 900 available pixels and 12 pixel spacing, cells are (900 - 24) / 3 = 292
            // pixels; five pictures take two rows, 2 * 292 + 12 = 596 pixels high.
            int cell = (available - mSpacing * (COLUMNS - 1)) / COLUMNS;
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            int rows = (count + COLUMNS - 1) / COLUMNS;
            height = rows * cell + (rows - 1) * mSpacing;
        }
        // With no children the height is just the padding. resolveSize keeps it within what the
        // parent's height spec allows, while the width always takes the spec's size.
        height += getPaddingTop() + getPaddingBottom();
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

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
