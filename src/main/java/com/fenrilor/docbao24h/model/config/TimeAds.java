package com.fenrilor.docbao24h.model.config;

/**
 * The app config's "time_ads" object. No code reads its members, so it has none.
 */
public class TimeAds {
}
