/*
 * Overlay view that draws the DrawInfo entries handed to it. clearFaceInfo and addFaceInfo change
 * the list and request a redraw. onDraw then outlines each rect in its colour and writes its name
 * above it.
 */
package com.ralvefen.chemical.arcsoft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralvefen.chemical.arcsoft.model.DrawInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Transparent overlay over the camera preview that outlines each detected face in its colour,
 * with its name above when it has one.
 */
public class FaceRectView extends View {
    /**
     * A copy-on-write list lets other threads change the entries while onDraw iterates, without a
     * ConcurrentModificationException.
     */
    private final List<DrawInfo> drawInfoList = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceRectView(Context context) {
        this(context, null);
    }

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
        paint.setTextSize(30);
    }

    public void clearFaceInfo() {
        drawInfoList.clear();
        postInvalidate();
    }

    public void addFaceInfo(List<DrawInfo> faceInfoList) {
        drawInfoList.addAll(faceInfoList);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawInfo info : drawInfoList) {
            paint.setColor(info.getColor());
            // The style is reset for each entry because drawing a name leaves the paint set to
            // FILL.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(info.getRect(), paint);
            if (info.getName() != null) {
                paint.setStyle(Paint.Style.FILL);
                // The text baseline sits 10 px above the rect's top, so for a rect near the top
                // edge the name falls partly outside the view.
                canvas.drawText(info.getName(), info.getRect().left, info.getRect().top - 10, paint);
            }
        }
    }
}
