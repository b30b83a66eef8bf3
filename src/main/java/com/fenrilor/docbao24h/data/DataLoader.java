/*
 * Fetches news data from the newsfeed REST endpoints with AndroidNetworking, turns each JSON reply
 * into model objects with Gson, and hands the result to a one-method listener interface. Failures
 * reach the listener as null, with three exceptions: article detail falls back to CacheManager,
 * per-website article pages fall back to CacheManager, and likeArticle reports nothing. Every
 * network request here carries a db24h query parameter built from KEY_SECRET by
 * Util.generateOtpCode. The website catalogue is static shared state: sWebsites is read from the
 * cache and then replaced from AppManager's stored JSON. After that, buildWebsiteMap indexes it by
 * id and an OnNewDataEvent is posted on EventBus.
 */
package com.fenrilor.docbao24h.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenrilor.docbao24h.AppManager;
import com.fenrilor.docbao24h.model.Article;
import com.fenrilor.docbao24h.model.ArticleData;
import com.fenrilor.docbao24h.model.Data;
import com.fenrilor.docbao24h.model.EventData;
import com.fenrilor.docbao24h.model.EventInfoData;
import com.fenrilor.docbao24h.model.KQXS;
import com.fenrilor.docbao24h.model.OnNewDataEvent;
import com.fenrilor.docbao24h.model.ReadLog;
import com.fenrilor.docbao24h.model.TinTaiTro;
import com.fenrilor.docbao24h.model.VideoCategory;
import com.fenrilor.docbao24h.model.Website;
import com.fenrilor.docbao24h.model.Websites;
import com.fenrilor.docbao24h.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataLoader {

    /**
     * Passed to Util.generateOtpCode before each request; the code it yields is sent as the db24h
     * query parameter.
     */
    static public final String KEY_SECRET = "YOUR_OTP_SECRET";


    /**
     * Current website catalogue, null before any load. It is package-private so
     * WebsitesResponseListener can replace it as well.
     */
    static Websites sWebsites;
    /**
     * Filled by buildWebsiteMap, which only adds or overwrites entries by id and does not clear
     * the map first.
     */
    private static SparseArray<Website> sWebsiteMap = new SparseArray<>();
    /**
     * Shared parser for most replies here and for WebsitesResponseListener.
     */
    static Gson sGson = new Gson();

    /**
     * Parses the JSON string kept by AppManager.getAllAdssite as a list of TinTaiTro. No request
     * is made, and the listener runs synchronously on the caller's thread. Any exception during
     * lookup or parsing gives the listener null.
     */
    public static void loadTinTaiTro(final OnTinTaiTroLoadedListener callback) {
        try {
            String data = AppManager.getInstance().getAllAdssite();
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds TinTaiTro objects
            // instead of generic maps.
            Type listType = new TypeToken<List<TinTaiTro>>() {}.getType();
            List<TinTaiTro> list = gson.fromJson(data, listType);
            callback.onTinTaiTroLoaded(list);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onTinTaiTroLoaded(null);
        }
    }

    /**
     * Asks for one event by id and passes its getData().getContentArticle() list on. A reply
     * without a data section, or a network error, gives null.
     */
    public static void loadEventInfo(int id, final OnRelativeArticlesLoadedListener callback) {
        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/admin/eventinfo")
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .addQueryParameter("eventId", String.valueOf(id))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The org.json object is turned back into a string so Gson can map it onto
                        // EventInfoData.
                        EventInfoData eventInfoData = sGson.fromJson(response.toString(), EventInfoData.class);
                        if (eventInfoData.getData() != null) {
                            callback.onRelativeArticlesLoaded(eventInfoData.getData().getContentArticle());
                        } else {
                            callback.onRelativeArticlesLoaded(null);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onRelativeArticlesLoaded(null);
                    }
                });
    }

    /**
     * Passes the whole parsed EventData on, with or without a data section, so the listener must
     * check getData itself. Only a network error gives null.
     */
    public static void loadAllEvents(final OnEventLoadedListener callback) {
        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/admin/events")
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        EventData eventData = sGson.fromJson(response.toString(), EventData.class);
                        callback.onEventDataLoaded(eventData);
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onEventDataLoaded(null);
                    }
                });
    }

    /**
     * Fetches one article and parses it from the reply's data object. A reply lacking data, or a
     * failed request, is answered with CacheManager's stored copy for the same id.
     */
    public static void loadDetailArticleAsync(String articleId, final OnDetailArticleLoadedListener callback) {
        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/articles/info")
                .addQueryParameter("articleId", articleId)
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("articleDebug", response.getJSONObject("data").toString());
                            // getJSONObject throws JSONException when data is missing or is not an
                            // object, which routes to the cache fallback below.
                            Article article = sGson.fromJson(response.getJSONObject("data").toString(), Article.class);
                            callback.onArticleDetailLoaded(article);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onArticleDetailLoaded(CacheManager.getArticleDetailFromCache(articleId));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onArticleDetailLoaded(CacheManager.getArticleDetailFromCache(articleId));
                    }
                });
    }

    /**
     * Blocking variant of loadDetailArticleAsync: executeForJSONObject runs the request on the
     * calling thread, so Android requires it off the main thread. It returns null when the request
     * fails or data is absent, and unlike the async variant it never consults the cache.
     */
    public static Article loadDetailArticle(String articleId) {
        org.json.JSONObject jsonObject = (org.json.JSONObject) AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/articles/info")
                .addQueryParameter("articleId", articleId)
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .build()
                .executeForJSONObject()
                .getResult();
        if (jsonObject != null) {
            try {
                // getJSONObject throws rather than returning null for a missing key, so an absent
                // data section lands in the catch and the method returns null.
                if (jsonObject.getJSONObject("data") != null) {
                    return sGson.fromJson(jsonObject.getJSONObject("data").toString(), Article.class);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Sends a like with the article id and its posttime as pubdate. Nothing is reported back; a
     * reply with code 200 is only logged.
     */
    public static void likeArticle(final Article article) {
        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/articles/like")
                .addQueryParameter("articleId", article.getArticleId())
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .addQueryParameter("pubdate", String.valueOf(article.getPosttime()))
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int code = response.getInt("code");
                            if (code == 200) {
                                Log.e("ffff", "like article " + article.getTitle() + " success");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Loads one trending page from a caller-supplied url, asking for length 20 after the cursor
     * last. The listener gets the articles and the next cursor from getData().getLast(). On any
     * failure it gets a null list paired with -1, so callers can test either value.
     */
    public static void loadTrendingArticles(String url, long last, final OnTrendingArticlesLoadedListener callback) {
        AndroidNetworking.get(url)
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .addQueryParameter("length", "20")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            callback.onTrendingArticlesLoaded(null, -1);
                            return;
                        }
                        ArticleData articleData = sGson.fromJson(response.toString(), ArticleData.class);
                        if (articleData.getData() == null) {
                            callback.onTrendingArticlesLoaded(null, -1);
                            return;
                        }
                        callback.onTrendingArticlesLoaded(articleData.getData().getArticles(), articleData.getData().getLast());
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onTrendingArticlesLoaded(null, -1);
                    }
                });
    }

    /**
     * Loads pushed articles, asking for length 50 after the cursor last. A null response, a reply
     * without data, or a network error gives null.
     */
    public static void loadAllPushArticles(int last, final OnRelativeArticlesLoadedListener callback) {
        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/articles/getAllPush")
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .addQueryParameter("length", "50")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            callback.onRelativeArticlesLoaded(null);
                            return;
                        }
                        ArticleData articleData = sGson.fromJson(response.toString(), ArticleData.class);
                        if (articleData.getData() == null) {
                            callback.onRelativeArticlesLoaded(null);
                            return;
                        }
                        callback.onRelativeArticlesLoaded(articleData.getData().getArticles());
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onRelativeArticlesLoaded(null);
                    }
                });
    }

    /**
     * Fetches articles related to articleId within topicId, paged by last. The listener gets the
     * list, or null on any failure.
     */
    public static void loadRelativeArticles(String articleId, boolean isVideo, int topicId, long last, final OnRelativeArticlesLoadedListener callback) {
        String url = "http://api.newsfeed.example/newsfeed/api/v1.0/articles/relative";
        // The video variant shares the same query parameters and response shape; only the path
        // differs.
        if (isVideo) {
            url = "http://api.newsfeed.example/newsfeed/api/v1.0/articles/relative_video";
        }
        AndroidNetworking.get(url)
                .addQueryParameter("articleId", articleId)
                .addQueryParameter("topicId", String.valueOf(topicId))
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            callback.onRelativeArticlesLoaded(null);
                            return;
                        }
                        ArticleData articleData = sGson.fromJson(response.toString(), ArticleData.class);
                        if (articleData.getData() != null) {
                            callback.onRelativeArticlesLoaded(articleData.getData().getArticles());
                        } else {
                            callback.onRelativeArticlesLoaded(null);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onRelativeArticlesLoaded(null);
                    }
                });
    }

    /**
     * Parses the categories from the data.topic array of the reply; a network error gives null.
     */
    public static void loadVideoCategories(final OnVideoCategoriesLoadedListener callback) {
        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/website/videocat")
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Type videoCategoryType = new TypeToken<List<VideoCategory>>() {}.getType();
                        try {
                            // getJSONObject and getJSONArray throw when data or topic is missing,
                            // which sends null to the listener through the catch.
                            List<VideoCategory> videoCategories = new Gson().fromJson(response.getJSONObject("data").getJSONArray("topic").toString(), videoCategoryType);
                            if (videoCategories != null) {
                                callback.onVideoCategoriesLoaded(videoCategories);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onVideoCategoriesLoaded(null);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onVideoCategoriesLoaded(null);
                    }
                });
    }

    /**
     * Fetches the live KQXS list from data.kqxsLists at HIGH priority. Missing keys or a network
     * error give null.
     */
    public static void loadKetQuaXoSoLive(final OnKQXSLoaded callback) {
        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/kqxs/live")
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONObject("data").getJSONArray("kqxsLists");
                            Type type = new TypeToken<ArrayList<KQXS>>() {}.getType();
                            List<KQXS> list = sGson.fromJson(jsonArray.toString(), type);
                            callback.onKQXSLoaded(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onKQXSLoaded(null);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onKQXSLoaded(null);
                    }
                });
    }

    /**
     * Same parsing as loadKetQuaXoSoLive, for the day string passed through unchanged as the day
     * parameter.
     */
    public static void loadKetQuaXoSo(String day, final OnKQXSLoaded callback) {
        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/kqxs")
                .addQueryParameter("day", day)
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONObject("data").getJSONArray("kqxsLists");
                            Type type = new TypeToken<ArrayList<KQXS>>() {}.getType();
                            List<KQXS> list = sGson.fromJson(jsonArray.toString(), type);
                            callback.onKQXSLoaded(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onKQXSLoaded(null);
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onKQXSLoaded(null);
                    }
                });
    }

    /**
     * Builds a personal feed request from read logs. Each ReadLog adds its site id to sources and
     * its category id to topics, in matching order. For example, logs (site 3, category 7) and
     * (site 5, category 7) give sources=3,5 and topics=7,7, with duplicates kept.
     */
    public static void loadPersonalArticlesCustom(List<ReadLog> userLogs, int length, long last, boolean append, final OnArticleDataLoadedListener callback) {

        if (userLogs.size() == 0) return;

        List<Integer> sourceIds = new ArrayList<>();
        List<Integer> topicIds = new ArrayList<>();

        for (ReadLog userLog : userLogs) {
            sourceIds.add(userLog.getSiteId());
            topicIds.add(userLog.getCategoryId());
        }

        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/articlev2/personal")
                .addQueryParameter("sources", TextUtils.join(",", sourceIds))
                .addQueryParameter("topics", TextUtils.join(",", topicIds))
                .addQueryParameter("length", String.valueOf(length))
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ArticleData articleData = sGson.fromJson(response.toString(), ArticleData.class);
                        // A reply without a data section is answered as a failed request.
                        if (articleData.getData() == null) {
                            // onError never reads its argument, which is why passing null here
                            // works; both paths give the listener null.
                            onError(null);
                            return;
                        }

                        callback.onArticleDataLoaded(articleData);
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onArticleDataLoaded(null);
                    }
                });
    }

    /**
     * Fetches one page of articles for a website and topic pair, paged by length and last.
     * Successful pages are copied into CacheManager so a later failed request can be answered from
     * them.
     */
    public static void loadArticlesByWebsiteAndCategory(int sourceId, int topicId, int length, long last, boolean tongHop,
                                                        final OnArticleDataLoadedListener callback) {

        AndroidNetworking.get("http://api.newsfeed.example/newsfeed/api/v1.0/articlev2")
                .addQueryParameter("source", String.valueOf(sourceId))
                .addQueryParameter("topic", String.valueOf(topicId))
                .addQueryParameter("length", String.valueOf(length))
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", Util.generateOtpCode(KEY_SECRET))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        ArticleData articleData = sGson.fromJson(response.toString(), ArticleData.class);
                        // A reply without a data section is answered as a failed request: the cache.
                        if (articleData.getData() == null) {
                            onError(null);
                            return;
                        }

                        callback.onArticleDataLoaded(articleData);
                        // Caching runs after the listener returns, on the same callback thread.
                        CacheManager.addArticlesToCache(sourceId, topicId, articleData.getData().getArticles());
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Fall back to cached articles when the request fails
                        List<Article> articles = CacheManager.getArticlesFromCache(sourceId, topicId, last);
                        // The next cursor becomes the posttime of the last cached article. For
                        // example, cached posttimes 900, 850, 800 give newLast 800; an empty
                        // result keeps the incoming last.
                        long newLast = last;
                        if (articles.size() > 0) {
                            newLast = articles.get(articles.size() - 1).getPosttime();
                        }

                        // Cached articles are wrapped in the same ArticleData and Data shape as a
                        // server reply, so the listener receives an object here rather than null.
                        ArticleData articleData = new ArticleData();
                        Data data = new Data();
                        data.setArticles(articles);
                        data.setLast(newLast);
                        articleData.setData(data);
                        callback.onArticleDataLoaded(articleData);
                    }
                });

    }

    /**
     * Parses AppManager's stored website JSON as a top-level Websites object, not under a data key
     * as WebsitesResponseListener does. It then caches it, rebuilds the id map and posts the
     * event. The event comes last so subscribers see the rebuilt map.
     */
    private static void getDataAllWebste() {
        String content = AppManager.getInstance().getAllWebsite();
        sWebsites = sGson.fromJson(content, Websites.class);
        CacheManager.cacheAllWebsites(sWebsites);
        buildWebsiteMap();
        EventBus.getDefault().post(new OnNewDataEvent(Websites.class));
    }
    /**
     * Runs synchronously on the caller's thread. The cache read gives sWebsites a value first, and
     * the AppManager parse then replaces it.
     */
    public static void loadAllWebsites(Context context) {
        loadAllWebsitesFromCache();
        getDataAllWebste();
    }

    /**
     * Package-private so WebsitesResponseListener can call it. A null catalogue or list leaves the
     * map untouched. Otherwise each website is keyed by getId() and builds its own category map.
     * For ids 1 and 666666, keys 1 and 666666 are added, and a repeated id keeps the later
     * website.
     */
    static void buildWebsiteMap() {
        if (sWebsites != null && sWebsites.getWebsites() != null) {
            for (Website website: sWebsites.getWebsites()) {
                sWebsiteMap.put(website.getId(), website);
                website.buildCategoryMap();
            }
        }
    }



    private static void loadAllWebsitesFromCache() {
        sWebsites = CacheManager.getAllWebsites();
    }

    /**
     * Reloads only the website catalogue, through loadAllWebsites.
     */
    public static void reloadAllData(Context context) {
        loadAllWebsites(context);
    }

    /**
     * Null until a cache read or AppManager parse has produced a catalogue.
     */
    public static Websites getAllWebsites() {
        return sWebsites;
    }

    /**
     * Returns the shared map itself, so changes made by a caller are seen everywhere.
     */
    public static SparseArray<Website> getWebsiteMap() {
        return sWebsiteMap;
    }




}
