/*
 * Cuts a description to mMaxLines when a "more" view has been supplied, and moves that view to the
 * end of the last visible line. onLayout measures the laid-out text. When the last kept line
 * reaches under the "more" view, it records a cut-off substring and sets a flag. updateText,
 * called separately, applies that substring after trimming a trailing partial Latin word. Without
 * setLastView the layout pass does nothing beyond the default.
 */
package com.velberia.comui;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;

public class BookDescriptionTextView extends TextView {

        private static final String TAG = BookDescriptionTextView.class.getSimpleName();
        private View mLastView = null;
        private int mMaxLines = 2;
        private boolean mNeedSetTextState = false;
        private String mSubContent = null;

        public BookDescriptionTextView(Context context) {
                super(context);
        }

        public BookDescriptionTextView(Context context,
                        AttributeSet attrs) {
                super(context, attrs);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right,
                        int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                /** 获取文本布局 */
                Layout layout = getLayout();
                // No "more" view means no measuring and no repositioning.
                if(mLastView == null){
                        return;
                }
                int line = layout.getLineCount();
                if(line > mMaxLines){
                        // Index mMaxLines - 1 is the last line that stays visible; with the
                        // default of 2 it is the second line.
                        float lastLineRightWidth = layout.getLineRight(mMaxLines - 1);
                        int lastLineBottom = layout.getLineBaseline(mMaxLines - 1);
                        /** 如果最后一行的右边界超过了“更多”视图的位置 */
                        if (lastLineRightWidth > right - getResources().getDimensionPixelSize(R.dimen.book_detail_show_more_view_width_height)) {
                                
                                mNeedSetTextState = true;
                                /** 获取最后显示行的结束位置 */
                                int index = layout.getLineEnd(mMaxLines - 1);
                                String lineTxt = getText().toString();
                                // The cut text is stored only when more than one character follows
                                // the end of the last kept line. Otherwise mSubContent keeps its
                                // previous value, though the flag is still set.
                                if(lineTxt.length() > index+ 1){
                                        mSubContent = lineTxt.substring(0, index).trim();
                                }
                        }
                        // Runs whenever the text has more lines than mMaxLines. It offsets the
                        // view by the dimension from the right edge and from the baseline of the
                        // last kept line.
                        mLastView.setTranslationX(right - getResources().getDimensionPixelSize(R.dimen.book_detail_show_more_view_width_height));
                        mLastView.setTranslationY(lastLineBottom - getResources().getDimensionPixelSize(R.dimen.book_detail_show_more_view_width_height));
                }
        }

        public void setLastView(View view){
                mLastView = view;
        }
        
        public void setTempMaxLines(int tempMaxLines){
                this.mMaxLines = tempMaxLines;
        }
        
        /**
         * Walks back from the end while the last character is an ASCII letter, hyphen, apostrophe
         * or comma/period (ASCII or full-width). If the last character matches none of these,
         * exactly one character is dropped. For example, "很好 hello," becomes "很好 " and "你好吗"
         * becomes "你好".
         */
        private String cutLastWord(String s){
                int length = s.length();
                boolean isContinue = true;
                while(isContinue && length > 0){
                        String substring = s.substring(length - 1, length);
                        if(substring.matches("[a-zA-Z\\-\'’，。.,]")){
                                length --;
                        }else{
                                isContinue = false;
                        }
                        
                }
                return s.substring(0, length == s.length() ? length - 1 : length);
        }
        
        /**
         * Clearing the flag means repeated calls trim only once per flagged layout.
         */
        public void updateText(){
                if(!TextUtils.isEmpty(mSubContent) && mNeedSetTextState){
                        mSubContent = cutLastWord(mSubContent);
                        setText(mSubContent);
                        mNeedSetTextState = false;
                }
        }
}
