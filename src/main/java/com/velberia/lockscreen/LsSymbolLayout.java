/*
 * A ViewGroup that shows one row per phonetic entry: a language label, a symbol text and a speaker
 * button. addSymbolData rebuilds the rows from a SymbolData list, putting the 英 entry first, and
 * keeps the buttons and text views in lists so the animation callbacks can recolour them later. A
 * speaker tap first tries Utils.speakWord with mode 31; if that returns false, it falls back to a
 * typed playback and bumps a counter chosen by showWordDetail. onMeasure limits the symbol width
 * of the first two rows when they are too wide, and onLayout places the children top-down.
 */
package com.velberia.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LsSymbolLayout extends ViewGroup {
    
    
    private static final String TAG = "LsSymbolLayout";
    private Context mContext;
    private static final boolean USETWOLINE = true;//是否两行显示
    private static final int VIEW_MARGIN = 0;//view 之间的 margin
    
    /**
     * Selects which counter the speaker fallback increments: lockscreen_audio_after when true,
     * lockscreen_audio_before when false.
     */
    public boolean showWordDetail = false;
    /**
     * Word passed to every speakWord call and prefixed to the log lines.
     */
    public String mWord = "";
    
    
    /**
     * Rebuilt by each addSymbolData call and walked by the animation callbacks to recolour every
     * row.
     */
    private List<ImageButton> imageButtons = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Colour applied to rows as they are created; init replaces this transparent start value with
     * white.
     */
    private int mTextColor = 0x00000000;
    
    
    public List<SymbolData> symbolDatas = new ArrayList<>();
    
    public LsSymbolLayout(Context context) {
        super(context);
        init(context);
    }
    
    public LsSymbolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public LsSymbolLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * Affects only rows built by later addSymbolData calls; existing rows keep their current
     * colour.
     */
    public void setTextColor(int color) {
        mTextColor = color;
    }
    
    /**
     * 添加音标布局
     */
    public void addSymbolData(List<SymbolData> sd) {
        Log.d(TAG, mWord + " addSymbolData: sd.size=" + sd.size());
        // Clearing the views and both lists first makes a repeated call replace the rows rather
        // than append duplicates.
        removeAllViews();
        symbolDatas.clear();
        symbolDatas.addAll(sd);

        imageButtons.clear();
        textViews.clear();
        for (int i = 0; i < symbolDatas.size(); i++) {
            SymbolData data = symbolDatas.get(i);
            // Inflated with a null root, so the row gets no layout params from this parent at
            // inflate time.
            View view=View.inflate(getContext(), R.layout.ls_symbol_layout,null);
            final ImageButton speakerIb=view.findViewById(R.id.ls_speakeriv);
            TextView lanTv=view.findViewById(R.id.ls_lantv);
            TextView symbolTv=view.findViewById(R.id.ls_symboltv);
            
            lanTv.setText(data.lan);
            // Appending "" turns a null symbolText into the visible text "null" rather than an
            // empty view.
            symbolTv.setText(data.symbolText + "");
            
            speakerIb.setColorFilter(mTextColor);
            lanTv.setTextColor(mTextColor);
            symbolTv.setTextColor(mTextColor);
            
            // lan must be non-null here, because equals is called on it. 美 maps to playback type 3
            // and every other label to type 2; the value is final so the click listener can
            // capture it.
            final int type = data.lan.equals("美") ? 3 : 2;
            imageButtons.add(speakerIb);
            textViews.add(lanTv);
            textViews.add(symbolTv);
            
            speakerIb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 31 is tried with only the word and context. A true result ends the
                    // click, and no counter is touched.
                    boolean clickResult= Utils.speakWord(31,mWord,mContext);
                    if(clickResult){
                        //播放成功，不处理
                    } else if (showWordDetail) {
                        Utils.speakWord(type, mWord, getHandler(), mContext, 3, speakerIb);
                        Utils.addIntegerTimes(mContext, "lockscreen_audio_after", 1);
                    } else {
                        Utils.speakWord(type, mWord, getHandler(), mContext, 3, speakerIb);
                        Utils.addIntegerTimes(mContext, "lockscreen_audio_before", 1);
                    }
                }
            });
            // Delegates to the speaker button, so tapping the symbol text plays the same audio and
            // updates the same counters.
            symbolTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showWordDetail) {
                        speakerIb.performClick();
                    } else {
                        speakerIb.performClick();
                    }
                }
            });
            Log.d(TAG, "addSymbolData: view:"+view);
            // An 英 row is inserted at index 0, so it comes first whatever its position in the
            // list; other rows are appended in list order.
            if(data.lan.equals("英")){
                //英式音标在前面
                addView(view,0);
            }else{
                //美式音标在后面
                addView(view);
            }
        }
    }
    
    
    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b) {
        Log.d(TAG, mWord + " onLayout changed = " + change + " left = " + l + " top = " + t + " right = " + r + " botom = " + b);
        final int childCount = getChildCount();
        
        //竖直方向的偏移量
        int top = 0;
        // top is set from the previous child's height plus verticalPadding, not accumulated. With
        // heights 40 and 40 and padding 8, child 0 spans 0–40 and child 1 spans 48–88.
        for (int i = 0; i < childCount; i++) {
            
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            
            Log.d(TAG, mWord + " onLayout: child[" + i + "] width:" + width + ", height:" + height);
            // Each row is left-aligned at x 0 and keeps its measured width; it is not stretched to
            // this layout's width.
            child.layout(0, top, width - 0, top + height);
            
            View next_child = null;
            if (i + 1 < childCount) {
                next_child = getChildAt(i + 1);
            }
            
            if (next_child != null) {
                //下一个 view 的顶部偏移
                top = height + verticalPadding;
            }
        }
    }
    
    
    /**
     * 初始化一些参数
     */
    private void init(Context context) {
        mContext = context;
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.ls_word_symbol_horizontal_padding);
        verticalPadding = getResources().getDimensionPixelSize(R.dimen.ls_word_symbol_vertical_padding);
        mTextColor = getResources().getColor(R.color.white);
    }
    
    
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The custom path runs only when a width is given and the offered height is at most half
        // the window height. Otherwise View's default measurement applies.
        if (sizeWidth != 0 && sizeHeight <= KApp.getApplication().getWindowHeight()/2) {
            Log.e(TAG, mWord+"   onMeasure sizeWidth = " + sizeWidth + ", sizeHeight:" + sizeHeight + ",horizontalPadding:"+horizontalPadding);

            // Only the first two children are examined.
            for (int i=0;i<getChildCount() && i<2;i++) {
                View child = getChildAt(i);
                // A spec of 0 equals UNSPECIFIED with size 0, so the child reports its natural
                // size.
                child.measure(0, 0);//排除layout_width 带来的影响,直接获取到最小值.
                Log.d(TAG, "onMeasure child.getWidth() = " + child.getWidth() + ", child.getHeight()" + child.getHeight());
                // These checks read getWidth, which is the width from the last layout pass, not
                // the measured width just computed.
                if (child.getWidth() > 300) {
                    if (child.getWidth() > sizeWidth) {
                        TextView symbolTv = (TextView) child.findViewById(R.id.ls_symboltv);
                        TextView lanTv = (TextView) child.findViewById(R.id.ls_lantv);
                        View speakerIv = child.findViewById(R.id.ls_speakeriv);
                        Log.d(TAG, "onLayout: lanTv.getWidth():" + lanTv.getWidth() + ", speakerIv.width:" + speakerIv.getWidth());
                        //symbolTv关键信息，唯一一个可以套长的内容
                        symbolTv.measure(MeasureSpec.makeMeasureSpec(sizeWidth - lanTv.getWidth() - speakerIv.getWidth() - 30, MeasureSpec.EXACTLY), 0);
                        child.requestLayout();
                        Log.d(TAG, "onLayout: symbolTv.getText():" + symbolTv.getText().toString()+", symbolTv.width:"+symbolTv.getWidth());
                    }
                }
            }
            
            // Takes the full offered size regardless of the children's sizes.
            setMeasuredDimension(sizeWidth, sizeHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    private int horizontalPadding = 0;//每个view的水平间隔(左右间隔)
    /**
     * Gap that onLayout adds below a row before placing the next one; loaded from a dimension
     * resource in init.
     */
    private int verticalPadding = 0;//每个view的垂直间隔(上下间隔)
    
    
    /**
     * 音标信息
     */
    public static class SymbolData {
        /**
         * Compared with 美 to choose the playback type and with 英 to choose the row order.
         */
        String lan;//英 or 美
        String symbolText;//音标
    }
    
    /**
     * 上滑动画开始（isGuessWord）
     */
    public void onAnimiUpStart(boolean isGuessWord) {
        Log.d(TAG, "onAnimiUpStart: " + " isGuessWord:" + isGuessWord);
        // Made visible at the start of the upward animation, whether or not it is a guess-word
        // card.
        setVisibility(View.VISIBLE);
    }
    
    /**
     * 上滑动画结束（isGuessWord）,所有字体颜色设为主题色
     */
    public void onAnimiUpEnd(boolean isGuessWord) {
        Log.d(TAG, "onAnimiUpEnd: " + " isGuessWord:" + isGuessWord + ", visible:" + getVisibility());
        setVisibility(View.VISIBLE);
        
        // Unlike the other colour callbacks, this one tints the buttons whether they are visible
        // or not.
        for (ImageButton imageButton : imageButtons) {
            imageButton.setColorFilter(getResources().getColor(R.color.bluetheme_color_7));
        }
        
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(R.color.bluetheme_color_7));
        }
    }
    
    /**
     * 上滑动画(color,isGuessWord)
     */
    public void onAnimiUp(final int color, boolean isGuessWord) {
        Log.d(TAG, "onAnimiUp: color:" + color + ", isGuessWord:" + isGuessWord);
        
        // Applies the caller's colour to the visible speaker buttons and to every label and symbol
        // text.
        for (ImageButton imageButton : imageButtons) {
            if (imageButton.getVisibility() == View.VISIBLE) {
                imageButton.setColorFilter(color);
            }
        }
        
        for (TextView textView : textViews) {
            textView.setTextColor(color);
        }
    }
    
    /**
     * 下滑动画开始
     */
    public void onAnimiDownStart(boolean isGuessWord) {
        Log.d(TAG, "onAnimiDownStart: " + " isGuessWord:" + isGuessWord);
        // Only guess-word cards hide here. INVISIBLE keeps the rows' space in the parent layout.
        if (isGuessWord) {
            setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * 下滑动画结束
     */
    public void onAnimiDownEnd(boolean isGuessWord) {
        Log.d(TAG, "onAnimiDownEnd: " + " isGuessWord:" + isGuessWord);
        if (isGuessWord) {
            setVisibility(View.INVISIBLE);
        }
        
        // Restores white, the same colour init sets, on the visible buttons and on all text.
        for (ImageButton imageButton : imageButtons) {
            if (imageButton.getVisibility() == View.VISIBLE) {
                imageButton.setColorFilter(getResources().getColor(R.color.white));
            }
        }
        
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }
    
    /**
     * 下滑动画(color,isGuessWord)
     */
    public void onAnimiDown(final int color, boolean isGuessWord) {
        Log.d(TAG, "onAnimiDown: color:" + color + ", isGuessWord:" + isGuessWord);
        // Same recolouring as onAnimiUp, driven by the downward animation.
        for (ImageButton imageButton : imageButtons) {
            if (imageButton.getVisibility() == View.VISIBLE) {
                imageButton.setColorFilter(color);
            }
        }
        
        for (TextView textView : textViews) {
            textView.setTextColor(color);
        }
    }
}
