package com.fenrilor.docbao24h.model;

import java.util.List;

/**
 * One page of articles and its paging cursor: last is the pubdate of the page's last article,
 * sent back as "last" to get the next (older) page.
 */
public class Data {

    private List<Article> articles;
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
