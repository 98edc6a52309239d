/*
 * Draws the normal image, then a stroked rectangle around the view's edge whose colour
 * setBorderColor changes.
 */
package com.va.beachphotoframe.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with a border drawn over its edge in the colour given to setBorderColor.
 */
public class SelectableRoundedImageView extends ImageView {
    private final Paint borderPaint = new Paint();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Four dp in pixels: at density 2 the stroke is 8 px, and since a stroke straddles its
        // rectangle, about half of it is clipped at the view's edge.
        borderPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        // Transparent, so no border shows until setBorderColor is called.
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
    }
}
