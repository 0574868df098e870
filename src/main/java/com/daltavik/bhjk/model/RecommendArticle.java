/*
 * Holds a recommended article as an id and a title. It is passed through a parcel as the two
 * strings, id first.
 */
package com.daltavik.bhjk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:
 * 推荐阅读
 */
public class RecommendArticle implements Parcelable {

    /**
     * 文章id
     */
    private String id;
    private String title;

    public RecommendArticle() {
    }

    /**
     * Reads id then title, the order writeToParcel uses.
     */
    protected RecommendArticle(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    public static final Creator<RecommendArticle> CREATOR = new Creator<RecommendArticle>() {
        @Override
        public RecommendArticle createFromParcel(Parcel in) {
            return new RecommendArticle(in);
        }

        @Override
        public RecommendArticle[] newArray(int size) {
            return new RecommendArticle[size];
        }
    };
}
