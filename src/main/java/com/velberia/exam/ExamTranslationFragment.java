/*
 * Shows one translation exam item from an ExamTranslationBean: directions, source text, and a
 * reference translation in an answer area. onAttach fetches the bean, and onViewCreated binds
 * every view from it. The answer area follows the base fragment's show and hide answer callbacks.
 * The directions start clamped to two lines once their full line count is measured. An arrow
 * button then animates them open or closed: toggle runs a background thread that sends line counts
 * step by step to a Handler, which applies them to the TextView. A separate button opens a
 * NoticeWindow with the bean's translation.
 */
package com.velberia.exam;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.exam.data.ExamTranslationBean;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;

public class ExamTranslationFragment extends ExamBaseFragment {

    /**
     * Found in initData, so onShowAnswer and onHideAnswer must come after the view is created.
     */
    View answerView;
    ExamTranslationBean translationBean;
    private TextView tvDirectionsContent;
    /**
     * The unclamped line count of the directions, measured once before they are clamped to two
     * lines.
     */
    private int directionsLines;
    /**
     * Makes the measuring in the pre-draw listener run only on its first pass.
     */
    private boolean hasMesure = false;
    /**
     * True while the directions are collapsed; the next toggle then expands them and sets it to
     * false.
     */
    private boolean isShow = true;
    private Thread showMoreThread;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Loaded here so the bean is ready before onViewCreated reads it.
        translationBean = getTranslation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exam_translation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData(view);
    }

    private void initData(View view) {

        ((TextView) view.findViewById(R.id.directions)).setText(translationBean.nameDirections);

        tvDirectionsContent = (TextView) view.findViewById(R.id.direction_content);
        tvDirectionsContent.setText(translationBean.directions);

        final ImageButton expand = (ImageButton) view.findViewById(R.id.expand);

        // On the first pre-draw pass the text has its full height, so the line count is real; then
        // it is clamped to two lines. Returning true lets the draw go on. For example, 5 lines
        // gives directionsLines 5 and shows 2 with the arrow visible, while 2 lines hides the
        // arrow.
        tvDirectionsContent.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (!hasMesure) {
                directionsLines = tvDirectionsContent.getLineCount();
                tvDirectionsContent.setMaxLines(2);//最多两行

                hasMesure = true;
                if (directionsLines <= 2) {
                    expand.setVisibility(View.GONE);
                }
            }
            return true;
        });
        Utils.expandViewTouchDelegate(expand, 120, 120, 120, 120);
        expand.setOnClickListener(v -> {
            // The arrow turns to -180 when expanding and back to 0 when collapsing, over 200 ms,
            // chosen by isShow before toggle flips it.
            if (isShow) {
                ObjectAnimator.ofFloat(expand, "rotation", 0, -180).setDuration(200).start();
            } else {
                ObjectAnimator.ofFloat(expand, "rotation", -180, 0).setDuration(200).start();
            }
            toggle();
        });

        ((TextView) view.findViewById(R.id.body)).setText(translationBean.content);
        ((TextView) view.findViewById(R.id.translated_body)).setText(translationBean.answerText);

        // 显示答案模块
        answerView = view.findViewById(R.id.answer_area);

        final StylableButton answerTranslate = (StylableButton) view.findViewById(R.id.answer_translate);

        // 10 dp, converted to pixels, widens the touch area on each side of the button.
        int expandPix = Utils.dip2px(getActivity(), 10);
        Utils.expandViewTouchDelegate(answerTranslate, expandPix, expandPix, expandPix, expandPix);
        answerTranslate.setOnClickListener(v -> {
            //统计本页面有多少答案被点击
            Utils.addIntegerTimes(getActivity(), "test-translation-click", 1);
            // A second tap only deselects the button; the popup opens only on the tap that selects
            // it.
            if (answerTranslate.isSelected()) {
                answerTranslate.setSelected(false, true);
            } else {
                answerTranslate.setSelected(true);
                NoticeWindow mNoticeWindow = new NoticeWindow();
                int[] aLocation = new int[2];
                answerTranslate.getLocationInWindow(aLocation);
                int KeyLocationx = aLocation[0], KeyLocationy = aLocation[1];
                mNoticeWindow
                        .initWindow(KeyLocationx, KeyLocationy, mContext, translationBean != null ? translationBean.translation : "", answerTranslate);
            }
        });
    }

    @Override
    public void onHideAnswer() {
        super.onHideAnswer();

        answerView.setVisibility(View.GONE);
    }

    @Override
    public void onShowAnswer() {
        super.onShowAnswer();

        answerView.setVisibility(View.VISIBLE);
    }

    private void toggle() {
        // Created during a click, so it is bound to the main thread's looper; line counts sent
        // from the worker thread are applied there. msg.what carries the max line count.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int lines = msg.what;
                tvDirectionsContent.setMaxLines(lines);
                tvDirectionsContent.postInvalidate();
            }
        };

        if (showMoreThread != null) {
            handler.removeCallbacks(showMoreThread);
        }

        showMoreThread = new Thread() {
            @Override
            public void run() {
                // Expanding sends i+1 for i from 2 up to directionsLines, 20 ms apart. For 5 lines
                // that is 3, 4, 5, 6.
                if (isShow) {
                    // 增加行数
                    for (int i = 2; i <= directionsLines; i++) {
                        Message msg = new Message();
                        msg.what = i + 1;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The flag flips only after every step has been sent, so the next toggle
                    // reverses the direction.
                    isShow = false;
                } else {
                    // 减少行数
                    for (int i = directionsLines; i >= 3; i--) {
                        Message msg = new Message();
                        msg.what = i - 1;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isShow = true;
                }
                super.run();
            }
        };
        showMoreThread.start();
    }

}
