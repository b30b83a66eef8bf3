/*
 * Gson model for a JSON object whose allCity key holds a list of AllCity_ items; the list stays
 * null until a response or the setter fills it.
 */
package com.fenrilor.docbao24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllCity {

    @SerializedName("allCity")
    @Expose
    private List<AllCity_> allCity = null;

    public List<AllCity_> getAllCity() {
        return allCity;
    }

    public void setAllCity(List<AllCity_> allCity) {
        this.allCity = allCity;
    }

}
