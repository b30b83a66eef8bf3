/*
 * Receives parsed EventData, or null when the events request fails.
 */
package com.fenrilor.docbao24h.data;

import com.fenrilor.docbao24h.model.EventData;

public interface OnEventLoadedListener {
    void onEventDataLoaded(EventData response);
}
