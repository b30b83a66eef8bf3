/*
 * Payload object built with a Class and then filled through setters with a load-more flag, a list
 * of articles, a key string and a long value. Anything never set stays false, null or 0.
 */
package com.fenrilor.docbao24h.model;

import java.util.List;

public class OnNewDataEvent {

    private boolean isLoadMore;

    public Class getRefClazz() {
        return refClazz;
    }

    public void setRefClazz(Class refClazz) {
        this.refClazz = refClazz;
    }
    private Class refClazz;

    /**
     * The only constructor takes the Class, so a reference class can be supplied at construction;
     * it may still be null if null is passed.
     */
    public OnNewDataEvent(Class refClazz){
        this.refClazz = refClazz;
    }


    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public List<Article> getLoadMoreArticles() {
        return loadMoreArticles;
    }

    public void setLoadMoreArticles(List<Article> loadMoreArticles) {
        this.loadMoreArticles = loadMoreArticles;
    }

    private List<Article> loadMoreArticles;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private String key;

    public long getLast() {
        return last;
    }

    public void setLast(long last) {
        this.last = last;
    }

    private long last;
}
