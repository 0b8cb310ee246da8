/*
 * Shows a fill-in-the-blank grammar-book question and keeps the user's typed answer in the
 * database. createInstance sets the question JSON, position and total, and onCreate reads them
 * back from the arguments. onCreateView parses the JSON through initData and binds the chapter,
 * question number, answer and translation sections. onResume loads the stored answer from
 * DBManage, and updateDbStatus writes it back on pause and on animated mode switches. A global
 * layout listener keeps softInputUp current, and that flag decides whether touching the scroll
 * view drops input focus and toggles the top and bottom bars.
 */
package com.velberia.grammar;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.layout.StrokeLinearLayout;
import com.velberia.comui.GMFocusRelativeLayout;
import com.velberia.interfaces.ISoftInputStateChangeListener;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import org.json.JSONObject;

/**
 * 语法书问题类型---填空题 fragment
 *
 */

public class GbBlankFragment extends GbQuestionBaseFragment
		implements GrammarBookReadingActivity.AnimatorBottomCallback, ISoftInputStateChangeListener {
	private static final String TAG = "GbBlankFragment";

	/**
	 * Holds the user's answer; it is read by updateDbStatus and filled from the stored status in
	 * onResume.
	 */
	private EditText inputEt = null;
    private EditText invisibleInputEt = null;
    /**
     * Container whose input focus is turned on and off around keyboard and animation events.
     */
    GMFocusRelativeLayout gmrl;


    public GbBlankFragment() {

    }
    /**
     * Raw question JSON; when it is empty, onCreateView skips initData.
     */
    private String jsonStr = "";

    /**
     * Fields are set directly and also kept in the arguments, so they can be restored if the
     * system recreates the fragment.
     */
    public static GbBlankFragment createInstance(String json, int pos, int total, GbQuestionListFragment fragment) {
        Log.d(TAG, "createInstance: ...." + json + ", position:" + pos + ", gbQuestionListFragment:" + fragment);
        GbBlankFragment f = new GbBlankFragment();
        f.jsonStr = json;
        f.position = pos;
        f.total = total;
        f.gbQuestionListFragment = fragment;
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putInt("pos", pos);
        args.putInt("total", total);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Argument values win, and the current field values are only defaults for missing
            // keys.
            jsonStr = args.getString("json", jsonStr);
            position = args.getInt("pos", position);
            total = args.getInt("total", total);
        }
        // After recreation the direct reference from createInstance is gone, so it is recovered
        // from the parent when that parent is a GbQuestionListFragment.
        if (gbQuestionListFragment == null && getParentFragment() instanceof GbQuestionListFragment) {
            gbQuestionListFragment = (GbQuestionListFragment) getParentFragment();
        }
        Log.d(TAG, "onCreate: ...." + this + ", json:" + jsonStr);
        super.onCreate(savedInstanceState);
        // Registered under hashCode(), the same key that onDestroy uses to remove it.
        KApp.getApplication().addSoftInputStateChangeListener(hashCode(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ....");
        // A parse failure is only logged, so the view is still built with whatever initData had
        // set.
        if (!Utils.isNull(jsonStr)) {
            try {
                initData(new JSONObject(jsonStr));
            } catch (Exception e) {
                Log.e(TAG, "onCreate: ", e);
            }
        }

        View v = inflater.inflate(R.layout.gm_blank_view_layout, container, false);
        mView = v;
        gmrl = v.findViewById(R.id.topRl);
        contentSv = v.findViewById(R.id.content_sv);
        contentSv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the keyboard is hidden, any touch on the scroll view takes focus off the
                // input; while it is up, focus stays.
                if (!softInputUp) {
                    gmrl.disableInputFocus();
                    inputEt.clearFocus();
                }

                // The bars toggle only on finger lift and only with the keyboard hidden; returning
                // false lets the ScrollView still scroll.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!softInputUp) {
                        toggleTopBottomViewShowState();
                    }
                }
                return false;
            }
        });
        chapterNoTv = v.findViewById(R.id.chapter_no_tv);
        chapterNoTv.setText(getSectionName());
        chapterDescTv = v.findViewById(R.id.chapter_desc_tv);
        chapterDescTv.setText(requirements + getSeqDesc());

        qIndexTv = v.findViewById(R.id.question_number_tv);
        qIndexTv.setText("Q. " + qIndex);

        invisibleInputEt = v.findViewById(R.id.invisible_et);
        inputEt = v.findViewById(R.id.question_input_et);
        inputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Border uses color_5 while focused and color_6 otherwise.
                    changeInputBg();
                } else {
                    resetInputBg();
                }

                if (getActivity() == null) {
                    return;
                }
                Window myWindow = getActivity().getWindow();
                WindowManager.LayoutParams params = myWindow.getAttributes();
                // The flag is cleared only on gaining focus; on losing focus the attributes are
                // reapplied unchanged.
                if (hasFocus) {
                    params.flags &= (~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
                myWindow.setAttributes(params);
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Any non-empty text turns on the highlight, but clearing the text does not
                    // reset it; only losing focus does.
                    if (s.length() > 0) {
                        changeInputBg();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        questionContentLayout = v.findViewById(R.id.question_text_ll);
        initQuestionContentLayout();

        answerLayout = v.findViewById(R.id.question_explain_layout);
        answerLayout.setVisibility(View.GONE);
        initAnswerLayout();

        transLayout = v.findViewById(R.id.question_translation_rl);
        transLayout.setVisibility(View.GONE);
        initTransLayout();

        // onAnimationEnd is delivered only when the host is a GrammarBookReadingActivity.
        if (mContext instanceof GrammarBookReadingActivity) {
            ((GrammarBookReadingActivity)mContext).setAnimatorBottomCallback(this);
        }

        return v;
    }

    private void changeInputBg() {
        StrokeLinearLayout inputBgLayout = mView.findViewById(R.id.question_input_layout);
        inputBgLayout.setmStrokeColorRes(ThemeUtil.getThemeResourceId(mContext,R.color.color_5));
    }

    private void resetInputBg() {
        StrokeLinearLayout inputBgLayout = mView.findViewById(R.id.question_input_layout);
            inputBgLayout.setmStrokeColorRes(ThemeUtil.getThemeResourceId(mContext,R.color.color_6));

    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "" + position + " onResume: ... qIndex:" + qIndex + ", bookid:" + getBookId() + ", section:" + getSectionNumber());
        // With an empty qIndex, no stored answer is looked up.
        if (!Utils.isNull(qIndex)) {
            questionStatus = DBManage.getInstance(mContext).getGrammarBookQuestionStatus(getBookId(), getSectionNumber(), qIndex);
            Log.d(TAG, "" + position + " onResume: ... questionStatus:" + questionStatus);

            if (questionStatus != null) {
                // The stored answer replaces the field text, and its TextWatcher then highlights
                // the border if the answer is non-empty.
                inputEt.setText(questionStatus.userAnswer);
                Log.d(TAG, "" + position + " onResume: ... answer:" + questionStatus.userAnswer);
            }
        }

        // Highlights a non-empty answer even when the field has no focus.
        if (inputEt.getText().toString().length() > 0) {
            changeInputBg();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "" + position + " onPause: ... " + qIndex);
        super.onPause();

        // Saving on every pause keeps the typed answer when the page is left.
        updateDbStatus();
    }

    private void resetFlag() {
        // Needs an attached activity; it is called from the layout listener.
        Window myWindow = getActivity().getWindow();
        WindowManager.LayoutParams params = myWindow.getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        myWindow.setAttributes(params);
    }


    Handler mHandler = new Handler();
    private View mainView;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainView = getActivity().findViewById(android.R.id.content);
        // Fires on every layout pass, including when the keyboard opens or closes, so softInputUp
        // is refreshed each time.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);


        Window myWindow = getActivity().getWindow();
        WindowManager.LayoutParams params = myWindow.getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        myWindow.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ..." + this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "" + position + " onDestroy: ..." + this);
        super.onDestroy();
        KApp.getApplication().removeSoftInputStateChangeListener(hashCode(), this);
    }

    /**
     * Text sizes in sp, indexed by the stored level 0 to 5; for example, the default level 2 gives
     * 15sp.
     */
    private int[] inputEtTextSizes = new int[] {9, 12, 15, 18, 21, 25};
    @Override
    public void onChangeTextSizeRefresh() {

        int sizeLevel = Utils.getInteger(mContext, "ebook_reading_text_size_level", 2);
        Log.d(TAG, "onChangeTextSizeRefresh: sizelevel:" + sizeLevel);
        super.onChangeTextSizeRefresh();
        if (inputEt != null) {
            inputEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, inputEtTextSizes[sizeLevel]);
        }
        Window myWindow = getActivity().getWindow();
        WindowManager.LayoutParams params = myWindow.getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        myWindow.setAttributes(params);
    }

    @Override
    public void toUserMode(boolean animate) {
        super.toUserMode(animate);
        // Only animated switches persist the answer; non-animated ones write nothing.
        if (animate) {
            updateDbStatus();
        }
    }

    @Override
    public void toAnswerCheckMode(boolean animate) {
        super.toAnswerCheckMode(animate);
        if (animate) {
            updateDbStatus();
        }

        if (getActivity() == null || isDetached()) {
            return;
        }
        if (inputEt != null) {
            // The answer is trimmed and written back with the cursor at its end; for example, "
            // went " becomes "went" with the cursor at 4.
            String input = inputEt.getText().toString().trim();
            inputEt.setText(input);
            inputEt.setSelection(input.length());

            inputEt.clearFocus();
            contentSv.requestLayout();
            // The 400 ms delay comes after requestLayout, before answerLayout's position is read.
            // For example, y 600 scrolls to 500, while y 250 gives 150, which is not above 200, so
            // the view scrolls fully to the bottom.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    float y = answerLayout.getY();
                    y -= 100;
                    Log.d(TAG, "run: transLayout.getY():" + y );
                    if (y > 200) {
                        contentSv.smoothScrollTo(0, (int) y);
                    } else {
                        contentSv.fullScroll(View.FOCUS_DOWN);
                    }
                }
            }, 400);
        }
    }

    private boolean softInputUp = false;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mView.getWindowVisibleDisplayFrame(r);
            int screenHeight = mView.getRootView().getHeight();

            // A frame running exactly from -10000 to 10000 makes resetFlag clear
            // FLAG_LAYOUT_NO_LIMITS again.
            if (r.bottom == 10000 && r.top == -10000) {
                resetFlag();
            }

            // the soft input is considered hidden when the visible frame reaches the bottom of the root view
            if (r.bottom == screenHeight) {
                softInputUp = false;
            } else {
                softInputUp = true;
            }
        }
    };

    /**
     * Returns early before the view exists; otherwise saves the raw, untrimmed field text.
     */
    public void updateDbStatus() {
        if (inputEt == null) {
            return;
        }
        String userInput = inputEt.getText().toString();
        Log.d(TAG, "updateDbStatus: bookid:" + getBookId() + ", section:" + getSectionNumber() + ", qIndex:" + qIndex + ", userInput:" + userInput);
        // Keyed by book id, section number and qIndex; it also records the current mMode, with an
        // empty string and 0 for the other values.
        DBManage.getInstance(mContext).updateGrammarBookQuestionUserAnswer(getBookId(), getSectionNumber(), qIndex, userInput, "", mMode, 0);
    }

    @Override
    public void onAnimationEnd() {
        if (getActivity() == null || isDetached()) {
            return;
        }
        if (inputEt != null) {

            // Focus is dropped and input focus disabled when the animation ends, then gmrl
            // re-enables input focus 500 ms later.
            inputEt.clearFocus();
            gmrl.disableInputFocus();
            if (inputEt.getText().toString().length() > 0) {
                changeInputBg();
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gmrl.enableInputFocus();
                }
            }, 500);
        }
    }

    @Override
    public void onSoftInputHide() {
        Log.d(TAG, "onSoftInputHide: ...");
        // Keyboard hide and show events turn gmrl's input focus off and on.
        gmrl.disableInputFocus();
    }

    @Override
    public void onSoftInputShow() {
        Log.d(TAG, "onSoftInputShow: ...");
        gmrl.enableInputFocus();
    }
}
