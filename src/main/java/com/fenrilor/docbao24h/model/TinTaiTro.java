package com.fenrilor.docbao24h.model;

import java.io.Serializable;

/**
 * A sponsored item ("tin tài trợ") from Remote Config "all_adssite". position and topics are
 * comma lists (row positions in category feeds, category ids); positionRelative is read for the
 * related list and the mid-article slot. Serializable because Articles carrying it are.
 */
public class TinTaiTro implements Serializable {

    private String title;
    private String description;
    private String coverUrl;
    private String advertiser;
    private String url;
    private String position;
    private String topics;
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
