/*
 * Draws one horizontally centred line made of three text runs. The first and last runs use a grey
 * paint and the middle reward run uses an orange paint. Nothing is drawn until setMessageTime
 * stores the required and remaining day counts, sets the refresh flag and invalidates. Each onDraw
 * then rebuilds the strings from those two fields, measures the whole line to centre it, and
 * places each run at the end of the previous one.
 */
package com.velberia.sharecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

/**
 * 打卡奖励提示文字：连续打卡N天可获得丰厚奖励，并显示剩余天数或已完成
 */
public class PickPointMessageTextView extends View{

    /**
     * Stays false until setMessageTime runs, so the view draws nothing before its first call.
     */
    boolean isRefreshView = false;
    Paint paint1;
    Paint paint2;
    Paint paintRect;
    int awardLimitDay;//领取奖励需要打卡天数
    int laveAwardDays;//还剩打卡天数
    Context context;

    public PickPointMessageTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public PickPointMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public PickPointMessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private void initPaint(Context context){

        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setTextSize(Utils.sp2px(context, 12));
        paint1.setColor(ThemeUtil.getThemeColor(context, R.color.color_5));//灰色

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setTextSize(Utils.sp2px(context, 12));
        paint2.setColor(ThemeUtil.getThemeColor(context, R.color.color_14));//橙色

        //背景画笔（透明）
        paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRect.setColor(0);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isRefreshView){
            int totalWidth = getWidth();
            int totalHeight = getHeight();
            Rect rect = new Rect(0,0,totalWidth,totalHeight);
            Paint.FontMetrics fontMetrics = paint1.getFontMetrics();
            float top = fontMetrics.top; //为基线到字体上边框的距离
            float bottom = fontMetrics.bottom; //为基线到字体下边框的距离
            canvas.drawRect(rect, paintRect);//绘制背景
            String strawardLimitDay = "连续打卡"+awardLimitDay+"天可获得";
            String strlaveAwardDays = "";
            // Only a remaining count of exactly zero selects the completed suffix; any other
            // value, negative ones included, is shown as a remaining-days count.
            if(laveAwardDays == 0){
                strlaveAwardDays = "已完成";
            }else {
                strlaveAwardDays = "·还剩"+laveAwardDays+"天";
            }
            String s = strawardLimitDay+"丰厚奖励"+strlaveAwardDays;
            // The whole line is measured with paint1, including the middle run that paint2 draws.
            // This centring holds only while both paints keep the same 12sp size.
            int len = (int) paint1.measureText(s);

            int width = getWidth();
            int height = getHeight();
            // A line wider than the view gives a negative x and is clipped on both sides. For
            // example, a width of 300 and a text length of 200 gives x = 50.
            int x = (width-len) / 2;
            // 文字垂直居中时的基线 y 坐标
            int baseY = (int)(rect.centerY() - top/2 -bottom/2);

            // FontMetrics.top is negative and bottom is positive, so baseY moves the baseline
            // below the centre. For example, centerY 20, top -12 and bottom 3 give 20 + 6 - 1.5 =
            // 24.5, truncated to 24.
            canvas.drawText(strawardLimitDay, x, baseY, paint1);
            // Run widths are truncated to int, so each join between runs can be up to one pixel
            // off the true text advance.
            int dx1 = (int) paint1.measureText(strawardLimitDay);
            int dx2 = (int) paint1.measureText("丰厚奖励");
            // 三段文字依次横向排列
            int x2 = x+dx1;
            int x3 = x2+dx2;
            canvas.drawText("丰厚奖励", x2, baseY, paint2);
            canvas.drawText(strlaveAwardDays, x3, baseY, paint1);
        }
    }

    /**
     * @param awardLimitDay 领取奖励需要打卡天数
     * @param laveAwardDays 距离领取奖励还需要打卡天数
     */
   public void setMessageTime(int awardLimitDay ,int laveAwardDays){
       this.awardLimitDay = awardLimitDay;
       this.laveAwardDays = laveAwardDays;
       // Both fields are set before invalidate, so the next draw sees a consistent pair.
       isRefreshView = true;
       invalidate();
   }
}
