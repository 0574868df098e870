package com.daltavik.bhjk.common.utils;

public class HtmlUtil {

    /**
     * Wraps the article body in a page that fits the screen. The page is given to
     * WebView.loadData unencoded, so the wrapper itself holds no '#' or '%'.
     */
    public static String createHtmlData(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>body{margin:0;padding:0 12px;color:rgb(51,51,51);font-size:16px;line-height:1.6;"
                + "word-wrap:break-word;}img{max-width:calc(100vw - 24px);height:auto;}</style>"
                + "</head><body>" + (body == null ? "" : body) + "</body></html>";
    }
}
