/*
 * List adapter that renders circles with an icon, name, description and a post count. Rows are
 * recycled through a holder whose views ButterKnife binds once per new view. The holder's
 * inflateData then fills them on every getView call.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.db.model.Circle;

import java.util.List;

// Circes-ListView 的数据适配器
public class CirclesListAdapter extends BHAdapter<Circle> {

    public CirclesListAdapter(Context context, List<Circle> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.circles_list_item, parent, false);
            holder = new ViewHolder();
            // Binds the annotated holder fields to views found in the new row, so this happens
            // only on inflation.
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Filling on every call, not just on creation, keeps recycled rows from showing another
        // circle.
        holder.inflateData(getItem(position));
        return convertView;
    }

    // 该项 ListView的 ViewHolder
    protected class ViewHolder {

        // SimpleDraweeView 代替 ImageView
        @Bind(R.id.iconIv)
        SimpleDraweeView iconIv;

        @Bind(R.id.nameTv)
        TextView nameTv;

        @Bind(R.id.descriptionTv)
        TextView descriptionTv;

        @Bind(R.id.postingsCountTv)
        TextView postingsCountTv;

        /**
         * A null circle sets nothing. Otherwise the image string is parsed as a URI for the icon.
         */
        private void inflateData(Circle circle) {
            if (null != circle) {
                Uri uri = Uri.parse(circle.getImage());
                iconIv.setImageURI(uri);// 往 SimpleDraweeView 设置头像
                nameTv.setText(circle.getName());
                descriptionTv.setText(circle.getDescription());
                // The count is placed into a string resource format and then rendered as HTML, so
                // markup in the resource string shows as styled text.
                postingsCountTv.setText(Html.fromHtml(String.format(mContext.getString(R.string.format_today_postingsCountTv_text), circle.getCount())));
            }
        }
    }

}
