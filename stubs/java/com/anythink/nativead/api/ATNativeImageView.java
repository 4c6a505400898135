/* Stand-in for TopOn's ATNativeImageView: no network; an image view that keeps the URL it is given and shows a plain placeholder instead of downloading it. */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    private String url;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        this.url = url;
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }
}
