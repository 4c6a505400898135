/*
 * Holds public, non-final static placement id strings for several ad networks, split into
 * interstitial and native ids, which any code in the app can read or reassign while it runs.
 */
package com.galsarex.watch_free_movies_shows.toponads;

public class TestIds {

    public static String metaIntersId = "YOUR_META_INTERS_PLACEMENT_ID";

    public static String metaNativeId = "YOUR_META_NATIVE_PLACEMENT_ID";

    public static String unityIntersId = "YOUR_UNITY_INTERS_PLACEMENT_ID";

    public static String applovinIntersId = "YOUR_APPLOVIN_INTERS_PLACEMENT_ID";

    public static String vungleIntersId = "YOUR_VUNGLE_INTERS_PLACEMENT_ID";

    public static String pangleIntersId = "YOUR_PANGLE_INTERS_PLACEMENT_ID";

    public static String pangleNativeId = "YOUR_PANGLE_NATIVE_PLACEMENT_ID";

    public static String yandexIntersId = "";



}
