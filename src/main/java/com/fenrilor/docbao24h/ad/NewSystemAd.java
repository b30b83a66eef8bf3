package com.fenrilor.docbao24h.ad;

/**
 * One of the app's own built-in promotions (another app of the publisher) shown in ad rows:
 * name, description, icon and banner drawables, and the Play Store package it links to.
 */
public class NewSystemAd {

    private int id;
    private String name;
    private int icon;
    private String des;
    private int banner;
    private String packageName;

    public NewSystemAd(int id, String name, int icon, String des, int banner, String packageName) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.des = des;
        this.banner = banner;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getDes() {
        return des;
    }

    public int getBanner() {
        return banner;
    }

    public String getPackageName() {
        return packageName;
    }
}
