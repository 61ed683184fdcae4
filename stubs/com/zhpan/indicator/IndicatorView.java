// Stand-in for zhpan's ViewPagerIndicator IndicatorView (the library can't be had here): draws one slider per
// page and marks the current one. The app calls both real names and obfuscated ones: f = setSliderColor,
// h = setSliderWidth, g = setSliderHeight, a = notifyDataChanged, e/c/d = setIndicatorStyle/setSlideMode/setPageSize.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private static final int STYLE_CIRCLE = 0;
    private static final int STYLE_ROUND_RECT = 4;
    private static final int MODE_NORMAL = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int normalColor = Color.parseColor("#8C18171C");
    private int checkedColor = Color.parseColor("#8C6C6D72");
    private float normalWidth;
    private float checkedWidth;
    private float sliderHeight = -1;
    private final float sliderGap;
    private int indicatorStyle = STYLE_CIRCLE;
    private int slideMode = MODE_NORMAL;
    private int pageSize;
    private int currentPosition;
    private float slideProgress;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        normalWidth = 8 * dp;
        checkedWidth = 8 * dp;
        sliderGap = 8 * dp;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    /** setSliderColor. */
    public IndicatorView f(int normalColor, int checkedColor) {
        return setSliderColor(normalColor, checkedColor);
    }

    /** Width of every slider, the checked one included. */
    public IndicatorView setSliderWidth(float sliderWidth) {
        normalWidth = sliderWidth;
        checkedWidth = sliderWidth;
        return this;
    }

    /** setSliderWidth. */
    public IndicatorView h(float sliderWidth) {
        return setSliderWidth(sliderWidth);
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    /** setSliderHeight. */
    public IndicatorView g(float sliderHeight) {
        return setSliderHeight(sliderHeight);
    }

    public IndicatorView setCheckedSlideWidth(float checkedWidth) {
        this.checkedWidth = checkedWidth;
        return this;
    }

    /** setIndicatorStyle: 0 circle, 2 dash, 4 round rect. */
    public IndicatorView e(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    /** setSlideMode: 0 (normal) jumps to the selected page; any other mode follows the scroll. */
    public IndicatorView c(int slideMode) {
        // Every mode other than 0 is handled the same way here: the checked slider follows the
        // scroll offset. The library draws its smooth, worm, scale and colour modes each in its
        // own way.
        this.slideMode = slideMode;
        return this;
    }

    /** setPageSize: the number of sliders. */
    public IndicatorView d(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public void notifyDataChanged() {
        if (currentPosition >= pageSize) {
            currentPosition = 0;
            slideProgress = 0;
        }
        requestLayout();
        invalidate();
    }

    /** notifyDataChanged. */
    public void a() {
        notifyDataChanged();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (slideMode == MODE_NORMAL || pageSize <= 0) return;
        currentPosition = position % pageSize;
        slideProgress = currentPosition == pageSize - 1 ? 0 : positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        if (pageSize <= 0) return;
        if (slideMode == MODE_NORMAL) {
            currentPosition = position % pageSize;
            slideProgress = 0;
            invalidate();
        }
    }

    private float height() {
        if (sliderHeight > 0) return sliderHeight;
        return indicatorStyle == STYLE_CIRCLE ? Math.max(normalWidth, checkedWidth) : normalWidth / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = pageSize <= 0 ? 0 : (pageSize - 1) * (normalWidth + sliderGap) + checkedWidth;
        int w = (int) Math.ceil(width) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(height()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = height();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
        float x = getPaddingLeft();
        float extra = checkedWidth - normalWidth;
        for (int i = 0; i < pageSize; i++) {
            float width = normalWidth;
            boolean checked = false;
            if (i == currentPosition) {
                width += extra * (1 - slideProgress);
                checked = slideProgress < 0.5f;
            } else if (i == currentPosition + 1) {
                width += extra * slideProgress;
                checked = slideProgress >= 0.5f;
            }
            paint.setColor(checked ? checkedColor : normalColor);
            rect.set(x, top, x + width, top + h);
            if (indicatorStyle == STYLE_CIRCLE || indicatorStyle == STYLE_ROUND_RECT) {
                float radius = Math.min(width, h) / 2;
                canvas.drawRoundRect(rect, radius, radius, paint);
            } else {
                canvas.drawRect(rect, paint);
            }
            x += width + sliderGap;
        }
    }
}
