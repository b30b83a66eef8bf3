/*
 * Keeps the app's server addresses as string constants. All but URL_GET_CONFIG are HOST plus a
 * path, so editing HOST moves all of those at once.
 */
package com.fenrilor.docbao24h.data;

public class ServiceEndpoint {
    /**
     * Base of the versioned API; because it is a compile-time constant, each HOST + path
     * expression below also becomes a constant string.
     */
    public static final String HOST = "http://api.newsreader.example/news/api/v1.0";
    /**
     * Written out in full instead of built from HOST, so a change to HOST does not reach it.
     */
    public static final String URL_GET_CONFIG = "http://api.newsreader.example/config/app.json";
    public static final String URL_GET_WEBSITE = HOST + "/website";
    public static final String URL_GET_VIDEO_CATEGORY = HOST + "/website/videocat";
    public static final String URL_GET_ARTICLES = HOST + "/articlev2";
    public static final String URL_GET_DETAIL_ARTICLE = HOST + "/articles/info";
    public static final String URL_GET_RELATIVE = HOST + "/articles/relative";
    public static final String URL_GET_RELATIVE_VIDEO = HOST + "/articles/relative_video";
    public static final String URL_GET_ALL_PUSH_ARTICLES = HOST + "/articles/getAllPush";
    public static final String URL_GET_PERSONAL_ARTICLES_CUSTOM = HOST + "/articlev2/personal";
    public static final String URL_GET_MOST_READ_ARTICLES = HOST + "/articles/mostread";
    public static final String URL_GET_MOST_LIKE_ARTICLES = HOST + "/articles/mostlike";
    public static final String URL_GET_KET_QUA_XO_SO = HOST + "/kqxs";
    public static final String URL_GET_KET_QUA_XO_SO_LIVE = HOST + "/kqxs/live";
    public static final String URL_LIKE_ARTICLE = HOST + "/articles/like";

    public static final String URL_GET_TIN_TAI_TRO = HOST + "/articles/ttt2";

    public static final String URL_GET_ALL_EVENT = HOST + "/admin/events";
    public static final String URL_GET_EVENT_INFO = HOST + "/admin/eventinfo";
}
