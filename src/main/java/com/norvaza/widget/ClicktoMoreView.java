/*
 * Inflates a fixed layout into itself from each of its three constructors and exposes the image
 * view inside it, so callers can replace the drawable it shows.
 */
package com.norvaza.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/***
 * 点击更多控件
 */
public class ClicktoMoreView extends FrameLayout {

    public ImageView imageBackground;

    public ClicktoMoreView(Context context) {
        super(context);
        init(context);
    }

    public ClicktoMoreView(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    public ClicktoMoreView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init(context);
    }

    private void init(Context context){
        // Inflating with this as the root attaches the layout's views directly to this
        // FrameLayout, so findViewById on the next line can locate the image.
        inflate(context, R.layout.click_to_more,this);
        imageBackground = (ImageView) findViewById(R.id.image_background);
    }

    public void setImageBackground(Drawable imageDrawbale){
        imageBackground.setImageDrawable(imageDrawbale);
    }
}
