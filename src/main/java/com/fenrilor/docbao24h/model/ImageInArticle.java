package com.fenrilor.docbao24h.model;

import java.io.Serializable;

/**
 * An image of an article body with its caption, built while the body is parsed and passed on to
 * the full-screen viewer inside the Article extra.
 */
public class ImageInArticle implements Serializable {

    private String url;
    private String text;

    public ImageInArticle(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
