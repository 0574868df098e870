/*
 * Holds one circle post: author, circle, text, image URLs with the first image's size, like and
 * comment counts and the like flag. It moves between screens as a Parcelable in one fixed field
 * order. Only like_num, comment_num and is_like have setters, so these are the values that can be
 * updated in place on a Post after it is received.
 */
package com.daltavik.bhjk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description:
 * 帖子
 */
public class Post implements Parcelable {

    private String post_id;
    private String user_id;
    private String username;
    private String avatar;
    /**
     * 0: 男, 1: 女
     */
    private int sex;
    private String created_at;
    private String content;
    private String circle_id;
    private String circle_name;
    private ArrayList<String> image;
    /**
     * 第一张图片的宽高
     */
    private int width;
    private int height;
    /**
     * Counts are strings, so callers that change them must format the new value themselves.
     */
    private String like_num;
    private String comment_num;
    /**
     * 1: 已点赞, 0: 未点赞
     */
    private int is_like;

    public Post() {
    }

    /**
     * Reads in the same order as writeToParcel, ints and the image list included; any mismatch
     * shifts every later field.
     */
    protected Post(Parcel in) {
        post_id = in.readString();
        user_id = in.readString();
        username = in.readString();
        avatar = in.readString();
        sex = in.readInt();
        created_at = in.readString();
        content = in.readString();
        circle_id = in.readString();
        circle_name = in.readString();
        // A null image list survives the parcel as null.
        image = in.createStringArrayList();
        width = in.readInt();
        height = in.readInt();
        like_num = in.readString();
        comment_num = in.readString();
        is_like = in.readInt();
    }

    public String getPost_id() {
        return post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * Expects the same 1/0 convention as the field comment.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(post_id);
        dest.writeString(user_id);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeInt(sex);
        dest.writeString(created_at);
        dest.writeString(content);
        dest.writeString(circle_id);
        dest.writeString(circle_name);
        dest.writeStringList(image);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(like_num);
        dest.writeString(comment_num);
        dest.writeInt(is_like);
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
