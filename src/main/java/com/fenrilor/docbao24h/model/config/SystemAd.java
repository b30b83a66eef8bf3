package com.fenrilor.docbao24h.model.config;

/**
 * An entry of the app config's "system_ads" list. No code reads its members, so it has none.
 */
public class SystemAd {
}
