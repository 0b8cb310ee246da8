/*
 * Shows a floating word-lookup popup over a HyperLinkTextView and places it through the
 * WindowManager. initWindowManager stores the word and tap X and asks XiaobaiUtil to build the
 * popup view. XiaobaiUtil reports back through dataAnalysisCallBack, whose handlers store the
 * returned view and definition lists and call showWindow; a local miss first shows a waiting
 * state, and a network answer later re-enters showWindow as a refresh. showWindow wires the
 * buttons and calls measureView, which folds definition rows past three text lines and derives a
 * Y. It then removes the previous popup views and adds or updates the new window. targetY and
 * targetTurnY must be set before showWindow, since placement reads them.
 */
package com.velberia.comui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ISearchEngineBoundary;
import com.velberia.R;
import com.velberia.SearchEngineDelegate;
import com.velberia.bean.AddWordBookModel;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.XiaobaiInputBean;
import com.velberia.bean.XiaobaiOutputBean;
import com.velberia.ciba.base.net.ModuleHttpHelper;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.CommonUtils;
import com.velberia.ciba.base.utils.KLog;
import com.velberia.ciba.base.utils.NetworkUtils;
import com.velberia.ciba.base.utils.RouterUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.interfaces.IAddWordBookClickedCallback;
import com.velberia.interfaces.IAddWordBookResultCallback;
import com.velberia.interfaces.IAfterDataAnalysis;
import com.velberia.interfaces.IHyperLinkTextView;
import com.velberia.interfaces.INotifyXiaoBai;
import com.velberia.interfaces.IOnWordClick;
import com.velberia.interfaces.ISearchWordEbookListener;
import com.velberia.searchengine.WordLine;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.XiaobaiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one HyperLinkTextView; its fields hold the current popup, the looked-up word
 * and the last measurement, and each lookup overwrites them.
 */
public class WordWindowHelper {
    /**
     * Starts as the measured height of the first definition TextView, used as the height of a
     * single line; measureView later replaces it with needAddLine before subtracting it from the
     * Y.
     */
    private int plusHeight = 0;// 例句的额外高度
    /**
     * Measured height of the first definition row; each folded row adds exactly this amount to the
     * Y, so all rows are counted at that height.
     */
    private int contentPlusHeight;// 每一个例句的高度
    /**
     * Running sum of definition lines in measureView, with the first row counted as at most three
     * lines.
     */
    private int totalLineCount = 0;// 显示的行数
    /**
     * Extra height from visible multi-line rows: for each such row, its height minus the
     * single-line height in plusHeight.
     */
    private int needAddLine = 0;// 折叠需要添加的高度


    /**
     * Used as the window x and as the x of the title images t4 and t5.
     */
    public int targetX;// 触发查词弹窗的坐标
    /**
     * targetY is compared with half the screen height to pick the popup side and is the base of
     * the measured Y; targetTurnY is used unchanged as the window y when the tap is in the upper
     * half.
     */
    private int targetY, targetTurnY;
    protected String word;// 当前查词弹窗展示的单词
    private String ebookId;// 电子书id，非空时查词会记入该书的生词

    private boolean supportAddWordBook = false;// 是否支持添加该单词到生词本
    /**
     * Word book the current word may belong to; supportAddWordBar needs it non-null, with a word
     * list that contains the word.
     */
    public AddWordBookModel wordBookModel;
    /**
     * Receives clicks on the add-word-book buttons, together with a callback that hides those
     * buttons once the book is added.
     */
    public IAddWordBookClickedCallback wordBookClickedCallback;

    public final Context context;
    private final WindowManager windowManager;
    /**
     * xiaobai is the popup being shown; xiaobaiNet is only read here, as a fallback when xiaobai
     * is null, and is set to null by the clear methods.
     */
    public View xiaobai, xiaobaiNet;
    /**
     * Parallel to shiyiViewList: index i here is the row view holding TextView i there.
     * measureView reads this list with the other list's indexes, so it must be at least as long
     * and in the same order.
     */
    public ArrayList<View> shiyiContentList;
    public ArrayList<TextView> shiyiViewList;
    public final HyperLinkTextView hyperLinkTextView;// 触发查词弹窗的View
    private WindowManager.LayoutParams windowParams;
    /**
     * Created anew by each initWindowManager; network requests, cancellation and the AI callbacks
     * all go through it, so clearXiaobai and clearXiaobaiNet need it to exist.
     */
    public XiaobaiUtil xiaobaiUtil;

    /**
     * Popup views from the previous lookup, captured in initWindowManager so showWindow can remove
     * them from the WindowManager before adding the new one.
     */
    private View xiaobaiOld, xiaobaiNetOld;
    /**
     * Caller's handler; showWindow sends it a message with what 0 and the shown view after each
     * display.
     */
    private final Handler mHandler;
    private ISearchWordEbookListener mISearchWordEbookListener;

