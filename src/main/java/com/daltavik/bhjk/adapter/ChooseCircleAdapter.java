/*
 * List adapter for choosing one circle. Each row shows the circle's image and name, plus a check
 * mark on the circle set through setCheckedCircle. The mark is matched by id, not by object
 * identity.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.db.model.Circle;

import java.util.List;

public class ChooseCircleAdapter extends BHAdapter<Circle> {

    /**
     * Null means no circle is checked, so every row hides its mark.
     */
    private Circle mCheckedCirle;

    public ChooseCircleAdapter(Context context, List<Circle> datas) {
        super(context, datas);
    }

    /**
     * Redraws all rows so the previous mark disappears and the new one appears.
     */
    public void setCheckedCircle(Circle circle) {
        this.mCheckedCirle = circle;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but not attaching keeps the item's layout parameters.
            convertView = mInflater.inflate(R.layout.item_choose_circle, parent, false);
            holder = new ViewHolder();
            holder.sdvCircle = (SimpleDraweeView) convertView.findViewById(R.id.sdv_circle);
            holder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
            holder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Circle circle = getItem(position);
        holder.sdvCircle.setImageURI(circle.getImage());
        holder.tvCircleName.setText(circle.getName());

        // Ids are compared with equals, so a different Circle instance with the same id still
        // shows as checked. The check assumes the checked circle's id is not null.
        if (mCheckedCirle != null && mCheckedCirle.getId().equals(circle.getId())) {
            holder.ivChecked.setVisibility(View.VISIBLE);
        } else {
            holder.ivChecked.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView sdvCircle;
        TextView tvCircleName;
        ImageView ivChecked;
    }

}
