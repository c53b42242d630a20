/*
 * Draws a fixed-height rounded bar with a filled part and vertical tick marks. setProgress clamps
 * the fraction, then runs a ValueAnimator whose listener updates progressFraction and
 * progressWidth and invalidates, so onDraw repaints the fill at each step. onSizeChanged records
 * the size and sets tickSpacing to a tenth of the width, which puts tick values on a 0 to 100
 * scale. Ticks come from the list passed with the last setProgress call.
 */
package com.dalnora.pack.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.utils.DensityUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class TickProgress extends View {

    private int progressWidth;
    private int viewWidth;
    private int viewHeight;

    /**
     * Zero dp, so the outline and tick paints draw one-pixel hairlines.
     */
    private int strokeWidth;
    /**
     * Bar height of 14 dp; onMeasure also forces the view height to it.
     */
    private int barHeight;

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint tickPaint;
    private Paint outlinePaint;

    private int tickColor = Color.parseColor("#FFF7F2");
    private int tickSpacing;
    /**
     * Animated value in 0..1, written by the listener created in setProgress.
     */
    private float progressFraction;

    private ValueAnimator progressAnimator;
    private int outlineColor = Color.parseColor("#FFFFFF");
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private List<Integer> tickValues = new ArrayList<>();

    public TickProgress(Context context) {
        this(context, null);
    }

    public TickProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = DensityUtils.dp2px(context,0);

        barHeight = DensityUtils.dp2px(context,14);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(barHeight);
        trackPaint.setColor(Color.parseColor("#D8D8D8"));

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setColor(outlineColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(barHeight);
        progressPaint.setStyle(Paint.Style.FILL);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(strokeWidth);
        tickPaint.setColor(tickColor);
        // The hardware layer gives the SRC_IN fill in onDraw a layer of its own to blend against.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制进度条背景
        RectF trackRect = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, barHeight - strokeWidth);
        // The track is drawn twice, filled grey and then outlined; a corner radius of half the
        // height makes the ends semicircles.
        canvas.drawRoundRect(trackRect, barHeight / 2, barHeight / 2, trackPaint);
        canvas.drawRoundRect(trackRect, barHeight / 2, barHeight / 2, outlinePaint);
        RectF roundProgressRect = new RectF(strokeWidth, strokeWidth, progressWidth - strokeWidth, viewHeight - strokeWidth);

        // 创建一个路径
        Path path = new Path();
        Path dstPath = new Path();
        PathMeasure pathMeasure = new PathMeasure();

        // 在路径上添加点
        path.moveTo(0, 0);
        path.lineTo(viewWidth, 0);

        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();


        pathMeasure.getSegment(0, length * progressFraction, dstPath, true);

        // Both stops are the same colour, so the fill is uniform.
        Shader shader = new LinearGradient(strokeWidth, strokeWidth, progressWidth, barHeight, Color.parseColor("#EF6656"), Color.parseColor("#EF6656"), Shader.TileMode.REPEAT);

        // SRC_IN keeps only the parts of the rectangle that lie over pixels the track already
        // painted, so the square fill takes the track's rounded shape; the mode is cleared right
        // after.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        progressPaint.setShader(shader);
        canvas.drawRect(roundProgressRect, progressPaint);
        progressPaint.setXfermode(null);

        for (int i = 0; i < tickValues.size(); i++) {
            // The tick divided by 10 and rounded up to four places gives its slot: with width 300
            // the spacing is 30 and tick 35 lands at x = 105. Values of 100 or more reach slot 10
            // and are skipped.
            double value = BigDecimal.valueOf(tickValues.get(i)).divide(BigDecimal.valueOf(10), 4, RoundingMode.CEILING).doubleValue();
            if (value < 10) {
                float x = (float) (value * tickSpacing);
                canvas.drawLine(x, strokeWidth, x, viewHeight - strokeWidth, tickPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(widthMeasureSpec, barHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Integer division, so a 305-pixel width gives a spacing of 30.
        tickSpacing = w / 10;

    }

    /**
     * 设置进度值
     */
    public void setProgress(final float progress,List values) {
        // The list is kept by reference and read on every draw.
        tickValues = values;
        float mProgress;
        // Values outside 0..1 are clamped: 1.4 becomes 1 and -0.2 becomes 0.
        if (progress < 0) {
            mProgress = 0f;
        } else if (progress > 1) {
            mProgress = 1;
        } else {
            mProgress = progress;
        }

        // Duration in milliseconds is the progress in whole tenths, at least 1: 0.35 gives 3 ms, 1
        // gives 10 ms, 0.05 gives 1 ms.
        int progressTime = (int) (mProgress / 0.1);
        if (progressTime == 0) {
            progressTime = 1;
        }

        // Set at once for the log line, then overwritten on each animation frame from the animated
        // fraction.
        progressWidth = (int) (viewWidth * mProgress);
        LogUtil.log("setProgress " + mProgress +" mProgressWidth "+progressWidth);
        progressAnimator = ValueAnimator.ofFloat(0, mProgress).setDuration(progressTime);
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressFraction = (float) animation.getAnimatedValue();
                progressWidth = (int) (progressFraction * viewWidth);
                invalidate();
            }
        };

        progressAnimator.addUpdateListener(updateListener);
        progressAnimator.start();
    }

}
