package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerviewLiner extends View {

    private static final String TAG = "ViewpagerLiner";
    private static final int HEIGHT = 100;//px
    private int circleWidth; //px
    private int padding; //px
    private int rectWidth; //px
    private int rectHeigth;//px

    public int mSize = 0 ;
    public List<String> images = new ArrayList<>();
    /**
     * Slot of the highlighted shape within the drawn row, which differs from the scroll position
     * once the list exceeds maxSize.
     */
    private int currentPosition = 0;
    //上一个点击的位置
    private int oldPosition = 0;
    private float currentPositionOffset = 0;
    //屏幕显示不下的最大数量
    private int maxSize = 9;

    /**
     * Items beyond maxSize, e.g. 12 items give 3; stays 0 while the list fits.
     */
    private int deleSzie;


    public RecyclerviewLiner(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleWidth= (int) context.getResources().getDimension(R.dimen.circle_width);
        padding= (int) context.getResources().getDimension(R.dimen.circle_padding);
        rectWidth= (int) context.getResources().getDimension(R.dimen.rect_width);
        rectHeigth= (int) context.getResources().getDimension(R.dimen.rect_heigh);

    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private DiscreteScrollView viewPager;

    /**
     * Each call registers another PageListener on the given scroll view.
     */
    public void setImageList(List<String> list, DiscreteScrollView viewPager) {
        this.images = list;
        this.viewPager = viewPager;
        viewPager.addOnItemChangedListener(new PageListener());
        if(images!=null && images.size() > maxSize){
            deleSzie = images.size() - maxSize;
        }
        invalidate();
    }
    int drawOffset=0;
    int startX;
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawOffset =0;
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        int count=0;
        if(images!=null){
            count = images.size() > maxSize ? maxSize : images.size();
        }else{
            count = 0;
        }
        int width = getMeasuredWidth();
        // Centers a row of one rectangle plus count-1 dots and gaps; e.g. width 1000, 5 items,
        // padding 10, circle 20, rect 100 give (1000-40-80-100)/2 = 390.
        startX = (width - padding* (count - 1) - circleWidth * (count - 1)- rectWidth)/2;
        if (images != null && images.size()>0){
            // Iterates over every item, but with more than maxSize items only indices below
            // maxSize draw, so index i is slot i in the row.
            for (int i = 0; i < images.size(); i++) {
                if(i ==currentPosition){
                    if(i<maxSize){
                        mPaint.setColor(getResources().getColor(R.color.white_70_percent));
                        mPaint.setStrokeWidth(1);
                        mPaint.setStyle(Paint.Style.STROKE);
                        RectF oval = new RectF(startX+drawOffset, getHeight()-100-rectHeigth/2,startX+drawOffset+rectWidth,
                                getHeight()-100+rectHeigth/2);
                        canvas.drawRoundRect(oval, 40, 40, mPaint);
                        mPaint.setTextSize(getContext().getResources().getDimension(R.dimen.si_search_text_size)); //设置字号
                        mPaint.setColor(getResources().getColor(R.color.white));
                        Rect bounds = new Rect();
                        // The label is centered in the rectangle using these bounds, its baseline
                        // set half the text height below the center line.
                        mPaint.getTextBounds(images.get(i), 0, images.get(i).length(), bounds);
                        canvas.drawText(images.get(viewPager.getCurrentItem()),
                                startX+drawOffset+(oval.width()-bounds.width())/2,
                                getHeight()-100+bounds.height()/2,mPaint);
                        // Advances past the rectangle and one gap.
                        drawOffset += oval.width()+padding;
                    }
                }else {
                    if(images.size()>maxSize){
                        //非当中位置图片 画圆
                        if(i < maxSize){
                            if(i==maxSize-2){
                                // Example with 12 items (deleSzie 3): true once the current item
                                // is 8 or more, when the highlight moves past the middle slot;
                                // before that the last two dots dim to 40 and 10 percent.
                                if(viewPager.getCurrentItem() - maxSize/2 > deleSzie){
                                    mPaint.setColor(getResources().getColor(R.color.white_50_percent));
                                }else{
                                    mPaint.setColor(getResources().getColor(R.color.white_40_percent));
                                }
                            }else if(i==maxSize-1){
                                if(viewPager.getCurrentItem() - maxSize/2 > deleSzie){
                                    mPaint.setColor(getResources().getColor(R.color.white_50_percent));
                                }else{
                                    mPaint.setColor(getResources().getColor(R.color.white_10_percent));
                                }
                            }else{
                                mPaint.setColor(getResources().getColor(R.color.white_50_percent));
                            }
                            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            // Each dot is centered in its circleWidth slot on the same line as the
                            // rectangle.
                            canvas.drawCircle((float)startX+drawOffset+circleWidth/2, (float) getHeight()-100, circleWidth/2, mPaint);
                            drawOffset +=  circleWidth+padding;
                        }
                    }else{
                        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        mPaint.setColor(getResources().getColor(R.color.white_50_percent));
                        canvas.drawCircle((float)startX+drawOffset+circleWidth/2, (float) getHeight()-100, circleWidth/2, mPaint);
                        drawOffset += circleWidth+padding;
                    }

                }
            }
        }

    }

    private class PageListener implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>{

        @Override
        public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int pos) {

            // Example with 12 items, maxSize 9, deleSzie 3: positions 0 to 4 map to themselves, 5
            // to 7 stay on middle slot 4, and 8 to 11 map to slots 5 to 8.
            if(images.size() > maxSize){
                if(pos - maxSize / 2 > 0){
                    if(pos - maxSize / 2 <= deleSzie){
                        currentPosition = maxSize/2;
                    }else{
                        currentPosition = pos - deleSzie;
                    }
                }else{
                    currentPosition = pos;
                }
            }else{
                currentPosition = pos;
            }
            invalidate();

        }

    }

}
