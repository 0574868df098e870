/*
 * List adapter for an article's comments that inflates item_article_comment rows and reuses them
 * through a ViewHolder kept as the row's tag. getView takes the comment from BHAdapter's list and
 * passes its avatar, name, time and content to ViewHolder.bind, which PostCommentAdapter also uses
 * for its rows.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.DateUtils;
import com.daltavik.bhjk.model.ArticleComment;

import java.util.List;

/**
 * Comments of an article: avatar, name, relative time and content.
 */
public class ArticleCommentAdapter extends BHAdapter<ArticleComment> {

    public ArticleCommentAdapter(Context context, List<ArticleComment> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled row already carries its holder
        // in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_article_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ArticleComment comment = getItem(position);
        holder.bind(comment.getAvatar(), comment.getUsername(), comment.getCreated_at(), comment.getContent());
        return convertView;
    }

    /**
     * The row of item_article_comment, shared with PostCommentAdapter.
     */
    static class ViewHolder {
        SimpleDraweeView sdvHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        ViewHolder(View view) {
            sdvHead = (SimpleDraweeView) view.findViewById(R.id.sdv_head);
            tvName = (TextView) view.findViewById(R.id.tv_user_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }

        void bind(String avatar, String name, String time, String content) {
            sdvHead.setImageURI(avatar);
            tvName.setText(name);
            // The time goes through DateUtils.getVagueTime: null shows empty, text not in
            // yyyy-MM-dd HH:mm:ss shows as received, and a comment from 90 minutes ago shows "1
            // hour ago".
            tvTime.setText(DateUtils.getVagueTime(time, DateUtils.getCurrentTime()));
            tvContent.setText(content);
        }
    }
}
