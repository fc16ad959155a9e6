package app.pickup.directions;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Draws up to four drawables as one picture: one whole; two side by side; three as a left half
 * and two right quarters; four as quarters.
 */
public class DrawableStack extends Drawable {
    public final List<Drawable> drawables;

    public DrawableStack(List<Drawable> drawables) {
        this.drawables = drawables;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawables.size() == 1) {
            drawables.get(0).draw(canvas);
            return;
        }
        int width = getBounds().width();
        int height = getBounds().height();
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        if (drawables.size() == 2 || drawables.size() == 3) {
            // Left half: the picture is shifted so its middle shows.
            canvas.save();
            canvas.clipRect(0, 0, width / 2, height);
            // For width 200: clip 0–100 and shift -50, so the picture's 50–150 shows.
            canvas.translate(-width / 4, 0);
            drawables.get(0).draw(canvas);
            canvas.restore();
        }
        if (drawables.size() == 2) {
            canvas.save();
            canvas.clipRect(width / 2, 0, width, height);
            // Right half: at width 200 the shift of +50 puts the picture's 50–150 into 100–200.
            canvas.translate(width / 4, 0);
            drawables.get(1).draw(canvas);
            canvas.restore();
        } else {
            // Quarters, scaled to half size; with three, the first is the left half above.
            canvas.scale(0.5f, 0.5f);
            int first = drawables.size() == 3 ? 1 : 0;
            // Corners are in scaled units: after scale(0.5), (width, height) lands at width/2,
            // height/2 on screen.
            int[][] corners = drawables.size() == 3 ? new int[][]{{width, 0}, {width, height}} : new int[][]{{0, 0}, {width, 0}, {0, height}, {width, height}};
            // The size check stops early; an empty list draws nothing, and past four only the
            // first four show.
            for (int i = 0; i < corners.length && first + i < drawables.size(); i++) {
                canvas.save();
                canvas.translate(corners[i][0], corners[i][1]);
                drawables.get(first + i).draw(canvas);
                canvas.restore();
            }
        }
        // Matches the save before clipRect and also undoes the scale.
        canvas.restore();
    }

    /**
     * Alpha and colour filter are ignored; the inner drawables keep their own.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