    /**
     * Both definition lists start empty, so measureView and clearList work before any lookup has
     * returned.
     */
    public WordWindowHelper(Context context,
                            WindowManager windowManager,
                            Handler handler,
                            HyperLinkTextView hyperLinkTextView) {
        this.context = context;
        this.windowManager = windowManager;
        this.mHandler = handler;

        shiyiViewList = new ArrayList<>();
        shiyiContentList = new ArrayList<>();

        this.hyperLinkTextView = hyperLinkTextView;
    }

    /**
     * Must be set before showWindow, which reads it for both the popup side and the measured Y.
     */
    public void setTargetY(int targetY) {
        this.targetY = targetY;
    }

    public void setTargetTurnY(int targetTurnY) {
        this.targetTurnY = targetTurnY;
    }

    /**
     * Receives XiaobaiUtil's results. Each handler stores the returned lists before calling
     * showWindow, because measureView reads those fields to fold the rows of the view being shown.
     */
    private IAfterDataAnalysis dataAnalysisCallBack = new IAfterDataAnalysis() {
        @Override
        public void afterLocalSuccess(XiaobaiOutputBean xiaobaiOutputBean) {
            // Local dictionary hit: adopt the built view and show it as a fresh add, not a
            // refresh.
            xiaobai = xiaobaiOutputBean.xiaobai;
            shiyiContentList = xiaobaiOutputBean.shiyiContentList;
            shiyiViewList = xiaobaiOutputBean.shiyiViewList;
            showWindow(xiaobai, targetX, false, false);
        }

        @Override
        public void afterLocalSuccessOnlyBean(ArrayList<BaseInfoBean> baseInfoBean, int startIndex, String mWord) {

        }

        @Override
        public void afterLocalFail(XiaobaiOutputBean xiaobaiOutputBean) {
            // The view is shown first in its no-result state, with the loading animation or the
            // offline text. When online, the same word is then requested from the network, and the
            // answer arrives through afterNetSuccess or afterNetFail.
            xiaobai = xiaobaiOutputBean.xiaobai;
            shiyiContentList = xiaobaiOutputBean.shiyiContentList;
            shiyiViewList = xiaobaiOutputBean.shiyiViewList;
            showWindow(xiaobai, targetX, true, false);
            if (NetworkUtils.isNetConnectNoMsg(context.getApplicationContext())) {
                XiaobaiInputBean bean = new XiaobaiInputBean();
                bean.word = word;
                bean.from = 0;
                xiaobaiUtil.requestNet(bean, false);
            }
        }

        @Override
        public void afterNetSuccess(XiaobaiOutputBean xiaobaiOutputBean) {
            // Keeps the xiaobai view already on screen and takes only the new lists, then shows it
            // with isRefresh true, so showWindow updates the existing window instead of adding a
            // second one.
            shiyiContentList = xiaobaiOutputBean.shiyiContentList;
            shiyiViewList = xiaobaiOutputBean.shiyiViewList;
            showWindow(xiaobai, targetX, false, true);
        }

        @Override
        public void afterNetFail() {
            translateFail();
        }
    };

