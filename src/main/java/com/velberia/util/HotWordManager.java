/*
 * Holds a fixed table of hotword categories and shows a floating list for picking one. The static
 * part maps a category id to its title, its optional word file and two arrays of counter tags, and
 * bumps those counters through Utils. An instance adds a popup window under a base view through
 * WindowManager, fills it with MyAdapter rows built from the table, and tracks visibility in
 * mIsShowing. Each row routes touches back to onTouch, which reports a new choice to the listener,
 * redraws the rows and then hides the window after a short delay.
 */
package com.velberia.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词的类型管理器,管理悬浮窗口的显示与消失, 存储热词类型变量
 * 用的ListView
 */
public class HotWordManager implements View.OnTouchListener {
    private static final String TAG = "hotword";
    public static final int HOTWORD_TYPE_NET = 0;
    /**
     * Entries are added with ids 0 to 3 in that order, so a row's position in the adapter equals
     * its category id; getView and onTouch depend on this match.
     */
    private static final List<HotwordType> HOTWORD_TYPE_LIST = new ArrayList<HotWordManager.HotwordType>();

    private Context mContext = null;
    /**
     * Starts from the persisted "HOTWORD_TYPE" value and is changed only by onTouch; it is not
     * written back to storage here.
     */
    private int mHotWordType = HOTWORD_TYPE_NET;
    private View mContentView = null;//视图
    private MyAdapter adapter = null;
    private HotwordTypeChangeListener listener = null;
    private View baseView = null;
    private int mWidth = 0;
    /**
     * True only while a freshly built list should fade its rows in; touch-down and hideWindow
     * clear it, so later redraws skip the fade.
     */
    private boolean mAnimationState = false;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    private boolean mIsShowing = false;
    private int startX, startY;

    static {
        // Entry 0 has a null sourceFile, so isFileHotword reports false for it and true for the
        // three file-based entries.
        HotwordType ht = new HotwordType();
        ht.id = HOTWORD_TYPE_NET;
        ht.title = "实时热词";
        ht.sourceFile = null;
        ht.changeWordTag = new String[]{"change-hot", "change-user"};
        ht.selectionTag = new String[]{"level-undefine", "hotword-chage"};
        HOTWORD_TYPE_LIST.add(ht);

        ht = new HotwordType();
        ht.id = 1;
        ht.title = "四级词汇";
        ht.sourceFile = "txt/cet4.txt";
        ht.changeWordTag = new String[]{"change-cet4", "change-user-cet4"};
        ht.selectionTag = new String[]{"level-cet4", "hotword-cet4"};
        HOTWORD_TYPE_LIST.add(ht);

        ht = new HotwordType();
        ht.id = 2;
        ht.title = "六级词汇";
        ht.sourceFile = "txt/cet6.txt";
        ht.changeWordTag = new String[]{"change-cet6", "change-user-cet6"};
        ht.selectionTag = new String[]{"level-cet6", "hotword-cet6"};
        HOTWORD_TYPE_LIST.add(ht);

        ht = new HotwordType();
        ht.id = 3;
        ht.title = "考研词汇";
        ht.sourceFile = "txt/kaoyan.txt";
        ht.changeWordTag = new String[]{"change-kaoyan", "change-user-kaoyan"};
        ht.selectionTag = new String[]{"level-kaoyan", "hotword-ky"};
        HOTWORD_TYPE_LIST.add(ht);
    }

    public static String getHotWordTypeTitle(int type) {
        for (HotwordType ht : HOTWORD_TYPE_LIST) {
            if (ht.id == type) {
                return ht.title;
            }
        }
        // An unknown id yields an empty title rather than null.
        return "";
    }

    public static String[] getHotWordTypeTag(int type) {
        for (HotwordType ht : HOTWORD_TYPE_LIST) {
            if (ht.id == type) {
                return ht.changeWordTag;
            }
        }
        // Unknown ids fall back to the single tag "change-hotword", so a caller always gets a
        // non-empty array.
        return new String[]{"change-hotword"};
    }

    /**
     * Adds 1 to every change tag of the type; for example, type 1 bumps both "change-cet4" and
     * "change-user-cet4".
     */
    public static void noteChangeWordStat(Context context, int hotwordType) {
        String[] tags = getHotWordTypeTag(hotwordType);
        if (tags != null && tags.length > 0) {
            for (String tag : tags) {
                Utils.addIntegerTimesAsync(context, tag, 1);
            }
        }
    }

    /**
     * Unlike noteChangeWordStat, an unknown id matches no entry and increments nothing; tags that
     * Utils.isNull rejects are skipped.
     */
    public static void noteSelectionStat(Context context, int hotwordType) {
        for (HotwordType ht : HOTWORD_TYPE_LIST) {
            if (ht.id == hotwordType) {
                String[] tags = ht.selectionTag;
                for (String tag : tags) {
                    if (!Utils.isNull(tag)) {
                        Utils.addIntegerTimesAsync(context, tag, 1);
                    }
                }
            }
        }
    }

