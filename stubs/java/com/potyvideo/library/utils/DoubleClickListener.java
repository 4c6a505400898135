// Stand-in for AndExoPlayer's com.potyvideo.library.utils.DoubleClickListener: what DoubleClick tells apart.
package com.potyvideo.library.utils;

import android.view.View;

public interface DoubleClickListener {

    void onSingleClickEvent(View view);

    void onDoubleClickEvent(View view);
}
