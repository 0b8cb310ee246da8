/*
 * Shows one word-exam question and judges the user's answer. setExamData resets the view, picks
 * default or random question data, and setViewStateByType shows the regions for the question type:
 * types 0 and 3 show the word, 1 shows paraphrases, 2 shows the phonetic symbol, 4 builds a
 * spelling puzzle with blanks, and -1 shows the word with an error-report link. Options live in a
 * RecyclerView whose adapter checks taps, marks right and wrong items and reports to
 * IReciteExamResultCallback. Once a question is answered, selectEnabled turns false and the touch
 * listener swallows further taps. For spelling, three maps shared by the layout and the adapter
 * hold the state, and a posted layout check shrinks the option list when the title area would be
 * squeezed.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.SpecialReciteExamLayoutBinding;
import com.velberia.reciteword.interfaces.IReciteErrorReportClickListener;
import com.velberia.reciteword.interfaces.IReciteExamResultCallback;
import com.velberia.reciteword.model.ExamDataModelWrapper;
import com.velberia.reciteword.model.ExamItemData;
import com.velberia.reciteword.model.ParaphraseItem;
import com.velberia.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

// 词义选择题型，包括 0-4 type
public class SpecialReciteExamLayout extends AbstractReciteLayout implements View.OnClickListener {
    /**
     * Data-binding handle for the inflated layout; every view access goes through it, so init must
     * set it before any other method runs.
     */
    private SpecialReciteExamLayoutBinding binding;

    // 记录题头区域的高度
    private int titleAreaInitHeight;

    /**
     * One adapter instance for the whole lifetime of the layout; setUpRecyclerView reattaches it
     * and replaces its data for each question.
     */
    private ExamOptionsAdapter adapter;

    /**
     * Minimum option count for spelling questions; createBlankWords pads with random letters up to
     * this number.
     */
    private final int gridOptionSize = 6;

    /**
     * Spelling questions only: maps each blanked index of the answer to the letter removed there,
     * so its size is the number of blanks the user must fill.
     */
    private Map<Integer, Character> tempOptionMap;
    /**
     * Maps the adapter position of each chosen option to the letter it put into a blank; its size
     * counts the blanks filled so far.
     */
    private Map<Integer, Character> selectOptionItemMap;
    /**
     * Maps the adapter position of each chosen option to the blank index it filled, so deselecting
     * can restore the underscore at that spot and checking can look up the expected letter in
     * tempOptionMap.
     */
    private Map<Integer, Integer> underlineIndexMap;

    /**
     * Set to false once a question is answered, which makes OptionItemTouchListener intercept
     * every touch on the option list; reset sets it back to true.
     */
    private boolean selectEnabled = true;

    /**
     * Registered once in init and kept for all questions; its decision depends only on
     * selectEnabled.
     */
    private RecyclerView.OnItemTouchListener touchListener = new OptionItemTouchListener();
    private IReciteExamResultCallback resultCallback;
    protected IReciteErrorReportClickListener errorReportClickListener;
    /**
     * Word of the current question, handed to the error-report listener at click time.
     */
    private String mWord;

    // 标注当前的题型是否属于专项
    private boolean isSpecialRecite;

    /**
     * Hands the phonetic-symbol view to the superclass; processNormalType2 and reset restyle this
     * same view.
     */
    @Override
    protected TextView getSymbolTextView() {
        return binding.tvSpecialReciteSymbol;
    }

    /**
     * Hands the play button to the superclass; it is the view whose AnimationDrawable reset stops.
     */
    @Override
    protected View getAudioPlayView() {
        return binding.ivSpecialExamPlay;
    }

    /**
     * Both shorter constructors delegate to the three-argument one, so attribute reading and init
     * run for every instance.
     */
    public SpecialReciteExamLayout(@NonNull Context context) {
        this(context, null);
    }

    public SpecialReciteExamLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialReciteExamLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // isSpecialRecite must be read before init, which uses it to show or hide the mastered
        // buttons. Without attributes it stays false and those buttons are hidden; with
        // attributes, a missing value at index 1 defaults to true.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.reciteFrameLayout);
            isSpecialRecite = typedArray.getBoolean(1, true);
            // The TypedArray must not be read after recycle.
            typedArray.recycle();
        }
        init(context);
    }

    private void init(@NonNull Context context) {
        // attachToRoot is true, so the inflated tree becomes a direct child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.special_recite_exam_layout,
                this, true);

        // The maps are created once here and only cleared afterwards, so the adapter's references
        // to them stay valid.
        tempOptionMap = new HashMap<>();
        selectOptionItemMap = new HashMap<>();
        underlineIndexMap = new HashMap<>();

        // 初始化基本的view并设置点击事件
        binding.ivSpecialExamPlay.setOnClickListener(this);
        binding.btnSpecialExamUnknown.setOnClickListener(this);
        binding.btnSpecialExamMastered.setOnClickListener(this);
        binding.btnSpecialExamMastered2.setOnClickListener(this);

        // 禁止EditText弹出软键盘
        disableEditTextShowSoftInputOnFocus();

        // 初始化Recyclerview的相关组件
        ExamItemDecoration decoration = new ExamItemDecoration();
        // The decoration and touch listener are added once; adding them per question would stack
        // offsets and listeners.
        binding.specialExamOptionView.addItemDecoration(decoration);
        // 触摸事件监听（作答后屏蔽选项点击）
        binding.specialExamOptionView.addOnItemTouchListener(touchListener);
        // The adapter is only attached to the RecyclerView later, in setUpRecyclerView.
        adapter = new ExamOptionsAdapter(context);
        // 根据控制是否显示已掌握是否显示
        if (isSpecialRecite) {
            binding.btnSpecialExamMastered.setVisibility(VISIBLE);
            binding.btnSpecialExamMastered2.setVisibility(VISIBLE);
        } else {
            binding.btnSpecialExamMastered.setVisibility(GONE);
            binding.btnSpecialExamMastered2.setVisibility(GONE);
        }

        // 错误报告点击
        binding.llExamErrorReport.setOnClickListener(v -> {
            // The listener may be set after init or not at all; mWord is read at click time, so
            // the report names the question shown then.
            if (errorReportClickListener != null) {
                errorReportClickListener.onErrorReportClick(mWord);
            }
        });
    }

    private void disableEditTextShowSoftInputOnFocus() {
        // From API 21 setShowSoftInputOnFocus can be called directly; older levels try reflection,
        // and if that throws the box is made unfocusable so tapping it cannot raise the keyboard.
        if (Build.VERSION.SDK_INT >= 21) {
            binding.etSpecialReciteWord.setShowSoftInputOnFocus(false);
        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(binding.etSpecialReciteWord, false);
            } catch (Exception e) {
                binding.etSpecialReciteWord.setFocusable(false);
                binding.etSpecialReciteWord.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * May stay null; every call site checks before using it.
     */
    public void setExamResultCallback(IReciteExamResultCallback callback) {
        resultCallback = callback;
    }


    /**
     * 设置选项为RecyclerView，并给出数据源
     *
     * @param type    题型
     * @param options 选项item
     */
    private void setUpRecyclerView(int type, List<ExamItemData> options) {
        // Shows the list again because reset hid it. measure(0, 0) passes UNSPECIFIED specs, so
        // the title area reports its natural height before the option list competes for space.
        binding.specialExamOptionView.setVisibility(VISIBLE);
        measure(0, 0);
        // 首次measure出题区域的高度
        titleAreaInitHeight = getTitleAreaHeight();
        // 重新把选项区域的布局参数设置为wrapcontent，此时会动态判定空间足不足够，如不够，需要动态设置高度
        setOptionAreaHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Spelling letters use a 2-column grid, e.g. 6 letters in 3 rows; other types use a single
        // vertical list.
        try {
            if (type == 4) {
                GridLayoutManager linearLayout = new GridLayoutManager(getContext(), 2);
                binding.specialExamOptionView.setLayoutManager(linearLayout);
            } else {
                LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                binding.specialExamOptionView.setLayoutManager(linearLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.specialExamOptionView.setAdapter(adapter);
        // Data goes in after the layout manager is set; checkTitleAreaAvailable then runs after
        // the next layout pass.
        adapter.setData(options);
        // 已经设置过数据后，检查是否需要再次调整题目区域的高度
        checkTitleAreaAvailable();
    }

    /**
     * 设置试题数据
     *
     * @param word                 当前单词
     * @param dataModel            试题数据
     * @param isTrueExerciseChoice 为 true 时使用默认题目，否则使用随机题目
     */
    public void setExamData(String word, ExamDataModelWrapper dataModel, boolean isTrueExerciseChoice) {
        // reset must come first: it clears the maps, answer state and data and undoes the previous
        // question's styling, so nothing carries over.
        reset();
        mWord = word;
        // With no model the view falls back to type -1: word only, error report shown, no options.
        if (dataModel == null) {
            setViewStateByType(-1, word);
        } else {
            // isTrueExerciseChoice picks the default question set, otherwise the random one.
            if (isTrueExerciseChoice) {
                setReciteData(dataModel.defaultData);
            } else {
                setReciteData(dataModel.randomData);
            }
            // The type is read from data after setReciteData has run, since reset set data to
            // null.
            setViewStateByType(data.getType(), word);
        }
    }


    /**
     * 根据题型设置视图状态
     *
     * @param type 题型，-1 表示没有题目数据
     */
    private void setViewStateByType(int type, String word) {
        // Types 0 to 3 build the option list here; type 4 builds it inside createBlankWords once
        // its letters exist; -1 leaves the list hidden as reset left it. Any other value only
        // shows a toast.
        switch (type) {
            case -1:
                processNoneType(word);
                break;
            case 0:
            case 3:
                processNormalType0(word);
                // 设置recyclerview的相关参数
                setUpRecyclerView(type, data.getOptions());
                break;
            case 1:
                processNormalType1();
                setUpRecyclerView(type, data.getOptions());
                break;
            case 2:
                processNormalType2();
                setUpRecyclerView(type, data.getOptions());
                break;
            case 4:
                processSubtractType4();
                break;
            default:
                KToast.show(getContext(), "没有题型");
                break;
        }
    }

    // 处理没有题型的情况题型
    private void processNoneType(String word) {
        // 设置错误报告有显示
        binding.llExamErrorReport.setVisibility(VISIBLE);
        // 隐藏输入框
        binding.etSpecialReciteWord.setVisibility(GONE);
        // 设置文字显示区域
        binding.tvSpecialReciteWord.setVisibility(VISIBLE);
        // 隐藏容纳题目区域的根节点
        binding.llSpecialExamType1Root.setVisibility(GONE);
        // 显示单词信息的视图区域
        binding.llSpecialExamWordInfo.setVisibility(VISIBLE);
        // 隐藏发音模块
        binding.llExamVoice.setVisibility(GONE);

        binding.tvSpecialExamTypeHint.setText("请根据单词选择正确释义");

        // 设置显示数据
        binding.tvSpecialReciteWord.setText(word);
    }

    // 处理正常题型 0 , 3 的样式
    private void processNormalType0(String word) {
        // 隐藏输入框
        binding.etSpecialReciteWord.setVisibility(GONE);
        // 设置文字显示区域
        binding.tvSpecialReciteWord.setVisibility(VISIBLE);
        // 隐藏容纳题目区域的根节点
        binding.llSpecialExamType1Root.setVisibility(GONE);
        // 显示单词信息的视图区域
        binding.llSpecialExamWordInfo.setVisibility(VISIBLE);

        binding.tvSpecialExamTypeHint.setText("请根据单词选择正确释义");

        // 设置显示数据
        binding.tvSpecialReciteWord.setText(word);
        // 显示发音模块
        binding.llExamVoice.setVisibility(VISIBLE);
        updateSymbol(false);
    }

    // 处理正常题型为 1 的样式
    private void processNormalType1() {
        // 单词信息视图区域隐藏
        binding.llSpecialExamWordInfo.setVisibility(GONE);
        // 题目区域为 1 的布局
        binding.llSpecialExamType1Root.setVisibility(VISIBLE);
        // 动态添加题干的释意内容
        dynamicAddParaphrases(data.getTitleSubject());
    }

    // 处理正常题型为 2 的样式
    private void processNormalType2() {
        // 设置文字显示区域为隐藏
        binding.tvSpecialReciteWord.setVisibility(GONE);
        // 隐藏输入框
        binding.etSpecialReciteWord.setVisibility(GONE);
        // 隐藏题目区域为 1 的布局
        binding.llSpecialExamType1Root.setVisibility(GONE);
        // 显示单词信息的视图区域
        binding.llSpecialExamWordInfo.setVisibility(VISIBLE);

        // 音标加粗放大显示
        binding.tvSpecialReciteSymbol.setTypeface(null, Typeface.BOLD);
        // Type 2 styling: bold, theme color_3, 20sp. reset restores 16sp, the app typeface and
        // color_6 before the next question.
        binding.tvSpecialReciteSymbol.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        binding.tvSpecialReciteSymbol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        binding.tvSpecialExamTypeHint.setText("请根据发音选择正确释义");
        binding.llExamVoice.setVisibility(VISIBLE);

        updateSymbol(false);
    }

    //处理正常题型 4 ( 拼写题型 )
    private void processSubtractType4() {
        // 设置文字显示区域为隐藏
        binding.tvSpecialReciteWord.setVisibility(GONE);
        // 显示输入框
        binding.etSpecialReciteWord.setVisibility(VISIBLE);
        // 隐藏题目区域为 1 的布局
        binding.llSpecialExamType1Root.setVisibility(GONE);
        // 显示单词信息的视图区域
        binding.llSpecialExamWordInfo.setVisibility(VISIBLE);

        binding.tvSpecialExamTypeHint.setText("请根据发音完成单词拼写");

        // Needs data already set, because the answer it blanks comes from data.
        createBlankWords(data.getAnswer());
        //设置发音模块显示
        binding.llExamVoice.setVisibility(VISIBLE);
        updateSymbol(false);
    }

    private void reset() {
        // Stops a playback animation that playWord may have left running on the button.
        Drawable drawable = binding.ivSpecialExamPlay.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // 恢复根据题型设置的各种样式
        binding.etSpecialReciteWord.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        //重置处理音标textView的样式
        binding.tvSpecialReciteSymbol.setTypeface(KApp.getApplication().getTypeface());
        binding.tvSpecialReciteSymbol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        binding.tvSpecialReciteSymbol.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
        // 隐藏错误报告
        binding.llExamErrorReport.setVisibility(GONE);
        // 隐藏 RecyclerView
        binding.specialExamOptionView.setVisibility(GONE);

        //清空map
        tempOptionMap.clear();
        selectOptionItemMap.clear();
        underlineIndexMap.clear();

        // data is cleared here, so setExamData must set new data before setViewStateByType reads
        // it.
        data = null;
        selectEnabled = true;
    }


    /**
     * 动态添加题干的释义
     *
     * @param data 当前题干的数据
     */
    private void dynamicAddParaphrases(ExamItemData data) {
        // 先清除操作
        binding.llSpecialExamAddParaphrase.removeAllViews();
        // A null or empty list leaves the container empty after removeAllViews.
        if (data.paraphraseList != null && data.paraphraseList.size() > 0) {
            float maxTextSize = 0f;
            for (ParaphraseItem item : data.paraphraseList) {
                View grandchild = LayoutInflater.from(getContext()).inflate(R.layout.recite_concrete_item_shiyi, null);
                TextView ciXingTV = (TextView) grandchild.findViewById(R.id.tv_cixing);
                TextView shiYingTV = (TextView) grandchild.findViewById(R.id.tv_shiying);
                ciXingTV.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
                shiYingTV.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
                String nature = item.nature.trim();
                // A dot is appended to the part of speech, e.g. "n" becomes "n.".
                nature += ".";
                String phrase = item.phrase.trim();
                if (TextUtils.isEmpty(nature)) {
                    ciXingTV.setVisibility(INVISIBLE);
                } else {
                    ciXingTV.setVisibility(VISIBLE);
                    ciXingTV.setText(nature);
                }
                shiYingTV.setText(phrase);
                // Italic is set before measuring so the measured width matches the drawn label.
                Typeface fromAsset = Typeface.defaultFromStyle(Typeface.ITALIC);
                ciXingTV.setTypeface(fromAsset);

                float measureText = ciXingTV.getPaint().measureText(nature);
                // Keeps the widest label, e.g. for "n." and "adj." the width of "adj.".
                maxTextSize = Math.max(maxTextSize, measureText);
                binding.llSpecialExamAddParaphrase.addView(grandchild);
            }

            /**
             * 动态设置距离
             */
            int childCount = binding.llSpecialExamAddParaphrase.getChildCount();
            // Second pass sets every row's label to that width plus 2px with a 10dp right margin,
            // so all explanations start in one column. Each row must be a LinearLayout whose first
            // child is the label TextView.
            for (int i = 0; i < childCount; i++) {
                LinearLayout grandchild = (LinearLayout) binding.llSpecialExamAddParaphrase.getChildAt(i);
                TextView leftTextView = (TextView) grandchild.getChildAt(0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftTextView.getLayoutParams();
                layoutParams.width = (int) maxTextSize + 2;
                layoutParams.rightMargin = Utils.dip2px(getContext(), 10);
                leftTextView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * @func 把单词随机挖空，如 apple 转换为 a_p_e
     * @param answer 题目的答案
     */
    private void createBlankWords(String answer) {
        // A null or empty answer leaves the input box and option list untouched.
        if (answer == null || answer.isEmpty()) {
            return;
        }
        //挖空的字符，以及其在answer中的位置
        int len = answer.length();
        // Answers shorter than 2 get no blanks, no options and no cursor, and
        // the view stays with its input box only.
        if (len < 2) {
            return;
        }
        //把答案对半分，确保挖空的数量不超过一半
        int peace = (int) Math.floor(len / 2);
        Random random = new Random();
        // Between 1 and peace blanks; for "apple", 1 or 2.
        int holeNum = random.nextInt(peace) + 1;
        // Draws random indices and skips repeats until holeNum distinct positions are held; it
        // ends because holeNum never exceeds len.
        while (tempOptionMap.size() < holeNum) {
            int randomNum = random.nextInt(len);
            if (tempOptionMap.containsKey(randomNum)) {
                continue;
            }
            // Repeated letters, like the two p's in "apple", get separate entries keyed by index,
            // and each is checked by index later.
            char c = answer.charAt(randomNum);
            tempOptionMap.put(randomNum, c);
        }

        List<ExamItemData> options = new ArrayList<>();
        String underline = "_";

        String mutableWord = answer;
        // sb keeps every replacement, so mutableWord ends as the fully blanked word, e.g. blanks
        // at 1 and 3 give "a_p_e". Map order does not matter because each entry replaces a
        // different index.
        StringBuilder sb = new StringBuilder(answer);
        for (Map.Entry<Integer, Character> entry : tempOptionMap.entrySet()) {
            int index = entry.getKey();
            Character value = entry.getValue();

            ExamItemData itemData = new ExamItemData();
            // 设置默认状态为可选状态
            itemData.state = -1;
            itemData.content = value.toString();
            options.add(itemData);
            mutableWord = sb.replace(index, index + 1, underline).toString();
        }

        // The options are padded to 6 so the 2-column grid shows at least 3 full rows. Answers
        // longer than 13 may give more than 6 holes, and then no padding is added.
        if (options.size() < gridOptionSize) {
            // e.g. 2 blanks add 4 random letters to reach 6 options.
            int complete = gridOptionSize - options.size();
            for (int i = 0; i < complete; i++) {
                // Math.random() * 26 lies in [0, 26); adding 97 gives a char code from 'a' to 'z'.
                char randomLetter = (char) (Math.random() * 26 + 97);
                ExamItemData itemData = new ExamItemData();
                // 设置默认状态为可选状态
                itemData.state = -1;
                itemData.content = String.valueOf(randomLetter);
                options.add(itemData);
            }
        }

        // Shuffled so the real letters sit at random places; the positions after shuffling are the
        // keys later stored in selectOptionItemMap and underlineIndexMap.
        Collections.shuffle(options);

        // 先给出recyclerview的数据
        setUpRecyclerView(4, options);

        //设置挖空后显示的字符串
        int underlinePosition = mutableWord.indexOf('_');
        // The first blank's index, e.g. 1 for "a_p_e", places the cursor below.
        binding.etSpecialReciteWord.setText(mutableWord);
        //拼写题型设置光标
        binding.etSpecialReciteWord.requestFocus();
        // Focus and a visible cursor show where the next chosen letter will go.
        binding.etSpecialReciteWord.setCursorVisible(true);
        binding.etSpecialReciteWord.setFocusable(true);

        setCursorPosition(underlinePosition);
    }

    // 用于设置光标的位置
    private void setCursorPosition(int position) {
        // Puts the cursor just after the blank at position, e.g. 1 gives 2. When no blank is left,
        // indexOf gives -1 and the cursor goes to 0.
        binding.etSpecialReciteWord.setSelection(position + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_special_exam_play:
                // Plays the word with a frame animation on the button; reset stops that animation.
                playWord(v, R.drawable.voice_play_frame_anim);
                break;
            case R.id.btn_special_exam_mastered:
            case R.id.btn_special_exam_mastered2:
                if (resultCallback != null) {
                    resultCallback.onClickMarkAlreadyKnow();
                }
                break;
            case R.id.btn_special_exam_unknown:
                // An exception thrown inside the unknown callback is printed rather than
                // propagated out of the click handler.
                try {
                    if (resultCallback != null) {
                        resultCallback.onUnknownClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 在布局完成后根据测量结果检查题目区域是否足够，
     * 如果不够则压缩选项面板的高度。
     */
    private void checkTitleAreaAvailable() {
        // Posting waits until after the pending layout, so measured heights include the newly
        // bound options.
        post(new Runnable() {
            @Override
            public void run() {
                int bottomHeight = getBottomHeight();
                int measuredHeight = getMeasuredHeight();

                // 父view的高度-选择区的高度--底部view的高度=如果小于题干的高度，此时需要调整选项面板的高度信息
                if (measuredHeight -
                        binding.specialExamOptionView.getMeasuredHeight() -
                        bottomHeight
                        < titleAreaInitHeight) {
                    // e.g. height 1000, options 600, bottom 200 leave 200 for a 300px title, so
                    // the option list is set to 1000 - 300 - 200 = 500.
                    setOptionAreaHeight(measuredHeight - titleAreaInitHeight - bottomHeight);
                }
            }
        });
    }

    // 获取答题辅助区域的高度
    private int getBottomHeight() {
        // Measured height plus vertical margins; the cast requires a LinearLayout parent.
        LinearLayout.LayoutParams bottomView = (LinearLayout.LayoutParams) binding.llSpecialExamBottomParent.getLayoutParams();
        // 底部view的高度信息
        return binding.llSpecialExamBottomParent.getMeasuredHeight()
                + bottomView.topMargin + bottomView.bottomMargin;
    }

    // 获取题目区域的高度
    private int getTitleAreaHeight() {
        int titleMeasureHeight = 0;

        // Uses whichever title region is visible; processNormalType1 hides the word-info block and
        // shows the type-1 root. The casts require a RelativeLayout parent.
        if (binding.llSpecialExamWordInfo.getVisibility() == VISIBLE) {
            RelativeLayout.LayoutParams subjectTitleView = (RelativeLayout.LayoutParams) binding.llSpecialExamWordInfo.getLayoutParams();
            titleMeasureHeight = binding.llSpecialExamWordInfo.getMeasuredHeight()
                    + subjectTitleView.bottomMargin + subjectTitleView.topMargin;
        } else {
            RelativeLayout.LayoutParams subjectTitleView = (RelativeLayout.LayoutParams) binding.llSpecialExamType1Root.getLayoutParams();
            titleMeasureHeight = binding.llSpecialExamType1Root.getMeasuredHeight()
                    + subjectTitleView.bottomMargin + subjectTitleView.topMargin;
        }


        return titleMeasureHeight;
    }

    /**
     * Takes WRAP_CONTENT or a pixel height; setLayoutParams requests a new layout.
     */
    private void setOptionAreaHeight(int height) {
        LinearLayout.LayoutParams optionLayoutParams =
                (LinearLayout.LayoutParams) binding.specialExamOptionView.getLayoutParams();
        // 设置显示选项面板的布局参数
        optionLayoutParams.height = height;
        binding.specialExamOptionView.setLayoutParams(optionLayoutParams);
    }

    private class OptionItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Returning true once answered routes the gesture to this listener's empty onTouchEvent,
         * so option views receive no further taps.
         */
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // 如果可以选中，则不拦截事件
            return !selectEnabled;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }


    /**
     * 设置recyclerview的item间距
     */
    private static final class ExamItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // 5dp on every side of each item, giving 10dp between neighbours.
            outRect.set(
                    Utils.dip2px(KApp.getApplication(), 5),
                    Utils.dip2px(KApp.getApplication(), 5),
                    Utils.dip2px(KApp.getApplication(), 5),
                    Utils.dip2px(KApp.getApplication(), 5)
            );
        }
    }

    private class ExamOptionsAdapter extends BaseRecyclerAdapter<ExamItemData> {

        public ExamOptionsAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerHolder<ExamItemData> onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout's root must be a ReciteWordExamOptionsView, which ExamOptionsHolder
            // casts to.
            return new ExamOptionsHolder(LayoutInflater.from(context).inflate(R.layout.special_exam_options_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerHolder<ExamItemData> holder, int position) {
            // A new click listener is made on each bind and captures this item and position.
            ExamItemData itemData = getDatas().get(position);
            if (holder instanceof ExamOptionsHolder) {
                ReciteWordExamOptionsView optionsView = ((ExamOptionsHolder) holder).optView;
                optionsView.setOptionItemText(itemData.content);
                optionsView.setSelectState(itemData.state);
                optionsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 无网络时提示并不作答
                        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
                            // While offline the tap only shows a toast; nothing is recorded and
                            // selectEnabled stays unchanged.
                            KToast.show(KApp.getApplication(), SpecialReciteExamLayout.this.getContext().getString(R.string.check_the_net_connect));
                            return;
                        }

                        // Spelling questions toggle letters into blanks; other types are answered
                        // with a single tap.
                        if (SpecialReciteExamLayout.this.data.getType() == 4) {
                            // Tapping a chosen letter undoes it.
                            if (optionsView.isSelected()) {
                                optionsView.setSelected(false);
                                itemData.state = -1;
                                optionsView.setSelectState(-1);

                                String speicalName = binding.etSpecialReciteWord.getText().toString().trim();
                                // Writes '_' back at the blank this option filled, moves the
                                // cursor after it and drops both map entries so the letter can be
                                // chosen again.
                                int underlineIndex = underlineIndexMap.get(position);
                                binding.etSpecialReciteWord.setText(replaceUnderLine(speicalName, underlineIndex, '_'));
                                setCursorPosition(underlineIndex);
                                //移除原有被选择的字符
                                selectOptionItemMap.remove(position);
                                underlineIndexMap.remove(position);
                            } else {
                                // Only the first character of the option's content is used.
                                char charAt = itemData.content.toCharArray()[0];
                                String initText = binding.etSpecialReciteWord.getText().toString().trim();
                                // The chosen letter goes into the leftmost remaining blank of the
                                // trimmed text.
                                int underlineIndex = initText.indexOf("_");
                                if (underlineIndex >= 0) {
                                    String replace = replaceUnderLine(initText, underlineIndex, charAt);
                                    binding.etSpecialReciteWord.setText(replace);
                                    int newUnderIndex = replace.indexOf("_");
                                    setCursorPosition(newUnderIndex);
                                }
                                // 还未填满所有空位时只记录选择
                                if (selectOptionItemMap.size() < tempOptionMap.size() - 1) {
                                    // Runs while fewer than blanks - 1 letters are recorded. With
                                    // 2 blanks: the first tap finds size 0 < 1 and is only
                                    // recorded as state 0; the second finds size 1, takes the next
                                    // branch and completes the word.
                                    itemData.state = 0;
                                    optionsView.setSelectState(0);
                                    selectOptionItemMap.put(position, charAt);
                                    underlineIndexMap.put(position, underlineIndex);
                                } else if (selectOptionItemMap.size() < tempOptionMap.size()) {
                                    //拼写的全部输入完成了，判断作答是否正确
                                    selectEnabled = false;
                                    // The last letter is recorded before checking so
                                    // checkRightOrWrong sees every filled blank.
                                    selectOptionItemMap.put(position, charAt);
                                    underlineIndexMap.put(position, underlineIndex);
                                    // Compares the whole trimmed word with the answer, colours the
                                    // text with theme color_16 on a match or color_14 otherwise,
                                    // then reports the result.
                                    if (SpecialReciteExamLayout.this.data.getAnswer().equals(binding.etSpecialReciteWord.getText().toString().trim())) {
                                        //作答正确
                                        binding.etSpecialReciteWord.setTextColor(ThemeUtil.getThemeColor(SpecialReciteExamLayout.this.getContext(), R.color.color_16));
                                        if (resultCallback != null) {
                                            resultCallback.onResultCorrect();
                                        }
                                    } else {
                                        binding.etSpecialReciteWord.setTextColor(ThemeUtil.getThemeColor(SpecialReciteExamLayout.this.getContext(), R.color.color_14));
                                        if (resultCallback != null) {
                                            resultCallback.onResultWrong();
                                        }
                                    }
                                    //校验题选中状态
                                    checkRightOrWrong();
                                }
                            }
                        } else {
                            // Choice answers "A" to "D" map to positions 0 to 3.
                            int answerPosition = getPositionFromAnswer(SpecialReciteExamLayout.this.data.getAnswer());
                            if (answerPosition == position) {
                                optionsView.setSelectState(1);
                                if (resultCallback != null) {
                                    resultCallback.onResultCorrect();
                                }
                            } else {
                                // On a wrong tap, the tapped view shows state 2, and the correct
                                // item's data is set to 1 and rebound so the right answer is shown
                                // too.
                                optionsView.setSelectState(2);
                                getDatas().get(answerPosition).state = 1;
                                notifyItemChanged(answerPosition);
                                if (resultCallback != null) {
                                    resultCallback.onResultWrong();
                                }
                            }
                            optionsView.refreshDrawableState();
                            // Set after either outcome, so only one tap per question counts.
                            selectEnabled = false;
                        }

                    }
                });
            }
        }

        /**
         * 校验答题结果
         */
        private void checkRightOrWrong() {
            // For each chosen option, looks up the blank it filled and compares its letter with
            // the one removed there: state 1 on a match, 2 otherwise. E.g. "apple" with blanks 1
            // ('p') and 3 ('l'): tapping 'l' then 'p' puts 'l' at 1 and 'p' at 3, so both get 2.
            for (Map.Entry<Integer, Character> entry : selectOptionItemMap.entrySet()) {
                int key = entry.getKey();
                char inputChar = entry.getValue();
                int underlineIndex = underlineIndexMap.get(key);
                //比较作答结果
                if (inputChar == tempOptionMap.get(underlineIndex)) {
                    getDatas().get(key).state = 1;
                } else {
                    getDatas().get(key).state = 2;
                }
            }
            // Options never chosen return to state -1, then notifyDataSetChanged redraws every
            // item.
            for (int i = 0; i < getDatas().size(); i++) {
                if (!selectOptionItemMap.containsKey(i)) {
                    getDatas().get(i).state = -1;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Any answer other than "A" to "D" gives -1.
         */
        private int getPositionFromAnswer(String answer) {
            if (answer.equals("A")) {
                return 0;
            }
            if (answer.equals("B")) {
                return 1;
            }
            if (answer.equals("C")) {
                return 2;
            }
            if (answer.equals("D")) {
                return 3;
            }
            return -1;
        }

        //替换字符串指定索引位置的值
        private String replaceUnderLine(String word, int index, char input) {
            // Replaces exactly one character; index must lie within the word.
            StringBuilder sb = new StringBuilder(word);
            return sb.replace(index, index + 1, String.valueOf(input)).toString();
        }
    }

    private class ExamOptionsHolder extends BaseRecyclerHolder<ExamItemData> {
        public ReciteWordExamOptionsView optView;

        public ExamOptionsHolder(View itemView) {
            super(itemView);
            // Binding of content and state happens in ExamOptionsAdapter.onBindViewHolder, so
            // onBind stays empty.
            optView = (ReciteWordExamOptionsView) itemView;
        }

        @Override
        public void onBind(int position, ExamItemData data) {

        }
    }

    /**
     * Read at click time, so it may be set before or after the first question.
     */
    public void setErrorReportClickListener(IReciteErrorReportClickListener listener) {
        this.errorReportClickListener = listener;
    }
}
