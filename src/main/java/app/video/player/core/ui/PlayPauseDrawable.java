package app.video.player.core.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * White play triangle or two pause bars, filling the drawable's bounds.
 */
public class PlayPauseDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    // true shows the play triangle, false the pause bars
    private boolean play = true;

    public PlayPauseDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows the play triangle. No animation is run, whatever animate says.
     */
    public void transformToPlay(boolean animate) {
        play = true;
        invalidateSelf();
    }

    /**
     * Shows the pause bars. No animation is run, whatever animate says.
     */
    public void transformToPause(boolean animate) {
        play = false;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width();
        float h = b.height();
        if (w <= 0 || h <= 0) return;
        // the shape sits in the middle half of the bounds
        float size = Math.min(w, h) * 0.5f;
        float left = b.left + (w - size) / 2f;
        float top = b.top + (h - size) / 2f;

        if (play) {
            path.reset();
            path.moveTo(left + size * 0.1f, top);
            path.lineTo(left + size, top + size / 2f);
            path.lineTo(left + size * 0.1f, top + size);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            float bar = size / 3f;
            canvas.drawRect(left, top, left + bar, top + size, paint);
            canvas.drawRect(left + size - bar, top, left + size, top + size, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
