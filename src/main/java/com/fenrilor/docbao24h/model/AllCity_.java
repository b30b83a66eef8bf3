package com.fenrilor.docbao24h.model;

/**
 * An element of AllCity's "allCity" list. No code reads its members, so it has none.
 */
public class AllCity_ {
}
