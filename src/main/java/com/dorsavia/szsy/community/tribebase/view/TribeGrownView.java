/*
 * Draws a level ring: setData turns an upgrade requirement, a current value and yesterday's loss
 * into arc sweep angles, stores the level text, badge and need flag, then calls invalidate() so
 * onDraw repaints. onDraw draws nothing until setData has set levelText; then it draws a label,
 * the level number, four arcs from 110 degrees and, if a badge is given, the badge with an "LV."
 * label at the bottom. The XML constructors read sizes from styled attributes before building the
 * paints; the Context-only one leaves every size at 0.
 */
package com.dorsavia.szsy.community.tribebase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorsavia.szsy.community.R;

import java.math.BigDecimal;
import java.math.MathContext;

public class TribeGrownView extends View {
    Paint localPaint;
    Paint upgradeNeedPaint;
    Paint minPaint;
    Paint lossPaint;
    Paint levelPaint;
    Paint levelNumberPaint;
    Paint rightLevelPaint;
    Paint bitmapPaint;
    private float progressWidth;
    private float upgradeNeedWidth;
    private float minWidth;
    private float lossWidth;
    private float levelTextSize;
    private float levelNumberSize;
    private float rightLevelSize;
    private float levelToLevelGap;
    private float progressAngle;
    private float lossAngle;
    private Bitmap badgeBitmap;
    private String rightLevelText;
    private String levelText;
    private String levelText1 = "level";
    private String levelText2 = "点击升级";
    /**
     * setData overwrites this on each call; when true, onDraw draws levelText2 instead of
     * levelText1.
     */
    public boolean need;

    public TribeGrownView(Context context) {
        super(context);
        paintInit();
    }

