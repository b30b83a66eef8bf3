/*
 * Receives a KQXS list, or null when the request or parsing fails.
 */
package com.fenrilor.docbao24h.data;

import com.fenrilor.docbao24h.model.KQXS;

import java.util.List;

public interface OnKQXSLoaded {
    void onKQXSLoaded(List<KQXS> kqxsList);
}
