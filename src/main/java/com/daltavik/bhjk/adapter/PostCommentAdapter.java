/*
 * List adapter for a post's comments that reuses ArticleCommentAdapter's row layout and
 * ViewHolder, so both comment lists look alike. Each row is inflated once, and recycled rows get
 * their holder back from the tag.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.model.PostComment;

import java.util.List;

/**
 * Comments of a post, in the same row as article comments.
 */
public class PostCommentAdapter extends BHAdapter<PostComment> {

    public PostCommentAdapter(Context context, List<PostComment> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleCommentAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_article_comment, parent, false);
            holder = new ArticleCommentAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter inflates gets an
            // ArticleCommentAdapter.ViewHolder tag above.
            holder = (ArticleCommentAdapter.ViewHolder) convertView.getTag();
        }

        PostComment comment = getItem(position);
        holder.bind(comment.getAvatar(), comment.getUsername(), comment.getCreated_at(), comment.getContent());
        return convertView;
    }
}