    public TribeGrownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttribute(context, attrs);
    }

    public TribeGrownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute(context, attrs);
    }

    /**
     * Defaults are raw pixel values used when an attribute is absent, e.g. 30 for the progress
     * stroke; paintInit must come after, as it copies these sizes into the paints.
     */
    private void initAttribute(Context context, AttributeSet attrs) {
        TypedArray attribute = context.obtainStyledAttributes(attrs, R.styleable.tribe_grown_view_size);
        progressWidth = attribute.getDimension(R.styleable.tribe_grown_view_size_px_Paint, 30);
        upgradeNeedWidth = attribute.getDimension(R.styleable.tribe_grown_view_size_upgradeNeed_px, 10);
        minWidth = attribute.getDimension(R.styleable.tribe_grown_view_size_px_Paint_min, 10);
        lossWidth = attribute.getDimension(R.styleable.tribe_grown_view_size_yesterday_loss, 10);
        levelTextSize = attribute.getDimension(R.styleable.tribe_grown_view_size_level_size, 42);
        levelNumberSize = attribute.getDimension(R.styleable.tribe_grown_view_size_levelNumber_size, 96);
        rightLevelSize = attribute.getDimension(R.styleable.tribe_grown_view_size_right_leve_size, 24);
        levelToLevelGap = attribute.getDimension(R.styleable.tribe_grown_view_size_levelTomLevelSize, 24);
        attribute.recycle();
        paintInit();
    }

    private void paintInit() {
        levelPaint = new Paint();
        levelPaint.setColor(0xffffffff);
        levelPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        levelPaint.setTextSize(levelTextSize);
        levelPaint.setStyle(Paint.Style.STROKE);//圆弧开放或封闭

        levelNumberPaint = new Paint();
        levelNumberPaint.setColor(0xffffffff);
        levelNumberPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        levelNumberPaint.setTextSize(levelNumberSize);
        levelNumberPaint.setStyle(Paint.Style.STROKE);//圆弧开放或封闭

        rightLevelPaint = new Paint();
        rightLevelPaint.setColor(getResources().getColor(R.color.px_Paint_min_color));
        rightLevelPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        rightLevelPaint.setTextSize(rightLevelSize);
        rightLevelPaint.setStyle(Paint.Style.STROKE);//圆弧开放或封闭

        localPaint = new Paint();
        localPaint.setColor(getResources().getColor(R.color.px_Paint_color));
        localPaint.setStrokeWidth(28);
        localPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        localPaint.setStyle(Paint.Style.STROKE);//圆弧开放或封闭,桥状部分消失
        localPaint.setStrokeWidth(progressWidth);

        upgradeNeedPaint = new Paint();
        upgradeNeedPaint.setColor(getResources().getColor(R.color.upgradeNeed_px_color));
        upgradeNeedPaint.setStrokeWidth(upgradeNeedWidth);
        upgradeNeedPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        upgradeNeedPaint.setStyle(Paint.Style.STROKE);//圆弧开放或封闭,桥状部分消失

        minPaint = new Paint();
        minPaint.setColor(getResources().getColor(R.color.px_Paint_min_color));
        minPaint.setStrokeWidth(minWidth);
        minPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        minPaint.setStyle(Paint.Style.STROKE);//圆弧开放或封闭,桥状部分消失

        lossPaint = new Paint();
        lossPaint.setColor(getResources().getColor(R.color.yesterday_loss_color));
        lossPaint.setStrokeWidth(lossWidth);
        lossPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        lossPaint.setStyle(Paint.Style.STROKE);//圆弧开放或封闭,桥状部分消失

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);// 设置画笔为抗锯齿
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // levelText stays null until the first setData call, so before then the view draws no text
        // and no arcs.
        if (levelText != null) {
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            // Positions are estimated from character counts, not measured: "level" at size 42
            // starts 5 * 42 / 4 = 52.5 px left of centre, with its baseline 40 px above centre.
            float x1 = centerX - levelText1.length() * levelTextSize / 4;
            int y1 = centerY - 40;
            // The number uses its length minus one, with a floor of one, so both "5" and "12"
            // start 96 / 4 = 24 px left of centre at the default size.
            float x2 = centerX - (levelText.length() <= 1 ? 1 : levelText.length() - 1) * levelNumberPaint.getTextSize() / 4;
            int y2 = (int) (centerY + levelToLevelGap + 40 + levelPaint.getTextSize());

            if (need) {
                // Shifts left by half the text size per character, twice the per-character offset
                // used for levelText1.
                canvas.drawText(levelText2, centerX - levelText2.length() * levelTextSize / 2, y1, levelPaint);
            } else {
                canvas.drawText(levelText1, x1, y1, levelPaint);
            }
            canvas.drawText(levelText, x2, y2, levelNumberPaint);

            // The progress arc is inset 28 px and the others 40 px; from 110 degrees (0 is three
            // o'clock, angles run clockwise) a 320 degree track ends at 70, leaving a 40 degree
            // gap at the bottom.
            RectF rectF = new RectF(28, 28, getWidth() - 28, getHeight() - 28);
            RectF upgradeNeedRectF = new RectF(40, 40, getWidth() - 40, getHeight() - 40);
            RectF minRectF = new RectF(40, 40, getWidth() - 40, getHeight() - 40);
            RectF lossRectF = new RectF(40, 40, getWidth() - 40, getHeight() - 40);
            // Draw order sets the stacking: the wide progress stroke goes underneath, then the
            // full track, the same progress sweep in minPaint over it, and the loss arc on top.
            canvas.drawArc(rectF, 110, progressAngle, false, localPaint);
            canvas.drawArc(upgradeNeedRectF, 110, 320, false, upgradeNeedPaint);
            canvas.drawArc(minRectF, 110, progressAngle, false, minPaint);
            canvas.drawArc(lossRectF, 110, lossAngle, false, lossPaint);

            // rightLevelText is set together with levelText in setData, so it is non-null here;
            // its baseline sits one text size below the badge's top edge, 80 px right of centre.
            if (badgeBitmap != null) {
                canvas.drawBitmap(badgeBitmap, centerX - badgeBitmap.getWidth() / 2, getHeight() - badgeBitmap.getHeight(), bitmapPaint);
                canvas.drawText(rightLevelText, centerX + 80, getHeight() - badgeBitmap.getHeight() + rightLevelPaint.getTextSize(), rightLevelPaint);
            }
        }
    }


    /**
     * Both angles are ratios to upgradeNeedPx at DECIMAL32 precision: px 50 of 200 gives 0.25 *
     * 320 = 80 degrees, and a loss of 20 gives 32. Neither is clamped, so px above the requirement
     * sweeps past 320.
     */
    public void setData(int upgradeNeedPx, int level, int px, int yesterdayLossPx, Bitmap bitmap, boolean need) {
        // The flag is true only when the caller passes true and px has reached upgradeNeedPx; need
        // true with px 150 of 200 still stores false.
        if (upgradeNeedPx <= px && need) {
            this.need = true;
        } else {
            this.need = false;
        }
        BigDecimal upgradeNeedPxBD = new BigDecimal(Float.toString(upgradeNeedPx));
        BigDecimal pxBD = new BigDecimal(Float.toString(px));//BigDecimal是Java针对大数，高精度浮点处理的一个类。
        float v = 0f;

        // The zero check keeps BigDecimal.divide from throwing ArithmeticException on a zero
        // divisor; with px 0, v just stays 0.
        if (upgradeNeedPx != 0 && px != 0) {
            v = pxBD.divide(upgradeNeedPxBD, MathContext.DECIMAL32).floatValue();//.divide做除法,.floatValue装换为float
        }
        progressAngle = v * 320;
        // If either value is 0, lossAngle is 0.
        lossAngle = 0;
        if (yesterdayLossPx != 0 && upgradeNeedPx != 0) {
            BigDecimal yesterdayLossPxBD = new BigDecimal(Float.toString(yesterdayLossPx));
            lossAngle = yesterdayLossPxBD.divide(upgradeNeedPxBD, MathContext.DECIMAL32).floatValue() * 320;
        }
        // A null bitmap is allowed: onDraw then skips both the badge and the "LV." text.
        badgeBitmap = bitmap;
        rightLevelText = "LV." + level;
        levelText = level + "";

        // 调用onDraw()方法绘制图形
        invalidate();
    }

}
