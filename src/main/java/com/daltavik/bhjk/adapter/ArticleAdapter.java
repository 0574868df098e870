/*
 * Adapts articles to three list row layouts chosen by how many images an article has.
 * getItemViewType picks the layout, and getView inflates and caches the matching holder or reuses
 * it. setImageUri loads the images, and setBaseView fills the shared text fields. The three holder
 * classes share BaseViewHolder's text fields, so that one method serves all layouts.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.DateUtils;
import com.daltavik.bhjk.model.Article;

import java.util.List;

public class ArticleAdapter extends BHAdapter<Article> {
    /**
     * Type values must run from 0 to getViewTypeCount() - 1, which these three do.
     */
    private static final int TYPE_NO_IMAGE = 0;
    private static final int TYPE_ONE_IMAGE = 1;
    private static final int TYPE_THREE_IMAGE = 2;

    public ArticleAdapter(Context context, List<Article> data) {
        super(context, data);
    }

    /**
     * Three types let the list recycle rows only into a layout of the same type, so the tag casts
     * in getView hold.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Null or empty image lists give no-image. One or two images give the one-image row, where
     * only the first is shown. Three or more give the three-image row. For example, 2 images
     * yields TYPE_ONE_IMAGE, and 5 yields TYPE_THREE_IMAGE with the first three shown.
     */
    @Override
    public int getItemViewType(int position) {
        Article article = getItem(position);
        List<String> images = article.getImage();
        if (images == null || images.size() == 0) {
            return TYPE_NO_IMAGE;
        } else {
            if (images.size() <= 2) {
                return TYPE_ONE_IMAGE;
            } else {
                return TYPE_THREE_IMAGE;
            }
        }
    }

    /**
     * Each case inflates its layout and holder only when no recycled view is given. It then binds
     * images and text on every call, so recycled rows never keep an earlier article's content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Article article = getItem(position);
        List<String> images = article.getImage();
        switch (getItemViewType(position)) {
            case TYPE_NO_IMAGE:
                BaseViewHolder baseViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_article_no_image, null);

                    baseViewHolder = new BaseViewHolder();
                    baseViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    baseViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    baseViewHolder.tvSource = (TextView) convertView.findViewById(R.id.tv_source);
                    baseViewHolder.tvReadCount = (TextView) convertView.findViewById(R.id.tv_readCount);
                    baseViewHolder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_commentCount);

                    convertView.setTag(baseViewHolder);
                } else {
                    // Safe to cast because the list hands back only views of this same type.
                    baseViewHolder = (BaseViewHolder) convertView.getTag();
                }

                setBaseView(baseViewHolder, article);
                break;
            case TYPE_ONE_IMAGE:
                OneImageViewHolder oneImageViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_article_one_image, null);

                    oneImageViewHolder = new OneImageViewHolder();
                    oneImageViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    oneImageViewHolder.sdv1 = (SimpleDraweeView) convertView.findViewById(R.id.sdv1);
                    oneImageViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    oneImageViewHolder.tvSource = (TextView) convertView.findViewById(R.id.tv_source);
                    oneImageViewHolder.tvReadCount = (TextView) convertView.findViewById(R.id.tv_readCount);
                    oneImageViewHolder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_commentCount);

                    convertView.setTag(oneImageViewHolder);
                } else {
                    oneImageViewHolder = (OneImageViewHolder) convertView.getTag();
                }

                // This row type guarantees at least one image, so index 0 exists.
                setImageUri(oneImageViewHolder.sdv1, images.get(0));

                setBaseView(oneImageViewHolder, article);
                break;
            case TYPE_THREE_IMAGE:
                ThreeImageViewHolder threeImageViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_article_three_image, null);

                    threeImageViewHolder = new ThreeImageViewHolder();
                    threeImageViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    threeImageViewHolder.sdv1 = (SimpleDraweeView) convertView.findViewById(R.id.sdv1);
                    threeImageViewHolder.sdv2 = (SimpleDraweeView) convertView.findViewById(R.id.sdv2);
                    threeImageViewHolder.sdv3 = (SimpleDraweeView) convertView.findViewById(R.id.sdv3);
                    threeImageViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    threeImageViewHolder.tvSource = (TextView) convertView.findViewById(R.id.tv_source);
                    threeImageViewHolder.tvReadCount = (TextView) convertView.findViewById(R.id.tv_readCount);
                    threeImageViewHolder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_commentCount);

                    convertView.setTag(threeImageViewHolder);
                } else {
                    threeImageViewHolder = (ThreeImageViewHolder) convertView.getTag();
                }

                // This row type means at least three images, so indices 0 to 2 exist.
                setImageUri(threeImageViewHolder.sdv1, images.get(0));
                setImageUri(threeImageViewHolder.sdv2, images.get(1));
                setImageUri(threeImageViewHolder.sdv3, images.get(2));

                setBaseView(threeImageViewHolder, article);
                break;
        }

        return convertView;
    }

    /**
     * Builds a new controller from the path each time; the path is parsed as a full URI, unlike
     * the album adapter's file paths.
     */
    private void setImageUri(SimpleDraweeView sdv, String path) {
        Uri uri = Uri.parse(path);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        sdv.setController(draweeController);
    }


    /**
     * Accepts any holder subclass, since the text views live in BaseViewHolder.
     */
    private void setBaseView(BaseViewHolder holder, Article article) {
        holder.tvTitle.setText(article.getTitle());
        holder.tvSource.setText(article.getSource());
        // Shows a relative time computed from the creation time against the current time.
        holder.tvTime.setText(DateUtils.getVagueTime(article.getCreated_at(), DateUtils.getCurrentTime()));
        // Counts get a suffix: "阅" for reads and "评" for comments.
        holder.tvReadCount.setText(article.getRead_num() + "阅");
        holder.tvCommentCount.setText(article.getComment_num() + "评");

        // Titles of read articles are drawn in a lighter grey than unread ones.
        if (article.isReaded()) {
            holder.tvTitle.setTextColor(Color.parseColor("#777777"));
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Extends the base holder with one image view; it backs the row used for one or two images.
     */
    static class OneImageViewHolder extends BaseViewHolder {
        SimpleDraweeView sdv1;
    }

    static class ThreeImageViewHolder extends BaseViewHolder {
        SimpleDraweeView sdv1;
        SimpleDraweeView sdv2;
        SimpleDraweeView sdv3;
    }

    /**
     * Text fields common to all three layouts.
     */
    static class BaseViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvSource;
        TextView tvReadCount;
        TextView tvCommentCount;
    }
}
