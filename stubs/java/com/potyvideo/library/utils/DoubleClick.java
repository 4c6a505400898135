// Stand-in for AndExoPlayer's com.potyvideo.library.utils.DoubleClick: a click listener that reports a second
// click within the interval as a double click, else a single click once the interval has passed.
package com.potyvideo.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DoubleClick implements View.OnClickListener {

    private final DoubleClickListener listener;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingSingle;

    public DoubleClick(DoubleClickListener listener, long interval) {
        this.listener = listener;
        this.interval = interval;
    }

    @Override
    public void onClick(View view) {
        if (pendingSingle != null) {
            handler.removeCallbacks(pendingSingle);
            pendingSingle = null;
            listener.onDoubleClickEvent(view);
            return;
        }
        pendingSingle = () -> {
            pendingSingle = null;
            listener.onSingleClickEvent(view);
        };
        handler.postDelayed(pendingSingle, interval);
    }
}
