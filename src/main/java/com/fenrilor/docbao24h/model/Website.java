package com.fenrilor.docbao24h.model;

import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One news site of the website tree (Remote Config "all_website"): its id (the "source" of
 * articles), name, icon and categories. The category map is built by buildCategoryMap after
 * parsing; it is transient, so Gson and Java serialization (intent extras, Paper) leave it out.
 */
public class Website implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    @SerializedName("categories")
    @Expose
    private List<Category> categories;

    private transient SparseArray<Category> categoryMap;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public SparseArray<Category> getCategoryMap() {
        return categoryMap;
    }

    public void buildCategoryMap() {
        categoryMap = new SparseArray<>();
        if (categories != null) {
            for (Category category : categories) {
                categoryMap.put(category.getId(), category);
            }
        }
    }

    /**
     * A copy with its own category list, so setCategories on it leaves this site untouched.
     */
    public Website cloneTo() {
        Website copy = new Website();
        copy.id = id;
        copy.name = name;
        copy.iconUrl = iconUrl;
        copy.categories = categories == null ? null : new ArrayList<>(categories);
        copy.categoryMap = categoryMap;
        return copy;
    }
}
