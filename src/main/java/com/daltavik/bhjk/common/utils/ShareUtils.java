/*
 * Opens the ShareSDK one-key share screen filled with a title, text, link and image. Both methods
 * set the same fields; showShare always links to the app's store page, while share links to a
 * given URL and falls back to that page when the URL is null or empty.
 */
package com.daltavik.bhjk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;

public class ShareUtils {

    /**
     * 分享应用的提示语
     */
    public static void showShare(Context context, String text, String imageUrl) {
        // The store page link goes into every link field and is appended to each text field.
        String defaultUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.daltavik.bhjk";
        // Null or empty text is replaced by a built-in promotional message.
        if (TextUtils.isEmpty(text))
            text = "健康咨询，慢病信息一手在握；健康圈，学习、分享、吐槽、交友尽在圈子；百会健康，你的健康管家";
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(BaseApplication.getContext().getString(R.string.app_name));
        // titleUrl是标题的网络链接
        oks.setTitleUrl(defaultUrl);
        // text是分享文本
        oks.setText(text + "\n " + defaultUrl);
        // url是分享的链接
        oks.setUrl(defaultUrl);
        // comment是我对这条分享的评论
        oks.setComment(text + "\n" + defaultUrl);
        // site是分享此内容的网站名称
        oks.setSite(text + "\n " + defaultUrl);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(defaultUrl);

        // The image URL is passed through as given, null included.
        oks.setImageUrl(imageUrl);

        // 启动分享GUI
        oks.show(context);
    }

    public static void share(Context context, String text, String imageUrl, String url) {
        String defaultUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.daltavik.bhjk";
        // Example: a null url becomes the store link, so setText receives the text, a newline, a
        // space and then that link.
        if (TextUtils.isEmpty(url))
            url = defaultUrl;
        if (TextUtils.isEmpty(text))
            text = "健康咨询，慢病信息一手在握；健康圈，学习、分享、吐槽、交友尽在圈子；百会健康，你的健康管家";
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(BaseApplication.getContext().getString(R.string.app_name));
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text + "\n " + url);
        // url是分享的链接
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment(text + "\n" + url);
        // site是分享此内容的网站名称
        oks.setSite(text + "\n " + url);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        oks.setImageUrl(imageUrl);

        // 启动分享GUI
        oks.show(context);
    }
}
