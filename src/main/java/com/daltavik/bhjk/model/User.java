/*
 * Holds a user profile: id, name, avatar, signature, sex, follower and fan counts and whether the
 * user is followed. All fields but user_id and fans_num have setters, so these can be edited in
 * place. It crosses screens as a Parcelable, written and read in one fixed order.
 */
package com.daltavik.bhjk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:
 * 用户
 */
public class User implements Parcelable {

    private String user_id;
    private String username;
    private String avatar;
    private String sign;
    /**
     * 0: 男, 1: 女
     */
    private int sex;
    /**
     * Counts are strings, like the counts on Post and Article.
     */
    private String follow_num;
    private String fans_num;
    /**
     * "1": 已关注, "0": 未关注
     */
    private String is_follow;

    public User() {
    }

    /**
     * Order matches writeToParcel; sex is the only int, read between sign and follow_num.
     */
    protected User(Parcel in) {
        user_id = in.readString();
        username = in.readString();
        avatar = in.readString();
        sign = in.readString();
        sex = in.readInt();
        follow_num = in.readString();
        fans_num = in.readString();
        is_follow = in.readString();
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(sign);
        dest.writeInt(sex);
        dest.writeString(follow_num);
        dest.writeString(fans_num);
        dest.writeString(is_follow);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
