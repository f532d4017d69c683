// Stand-in for the Material Icon Library's MaterialIconView: no icon font; it draws a solid rounded
// rectangle in its colour with the icon's name (or, with no icon, its contentDescription) written on it
// in black or white, whichever reads better, so a test or screenshot can tell which state it shows.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {
    private MaterialDrawableBuilder.IconValue icon;
    private int color = 0xFFDDDDDD;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialIconView(Context context) {
        super(context);
    }

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        this.icon = icon;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        // the shape in the icon's colour
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        float r = Math.min(w, h) / 4f;
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);

        // the label: icon name, else contentDescription
        CharSequence desc = getContentDescription();
        String word = icon != null ? icon.name() : (desc != null ? desc.toString() : "");
        if (word.isEmpty()) return;
        int lum = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
        paint.setColor(lum > 140 ? Color.BLACK : Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(100f);
        float textW = paint.measureText(word);
        float size = h * 0.4f;
        if (textW > 0) size = Math.min(size, 100f * w * 0.9f / textW);
        paint.setTextSize(Math.max(size, 6f));
        float y = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(word, w / 2f, y, paint);
    }
}
