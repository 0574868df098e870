/*
 * Holds one article as the app receives it: ids, title, source, HTML body, share link, creation
 * time, counts kept as strings, a subscribe flag and image URLs. It travels between screens as a
 * Parcelable, written and read field by field in one fixed order. isReaded takes nothing from the
 * fields beyond the id; it asks the read-article repository each time it is called.
 */
package com.daltavik.bhjk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltavik.bhjk.data.db.RepositoryFactory;

import java.util.ArrayList;

/**
 * Description:
 * 文章
 */
public class Article implements Parcelable {

    private String article_id;
    private String title;
    private String source;
    /**
     * 正文(HTML)
     */
    private String description;
    private String share_url;
    /**
     * ArticleListFragment sends this value to fetch the page that follows this article.
     */
    private String created_at;
    private String read_num;
    private String comment_num;
    /**
     * 1: 已收藏, 0: 未收藏
     */
    private int is_subscribe;
    private ArrayList<String> image;

    public Article() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding a field means adding it at the same
     * place in both.
     */
    protected Article(Parcel in) {
        article_id = in.readString();
        title = in.readString();
        source = in.readString();
        description = in.readString();
        share_url = in.readString();
        created_at = in.readString();
        read_num = in.readString();
        comment_num = in.readString();
        is_subscribe = in.readInt();
        // Pairs with writeStringList, so a null list comes back as null rather than empty.
        image = in.createStringArrayList();
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getDescription() {
        return description;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getRead_num() {
        return read_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    /**
     * True once the article id is stored as read.
     */
    public boolean isReaded() {
        // Not cached: every call queries the repository, so a row redrawn after
        // ArticleListFragment saves the id sees the new state.
        return RepositoryFactory.getInstance().getReadedArticleRepository().query(article_id) != null;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(article_id);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(description);
        dest.writeString(share_url);
        dest.writeString(created_at);
        dest.writeString(read_num);
        dest.writeString(comment_num);
        dest.writeInt(is_subscribe);
        dest.writeStringList(image);
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
