/*
 * Shows each User as a row with avatar, name and signature, plus a follow or unfollow button
 * chosen by the user's is_follow flag. Both buttons are hidden on the row of the logged-in user
 * (BaseApplication.userId). Tapping either button posts a follow request. On success the
 * response's is_follow value is written back into the User in the list, the follow count moves by
 * one and the list redraws. A FollowEvent then goes out over RxBus if anything is listening.
 * Tapping the avatar opens UserInfoActivity with that user's id and name.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.UserInfoActivity;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.event.FollowEvent;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.FollowResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.List;

public class MyFollowsListAdapter extends BHAdapter<User> {

    public MyFollowsListAdapter(Context context, List<User> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so child views are looked up only when a new row is inflated; the
        // holder is kept in the view's tag for later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_follows_list_item, parent, false);
            holder = new ViewHolder();
            holder.mHeadPortraitIv = (SimpleDraweeView) convertView.findViewById(R.id.mHeadPortraitIv);
            holder.mNickNameTv = (TextView) convertView.findViewById(R.id.mNickNameTv);
            holder.mDescriptionTv = (TextView) convertView.findViewById(R.id.mDescriptionTv);
            holder.mCancelFollowBtn = (ImageButton) convertView.findViewById(R.id.btn_cancle_follow);
            holder.mFollowBtn = (ImageButton) convertView.findViewById(R.id.btn_follow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding reads only from the User object, so follow() only has to change that object and
        // redraw for the row to update.
        final User user = getItem(position);

        holder.mHeadPortraitIv.setImageURI(Uri.parse(user.getAvatar()));
        holder.mNickNameTv.setText(user.getUsername());
        // A null or empty signature falls back to the placeholder string resource.
        if (TextUtils.isEmpty(user.getSign())) {
            holder.mDescriptionTv.setText(R.string.sign_is_null);
        } else {
            holder.mDescriptionTv.setText(user.getSign());

        }

        // getUser_id() must not be null here, because equals is called on it.
        if (user.getUser_id().equals(BaseApplication.userId)) {
            holder.mFollowBtn.setVisibility(View.GONE);
            holder.mCancelFollowBtn.setVisibility(View.GONE);
        } else {
            // Only the exact string "0" counts as not followed; any other value, such as "1",
            // shows the cancel button instead.
            if (user.getIs_follow().equals("0")) {
                holder.mFollowBtn.setVisibility(View.VISIBLE);
                holder.mCancelFollowBtn.setVisibility(View.GONE);
            } else {
                holder.mFollowBtn.setVisibility(View.GONE);
                holder.mCancelFollowBtn.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are set again on every bind so that a recycled row never keeps a listener
        // bound to the user shown there before.
        holder.mFollowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                follow(user);
            }
        });
        // Sends the same request as the follow button; the server's reply, not the button pressed,
        // decides whether the user ends up followed or not.
        holder.mCancelFollowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                follow(user);
            }
        });
        holder.mHeadPortraitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("userId", user.getUser_id());
                intent.putExtra("username", user.getUsername());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    protected class ViewHolder {
        SimpleDraweeView mHeadPortraitIv;
        TextView mNickNameTv;
        TextView mDescriptionTv;
        ImageButton mCancelFollowBtn;
        ImageButton mFollowBtn;
    }

    /**
     * Posts the current user's id and the target id, and only handles success. The User is changed
     * only after the server answers, never by the tap alone.
     */
    private void follow(final User user) {
        //关注
        new HttpManager(mContext, true).post(RetrofitManager.builder().follow(BaseApplication.userId, user.getUser_id()), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                FollowResponse followResponse = (FollowResponse) response;
                // "0" = 取消关注，其他 = 关注
                if (followResponse.getIs_follow().equals("0")) {
                    // Example: with follow_num "12", a reply of "0" stores "11" and any other
                    // reply stores "13". A follow_num that is not numeric makes parseInt throw.
                    user.setFollow_num(String.valueOf(Integer.parseInt(user.getFollow_num()) - 1));
                } else {
                    user.setFollow_num(String.valueOf(Integer.parseInt(user.getFollow_num()) + 1));
                }
                // The new flag must be in place before the redraw so that getView picks the right
                // button.
                user.setIs_follow(followResponse.getIs_follow());

                MyFollowsListAdapter.this.notifyDataSetChanged();
                sendFollowEvent(user.getUser_id(), followResponse.getIs_follow());
            }
        });
    }

    /**
     * The event is built and sent only when RxBus has observers; otherwise it is dropped.
     */
    private void sendFollowEvent(String targetUserId, String is_follow) {
        RxBus rxBus = RxBus.getInstance();
        if (rxBus.hasObservers()) {
            FollowEvent event = new FollowEvent();
            event.setTargetUserId(targetUserId);
            event.setIs_follow(is_follow);
            rxBus.send(event);
        }
    }
}
