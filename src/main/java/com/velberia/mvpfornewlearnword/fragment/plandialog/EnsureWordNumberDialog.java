package com.velberia.mvpfornewlearnword.fragment.plandialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter;
import com.velberia.reciteword.model.ReciteWordBookModel;

/**
 * Choosing a recite plan: how many new words a day, shown with the days the book then takes.
 * "确定" hands the chosen count and days to the builder's DialogResult.
 */
public class EnsureWordNumberDialog extends Dialog {

    /**
     * The only choices offered. A starting count that is not in this list leaves no option
     * highlighted.
     */
    private static final int[] DAILY_COUNTS = {10, 20, 30, 50, 80, 100};

    private EnsureWordNumberDialog(Context context) {
        super(context);
    }

    public static class Builder {

        public interface DialogResult {
            void getWordCountResult(int wordCount, int days);
        }

        public interface OnCloseListener {
            void onClose();
        }

        private final Context mContext;
        private final ReciteWordBookModel mModel;
        private int mTotalCount;
        private boolean mIsReset;
        private String mMaxLearning;
        private boolean mIsRelearn;
        private DialogResult mResult;
        private OnCloseListener mCloseListener;
        private int mSelectedCount;

        public Builder(Context context) {
            this(context, null);
        }

        public Builder(Context context, ReciteWordBookModel model) {
            mContext = context;
            mModel = model;
            // Falls back to 20 when there is no model or its count is 0 or less. The count is kept
            // even if it is not in DAILY_COUNTS, and 确定 returns it as it is.
            mSelectedCount = model != null && model.getEverydayLearningCount() > 0 ? model.getEverydayLearningCount() : 20;
        }

        /**
         * Takes the number of words of the book, for the days shown beside each choice.
         */
        public Builder setListCount(String bookName, int bookId, int coefficient) {
            // coefficient is added to the book's word count, so the days shown cover those extra
            // words too.
            mTotalCount = new MainPlanActivityPresenter().getAllWordCount(bookName, bookId) + coefficient;
            return this;
        }

        /**
         * When restarting a finished book, the days are counted over wordCount words.
         */
        public Builder setResetWordCount(boolean isReset, int wordCount, String maxLearning) {
            mIsReset = isReset;
            // When isReset is false, the earlier total is kept. Calling setListCount after this
            // replaces the reset count, so the order of the two calls matters.
            if (isReset) {
                mTotalCount = wordCount;
            }
            mMaxLearning = maxLearning;
            return this;
        }

        public Builder setRelearn(boolean relearn) {
            mIsRelearn = relearn;
            return this;
        }

        /**
         * The result set here is what 确定 delivers.
         */
        public Builder setNegativeButton(DialogResult result) {
            mResult = result;
            return this;
        }

        /**
         * Called when the dialog is closed without choosing (back key or a tap outside).
         */
        public Builder setOnCloseListener(OnCloseListener listener) {
            mCloseListener = listener;
            return this;
        }

        private int days(int daily) {
            // With no known total, the days are 0. The option then shows no day count, and the
            // division below is never reached with a zero divisor.
            if (mTotalCount <= 0 || daily <= 0) {
                return 0;
            }
            // Rounds up so the last partial day counts: 95 words at 20 a day gives (95 + 19) / 20
            // = 5 days.
            return (mTotalCount + daily - 1) / daily;
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
        }

        public EnsureWordNumberDialog create() {
            EnsureWordNumberDialog dialog = new EnsureWordNumberDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(20), dp(20), dp(20), dp(16));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(12));
            root.setBackground(background);

            TextView title = new TextView(mContext);
            // Relearn wins over reset when both are set.
            title.setText(mIsRelearn ? "重新学习：设置每日新词数" : (mIsReset ? "重新开始：设置每日新词数" : "设置每日新词数"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
            // The total line appears only when a word count is known.
            if (mTotalCount > 0) {
                TextView total = new TextView(mContext);
                total.setText("共" + mTotalCount + "词");
                total.setGravity(Gravity.CENTER);
                root.addView(total);
            }

            TextView[] options = new TextView[DAILY_COUNTS.length];
            for (int i = 0; i < DAILY_COUNTS.length; i++) {
                // A new local per pass, so each click lambda keeps its own count.
                int daily = DAILY_COUNTS[i];
                TextView option = new TextView(mContext);
                int days = days(daily);
                option.setText(days > 0 ? "每天" + daily + "词，约" + days + "天" : "每天" + daily + "词");
                option.setGravity(Gravity.CENTER);
                option.setPadding(0, dp(10), 0, dp(10));
                options[i] = option;
                // Runs only after the loop, when options is full. It recolours every option so
                // just the tapped one is highlighted.
                option.setOnClickListener(v -> {
                    mSelectedCount = daily;
                    for (TextView o : options) {
                        o.setSelected(o == v);
                        o.setTextColor(o == v ? 0xFF3B7CFF : 0xFF333333);
                    }
                });
                option.setSelected(daily == mSelectedCount);
                option.setTextColor(daily == mSelectedCount ? 0xFF3B7CFF : 0xFF333333);
                root.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            TextView ok = new TextView(mContext);
            ok.setText("确定");
            ok.setGravity(Gravity.CENTER);
            ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ok.setPadding(0, dp(12), 0, dp(4));
            // When a result is set, the dialog is left open and the receiver has to dismiss it.
            // The days are 0 when the total is unknown.
            ok.setOnClickListener(v -> {
                if (mResult != null) {
                    mResult.getWordCountResult(mSelectedCount, days(mSelectedCount));
                } else {
                    dialog.dismiss();
                }
            });
            root.addView(ok);
            dialog.setContentView(root);
            if (mCloseListener != null) {
                // Runs on cancel (back key or outside tap) only, not when the dialog is dismissed
                // from code.
                dialog.setOnCancelListener(d -> mCloseListener.onClose());
            }
            if (dialog.getWindow() != null) {
                // A transparent window lets only the rounded white background show.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }

        /**
         * The same choice for a word practice book.
         */
        public EnsureWordNumberDialog createWordPracticeDialog() {
            // Builds exactly the same dialog as create().
            return create();
        }
    }
}