    /**
     * 是否是来自文件的热词
     */
    public static boolean isFileHotword(final int hotwordType) {
        // The first entry with a matching id decides the answer; an unknown id gives false.
        for (HotwordType ht : HOTWORD_TYPE_LIST) {
            if (ht.id == hotwordType) {
                return !Utils.isNull(ht.sourceFile);
            }
        }

        return false;
    }

    public static List<HotwordType> getHotwordTypeList() {
        // Returns the shared static list itself, so any change a caller makes also alters the
        // lookups and the rows of the next window.
        return HOTWORD_TYPE_LIST;
    }

    public HotWordManager(Context context, HotwordTypeChangeListener listener) {
        this.mContext = context;
        this.listener = listener;

        this.mHotWordType = Utils.getInteger(mContext, "HOTWORD_TYPE", HOTWORD_TYPE_NET);
    }

    public void toggleWindow(View base, ImageView imgView, int startX, int startY, int width) {
        Log.d(TAG, "toggleHotwordSelectionWindow()  isShowing:" + isShowing());
        // The choice rests on the mIsShowing flag, not on whether the view is still attached.
        if (!isShowing()) {
            showWindow(base, imgView, startX, startY, width);
        } else {
            hideWindow();
        }
    }

    /**
     * Each call inflates a new view and adds a new window; mContentView then points only at the
     * newest one, which is the view hideWindow removes.
     */
    public void showWindow(View base, ImageView imgView, int startX, int startY, int width) {
        this.startX = startX;
        this.startY = startY;
        mWidth = width;
        mHotwordTypeImg = imgView;
        baseView = base;
        final int[] pos = new int[2];
        // With TOP|LEFT gravity the base view's window coordinates place the popup directly below
        // it: a base at (0, 120) with measured height 48 gives y = 168.
        base.getLocationInWindow(pos);
        mContentView = createContentView();
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;//调整悬浮窗口显示的停靠位置为左侧置顶
        windowParams.x = pos[0];// 以屏幕左上角为原点，设置x、y初始值
        windowParams.y = pos[1] + base.getMeasuredHeight();// 以屏幕左上角为原点，设置x、y初始值
        windowParams.width = width;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable keeps key focus in the underlying window; watching outside touches lets
        // the content view receive ACTION_OUTSIDE and close itself.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        windowParams.windowAnimations = 0;// 设置窗口显示的动画效果
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(mContentView, windowParams);

        mIsShowing = true;
        if (mHotwordTypeImg != null) {
            mHotwordTypeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hotword_new_image_selected));
        }
    }


    public void hideWindow() {
        Log.d(TAG, "hideWindow() ");
        mAnimationState = false;
        if (windowManager != null) {
            try {
                // Any exception from removeView, such as for a view that is no longer attached, is
                // ignored, so hideWindow can run more than once and still reset the flag and icon.
                windowManager.removeView(mContentView);
            } catch (Exception e) {
            }
        }
        mIsShowing = false;
        if (mHotwordTypeImg != null) {
            mHotwordTypeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hotword_new_image));
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    private View createContentView() {
        // Inflated without a parent because it becomes the root view of the new window.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotword_selection_list, null);

        final ListView listView = (ListView) view.findViewWithTag("myhotwordlist");
        adapter = new MyAdapter(mContext);

        for (HotwordType type : HOTWORD_TYPE_LIST) {
            adapter.add(type.title);
        }
        // Set before the adapter is attached so the first getView calls fade the rows in.
        mAnimationState = true;
        listView.setAdapter(adapter);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // The window stays only for an outside touch with x strictly between startX
                    // and mWidth and y within the base height above the popup's top. With startX
                    // 0, width 600 and base height 48, a touch at (300, -20) keeps it open and one
                    // at (300, -60) closes it.
                    if (x <= startX || x >= mWidth || y >= 0
                            || baseView == null || y <= -baseView.getHeight()) {
                        hideWindow();
                    }
                }
                // Returning false leaves the outside event unconsumed.
                return false;
            }
        });

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "onKey:keyCode:" + keyCode + ", action:" + event.getAction());
                return false;
            }
        });

        return view;
    }

    private ImageView mHotwordTypeImg;

    /**
     * The redraw is posted 50 ms ahead so rows pick up the new selection colour, and exit then
     * posts the hide at 200 ms, so the change is visible briefly before the window goes.
     */
    private void refreshList() {
        if (mContentView != null) {
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }, 50);
            exit();
        }
    }

    private void exit() {
        Log.d(TAG, "exit()   mContentView:" + mContentView);
        if (mContentView != null) {
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideWindow();
                }
            }, 200);
        }
    }

    //响应item的触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getView tags each row with its Integer position; touches on views without such a tag
        // only take the ACTION_DOWN path below.
        final Object tag = v.getTag();
        if (tag instanceof Integer) {
            int r = Integer.valueOf(tag.toString());
            // The listener is called only when the touched row differs from the current type, so
            // it must be non-null before such a touch arrives.
            if (r != mHotWordType && v instanceof TextView) {
                ThemeUtil.setTextColor(mContext, (TextView) v, R.attr.color_28);

                listener.onSelectionChanged(r, ((TextView) v).getText().toString());
            }
            // Assigned even when unchanged, so the next redraw colours this row as selected.
            mHotWordType = r;
        }

        // onTouch sees every event of a gesture, but only touch-down triggers the redraw and the
        // delayed hide; returning false lets the row still handle the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mAnimationState = false;
            refreshList();
        }
        return false;
    }

    //热词类别改变回调
    public interface HotwordTypeChangeListener {
        public void onSelectionChanged(int type, String title);
    }

    /*定义一个ListView对应的AdapterView, ListView在加载时, 会调用显示的各个Adapterview的getView()方法来自动设置*/
    public class MyAdapter extends ArrayAdapter<String> {

        /**
         * Fallback colours, replaced in the one-argument constructor when the theme resolves
         * color_18 for normal rows or color_28 for the selected row.
         */
        int selectedColorRes = R.color.blue;
        int normalColorRes = R.color.black;

        public MyAdapter(Context context, int resource) {
            super(context, resource);
        }

        public MyAdapter(Context context) {
            super(context, 0);

            int colorId = ThemeUtil.getThemeResourceId(context, R.attr.color_18);
            if (colorId != -1) {
                normalColorRes = colorId;
            }

            colorId = ThemeUtil.getThemeResourceId(context, R.attr.color_28);
            if (colorId != -1) {
                selectedColorRes = colorId;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.hotword_type_item, parent, false);
            }

            final String title = getItem(position);
            TextView titleView = (TextView) convertView.findViewById(R.id.hotword_type_title);

            // Compares the row position with the category id, relying on the table order described
            // above.
            if (position == mHotWordType) {
                titleView.setTextColor(mContext.getResources().getColor(selectedColorRes));
            } else {
                titleView.setTextColor(mContext.getResources().getColor(normalColorRes));
            }
            titleView.setText(title);
            titleView.setOnTouchListener(HotWordManager.this);
            // Read back by onTouch to find which category was touched.
            titleView.setTag(new Integer(position));

            if (mAnimationState) {
                HotWordManager.AlphaAnimation aa = new HotWordManager.AlphaAnimation(convertView, 0, 255);
                // Duration grows 150 ms per row, so the fade is staggered: row 0 takes 200 ms and
                // row 3 takes 650 ms.
                aa.setDuration(position * 150 + 200);
                convertView.startAnimation(aa);
            }

            return convertView;
        }

        /**
         * 获取 itemview的不同背景
         *
         * @param position
         * @param checked  是否按下
         */
        private int getResourceId(int position, boolean checked) {
            // Pressed and normal backgrounds are split into top, bottom and middle shapes; with
            // four rows, position 3 is bottom, and a single row at position 0 gets the top shape.
            if (checked) {
                if (position == 0) {//第一个
                    return R.drawable.hotword_type_item_bg_top_p;
                } else if (position == getCount() - 1) {//最后一个
                    return R.drawable.hotword_type_item_bg_bottom_p;
                }
                return R.drawable.hotword_type_item_bg_mid_p;
            } else {
                if (position == 0) {//第一个
                    return R.drawable.hotword_type_item_bg_top;
                } else if (position == getCount() - 1) {//最后一个
                    return R.drawable.hotword_type_item_bg_bottom;
                }
                return R.drawable.hotword_type_item_bg_mid;
            }
        }
    }//-- end MyAdapter

    /**
     * item显示的动画类
     */
    private class AlphaAnimation extends Animation {

        private int mStartAlpha;
        private int delta;
        private View view;

        /**
         * Alpha is applied at once so the row is hidden (0/255) before the first animation frame.
         */
        private AlphaAnimation(View view, int startAlpha, int endAlpha) {
            mStartAlpha = startAlpha;
            delta = endAlpha - startAlpha;
            this.view = view;
            this.view.setAlpha(1.0f * startAlpha / 255);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0f) {
                // Linear blend: from 0 to 255 at interpolatedTime 0.5 gives 0 + 127, that is view
                // alpha of about 0.498.
                int alpha = mStartAlpha + (int) (delta * interpolatedTime);
                view.setAlpha(1.0f * alpha / 255);
            } else {
                // The final frame sets the exact end value, avoiding the truncation of the int
                // cast.
                int alpha = mStartAlpha + delta;
                view.setAlpha(1.0f * alpha / 255);
            }
        }
    }

    /**
     * Plain record for one category; its id doubles as the row position in the list.
     */
    static class HotwordType {
        public int id;
        public String title;
        public String sourceFile;
        public String[] changeWordTag;
        public String[] selectionTag;
    }
}
