/*
 * Backs a grid of picked image file paths for a new post. A trailing "add picture" cell is shown
 * while fewer than maxSize images are chosen. Each cell is sized as a square from the screen
 * width, and image cells load their bitmap straight from the file path. refreshAdapter swaps in a
 * new list and redraws.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.ImageUtil;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.data.Screen;

import java.util.List;

public class PostPicAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    private List<String> mImageList;

    private int maxSize;

    public PostPicAdapter(Context mContext, List<String> mImageList, int maxSize) {
        this.mContext = mContext;
        this.mImageList = mImageList;
        this.maxSize = maxSize;
        inflater = LayoutInflater.from(mContext);
    }

    public void refreshAdapter(List<String> list) {
        mImageList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list still gives one cell, the add button.
        if (mImageList == null) return 1;
        // Example with maxSize 9: 3 images give 4 cells, the last being the add button, while 9
        // images give 9 cells and no add button.
        return mImageList.size() == maxSize ? mImageList.size() : mImageList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path, so callers must index the image list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_post_image, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.post_icon);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_item_select);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            // Four columns share the screen width less 35dp. For example, if dip2px returns 105 on
            // a 1080-pixel-wide screen, each cell is (1080 - 105) / 4 = 243 pixels.
            params.width = (Screen.screenWidth - ViewUtils.dip2px(mContext, 35)) / 4;
            params.height = params.width;
            holder.icon.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 最后一格（未满时）显示添加图片按钮
        if (mImageList != null && position < mImageList.size()) {
            holder.icon.setBackgroundResource(R.drawable.selector_listview);
            // The bitmap is decoded from the file on every bind, recycled cells included.
            Bitmap bit = ImageUtil.getBitmapFromFile(mImageList.get(position));
            holder.icon.setImageBitmap(bit);
        } else {
            // Both the background and the image are replaced, so a recycled cell loses the picture
            // it showed before.
            holder.icon.setBackgroundResource(R.mipmap.btn_add_pic);
            holder.icon.setImageResource(R.mipmap.btn_add_pic);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        ImageView ivSelect;
    }

}
