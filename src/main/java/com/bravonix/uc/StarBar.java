/*
 * A view that draws five stars in one row, sized from the view's height. setStarMark clamps the
 * mark and redraws. onMeasure picks a 16dp default height and derives the width from it. onDraw
 * builds one centred star path, then draws a gray copy and a clipped gold copy at each slot.
 */
package com.bravonix.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars filled up to a mark (4.5 = four and a half stars), gold over light gray.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    /**
     * Kept within 0..5 by setStarMark.
     */
    private float starMark;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every star and rebuilt in each onDraw for the current size.
     */
    private Path star = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setStarMark(float mark) {
        // Clamped to the star range: 7 becomes 5, -1 becomes 0, and 3.2 stays 3.2.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    private int gap(int size) {
        // The space between stars is a quarter of a star's size: 40px stars get 10px gaps.
        return size / 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认高 16dp，宽按五颗星和间距算
        int defSize = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        int h = resolveSize(defSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The star side equals the content height; for example, 40px stars give a width of 5*40 +
        // 4*10 = 240 plus padding.
        int size = Math.max(0, h - getPaddingTop() - getPaddingBottom());
        int w = size * STAR_COUNT + gap(size) * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the actual laid-out height, which may differ from the measured default.
        int size = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size <= 0) {
            return;
        }
        buildStar(size / 2f);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            // Star i starts after i stars and i gaps: with size 40, star 2 starts at padding plus
            // 100.
            float left = getPaddingLeft() + i * (size + gap(size));
            canvas.save();
            // The path is centred on the origin, so each star is moved to the centre of its own
            // square.
            canvas.translate(left + size / 2f, top + size / 2f);
            paint.setColor(0xffdddddd);
            canvas.drawPath(star, paint);
            // Fraction of star i to fill: with mark 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // 只画左边 fill 比例的金色部分
                canvas.clipRect(-size / 2f, -size / 2f, -size / 2f + size * fill, size / 2f);
                paint.setColor(0xffffb400);
                canvas.drawPath(star, paint);
            }
            // Undoes both the translation and the clip, so the next star starts from a clean
            // canvas.
            canvas.restore();
        }
    }

    /** 以原点为中心的五角星 */
    private void buildStar(float outer) {
        float inner = outer * 0.4f;
        star.reset();
        // Ten vertices 36 degrees apart, alternating between the outer radius and 0.4 of it,
        // starting straight up at -90 degrees.
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (r * Math.cos(angle));
            float y = (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
