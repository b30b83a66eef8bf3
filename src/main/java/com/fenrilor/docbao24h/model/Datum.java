/*
 * Serializable Gson model of one event: its numeric id, its name, an image URL and the articles it
 * groups. A numeric field missing from the JSON stays 0, and an object field stays null.
 */
package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Datum implements Serializable {
    @SerializedName("eventId")
    @Expose
    private int eventId;
    @SerializedName("eventName")
    @Expose
    private String eventName;
    /**
     * Declared as Object, so Gson fills it with generic values (maps, lists, doubles, strings)
     * matching whatever JSON shape arrives. Callers must check and cast what they get.
     */
    @SerializedName("listArticles")
    @Expose
    private Object listArticles;
    @SerializedName("urlImage")
    @Expose
    private String urlImage;
    /**
     * Unlike listArticles, this is typed, so Gson builds real Article objects here. It is null
     * when the key is absent.
     */
    @SerializedName("contentArticle")
    @Expose
    private List<Article> contentArticle = null;

    public List<Article> getContentArticle() {
        return contentArticle;
    }

    public void setContentArticle(List<Article> contentArticle) {
        this.contentArticle = contentArticle;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Object getListArticles() {
        return listArticles;
    }

    public void setListArticles(Object listArticles) {
        this.listArticles = listArticles;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

}
