/*
 * Toolbar view that inflates a layout with a title and five buttons, offers setters that fill in
 * and reveal those buttons, and forwards every button click to one ToolBarListener. Each
 * constructor runs initView, which looks up the views and registers the toolbar as their click
 * listener. onClick tells the buttons apart by reference and calls the matching listener method.
 */
package com.daltavik.bhjk.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavik.bhjk.R;

public class IToolbar extends LinearLayout implements View.OnClickListener{

    protected TextView mTvTitle;
    public ImageButton mBackBtn;
    public ImageButton mNextBtn;
    public ImageButton mNextMoreBtn;
    public Button mNextTextBtn;
    public Button mBackTextBtn;
    private RelativeLayout mBgLayout;


    /**
     * Stays null until setToolBarListener is called; clicks before then are ignored.
     */
    protected ToolBarListener mToolBarListener;

    public IToolbar(Context context) {
        super(context);
        initView();
    }

    public IToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setToolBarListener(ToolBarListener listener) {
        mToolBarListener = listener;
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout's children directly under the
        // toolbar.
        LayoutInflater.from(getContext()).inflate(R.layout.view_toolbar, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBackBtn = (ImageButton) findViewById(R.id.btn_back);
        mNextBtn = (ImageButton) findViewById(R.id.btn_next);
        mNextMoreBtn = (ImageButton) findViewById(R.id.btn_next_more);
        mNextTextBtn = (Button) findViewById(R.id.btn_next_text);
        mBgLayout = (RelativeLayout) findViewById(R.id.rl_bg);
        mBackTextBtn = (Button)findViewById(R.id.btn_back_text);


        // The toolbar itself handles all five clicks so a single listener can serve them.
        mBackBtn.setOnClickListener(this);
        mBackTextBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mNextMoreBtn.setOnClickListener(this);
        mNextTextBtn.setOnClickListener(this);
    }

    public void setBgColor(int color){
        mBgLayout.setBackgroundColor(color);
    }

    /**
     * Takes a string resource id, while the other overload takes literal text.
     */
    public void setTitle(int title) {
        mTvTitle.setText(title);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void showBackBtn() {
        mBackBtn.setVisibility(VISIBLE);
    }

    public void showBackTextBtn(String text){
        mBackTextBtn.setText(text);
        mBackTextBtn.setVisibility(VISIBLE);
    }

    /**
     * The argument is a drawable resource id; setting it also makes the button visible.
     */
    public void setNextBtn(int drawable) {
        mNextBtn.setImageResource(drawable);
        mNextBtn.setVisibility(VISIBLE);
    }


    public void showNextBtnText(String text){
        mNextTextBtn.setText(text);
        mNextTextBtn.setVisibility(VISIBLE);
    }


    public void setNextMoreBtn(int drawable) {
        mNextMoreBtn.setImageResource(drawable);
        mNextMoreBtn.setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // A click from any view other than the five buttons falls through without a callback.
        if (mToolBarListener != null) {
            if (mNextBtn == v) {
                mToolBarListener.onNextClick(v);
            } else if (mBackBtn == v) {
                mToolBarListener.onBackClick(v);
            } else if (mNextMoreBtn == v) {
                mToolBarListener.onNextMoreClick(v);
            } else if (mNextTextBtn == v){
                mToolBarListener.onNextTextClick(v);
            } else if (mBackTextBtn == v){
                mToolBarListener.onBackTextClick(v);
            }
        }
    }

    /**
     * Implementers must supply all five callbacks, even for buttons they never show.
     */
    public interface ToolBarListener {
        void onNextClick(View v);
        void onNextMoreClick(View v);
        void onBackClick(View v);
        void onNextTextClick(View v);
        void onBackTextClick(View v);
    }
}
