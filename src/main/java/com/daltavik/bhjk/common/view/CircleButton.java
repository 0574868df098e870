/*
 * Compound view that inflates an image-and-text layout into itself and shows one of two drawables
 * depending on a checked flag. The constructor reads the drawables, initial state and text from
 * XML attributes, then applies them through setCheckd and the text view.
 */
package com.daltavik.bhjk.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavik.bhjk.R;

public class CircleButton extends LinearLayout {
    private ImageView mBadgeImageView;
    private TextView mBadgeText;

    private Drawable mCheckedDrawable;
    private Drawable mNormalDrawable;

    private boolean mIsChecked;

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must run before the attributes are applied, since setCheckd and the text assignment use
        // the views found during inflation.
        inflate();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleButton, defStyle, 0);
        mCheckedDrawable = typedArray.getDrawable(R.styleable.CircleButton_checkedDrawable);
        mNormalDrawable = typedArray.getDrawable(R.styleable.CircleButton_normalDrawable);
        mIsChecked = typedArray.getBoolean(R.styleable.CircleButton_checked, false);
        String text = typedArray.getString(R.styleable.CircleButton_text);
        // All values are read before recycling, because the TypedArray cannot be used afterwards.
        typedArray.recycle();

        // Without a checked drawable both states show the normal image.
        if (mCheckedDrawable == null) {
            mCheckedDrawable = mNormalDrawable;
        }

        setCheckd(mIsChecked);
        // Empty or missing text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(text))
            mBadgeText.setText(text);
    }

    private void inflate() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_circle_button, this, true);
        mBadgeImageView = (ImageView) findViewById(R.id.iv_badge);
        mBadgeText = (TextView) findViewById(R.id.tv_count);
    }

    public void setText(String text) {
        mBadgeText.setText(text);
    }

    /**
     * Only records the flag and swaps the image; no listener is notified.
     */
    public void setCheckd(boolean isChecked) {
        this.mIsChecked = isChecked;
        if (isChecked) {
            mBadgeImageView.setImageDrawable(mCheckedDrawable);
        } else {
            mBadgeImageView.setImageDrawable(mNormalDrawable);
        }
    }

    public boolean isChecked() {
        return mIsChecked;
    }

}
