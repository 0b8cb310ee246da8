/*
 * Shows a full-screen dialog that promotes a home-screen shortcut described by a ShortcutDataBean.
 * showMenu inflates the layout and loads the cached image whose file name is the MD5 of the bean's
 * img. It then sets the main button according to whether this bean id was already added at its
 * current version, stored under "shortcut_show_<id>". The add button creates the shortcut, records
 * the version and switches itself into a button that opens the bean's link. Each button click
 * sends a statistics event through Utils.sendStatic.
 */
package com.velberia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.bean.ShortcutDataBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;

import java.util.TreeMap;

/**
 * 快捷方式显示管理
 */

public class ShortcutShowManager {
    private static final String TAG = "OxfordOfflineHintManager";
    Context mContext;
    private ShortcutDataBean mShortcutDataBean;
    private Dialog mDialog;


    public ShortcutShowManager(Context context, ShortcutDataBean shortcutDataBean) {
        this.mContext = context;
        this.mShortcutDataBean = shortcutDataBean;
        init();

    }

    private void init() {
        // The dialog is created once in the constructor and reused by showMenu, performShow and
        // both click handlers.
        mDialog = new Dialog(mContext, R.style.shortcut_dialog);
    }


    public void showMenu(View v) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View mView = layoutInflater
                .inflate(R.layout.menu_shortcut_dialog, null);
        mView.findViewById(R.id.oxford_offline_hint_menu_close).
                setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
        Button downDialog = (Button) mView.findViewById(R.id.oxford_offline_hint_dialog_button);
        ImageView menu = (ImageView) mView.findViewById(R.id.oxford_offline_hint_menu_text);

        // BitmapFactory.decodeFile returns null when the cached file is missing or cannot be
        // decoded, which selects the fallback drawable.
        Bitmap bitmap = getBitmapFromFile(Const.SHORTCUT_DIRECTORY + MD5Calculator.calculateMD5(mShortcutDataBean.img));
        if (bitmap != null) {
            menu.setImageBitmap(bitmap);
        } else {
            menu.setImageResource(R.drawable.item_bg);
        }

        // The stored version defaults to -1 when this id was never added. For example, stored 3
        // with bean version 3 goes straight to the open-link button, while bean version 4 offers
        // adding again.
        int shortcutShowVersion = Utils.getInteger(mContext, "shortcut_show_" + mShortcutDataBean.id, -1);
        if (shortcutShowVersion == mShortcutDataBean.version) {
            jumpTopSee(downDialog);

        } else {
            downDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //快捷方式添加点击统计
                    TreeMap<String, Object> shortcutAddClickData = new TreeMap<>();
                    shortcutAddClickData.put("type", "shortcut_to_add_click");
                    shortcutAddClickData.put("contentId", String.valueOf(mShortcutDataBean.id));
                    shortcutAddClickData.put("times", "1");
                    Utils.sendStatic(shortcutAddClickData);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mShortcutDataBean.link));
                    ShortcutUtil.addShortcut(mContext, mShortcutDataBean.title, intent, getBitmapFromFile(Const.SHORTCUT_DIRECTORY + MD5Calculator.calculateMD5(mShortcutDataBean.icon)));
                    // Saving the bean's version here is what makes later showMenu calls for this
                    // id and version skip the add step.
                    Utils.saveInteger(mContext, "shortcut_show_" + mShortcutDataBean.id, mShortcutDataBean.version);
                    KToast.show(mContext, "添加成功");

                    // The same button is rewired in place, so the user can open the link right
                    // away without reopening the dialog.
                    jumpTopSee((Button) v);
                }
            });
        }
        performShow(mView);
    }

    private void jumpTopSee(Button downDialog) {
        downDialog.setText("去看看");
        downDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //快捷方式进入点击统计
                TreeMap<String, Object> shortcutWatchClickData = new TreeMap<>();
                shortcutWatchClickData.put("type", "shortcut_to_watch_click");
                shortcutWatchClickData.put("contentId", String.valueOf(mShortcutDataBean.id));
                shortcutWatchClickData.put("times", "1");
                Utils.sendStatic(shortcutWatchClickData);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(mShortcutDataBean.link));

                // The link is opened only when some activity can handle it; the dialog is
                // dismissed either way.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }

                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

    private Bitmap getBitmapFromFile(String url) {

        return BitmapFactory.decodeFile(url);

    }

    /**
     * The content view is sized to the full screen in pixels. Any exception is printed and the
     * dialog stays hidden, because show comes after addContentView.
     */
    private void performShow(View v) {

        try {
            DisplayMetrics dm = Utils.getScreenMetrics(mContext);
            mDialog.addContentView(v,
                    new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
