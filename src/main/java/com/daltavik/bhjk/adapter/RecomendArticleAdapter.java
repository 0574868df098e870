/*
 * List adapter that shows each recommended article's title in an item_recommend_article row,
 * reusing rows the list passes back.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.model.RecommendArticle;

import java.util.List;

/**
 * Titles of the recommended articles under an article.
 */
public class RecomendArticleAdapter extends BHAdapter<RecommendArticle> {

    public RecomendArticleAdapter(Context context, List<RecommendArticle> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so tv_title is looked up again on every call, recycled rows included.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recommend_article, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(getItem(position).getTitle());
        return convertView;
    }
}
