// Stand-in for amulyakhare's TextDrawable (the library can't be had here): draws the given letters in white on a
// shape of the given colour. Obfuscated names the app calls: builder().b() = round(), .a(text, color) = build.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint;

    private TextDrawable(Shape shape, String text, int color) {
        super(shape);
        this.text = text;
        getPaint().setColor(color);
        getPaint().setAntiAlias(true);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    public interface IShapeBuilder {
        /** round(): an oval shape. */
        IBuilder b();
    }

    public interface IBuilder {
        /** build(text, color). */
        TextDrawable a(String text, int color);
    }

    private static final class Builder implements IShapeBuilder, IBuilder {
        private Shape shape = new RectShape();

        @Override
        public IBuilder b() {
            shape = new OvalShape();
            return this;
        }

        @Override
        public TextDrawable a(String text, int color) {
            return new TextDrawable(shape, text, color);
        }
    }
}
