package com.fenrilor.docbao24h.model;

/**
 * EventBus event: an article push arrived while a screen is listening.
 */
public class OnPushArticleEvent {

    private Article article;

    public OnPushArticleEvent(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
