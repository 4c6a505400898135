package com.galsarex.watch_free_movies_shows.IpUtills;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Link helpers for the player screen and its full-screen mode.
 */
public class IpFunctions {

    // youtube.com/watch?v=ID, youtube.com/embed/ID, youtube.com/shorts/ID, youtube.com/v/ID, youtu.be/ID
    private static final Pattern YOUTUBE = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|v/)|youtu\\.be/)([\\w-]{11})",
            Pattern.CASE_INSENSITIVE);

    public static boolean isYoutubeUrl(String url) {
        return url != null && YOUTUBE.matcher(url.trim()).find();
    }

    /**
     * Returns the 11-character video id, or null when the URL is not a YouTube link.
     */
    public static String getYoutubeVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE.matcher(url.trim());
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Hides the status and navigation bars of the activity behind context (immersive sticky).
     */
    public static void hideSystemUI(Context context) {
        View decorView = ((Activity) context).getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
