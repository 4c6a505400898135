// Stand-in for AndExoPlayer's com.potyvideo.library.AndExoPlayerView (not served by any registry here): a plain
// view that keeps its source, play and full-screen state; no decoding. setSource opens the source's
// stream off the main thread only to learn whether it answers, then reports to the listener on the main looper:
// onExoReady and onExoPlayerStart when it opens, onExoPlayerError when it cannot be opened.
package com.potyvideo.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.potyvideo.library.globalInterfaces.AndExoPlayerListener;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class AndExoPlayerView extends FrameLayout {

    private static final int TIMEOUT_MS = 5000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageView enterFullScreen;
    private AndExoPlayerListener listener;
    private String source;
    private boolean playing;
    private int generation;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enterFullScreen = new ImageView(context);
        enterFullScreen.setImageResource(android.R.drawable.ic_menu_crop);
        addView(enterFullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public void setSource(String source, Map<String, String> headers) {
        this.source = source;
        playing = false;
        final int attempt = ++generation;
        new Thread(() -> {
            String error = open(source, headers);
            mainHandler.post(() -> report(attempt, error));
        }, "AndExoPlayerView-open").start();
    }

    /** Opens the stream and closes it again; gives null when it opened, else the error's message. */
    private static String open(String source, Map<String, String> headers) {
        try {
            URLConnection connection = new URL(source).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            InputStream stream = connection.getInputStream();
            stream.close();
            return null;
        } catch (Exception e) {
            return "Source error: " + e;
        }
    }

    private void report(int attempt, String error) {
        if (attempt != generation) {
            return; // a newer source replaced this one
        }
        if (error != null) {
            playing = false;
            if (listener != null) {
                listener.onExoPlayerError(error);
            }
            return;
        }
        playing = true;
        if (listener != null) {
            listener.onExoReady();
            listener.onExoPlayerStart();
        }
    }

    public void setAndExoPlayerListener(AndExoPlayerListener listener) {
        this.listener = listener;
    }

    public void setCustomClickListener(OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    public View getEnterFullScreen() {
        return enterFullScreen;
    }

    public void pausePlayer() {
        playing = false;
    }

    public String getSource() {
        return source;
    }

    public boolean isPlaying() {
        return playing;
    }
}
