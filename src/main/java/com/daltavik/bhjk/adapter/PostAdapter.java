/*
 * Shows each Post as a feed row with the author's avatar and name, a relative creation time, the
 * circle name with a "#" in front, optional text, like and comment counts, and an image grid. A
 * tap on a grid image opens PhotoViewActivity with the post's full image list and the tapped
 * index. A tap on the avatar opens UserInfoActivity, and a tap on the circle name opens
 * CircleDetailActivity. Tapping the like button posts a like request. The server's is_like value
 * is written back into the Post, the like count moves by one and the list redraws, so the row
 * state always comes from the data list.
 */
package com.daltavik.bhjk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.CircleDetailActivity;
import com.daltavik.bhjk.activity.PhotoViewActivity;
import com.daltavik.bhjk.activity.UserInfoActivity;
import com.daltavik.bhjk.common.utils.DateUtils;
import com.daltavik.bhjk.common.view.CircleButton;
import com.daltavik.bhjk.common.view.MultiImageView;
import com.daltavik.bhjk.db.model.Circle;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.LikeResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.List;

public class PostAdapter extends BHAdapter<Post> {


    public PostAdapter(Context context, List<Post> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated and their views cached in a holder in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_post, null);
            holder = new ViewHolder();
            holder.sdv_head = (SimpleDraweeView) convertView.findViewById(R.id.sdv_head);
            holder.tv_username = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.tvCircleName = (TextView) convertView
                    .findViewById(R.id.tv_circle_name);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.cb_like = (CircleButton) convertView.findViewById(R.id.cb_like);
            holder.cb_comment = (CircleButton) convertView.findViewById(R.id.cb_comment);
            holder.miv_post = (MultiImageView) convertView.findViewById(R.id.miv_post);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Post post = getItem(position);

        holder.tv_username.setText(post.getUsername());
        holder.sdv_head.setImageURI(post.getAvatar());
        // The post's creation time is compared with the current time to give a vague relative time
        // string.
        holder.tv_time.setText(DateUtils.getVagueTime(post.getCreated_at(), DateUtils.getCurrentTime()));
        // Visibility is set in both branches because a recycled row may have hidden the text for
        // an earlier post.
        if (TextUtils.isEmpty(post.getContent())) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(post.getContent());
        }
        // For example, a circle named "Travel" is shown as "#Travel".
        holder.tvCircleName.setText("#" + post.getCircle_name());
        holder.cb_like.setText(String.valueOf(post.getLike_num()));
        holder.cb_comment.setText(String.valueOf(post.getComment_num()));
        // The button shows as checked only when is_like equals 1; any other value shows it
        // unchecked.
        holder.cb_like.setCheckd(post.getIs_like() == 1);
        // A null or empty image list hides the grid. Otherwise the grid gets the image list along
        // with the post's width and height.
        if (post.getImage() == null || post.getImage().size() == 0) {
            holder.miv_post.setVisibility(View.GONE);
        } else {
            holder.miv_post.setVisibility(View.VISIBLE);
            holder.miv_post.setList(post.getImage(), post.getWidth(), post.getHeight());
        }
        // Inside this listener, position is the index of the tapped image within the grid, not the
        // row position, because the parameter shadows it.
        holder.miv_post.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent photoViewIntent = new Intent(mContext, PhotoViewActivity.class);
                photoViewIntent.putStringArrayListExtra("pictures", post.getImage());
                photoViewIntent.putExtra("position", position);
                mContext.startActivity(photoViewIntent);
            }
        });

        /**
         * 头像点击
         */
        holder.sdv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("userId", post.getUser_id());
                intent.putExtra("username", post.getUsername());
                mContext.startActivity(intent);
            }
        });
        // Sends a toggle request; whether the result is a like or an unlike is decided by the
        // server's reply.
        holder.cb_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likePost(post);
            }
        });

        /**
         * 话题点击
         */
        holder.tvCircleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Circle passed along carries only the id and name taken from the post.
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                Circle circle = new Circle();
                circle.setId(post.getCircle_id());
                circle.setName(post.getCircle_name());
                intent.putExtra("circle", circle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Posts the current user's id and the post id and only handles success; the Post is changed
     * only after the reply arrives.
     */
    private void likePost(final Post post) {
        new HttpManager(mContext, true).post(RetrofitManager.builder().likePost(BaseApplication.userId, post.getPost_id()), new HttpManager.HttpListener() {
            @Override
            public void onSuccess(BaseResponse response) {
                LikeResponse likeResponse = (LikeResponse) response;
                // is_like is set before the check, so the branch uses the new state. With like_num
                // "5", a reply of 1 stores "6" and a reply of 0 stores "4". A like_num that is not
                // numeric makes parseInt throw.
                post.setIs_like(likeResponse.getIs_like());
                if (post.getIs_like() == 0) {
                    post.setLike_num(String.valueOf(Integer.parseInt(post.getLike_num()) - 1));
                } else {
                    post.setLike_num(String.valueOf(Integer.parseInt(post.getLike_num()) + 1));
                }
                // Redrawing rebinds every visible row, which refreshes the checked state and the
                // count.
                PostAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    private static final class ViewHolder {
        SimpleDraweeView sdv_head;
        TextView tv_username;
        TextView tv_time, tvCircleName;
        TextView tv_content;
        CircleButton cb_like, cb_comment;
        MultiImageView miv_post;
        ImageView iv_sex;
    }
}
