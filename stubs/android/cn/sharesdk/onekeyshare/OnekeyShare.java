// A plain stand-in for the ShareSDK sharing and social sign-in service, written for this project.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Collects what to share and hands the title, text and link to Android's own share chooser.
 */
public class OnekeyShare {

    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mUrl;
    private String mComment;
    private String mSite;
    private String mSiteUrl;
    private String mImageUrl;
    private boolean mSSODisabled;

    /**
     * The chooser needs no sign-in, so this only records the wish.
     */
    public void disableSSOWhenAuthorize() {
        mSSODisabled = true;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setSite(String site) {
        mSite = site;
    }

    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    /**
     * Kept for the record; a text/plain share carries no picture.
     */
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void show(Context context) {
        String title = !TextUtils.isEmpty(mTitle) ? mTitle : mSite;
        String link = !TextUtils.isEmpty(mUrl) ? mUrl : !TextUtils.isEmpty(mTitleUrl) ? mTitleUrl : mSiteUrl;
        String text = !TextUtils.isEmpty(mText) ? mText : mComment != null ? mComment : "";
        if (!TextUtils.isEmpty(link) && !text.contains(link)) {
            text = text.isEmpty() ? link : text + "\n" + link;
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
