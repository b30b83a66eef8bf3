package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of articles and its paging cursor: last is the pubdate of the page's last article,
 * sent back as "last" to get the next (older) page.
 */
public class Data {

    @SerializedName("articles")
    @Expose
    private List<Article> articles;
    @SerializedName("last")
    @Expose
    private long last;

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public long getLast() {
        return last;
    }

    public void setLast(long last) {
        this.last = last;
    }
}
