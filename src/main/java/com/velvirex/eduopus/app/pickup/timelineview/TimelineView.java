package com.velvirex.eduopus.app.pickup.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One row of a vertical timeline: a round marker with a line above and below it. The first row has
 * no line above, the last none below, a single row neither.
 */
public class TimelineView extends View {
    public static final int NORMAL = 0;
    public static final int START = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    public int lineType = NORMAL;
    public int linePadding;
    public int markerColor = Color.GRAY;
    public int lineColor = Color.GRAY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return ONLYONE;
        if (position == 0) return START;
        if (position == totalSize - 1) return END;
        return NORMAL;
    }

    public static int getMarkerPosition(int position, int totalSize) {
        return getTimeLineViewType(position, totalSize);
    }

    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    public void setMarkerPosition(int position) {
        initLine(position);
    }

    public void setLinePadding(int padding) {
        linePadding = padding;
        invalidate();
    }

    public void setMarkerColor(int color) {
        markerColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        paint.setStrokeWidth(Math.max(2f, radius / 4f));
        paint.setColor(lineColor);
        if (lineType == NORMAL || lineType == END) {
            canvas.drawLine(cx, 0, cx, cy - radius - linePadding, paint);
        }
        if (lineType == NORMAL || lineType == START) {
            canvas.drawLine(cx, cy + radius + linePadding, cx, getHeight(), paint);
        }
        paint.setColor(markerColor);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
