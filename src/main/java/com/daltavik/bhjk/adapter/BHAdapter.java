package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows' data; a screen that starts with no list gets an empty one, which
 * its listeners may walk before the first load.
 */
public abstract class BHAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<T> mDatas;

    public BHAdapter(Context context, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void refreshAdapter(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void appendData(List<T> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
