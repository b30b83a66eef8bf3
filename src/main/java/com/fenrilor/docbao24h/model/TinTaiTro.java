package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sponsored item ("tin tài trợ") from Remote Config "all_adssite". position and topics are
 * comma lists (row positions in category feeds, category ids); positionRelative is read for the
 * related list and the mid-article slot. Serializable because Articles carrying it are.
 */
public class TinTaiTro implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("coverUrl")
    @Expose
    private String coverUrl;
    @SerializedName("advertiser")
    @Expose
    private String advertiser;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("topics")
    @Expose
    private String topics;
    @SerializedName("positionRelative")
    @Expose
    private String positionRelative;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getUrl() {
        return url;
    }

    public String getPosition() {
        return position;
    }

    public String getTopics() {
        return topics;
    }

    public String getPositionRelative() {
        return positionRelative;
    }
}
