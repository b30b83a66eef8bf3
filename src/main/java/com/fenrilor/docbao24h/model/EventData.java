package com.fenrilor.docbao24h.model;

import java.util.List;

/**
 * Response of admin/events: {"data":[Datum…]}.
 */
public class EventData {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
