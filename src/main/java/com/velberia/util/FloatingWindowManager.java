package com.velberia.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.SearchEngineDelegate;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.XiaobaiInputBean;
import com.velberia.bean.XiaobaiOutputBean;
import com.velberia.ciba.base.utils.NetworkUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.interfaces.IAfterDataAnalysis;
import com.velberia.searchengine.WordLine;

import java.util.ArrayList;

/**
 * The word card floating over the camera preview. The word is looked up in the local dictionary
 * first and on the net when that has no result; the card shows below the finger mark at (x, y),
 * or above it in the lower half of the screen.
 */
public class FloatingWindowManager {

    private final Context context;
    private final WindowManager windowManager;
    private final Handler handler;

    private XiaobaiUtil xiaobaiUtil;
    private View xiaobai;// 当前展示的查词卡片
    private View underLine;// 取词位置下的下划线
    private String word;
    private int targetX, targetY;
    private int handHeight;// 取词标记的高度，卡片在它之下（或之上）展示
    private View.OnClickListener toDetailButtonClickListener;

    /**
     * A null window manager is taken from the context (the activity's window). The handler, when
     * given, gets what 0 with each card shown.
     */
    public FloatingWindowManager(WindowManager windowManager, Handler handler, Context context) {
        this.context = context;
        // With no window manager given, the context's own is used, so cards belong to that
        // context's window.
        this.windowManager = windowManager != null ? windowManager
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.handler = handler;
    }

    public void setHandHeight(int handHeight) {
        this.handHeight = handHeight;
    }

    /**
     * Called after the card's link has opened the word's detail page.
     */
    public void setToDetailButtonClickListener(View.OnClickListener listener) {
        this.toDetailButtonClickListener = listener;
    }

    /**
     * Looks the word up and shows its card at the point; the card shown before is removed.
     */
    public void initWindowManager(int x, int y, String word, boolean isShowUnderLine) {
        // Removing first also sets the cancel flag on the previous lookup, so a late net result
        // for the old word cannot fill the new card.
        removeView(null);
        // Set before the lookup starts, because the callbacks read word and the target point when
        // they place the card or ask the net.
        this.word = word;
        this.targetX = x;
        this.targetY = y;
        if (isShowUnderLine) {
            showUnderLine();
        }
        XiaobaiInputBean bean = new XiaobaiInputBean();
        bean.word = word;
        bean.from = 0;
        WordLine wordLine = SearchEngineDelegate.getSearchEngineBoundary().getKSearchEngine().getWordLine(word);
        // A new util for each lookup, so the cancel flag set on the previous one does not stop
        // this one.
        xiaobaiUtil = new XiaobaiUtil(context, dataAnalysisCallBack);
        xiaobaiUtil.getXiaobaiView(wordLine, bean);
    }

    private final IAfterDataAnalysis dataAnalysisCallBack = new IAfterDataAnalysis() {
        @Override
        public void afterLocalSuccess(XiaobaiOutputBean bean) {
            showWindow(bean.xiaobai, false);
        }

        @Override
        public void afterLocalSuccessOnlyBean(ArrayList<BaseInfoBean> result, int from, String inputStr) {

        }

        // The card is shown at once, with the loading mark when online or the fail text when
        // offline. The net request then refills that same card.
        @Override
        public void afterLocalFail(XiaobaiOutputBean bean) {
            showWindow(bean.xiaobai, true);
            if (NetworkUtils.isNetConnectNoMsg(context.getApplicationContext())) {
                XiaobaiInputBean inputBean = new XiaobaiInputBean();
                inputBean.word = word;
                inputBean.from = 0;
                xiaobaiUtil.requestNet(inputBean, false);
            }
        }

        @Override
        public void afterNetSuccess(XiaobaiOutputBean bean) {
            // The net result fills the card already shown.
            if (xiaobai != null) {
                xiaobai.findViewById(R.id.bl9).setVisibility(View.GONE);
                xiaobai.findViewById(R.id.cw).setVisibility(View.VISIBLE);
                xiaobai.findViewById(R.id.dsa).setVisibility(View.VISIBLE);
                // Only a card still attached is laid out again. A card removed meanwhile has no
                // parent, and updateViewLayout would throw for it.
                if (xiaobai.getParent() != null) {
                    windowManager.updateViewLayout(xiaobai, xiaobai.getLayoutParams());
                }
            }
        }

        @Override
        public void afterNetFail() {
            if (xiaobai != null) {
                // The loading mark is replaced by the fail text in the card already shown.
                xiaobai.findViewById(R.id.bl9).setVisibility(View.GONE);
                TextView fail = xiaobai.findViewById(R.id.t6);
                fail.setText(context.getString(R.string.x0));
                fail.setVisibility(View.VISIBLE);
            }
        }
    };

