package com.fenrilor.docbao24h.model;

/**
 * EventBus event: a link push arrived while a screen is listening; the title is shown in the
 * dialog that opens the url.
 */
public class OnPushLinkEvent {

    private String url;
    private String title;

    public OnPushLinkEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
