/*
 * A word card view for special recite mode. It inflates its own layout and shows a word, how often
 * it appeared in a named exam and a play button, and it passes taps to an
 * ISpecialReciteClickListener. The same listener also goes to the bottom controller when
 * setSpecialReciteClickListener is called. Until then, taps on the mark button do nothing, and
 * setWordModel only changes the views when it gets a non-null model.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.reciteword.interfaces.ISpecialReciteClickListener;
import com.velberia.reciteword.model.ReciteWordModel;

public class SpecialReciteNormalLayout extends AbstractReciteLayout implements View.OnClickListener {
    private TextView tv_special_recite_symbol;
    private TextView tv_special_recite_word;
    private TextView tv_frequency;
    private ImageView iv_special_recite_play;
    private View ll_special_recite_play;
    private View btn_mark_mastered;

    /**
     * Null until setSpecialReciteClickListener runs; onClick checks for null before calling it.
     */
    private ISpecialReciteClickListener reciteClickListener;

    private ReciteBottomControllerLayout controllerLayout;

    public SpecialReciteNormalLayout(Context context) {
        this(context, null);
    }

    public SpecialReciteNormalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors pass through here, so init runs once for each instance.
     */
    public SpecialReciteNormalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Because this view is passed as root with attach on, the inflated children become this
        // view's children and the returned rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.special_recite_normal_layout, this);
        controllerLayout = rootView.findViewById(R.id.special_recite_bottom_controller);
        btn_mark_mastered = rootView.findViewById(R.id.btn_special_recite_mark_already_know);
        btn_mark_mastered.setOnClickListener(this);

        tv_special_recite_symbol = rootView.findViewById(R.id.tv_special_recite_symbol);
        tv_special_recite_word = rootView.findViewById(R.id.tv_special_recite_word);
        tv_frequency = rootView.findViewById(R.id.tv_recite_test_frequency);
        iv_special_recite_play = rootView.findViewById(R.id.iv_special_recite_play);
        iv_special_recite_play.setOnClickListener(this);
        ll_special_recite_play = rootView.findViewById(R.id.ll_special_recite_play);


        // The bottom controller's button label is set here once; the false flag is passed to the
        // controller unchanged.
        controllerLayout.setEasyOrDeleteText("认识",false);

    }

    public void setSpecialReciteClickListener(ISpecialReciteClickListener reciteClickListener) {
        this.reciteClickListener = reciteClickListener;
        // The listener is stored for the mark button and also given to the bottom controller, so
        // both report to one object.
        controllerLayout.setControllerClickListener(reciteClickListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_special_recite_mark_already_know:
                if (reciteClickListener != null) {
                    reciteClickListener.onClickMarkAlreadyKnow();
                }
                break;
            case R.id.iv_special_recite_play:
                // The inherited playWord drives playback and receives the tapped view and the
                // frame-animation drawable to show while playing.
                playWord(v, R.drawable.voice_play_frame_anim);
                break;
        }
    }

    public void setWordModel(ReciteWordModel model , String examName) {
        // A null model returns early and leaves whatever word was shown before.
        if (model == null) return;
        tv_special_recite_word.setText(model.getWord());
        // Without an exam wrapper, only the play row is hidden; the frequency line and symbol keep
        // their earlier state.
        if (model.getExamDataModelWrapper() != null) {
            setReciteData(model.getExamDataModelWrapper().randomData);
            // The data field is read right after setReciteData. A count of 0 or less hides the
            // line, and a count of 3 shows the sentence with the exam name and 3.
            if (data.getCount() <= 0) {
                tv_frequency.setVisibility(GONE);
            } else {
                tv_frequency.setVisibility(VISIBLE);
                tv_frequency.setText("该单词在历年"+examName+"考试中出现了" + data.getCount() + "次");
            }
            ll_special_recite_play.setVisibility(VISIBLE);
            // The symbol is refreshed with false only when exam data exists.
            updateSymbol(false);
        } else {
            ll_special_recite_play.setVisibility(GONE);
        }
    }

    @Override
    protected TextView getSymbolTextView() {
        return tv_special_recite_symbol;
    }

    @Override
    protected View getAudioPlayView() {
        return iv_special_recite_play;
    }

}
