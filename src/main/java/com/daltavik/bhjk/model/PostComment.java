/*
 * Holds one comment on a post: author name, avatar, text and creation time. The same four strings
 * are written to a parcel and read back in the same order to pass it between screens.
 */
package com.daltavik.bhjk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:
 * 帖子评论
 */
public class PostComment implements Parcelable {

    private String username;
    private String avatar;
    private String content;
    private String created_at;

    public PostComment() {
    }

    /**
     * Field order here must match writeToParcel exactly, or values land in the wrong fields.
     */
    protected PostComment(Parcel in) {
        username = in.readString();
        avatar = in.readString();
        content = in.readString();
        created_at = in.readString();
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(created_at);
    }

    public static final Creator<PostComment> CREATOR = new Creator<PostComment>() {
        @Override
        public PostComment createFromParcel(Parcel in) {
            return new PostComment(in);
        }

        @Override
        public PostComment[] newArray(int size) {
            return new PostComment[size];
        }
    };
}
