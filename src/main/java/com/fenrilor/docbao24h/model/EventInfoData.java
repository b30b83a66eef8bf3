package com.fenrilor.docbao24h.model;

/**
 * Response of admin/eventinfo: {"data":Datum}.
 */
public class EventInfoData {

    private Datum data;

    public Datum getData() {
        return data;
    }
}
