/*
 * Shows a full-screen menu inside a Dialog built with the loading_dialog style. showMenu inflates
 * the menu layout and wires its touch and click handlers to dismiss the dialog. It then hands the
 * view to performShow, which adds the view at screen width and height and shows the dialog. The
 * layout's button starts an activity through Utils.startTransaction before dismissing.
 */
package com.velberia.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;

public class OxfordOfflineHintManager {
    private  static final String TAG = "OxfordOfflineHintManager";
    Context mContext;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Dialog mDialog;
    public interface OnMenuItemClickListener {
        void onCopyClick();
        void onSpeakClick();
        void onTranslateClick();
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return mOnMenuItemClickListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public OxfordOfflineHintManager(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        // Created once per manager; each showMenu call reuses this same dialog.
        mDialog = new Dialog(mContext, R.style.loading_dialog); //dialog加载样式布局
    }

    public void showMenu(View view) {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") //慎用，必须知道 View 是属于那个 parentView ， 而且保证以后该 View 的 parentView 是不变的（即不然调用该 View 的 LayoutParams）
                View mMenuView = inflate.inflate(R.layout.menu_oxford_offline_hint, null);
        //当点击周围屏幕，关闭菜单
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mDialog != null) mDialog.dismiss();
                // 返回 false
                // 表示事件没有被消费，继续向下传递（如果原本该 View 没有处理该事件，则系统会处理）
                // 如果返回 true，事件就被消费了，不再向下传递（事件通常是系统分发给当前 View 进行处理）
                return false;
            }
        });
        //关闭菜单
        mMenuView.findViewById(R.id.oxford_offline_hint_menu_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) mDialog.dismiss();
            }
        });

        mMenuView.findViewById(R.id.oxford_offline_hint_dialog_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到VIP中心
                String actionstr = "{\"activity\":\"com.velberia.VipCenterWebActivity\",\"url\":\"http://my.dict.example/vip/members.html?\"}";
                // The action string is a JSON description of the target activity and page, which
                // Utils.startTransaction reads.
                Utils.startTransaction(mContext, actionstr);
                if (mDialog != null) mDialog.dismiss();
            }
        });

        performShow(mMenuView);

    }

    /**
     * dialog形式呈现Menu会出现状态栏位置计算这块原因，会出现偏差
     * 因此在所计算的位置基础上再减去自己计算的状态栏高度
     */
    private void setupContextMenuInitialPosition(View anchorView, View contextMenu) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int statusBarHeight = Utils.getStatusBarHeight(mContext);

        contextMenu.setX(anchorLoc[0] + anchorView.getWidth() / 2 - contextMenu.getWidth() / 2);
        contextMenu.setY(anchorLoc[1] - statusBarHeight - contextMenu.getHeight() -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        mContext.getResources().getDisplayMetrics()));
    }

    /**
     * Sizes the view to the full screen from Utils.getScreenMetrics. Any exception from adding or
     * showing is printed, and the menu is then not shown.
     */
    private void performShow(View mMenuView) {
        try {
            mDialog.addContentView(mMenuView,
                    new ViewGroup.LayoutParams(Utils.getScreenMetrics(mContext).widthPixels, Utils.getScreenMetrics(mContext).heightPixels));
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