    private void showWindow(View view, boolean isLocalNoResult) {
        if (view == null) {
            return;
        }
        xiaobai = view;
        View toDetail = view.findViewById(R.id.dsa);
        // The card and underline are closed before the detail page opens, and the listener is told
        // last.
        toDetail.setOnClickListener(v -> {
            removeView(null);
            SearchEngineDelegate.getSearchEngineBoundary().toWordDetail(context, word);
            if (toDetailButtonClickListener != null) {
                toDetailButtonClickListener.onClick(v);
            }
        });
        // The arrow of the card points at the word.
        view.findViewById(R.id.t4).setX(targetX);
        // Both arrows get the x position. isBelow decides further down which of them is visible.
        view.findViewById(R.id.t5).setX(targetX);
        if (isLocalNoResult) {
            view.findViewById(R.id.cw).setVisibility(View.GONE);
            toDetail.setVisibility(View.GONE);
            TextView fail = view.findViewById(R.id.t6);
            if (NetworkUtils.isNetConnectNoMsg(context.getApplicationContext())) {
                ImageView loading = view.findViewById(R.id.bl9);
                loading.setVisibility(View.VISIBLE);
                loading.setBackgroundResource(R.drawable.b0);
                ((AnimationDrawable) loading.getBackground()).start();
                fail.setVisibility(View.GONE);
            } else {
                fail.setText(context.getString(R.string.x0));
                fail.setVisibility(View.VISIBLE);
            }
        } else {
            view.findViewById(R.id.bl9).setVisibility(View.GONE);
        }

        WindowManager.LayoutParams params = newLayoutParams();
        // The card spans the screen width, which is why it is measured at exactly the screen
        // width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // In the upper half of the screen the card goes below the mark, else above it.
        boolean isBelow = targetY < ScreenUtils.getScreenMetrics(context).heightPixels / 2;
        view.findViewById(R.id.t4).setVisibility(isBelow ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.t5).setVisibility(isBelow ? View.VISIBLE : View.GONE);
        if (isBelow) {
            params.y = targetY + handHeight;
        } else {
            // Measured only when the card goes above the mark, because its y depends on its
            // height. The height is unspecified so the natural height comes out.
            view.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenMetrics(context).widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Example: screen 2000 high, targetY 1500, handHeight 100 and a card 400 high give y =
            // 1000. Math.max keeps the card on screen when the result would be negative.
            params.y = Math.max(0, targetY - handHeight - view.getMeasuredHeight());
        }
        try {
            // If the add fails, xiaobai still holds the unattached view. remove skips it because
            // it has no parent.
            windowManager.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Message 0 carries the card view and is sent whether or not addView succeeded.
        if (handler != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = view;
            handler.sendMessage(msg);
        }
    }

    private void showUnderLine() {
        int width = PixelUtils.dpToPx(40, context);
        underLine = new View(context);
        underLine.setBackgroundColor(Color.parseColor("#3B7CFF"));
        WindowManager.LayoutParams params = newLayoutParams();
        params.width = width;
        params.height = PixelUtils.dpToPx(2, context);
        // Centred under x: 40 dp at density 3.0 is 120 px, so the line starts at x - 60. It sits
        // at the same y as a card shown below the mark.
        params.x = targetX - width / 2;
        params.y = targetY + handHeight;
        try {
            windowManager.addView(underLine, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WindowManager.LayoutParams newLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // FLAG_LAYOUT_IN_SCREEN places the window within the entire screen, ignoring screen
        // decorations, so x and y match the finger's screen coordinates.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        // No window animation: cards appear and vanish at once.
        params.windowAnimations = 0;
        return params;
    }

    /**
     * Removes the given view, or with null the card and the underline shown now.
     */
    public void removeView(View view) {
        // A given view is only removed. The current card, the underline and the load state are
        // left as they are.
        if (view != null) {
            remove(view);
            return;
        }
        if (xiaobaiUtil != null) {
            // A net result arriving after the card is gone is not shown.
            xiaobaiUtil.isCancelLoad = true;
        }
        remove(xiaobai);
        remove(underLine);
        // Nulled so that later net callbacks find no card and do nothing.
        xiaobai = null;
        underLine = null;
    }

    private void remove(View view) {
        // Views never added, or already removed, have no parent and are skipped.
        if (view != null && view.getParent() != null) {
            try {
                // Removed before the call returns, so a card added right after does not overlap
                // the old one.
                windowManager.removeViewImmediate(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
