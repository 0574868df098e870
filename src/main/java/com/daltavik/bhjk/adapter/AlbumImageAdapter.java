/*
 * Grid adapter for picking images from local file paths. Each cell loads its file through Fresco,
 * decoded at the column size set by setColumnSize. In multi-select mode it shows a selected or
 * unselected marker, taken from the list given to setSelectImages. In single-choice mode it hides
 * the marker.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.daltavik.bhjk.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumImageAdapter extends BHAdapter<String> {

    /**
     * Paths currently chosen; matched against items with contains, so a path is marked only when
     * its string is equal.
     */
    private List<String> mSelectImages = new ArrayList<>();
    /**
     * Both start at 0 until setColumnSize is called, and getView applies them to every cell, so
     * the size should be set before the grid draws.
     */
    private int mColumnWidth, mColumnHeight;
    private boolean mChooseOne;

    public AlbumImageAdapter(Context context, List<String> datas, boolean chooseOne) {
        super(context, datas);
        this.mChooseOne = chooseOne;
    }

    /**
     * Keeps the caller's list reference and redraws, so later markers reflect whatever that list
     * holds.
     */
    public void setSelectImages(List<String> selectImages) {
        mSelectImages = selectImages;
        notifyDataSetChanged();
    }

    public void setColumnSize(int width, int height) {
        mColumnWidth = width;
        mColumnHeight = height;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_album_image, null);

            holder = new Holder();
            holder.sdv = (SimpleDraweeView) convertView.findViewById(R.id.sdv_image);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_item_select);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Sets the cell's layout size directly so each image fills exactly one column, even in
        // recycled views.
        holder.sdv.getLayoutParams().width = mColumnWidth;
        holder.sdv.getLayoutParams().height = mColumnHeight;

        // Items are plain paths, so "file:" turns "/sdcard/a.jpg" into a local file URI.
        Uri uri = Uri.parse("file:" + getItem(position));
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Decoding at the cell size keeps large photos from being loaded at full resolution.
        ResizeOptions resizeOptions = new ResizeOptions(mColumnWidth, mColumnHeight);
        imageRequestBuilder.setResizeOptions(resizeOptions);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestBuilder.build())
                .setOldController(holder.sdv.getController())
                .setAutoPlayAnimations(true)
                .build();
        holder.sdv.setController(draweeController);

        // Single-choice mode hides the marker entirely.
        if (mChooseOne) {
            holder.ivSelect.setVisibility(View.GONE);
        } else {
            holder.ivSelect.setVisibility(View.VISIBLE);
            if (mSelectImages.contains(getItem(position))) {
                holder.ivSelect.setImageResource(R.mipmap.img_selected);
            } else {
                holder.ivSelect.setImageResource(R.mipmap.img_unselected);
            }
        }

        return convertView;
    }

    class Holder {
        SimpleDraweeView sdv;
        ImageView ivSelect;
    }

}
