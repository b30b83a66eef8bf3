/*
 * Holds one feed item, which Gson reads from JSON and which can also travel through Java
 * serialization, since the class is Serializable. Several fields are read under JSON keys that
 * differ from their names, for example topic for catId, pubdate for posttime, source for siteId
 * and docbao24h for docbaourl. The same object can also carry ad data in adType, systemAd and
 * admobAd. The two ad objects are transient, so neither path keeps them. Equality and hashing
 * follow articleId alone, so lists and sets treat two copies of one item as the same entry.
 */
package com.fenrilor.docbao24h.model;

import com.fenrilor.docbao24h.model.config.SystemAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {

    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("topic")
    @Expose
    private int catId;

    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("thumb")
    @Expose
    private String coverUrl;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("pubdate")
    @Expose
    private long posttime;
    @SerializedName("source")
    @Expose
    private int siteId;

    @SerializedName("docbao24h")
    @Expose
    private String docbaourl;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("icoVid")
    @Expose
    private boolean videoContent;

    @SerializedName("sub_video")
    @Expose
    private int subVideo;

    @SerializedName("type")
    @Expose
    private int type;
    private TinTaiTro tinTaiTro;

    /**
     * Like tinTaiTro, it has no JSON key and is filled only through the setter. Each
     * ImageInArticle must be Serializable for the article to be Java-serialized.
     */
    private List<ImageInArticle> listimage = null ;// tin chua danh sach hinh
    public List<ImageInArticle> getListimage() {return listimage;}


    public void setListimage(List<ImageInArticle> listimage) { this.listimage = listimage; }


    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
    /**
     * Starts at -1 and has no JSON key, so any other value comes only from setAdType.
     */
    private int adType = -1;

    public SystemAd getSystemAd() {
        return systemAd;
    }

    public void setSystemAd(SystemAd systemAd) {
        this.systemAd = systemAd;
    }
    /**
     * Marked transient, so Java serialization drops it and Gson skips it by default. A copy
     * rebuilt either way has null here.
     */
    private transient SystemAd systemAd;

    public UnifiedNativeAd getAdmobAd() {
        return admobAd;
    }

    public void setAdmobAd(UnifiedNativeAd admobAd) {
        this.admobAd = admobAd;
    }
    /**
     * Transient like systemAd, so it is null on any deserialized copy and must be set again after
     * the copy is made.
     */
    private transient UnifiedNativeAd admobAd;
    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getPosttime() {
        return posttime;
    }

    public void setPosttime(long posttime) {
        this.posttime = posttime;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getDocbaourl() {
        return docbaourl;
    }

    public void setDocbaourl(String docbaourl) {
        this.docbaourl = docbaourl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVideoContent() {
        return videoContent;
    }

    public void setVideoContent(boolean videoContent) {
        this.videoContent = videoContent;
    }

    public int getSubVideo() {
        return subVideo;
    }

    public void setSubVideo(int subVideo) {
        this.subVideo = subVideo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TinTaiTro getTinTaiTro() {
        return tinTaiTro;
    }

    public void setTinTaiTro(TinTaiTro tinTaiTro) {
        this.tinTaiTro = tinTaiTro;
    }

    /**
     * Turns a missing or null isLive into "", so callers can compare or test the string without a
     * null check. The setter still stores null as given.
     */
    public String getIsLive() {
        return (isLive == null? "" :isLive );
    }

    public void setIsLive(String live) {
        isLive = live;
    }

    @SerializedName("isLive")
    @Expose
    private String isLive;

    /**
     * Equality rests only on articleId: two items with the same id are equal even if every other
     * field differs. Null, a non-Article or an item without an id (an ad row) is never equal.
     */
    @Override
    public boolean equals(Object o) {

        return o instanceof Article && ((Article)o).getArticleId() != null && ((Article)o).getArticleId().equals(getArticleId());
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal items fall in the same bucket. An
        // item without an id hashes to 0.
        return articleId == null ? 0 : articleId.hashCode();
    }


}
