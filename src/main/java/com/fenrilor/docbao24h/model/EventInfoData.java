/*
 * Gson builds one Datum from the data object, and getData returns null when the response lacks
 * that field.
 */
package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of admin/eventinfo: {"data":Datum}.
 */
public class EventInfoData {

    @SerializedName("data")
    @Expose
    private Datum data;

    public Datum getData() {
        return data;
    }
}
