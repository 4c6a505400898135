/*
 * Holds one app entry as eleven public String fields, which are set through the constructor and
 * read directly, with no getters.
 */
package com.galsarex.watch_free_movies_shows.Models;

/**
 * One entry of the apps list built by JsonParser and shown by MainRVadapter.
 */
public class AppsModel {

    public String title;
    public String packageName;
    public String uri;
    public String icon;
    public String banner;
    public String developer;
    public String type;
    public String rating;
    public String ctaText;
    public String price;
    public String color;

    /**
     * The arguments are positional and all Strings, so swapping two of them, such as icon and
     * banner, compiles but mislabels the entry. rating and price stay text and are never parsed
     * here.
     */
    public AppsModel(String title, String packageName, String uri, String icon, String banner,
                     String developer, String type, String rating, String ctaText, String price,
                     String color) {
        this.title = title;
        this.packageName = packageName;
        this.uri = uri;
        this.icon = icon;
        this.banner = banner;
        this.developer = developer;
        this.type = type;
        this.rating = rating;
        this.ctaText = ctaText;
        this.price = price;
        this.color = color;
    }
}
