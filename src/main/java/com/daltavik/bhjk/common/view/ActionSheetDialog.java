/*
 * Builds a bottom sheet of text choices. builder() inflates the layout and creates the Dialog, and
 * must run before any setter, addSheetItem or show, since they all use the views and dialog it
 * stores. Each addSheetItem appends a divider line and a 48dp row, so the items layout holds two
 * children per item. show() then hides the first divider when no title was set.
 */
package com.daltavik.bhjk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.ViewUtils;

/**
 * A sheet of choices at the bottom of the screen with an optional title and a cancel button.
 * Choosing an item closes the sheet, then calls its listener.
 */
public class ActionSheetDialog {

    private Context mContext;
    private Dialog mDialog;
    private TextView mTitleText;
    private LinearLayout mItemsLayout;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_action_sheet, null);
        mTitleText = (TextView) view.findViewById(R.id.tv_dialog_sheet_title);
        mItemsLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_sheet_items);
        view.findViewById(R.id.btn_dialog_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // A transparent window background lets the layout's own background show; bottom gravity
        // and MATCH_PARENT width pin the sheet across the bottom edge.
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        mTitleText.setText(title);
        mTitleText.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param listener gets the item's index among the added items, from 0
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
                                         final OnSheetItemClickListener listener) {
        // Each earlier item added two children (divider and row), so halving the count gives this
        // item's index: with two items added the count is 4, and the third item gets 2.
        final int which = mItemsLayout.getChildCount() / 2;
        View divider = new View(mContext);
        divider.setBackgroundColor(0xFFDDDDDD);
        mItemsLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextSize(18);
        item.setTextColor(color.mColor);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so a listener that opens
                // another dialog does so after this one is gone.
                mDialog.dismiss();
                listener.onClick(which);
            }
        });
        mItemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dip2px(mContext, 48)));
        return this;
    }

    public void show() {
        // Without a title the first item needs no line above it.
        if (mItemsLayout.getChildCount() > 0) {
            // Child 0 is always the first item's divider; it shows only when the title is visible.
            mItemsLayout.getChildAt(0).setVisibility(
                    mTitleText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        mDialog.show();
    }

    /**
     * Text colours for items; each value carries the ARGB int applied with setTextColor.
     */
    public enum SheetItemColor {
        Blue(0xFF037BFF);

        private final int mColor;

        SheetItemColor(int color) {
            mColor = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
