/*
 * Builds a confirm dialog in two steps. builder() inflates the layout, looks up the title and both
 * buttons and creates the Dialog, so it must be called before setTitle, either button setter or
 * show. Each button setter goes through setButton, which makes that button visible and wires its
 * click.
 */
package com.daltavik.bhjk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.ViewUtils;

/**
 * A confirm dialog with a title and up to two buttons; a button runs its listener, then closes
 * the dialog.
 */
public class AlertDialog {

    private Context mContext;
    private Dialog mDialog;
    private TextView mTitleText;
    private TextView mNegativeBtn;
    private TextView mPositiveBtn;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_alert, null);
        mTitleText = (TextView) view.findViewById(R.id.tv_dialog_alert_title);
        mNegativeBtn = (TextView) view.findViewById(R.id.btn_dialog_alert_negative);
        mPositiveBtn = (TextView) view.findViewById(R.id.btn_dialog_alert_positive);
        mDialog = new Dialog(mContext);
        // No title bar, so only the inflated layout shows.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // The dialog is 80% of the screen width, which is 864 pixels on a 1080 pixel wide screen;
        // height follows the content.
        int width = (int) (ViewUtils.getScreenInfo(mContext).widthPixels * 0.8);
        mDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public AlertDialog setTitle(String title) {
        mTitleText.setText(title);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegativeBtn, text, listener);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositiveBtn, text, listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * The caller's listener gets the clicked view first and the dialog is dismissed afterwards, so
     * the listener still runs while the dialog is showing.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
    }
}
