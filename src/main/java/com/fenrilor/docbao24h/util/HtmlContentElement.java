package com.fenrilor.docbao24h.util;

import android.graphics.Bitmap;

import com.fenrilor.docbao24h.model.TinTaiTro;
import com.fenrilor.docbao24h.model.config.SystemAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One row of an article body in ViewArticleActivity: a text block, image or video (content holds
 * the text, image url or video url/index), or a special row picked by viewType (0 = body row,
 * 1 header, 3 footer, 22/33/44 ads, 777 sponsored). tag is the HTML tag of a body row, "" when
 * none.
 */
public class HtmlContentElement {

    private int viewType = 0;
    private String tag = "";
    private String content;
    private String backupContent;
    private int videoType;
    private Bitmap thumbnailBitmap;
    private TinTaiTro tinTaiTro;
    private UnifiedNativeAd admobAd;
    private SystemAd systemAd;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The original-size image url given as "?src_origin=" in the img src.
     */
    public void setBackupContent(String backupContent) {
        this.backupContent = backupContent;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    public TinTaiTro getTinTaiTro() {
        return tinTaiTro;
    }

    public void setTinTaiTro(TinTaiTro tinTaiTro) {
        this.tinTaiTro = tinTaiTro;
    }

    public UnifiedNativeAd getAdmobAd() {
        return admobAd;
    }

    public void setAdmobAd(UnifiedNativeAd admobAd) {
        this.admobAd = admobAd;
    }

    public void setSystemAd(SystemAd systemAd) {
        this.systemAd = systemAd;
    }
}
