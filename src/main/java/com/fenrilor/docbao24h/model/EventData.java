/*
 * getData returns the list Gson built from the data array, or null when the response has no data
 * field.
 */
package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of admin/events: {"data":[Datum…]}.
 */
public class EventData {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
