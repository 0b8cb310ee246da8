/*
 * Displays a sentence with blank spans and one EditText overlay used to fill whichever blank is
 * tapped. setData hands the text and answers to SpanController, which builds the spans in tv and
 * reports taps back through onClick. The edit field is moved over the tapped span, and each edit
 * is written into the span indexed by mOldSpan. checkAnswer compares every span's text with the
 * answer at the same index and marks each span right or wrong.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.databinding.LayoutFillInTheBlanksBinding;
import com.velberia.util.span.ImmFocus;
import com.velberia.util.span.ReplaceSpan;
import com.velberia.util.span.SpanController;

import java.util.ArrayList;
import java.util.List;

public class FillInTheBlanksView extends FrameLayout implements ReplaceSpan.OnClick {
    private String mString;
    private List<String> mAnswerList;

    private LayoutFillInTheBlanksBinding mBinding;

    private SpanController mSpanController;

    public FillInTheBlanksView(Context context){
        this(context, null);
    }

    public FillInTheBlanksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_fill_in_the_blanks, this, true);

        mBinding.et.setOnClickListener(v->{});
    }

    public void setData(String string, List<String> answerList){
        this.mString = string;
        this.mAnswerList = answerList;
        initData();
    }

    private void initData(){
        mSpanController = new SpanController(getContext());

        mSpanController.makeData(this, mBinding.tv, mString, mAnswerList);

        mBinding.et.addTextChangedListener(mWatcher);

        // Caps typed input at the length of the controller's mWidthStr, so an answer cannot grow
        // longer than that string.
        mBinding.et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSpanController.mWidthStr.length())});
    }


    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Writes the whole field text into the active span on every edit; controller
                // exceptions are printed and ignored, so typing does not crash the view.
                mSpanController.setData(s.toString(), null, mSpanController.mOldSpan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The order matters: first the field's text is saved into the previously active span, then
     * mOldSpan switches, and only then is the new span's text loaded. Otherwise text would land in
     * the wrong blank.
     */
    @Override
    public void onClick(TextView tv, int currentSpan, ReplaceSpan span) {
        mSpanController.setData(mBinding.et.getText().toString(), null, mSpanController.mOldSpan);

        mSpanController.mOldSpan = currentSpan;

        mBinding.et.setText(TextUtils.isEmpty(span.mText)?"":span.mText);

        // Puts the cursor after any existing text.
        mBinding.et.setSelection(TextUtils.isEmpty(span.mText)?0:span.mText.length());

        RectF rectF = mSpanController.drawSpanRect(tv, span);

        mSpanController.setEtXY(tv, mBinding.et, rectF);

        mBinding.et.setVisibility(VISIBLE);
    }

    /**
     * The answer list must have at least as many entries as there are spans, because span i is
     * checked against answer i. An empty blank always fails; curly apostrophes become straight
     * ones and case is ignored, so "Don’t" matches "don't". State 1 marks a correct blank and 2 a
     * wrong one; the invalidate redraws those marks.
     */
    public boolean checkAnswer(){
        ImmFocus.show(false, mBinding.et);
        mBinding.et.setVisibility(GONE);

        ArrayList<ReplaceSpan> spanList = mSpanController.getSpanAll();
        boolean result = true;
        for(int i=0; i<spanList.size(); i++){
            ReplaceSpan span = spanList.get(i);
            String blankContent = span.mText;
            Log.e("wwwww", "blankContent="+blankContent);
            if (TextUtils.isEmpty(blankContent) || !blankContent.replaceAll("’", "'").equalsIgnoreCase( mAnswerList.get(i))) {
                span.state = 2;
                result = false;
            } else {
                span.state = 1;
            }
        }
        mBinding.tv.invalidate();
        return result;
    }
}
