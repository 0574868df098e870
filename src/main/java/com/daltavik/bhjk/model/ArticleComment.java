/*
 * Holds one comment on an article: author name, avatar, text and creation time, all strings. It
 * crosses screens as a Parcelable, each string written and read back in the same order.
 */
package com.daltavik.bhjk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:
 * 文章评论
 */
public class ArticleComment implements Parcelable {

    private String username;
    private String avatar;
    private String content;
    private String created_at;

    public ArticleComment() {
    }

    /**
     * Reads username, avatar, content, created_at in the order writeToParcel writes them; the two
     * must change together.
     */
    protected ArticleComment(Parcel in) {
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

    public static final Creator<ArticleComment> CREATOR = new Creator<ArticleComment>() {
        @Override
        public ArticleComment createFromParcel(Parcel in) {
            return new ArticleComment(in);
        }

        @Override
        public ArticleComment[] newArray(int size) {
            return new ArticleComment[size];
        }
    };
}