    /**
     * Swaps the loading image for the t6 text at the same height, so the popup keeps its size when
     * the failure text appears; before any view exists it does nothing. getHeight is read after
     * GONE but before the next layout pass, so it still returns the image's last laid-out height.
     */
    public void translateFail() {
        if (xiaobai != null) {
            ImageView imageView = xiaobai.findViewById(R.id.bl9);
            imageView.setVisibility(View.GONE);
            TextView textView = xiaobai.findViewById(R.id.t6);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.height = imageView.getHeight();
            textView.setLayoutParams(layoutParams);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point for a new lookup. word and targetX are stored first because dataAnalysisCallBack
     * passes them to showWindow. The old views are captured before getXiaobaiView, whose results
     * replace xiaobai through that callback.
     */
    public void initWindowManager(int targetX, String word) {

        this.word = word;
        this.targetX = targetX;
        SearchEngineDelegate.getSearchEngineBoundary().asyncCheckInNote(this.word);
        // Local dictionary lookup; XiaobaiUtil builds the popup view from this WordLine.
        final WordLine wordLine = SearchEngineDelegate.getSearchEngineBoundary().getKSearchEngine().getWordLine(this.word);
        this.xiaobaiOld = xiaobai;
        this.xiaobaiNetOld = xiaobaiNet;
        XiaobaiInputBean bean = new XiaobaiInputBean();
        bean.word = this.word;
        bean.from = 0;
        xiaobaiUtil = new XiaobaiUtil(context, dataAnalysisCallBack);
        xiaobaiUtil.getXiaobaiView(wordLine, bean);
        // AI follow-ups write into whichever popup is current when the callback fires, xiaobai or
        // else xiaobaiNet, not the one current at registration; with neither, they return quietly.
        xiaobaiUtil.addINotifyXiaoBai(new INotifyXiaoBai() {
            @Override
            public void refreshAIRecommend(final String recommend) {
                try {
                    // An empty or null recommendation leaves the AI row untouched.
                    if (recommend == null || recommend.isEmpty()) {
                        return;
                    }
                    View xiaobaiIn = xiaobai == null ? xiaobaiNet : xiaobai;
                    if (xiaobaiIn == null) return;
                    final TextView aiWord = xiaobaiIn.findViewById(R.id.d1o);
                    final View send = xiaobaiIn.findViewById(R.id.ax0);
                    final View jump = xiaobaiIn.findViewById(R.id.be6);
                    aiWord.setText(recommend);
                    jump.setVisibility(View.VISIBLE);
                    // Both buttons log the same takewords_dialog_click event and route to /ai/main
                    // with the recommendation as content; send differs only by also setting
                    // wordJumpSendContent to true.
                    jump.setOnClickListener(v -> {
                        EventParcel.Builder builder = EventParcel.newBuilder();
                        builder.eventName("takewords_dialog_click");
                        builder.eventType(EventType.GENERAL);
                        builder.eventParam("btn", "search");
                        builder.eventParam("role", "your-value");
                        builder.eventParam("content", word);
                        KsoStatic.onEvent(builder.build());
                        Bundle bundle = new Bundle();
                        bundle.putInt("from", 2);
                        bundle.putString("type", "word");
                        bundle.putString("content", recommend);
                        RouterUtils.route(context, "/ai/main", bundle);
                    });
                    send.setOnClickListener(v -> {
                        EventParcel.Builder builder = EventParcel.newBuilder();
                        builder.eventName("takewords_dialog_click");
                        builder.eventType(EventType.GENERAL);
                        builder.eventParam("btn", "search");
                        builder.eventParam("role", "your-value");
                        builder.eventParam("content", word);
                        KsoStatic.onEvent(builder.build());
                        Bundle bundle = new Bundle();
                        bundle.putInt("from", 2);
                        bundle.putString("type", "word");
                        bundle.putString("content", recommend);
                        bundle.putBoolean("wordJumpSendContent", true);
                        RouterUtils.route(context, "/ai/main", bundle);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void refreshWordQuery(List<String> wordList) {
                try {
                    // The same suggestions fill both lists, cem and ceh; showWindow makes only one
                    // of them visible, depending on the popup side.
                    View xiaobaiIn = xiaobai == null ? xiaobaiNet : xiaobai;
                    if (xiaobaiIn == null) return;
                    RecyclerView recyclerView = xiaobaiIn.findViewById(R.id.cem); //搜索词结果
                    RecyclerView recyclerViewNet = xiaobaiIn.findViewById(R.id.ceh); //搜索词结果(无结果)
                    AIWordAdapter adapter = ((AIWordAdapter) recyclerView.getAdapter());
                    AIWordAdapter adapterNet = ((AIWordAdapter) recyclerViewNet.getAdapter());
                    adapterNet.mWord = adapter.mWord = word;
                    adapter.setData(wordList);
                    adapterNet.setData(wordList);
                    // Only the cem adapter gets a click listener; taps in the ceh list are not
                    // handled here.
                    adapter.addOnWordClickListener(new IOnWordClick() {
                        @Override
                        public void onWordClick(String mWord) {
                            try {
                                // Tapping a suggestion reuses the current popup. word is replaced,
                                // getXiaobaiView2 refills xiaobai in place, and showWindow runs as
                                // a refresh. A non-empty meaning counts as a local hit; otherwise
                                // the no-result state is shown and, when online, a network request
                                // follows, as in afterLocalFail.
                                WordWindowHelper.this.word = mWord;
                                SearchEngineDelegate.getSearchEngineBoundary().asyncCheckInNote(WordWindowHelper.this.word);
                                final WordLine wordLine = SearchEngineDelegate.getSearchEngineBoundary().getKSearchEngine().getWordLine(WordWindowHelper.this.word);
                                XiaobaiInputBean bean = new XiaobaiInputBean();
                                bean.word = WordWindowHelper.this.word;
                                bean.from = 0;
                                XiaobaiOutputBean xiaobaiOutputBean = xiaobaiUtil.getXiaobaiView2(xiaobai, wordLine, bean);
                                xiaobaiUtil.getAIWordRecommend();
                                shiyiContentList = xiaobaiOutputBean.shiyiContentList;
                                shiyiViewList = xiaobaiOutputBean.shiyiViewList;
                                if (!xiaobaiOutputBean.meaning.isEmpty()) {
                                    showWindow(xiaobaiOutputBean.xiaobai, targetX, false, true);
                                } else {
                                    showWindow(xiaobai, targetX, true, true);
                                    if (NetworkUtils.isNetConnectNoMsg(context.getApplicationContext())) {
                                        xiaobaiUtil.requestNet(bean, false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }


    /**
     * While ebookId is non-empty, each showWindow call records the word for that ebook and
     * notifies the listener; pass null or an empty id to stop.
     */
    public void setEbookId(String ebookId, ISearchWordEbookListener iSearchWordEbookListener) {
        this.ebookId = ebookId;
        this.mISearchWordEbookListener = iSearchWordEbookListener;
    }

    private void insertEBookWord() {
        SearchEngineDelegate.getSearchEngineBoundary().getDataStoreImpl().insertNewwordForEBook(word, ebookId);
        // The listener is optional; the word is stored for the ebook either way.
        if (mISearchWordEbookListener != null) {
            mISearchWordEbookListener.onSearchWord(word);
        }
    }

    /**
     * 测量view并计算显隐和高度的统一方法
     *
     * @param view     要测量的view
     * @param targetX  目标X坐标
     * @param inWindow 是否已在WindowManager中
     * @return 计算结果的包装对象
     */
    private MeasurementResult measureView(View view, int targetX, boolean inWindow) {
        FrameLayout tempContainer = null;

        // A detached view is measured inside a throwaway FrameLayout sized to the screen, so it
        // has a parent while it is measured.
        if (!inWindow) {
            // view不在WindowManager中时，先放入一个临时父容器中再测量
            tempContainer = new FrameLayout(context);
            ViewGroup.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ScreenUtils.getScreenMetrics(context).widthPixels, ScreenUtils.getScreenMetrics(context).heightPixels);
            tempContainer.setLayoutParams(containerParams);
            
            // 如果view已经有parent，需要先移除
            ViewParent parent = view.getParent();
            // A view can have only one parent, and addView throws IllegalStateException if the old
            // one is kept. A parent that is not a ViewGroup is a window root, so the view is
            // removed through the WindowManager instead.
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                } else {
                    // parent不是ViewGroup，尝试通过WindowManager移除
                    KLog.e("measureView: view的parent不是ViewGroup类型: " + parent.getClass().getName() + "，尝试通过WindowManager移除");
                    try {
                        windowManager.removeView(view);
                    } catch (Exception e) {
                        KLog.e("measureView: 通过WindowManager移除view失败: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
            tempContainer.addView(view);
        }

        // Width is exactly the screen width and height is at most the screen height. This first
        // pass gives each definition TextView the line count used below.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenMetrics(context).widthPixels, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenMetrics(context).heightPixels, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // 测量完成后，从临时容器中移除
        if (tempContainer != null) {
            tempContainer.removeView(view);
        }

        // 内容折叠,调整长度,防止换行
        plusHeight = 0;
        contentPlusHeight = 0;
        // Row 0's heights serve as the unit for every row: plusHeight as a one-line text height
        // and contentPlusHeight as the row height. With no rows, both stay 0.
        if (shiyiViewList.size() > 0) {
            TextView textView = shiyiViewList.get(0);
            View contentView = shiyiContentList.get(0);
            plusHeight = textView.getMeasuredHeight();
            contentPlusHeight = contentView.getMeasuredHeight();
        }

        totalLineCount = 0;
        // 累计行数超过3行时的位置；未超过时为0，不调整宽度
        int lineSize = 0;
        // Finds the first row at which the running line total passes 3, with row 0 capped at 3.
        // Example: counts 2,1,2 give totals 2,3,5, so lineSize is 2; counts 1,1 never pass 3, and
        // lineSize stays 0.
        for (int i = 0; i < shiyiViewList.size(); i++) {
            int lineCount = shiyiViewList.get(i).getLineCount();
            if (i == 0 && lineCount > 3) {
                lineCount = 3;
            }
            totalLineCount += lineCount;
            if (totalLineCount > 3) {
                lineSize = i;
                break;
            }
        }

        ArrayList<TextView> list = new ArrayList<>();
        int distance = 0;
        // Rows before lineSize get their dvb TextView widened to the widest dvb text plus dimen
        // anr, so those labels share one width; with lineSize 0, nothing changes. Example: texts
        // measuring 40.6 and 52.3 px give a distance of 52 after truncation, so both labels become
        // 52 + anr wide.
        for (int i = 0; i < lineSize; i++) {
            TextView textView = shiyiContentList.get(i).findViewById(R.id.dvb);
            String s = textView.getText().toString();
            Paint paint = textView.getPaint();
            float distanceTemp = paint.measureText(s);
            if (distanceTemp > distance) {
                distance = (int) distanceTemp;
            }
            list.add(textView);
        }
        for (TextView textView : list) {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = distance + context.getResources().getDimensionPixelSize(R.dimen.anr);
            textView.setLayoutParams(layoutParams);
        }

        // 重新measure并layout（如果原来在临时容器中，需要先移回来）
        if (tempContainer != null) {
            tempContainer.addView(view);
        }

        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        if (tempContainer != null) {
            tempContainer.removeView(view);
        }

        totalLineCount = 0;
        needAddLine = 0;
        int sumOfHiddenContentHeight = 0;
        boolean hiddenFlag = false;
        ArrayList<View> viewsToHide = new ArrayList<>();
        // Decides folding. Once the running total (row 0 capped at 3) exceeds 3, that row and
        // every later row go to viewsToHide, and each adds contentPlusHeight to the hidden total.
        // Before that point, each multi-line row adds its height minus plusHeight to needAddLine.
        // Example: counts 2,1,2, row heights 80,40,80 and plusHeight 40: row 0 adds 40, row 1 adds
        // nothing, and row 2 is hidden.
        for (int i = 0; i < shiyiViewList.size(); i++) {
            TextView textView = shiyiViewList.get(i);
            int lineCount = textView.getLineCount();
            if (i == 0 && lineCount > 3) {
                lineCount = 3;
            }
            int measuredHeight = textView.getHeight();
            totalLineCount += lineCount;
            if (totalLineCount > 3 && !hiddenFlag) {
                hiddenFlag = true;
            }
            if (hiddenFlag) {
                View contentView = shiyiContentList.get(i);
                sumOfHiddenContentHeight += contentPlusHeight;
                viewsToHide.add(contentView);
            } else {
                if (lineCount > 1) {
                    needAddLine += measuredHeight - plusHeight;
                }
            }
        }
        // From here on, plusHeight holds the extra multi-line height, not the single-line height.
        plusHeight = needAddLine;

        // 计算最终的y坐标
        View mRlContent = view.findViewById(R.id.bnr);
        // Base Y puts the popup above the tap: targetY minus the measured content height, plus
        // three times dimen anx. Example: targetY 1500, content 600 and anx 50 give a y of 1050.
        int itemHeight = mRlContent.getMeasuredHeight();
        int itemHeightDefault = context.getResources().getDimensionPixelSize(R.dimen.anx);
        int y = targetY - itemHeight + itemHeightDefault * 3;

        ImageView imgTitle = view.findViewById(R.id.t4);
        // measure(0, 0) passes UNSPECIFIED specs, so the title image reports its natural height.
        imgTitle.measure(0, 0);
        int itemHeightTitle = imgTitle.getMeasuredHeight();
        int height = hyperLinkTextView.getPaddingTop();
        int height2 = (int) CommonUtils.dp2px(36);

        // Subtracts the extra multi-line height and adds back the height of the rows about to be
        // hidden, because they were still counted in the measured content height. It also adds the
        // title height and the text view's top padding and subtracts dp2px(36). Example
        // continuing: 1050 - 40 + 80 + 30 (title) + 20 (padding) - 108 (say, for 36dp) = 1032.
        int finalY = y - plusHeight + sumOfHiddenContentHeight + itemHeightTitle + height - height2;

        return new MeasurementResult(finalY, viewsToHide, y);
    }

    /**
     * 用于measureView方法的返回结果类
     */
    private static class MeasurementResult {
        /**
         * 计算得到的最终y坐标
         */
        final int finalY;
        /**
         * 需要隐藏的content view列表
         */
        final ArrayList<View> viewsToHide;

        MeasurementResult(int finalY, ArrayList<View> viewsToHide, int y) {
            this.finalY = finalY;
            this.viewsToHide = viewsToHide;
        }
    }

    /**
     * 用于view已经add到WindowManager后的测量
     */
    private MeasurementResult measureViewInWindowManager(View view, int targetX) {
        // Skips the temporary container, because the view already has a window parent.
        return measureView(view, targetX, true);
    }

    /**
     * 用于view还未add到WindowManager时的测量
     */
    private MeasurementResult measureViewBeforeAdd(View view, int targetX) {
        // Uses the temporary-container path, which also detaches the view from any earlier parent.
        return measureView(view, targetX, false);
    }

    /**
     * Displays or refreshes the given popup view. isLocalNoResult shows the waiting or offline
     * state instead of content, and isRefresh lets an existing window be updated in place. Any
     * exception is printed and ignored, leaving whatever was already on screen.
     */
    @SuppressLint("NewApi")
    public void showWindow(final View xiaobai, int targetX, final boolean isLocalNoResult, boolean isRefresh) {
        try {
            // Logs a takewords_click event on each display, refreshes included.
            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("takewords_click");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("content", word);
            builder.eventParam("role", "your-value");
            KsoStatic.onEvent(builder.build());

            if (!TextUtils.isEmpty(ebookId)) {
                insertEBookWord();
            }

            ImageView imgTitle = xiaobai.findViewById(R.id.t4);
            ImageView imgLettersTitle = xiaobai.findViewById(R.id.t5);
            View boxTranslationIcon = xiaobai.findViewById(R.id.t3);
            View boxTranslationIconTop = xiaobai.findViewById(R.id.t2);
            View xiaobaiContainerNet = xiaobai.findViewById(R.id.ceh);
            View xiaobaiContainer = xiaobai.findViewById(R.id.cem);
            View dividerView = xiaobai.findViewById(R.id.dns);

            // The word-book bar appears only when supportAddWordBar holds. The top and bottom
            // variants get the same title and click handling, because only one of them is shown,
            // chosen by the popup side further down.
            if (supportAddWordBar(word)) {
                TextView btnBubbleTitleTopTextView = xiaobai.findViewById(R.id.d_8);
                TextView btnBubbleTitleBottomTextView = xiaobai.findViewById(R.id.d_7);
                View btnBubbleAddWordBookNameTop = xiaobai.findViewById(R.id.b15);
                View btnBubbleAddWordBookNameBottom = xiaobai.findViewById(R.id.b14);
                if (wordBookModel != null) {
                    ISearchEngineBoundary searchEngineService = SearchEngineDelegate.getSearchEngineBoundary();
                    // If the book already exists, both add buttons are hidden; otherwise a click
                    // hands the model to wordBookClickedCallback, whose onComplete hides them.
                    boolean hasBook = searchEngineService.checkWordBookExists(wordBookModel.getBookName());
                    btnBubbleTitleTopTextView.setText(String.format("该词属于《%s》", wordBookModel.getBookName()));
                    btnBubbleTitleBottomTextView.setText(String.format("该词属于《%s》", wordBookModel.getBookName()));
                    if (hasBook) {
                        btnBubbleAddWordBookNameTop.setVisibility(View.GONE);
                        btnBubbleAddWordBookNameBottom.setVisibility(View.GONE);
                    } else {
                        btnBubbleAddWordBookNameTop.setVisibility(View.VISIBLE);
                        btnBubbleAddWordBookNameBottom.setVisibility(View.VISIBLE);
                        IAddWordBookResultCallback resultCallback = new IAddWordBookResultCallback() {
                            @Override
                            public void onComplete() {
                                btnBubbleAddWordBookNameTop.setVisibility(View.GONE);
                                btnBubbleAddWordBookNameBottom.setVisibility(View.GONE);
                            }
                        };
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (wordBookClickedCallback != null) {
                                    wordBookClickedCallback.onClicked(wordBookModel, resultCallback);
                                }
                            }
                        };
                        btnBubbleAddWordBookNameTop.setOnClickListener(onClickListener);
                        btnBubbleAddWordBookNameBottom.setOnClickListener(onClickListener);
                    }
                }
            }

            View hyperLink = xiaobai.findViewById(R.id.dsa);
            String hyperLinkWord = SearchEngineDelegate.getSearchEngineBoundary().getHyperLinkWord(hyperLinkTextView.getContext().hashCode());
            // The link to the word detail page is hidden when the popup is for the same word that
            // already carries the coloured or Oxford hyperlink (the page's words are kept
            // comma-separated).
            if (java.util.Arrays.asList(hyperLinkWord.split(",")).contains(word) && (hyperLinkTextView.isHyperLinkIsColor() || hyperLinkTextView.isOxford())) {
                hyperLink.setVisibility(View.GONE);
            } else {
                hyperLink.setVisibility(View.VISIBLE);
            }
            // Calls removeView on the text view before opening the detail page for the current
            // word.
            hyperLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hyperLinkTextView.removeView();
                    SearchEngineDelegate.getSearchEngineBoundary().toWordDetail(context, word);
                }
            });

            // Both title images sit at the tap's X; which one is visible is decided by the popup
            // side further down.
            imgTitle.setX(targetX);
            imgLettersTitle.setX(targetX);
            // No local result: cw and the dsa link are hidden. When online, the animated bl9 image
            // shows until the network answers, and translateFail can later replace it with t6;
            // when offline, t6 shows the x0 text at once.
            if (isLocalNoResult) {
                xiaobai.findViewById(R.id.cw).setVisibility(View.GONE);
                xiaobai.findViewById(R.id.dsa).setVisibility(View.GONE);

                if (NetworkUtils.isNetConnectNoMsg(context.getApplicationContext())) {
                    ImageView loading = xiaobai.findViewById(R.id.bl9);
                    loading.setVisibility(View.VISIBLE);
                    loading.setBackgroundResource(R.drawable.b0);
                    ((AnimationDrawable) loading.getBackground()).start();
                    TextView fail = xiaobai.findViewById(R.id.t6);
                    fail.setVisibility(View.GONE);
                } else {
                    TextView fail = xiaobai.findViewById(R.id.t6);
                    fail.setText(context.getString(R.string.x0));
                    fail.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView loading = this.xiaobai.findViewById(R.id.bl9);
                loading.setVisibility(View.GONE);
            }

            // 设置背景图
            if (supportAddWordBar(word)) {
                // A tap in the upper half of the screen uses box variant t2, otherwise t3; the
                // same test sets the window side below.
                if (targetY < ScreenUtils.getScreenMetrics(context).heightPixels / 2) {
                    boxTranslationIcon.setVisibility(View.GONE);
                    boxTranslationIconTop.setVisibility(View.VISIBLE);
                } else {
                    boxTranslationIcon.setVisibility(View.VISIBLE);
                    boxTranslationIconTop.setVisibility(View.GONE);
                }
            }

            // Params are reset to match the width and wrap the height before measuring, so the
            // measured content height follows the current rows.
            xiaobai.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View mRlContent = xiaobai.findViewById(R.id.bnr);
            mRlContent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 刷新时检查view是否已在WindowManager中：parent存在且不是ViewGroup时按已在WindowManager中处理
            boolean isViewInWindowManager = false;
            // A refreshed view whose parent is not a ViewGroup is treated as already being a
            // window root; it is then measured in place and updated rather than added again.
            if (isRefresh && xiaobai.getParent() != null) {
                try {
                    if (!(xiaobai.getParent() instanceof ViewGroup)) {
                        isViewInWindowManager = true;
                        try {
                            ViewGroup.LayoutParams layoutParams = xiaobai.getLayoutParams();
                            if (layoutParams instanceof WindowManager.LayoutParams) {
                                WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) layoutParams;
                                int existingY = wmParams.y;
                            } else {
                                KLog.e("showWindow [REFRESH] view的parent不是ViewGroup，但LayoutParams不是WindowManager.LayoutParams: " +
                                       (layoutParams != null ? layoutParams.getClass().getName() : "null") + "，仍按WindowManager处理");
                            }
                        } catch (Exception e) {
                            KLog.e("showWindow [REFRESH] 获取LayoutParams失败，但parent不是ViewGroup，仍按WindowManager处理: " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    KLog.e("showWindow [REFRESH] 检查view时出错: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // 测量并计算显隐和高度
            MeasurementResult res = null;
            if (isViewInWindowManager) {
                // view已在WindowManager中，直接测量
                res = measureViewInWindowManager(xiaobai, targetX);
            } else {
                // view还未add到WindowManager，需要先测量
                res = measureViewBeforeAdd(xiaobai, targetX);
            }


            // 统一设置需要隐藏的view
            for (View v : res.viewsToHide) {
                v.setVisibility(View.GONE);
            }

            // A touch outside the view's visible rectangle dismisses the popup; in the no-result
            // state it also sets isCancelLoad on xiaobaiUtil. Returning false leaves the event to
            // other handlers.
            xiaobai.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x = (int) event.getX(); // 手指点击的x坐标
                    int y = (int) event.getY(); // 手指点击的y坐标

                    // 获取xiaobai的可见区域
                    Rect rect = new Rect();
                    xiaobai.getGlobalVisibleRect(rect);

                    // 判断点击是否在xiaobai可见区域外
                    if (!rect.contains(x, y)) {
                        hyperLinkTextView.removeView(v);
                        if (isLocalNoResult) {
                            xiaobaiUtil.isCancelLoad = true;
                        }
                    }
                    return false;
                }
            });

            windowParams = new WindowManager.LayoutParams();
            windowParams.gravity = Gravity.LEFT | Gravity.TOP; // 保持在左上角
            windowParams.x = targetX;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // NOT_FOCUSABLE keeps key input with the screen below, WATCH_OUTSIDE_TOUCH delivers
            // outside touches as ACTION_OUTSIDE, and LAYOUT_IN_SCREEN lets x and y be screen
            // coordinates.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            windowParams.format = PixelFormat.TRANSLUCENT;
            windowParams.windowAnimations = 0;
            // A tap in the upper half puts the popup below at targetTurnY unchanged, shows t5
            // instead of t4 and the ceh list instead of cem, and hides the divider; otherwise the
            // popup goes above at the measured finalY. Example: with heightPixels 2400, targetY
            // 1000 is under 1200 and uses targetTurnY, while targetY 1500 uses finalY.
            boolean isBottomPosition = targetY < ScreenUtils.getScreenMetrics(context).heightPixels / 2;
            KLog.d("isBottomPosition: " + isBottomPosition + " targetTurnY = " + targetTurnY + "  targetY = " + targetY);
            KLog.d("heightPixels: " + ScreenUtils.getScreenMetrics(context).heightPixels / 2);

            int calculatedY = isBottomPosition ? targetTurnY : res.finalY;

            if (isBottomPosition) {
                imgTitle.setVisibility(View.GONE);
                imgLettersTitle.setVisibility(View.VISIBLE);
                if (supportAddWordBar(word)) {
                    boxTranslationIconTop.setVisibility(View.VISIBLE);
                    boxTranslationIcon.setVisibility(View.GONE);
                }
                xiaobaiContainerNet.setVisibility(View.VISIBLE);
                xiaobaiContainer.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else {
                imgTitle.setVisibility(View.VISIBLE);
                imgLettersTitle.setVisibility(View.GONE);
                if (supportAddWordBar(word)) {
                    boxTranslationIconTop.setVisibility(View.GONE);
                    boxTranslationIcon.setVisibility(View.VISIBLE);
                }
                xiaobaiContainerNet.setVisibility(View.GONE);
                xiaobaiContainer.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }
            KLog.d("calculatedY: " + calculatedY);

            windowParams.y = calculatedY;

            //移除旧的小白弹窗
            if (xiaobaiOld != null) {
                try {
                    windowManager.removeViewImmediate(xiaobaiOld);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (xiaobaiNetOld != null) {
                try {
                    windowManager.removeViewImmediate(xiaobaiNetOld);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 添加或更新view到WindowManager
            try {
                // A refresh with no window parent still tries updateViewLayout first, and the
                // IllegalArgumentException for a view that is not attached falls back to addView.
                // A non-refresh call that did not find a window parent always adds.
                if (isViewInWindowManager) {
                    // view已在WindowManager中，需要更新布局
                    windowManager.updateViewLayout(xiaobai, windowParams);
                } else {
                    // 如果isRefresh为true且之前有view（xiaobai或xiaobaiNet不为null），尝试update
                    // 否则添加新view
                    if (isRefresh && (this.xiaobai != null || xiaobaiNet != null)) {
                        try {
                            windowManager.updateViewLayout(xiaobai, windowParams);
                        } catch (IllegalArgumentException e) {
                            // 更新失败，说明view不在WindowManager中，改为添加
                            windowManager.addView(xiaobai, windowParams);
                        }
                    } else {
                        windowManager.addView(xiaobai, windowParams);
                    }
                }
            } catch (Exception e) {
                KLog.e("showWindow [ERROR] 添加/更新view失败: " + e.getMessage());
                e.printStackTrace();
            }

            try {
                // A different text view saved for this Context, compared by hashCode, is told to
                // remove its popup; then this text view is saved in its place.
                IHyperLinkTextView textView = SearchEngineDelegate.getSearchEngineBoundary().getHyperLinkTextView(context);
                if (textView != null && textView.hashCode() != hyperLinkTextView.hashCode()) {
                    textView.removeView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SearchEngineDelegate.getSearchEngineBoundary().saveHyperLinkTextView(context, hyperLinkTextView);

            // Sent after every successful display, refreshes included.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = xiaobai;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setSupportAddWordBook(boolean supportAddWordBook) {
        this.supportAddWordBook = supportAddWordBook;
    }

    /**
     * True only when the feature is enabled, a model with a non-empty word list is set, and that
     * list contains the word; showWindow calls it with the current word.
     */
    private boolean supportAddWordBar(String word){
        return supportAddWordBook && wordBookModel != null
                && wordBookModel.getWordList() != null && !wordBookModel.getWordList().isEmpty()
                && wordBookModel.getWordList().contains(word);
    }

    public void setWordBookModel(@Nullable AddWordBookModel wordBookModel) {
        this.wordBookModel = wordBookModel;
    }

    public void setWordBookClickedCallback(IAddWordBookClickedCallback wordBookClickedCallback) {
        this.wordBookClickedCallback = wordBookClickedCallback;
    }

    public View getXiaobai() {
        return xiaobai;
    }

    public View getXiaobaiNet() {
        return xiaobaiNet;
    }

    /**
     * Empties the lists in place. Because the fields hold the very lists taken from the last
     * XiaobaiOutputBean, that bean's lists become empty too.
     */
    public void clearList() {
        shiyiContentList.clear();
        shiyiViewList.clear();
    }

    /**
     * Drops the references only; the views are not removed from the WindowManager here.
     */
    public void clearXiaobaiView() {
        xiaobai = null;
        xiaobaiNet = null;
    }

    public void clearXiaobai() {
        xiaobai = null;
        clearAINet();
    }
    /**
     * Cancels the pending AI recommendation and word query. xiaobaiUtil must already exist, which
     * means initWindowManager has run at least once.
     */
    private void clearAINet() {
        ModuleHttpHelper.getInstance().cancelGetAIWordRecommend();
        xiaobaiUtil.cancelWordQuery();
    }
    public void clearXiaobaiNet() {
        xiaobaiNet = null;
        clearAINet();
    }
}
