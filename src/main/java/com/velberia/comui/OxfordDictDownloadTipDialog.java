package com.velberia.comui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * One-time tip on the offline dictionary page about downloading the Oxford dictionary, closed
 * with its button.
 */
public class OxfordDictDownloadTipDialog extends Dialog {

    public OxfordDictDownloadTipDialog(Context context) {
        super(context);
    }

    /**
     * Each call builds a new layout and replaces the content before showing.
     */
    public void showDialog() {
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        TextView message = new TextView(context);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_3));
        message.setText(R.string.oxford_dict_download_tip);
        root.addView(message);
        TextView ok = new TextView(context);
        ok.setText(android.R.string.ok);
        ok.setGravity(Gravity.CENTER);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ok.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_11));
        // The 20 dp top padding separates the button from the message.
        ok.setPadding(0, padding, 0, padding / 2);
        // Only closes the dialog; nothing here records that the tip was shown.
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Unlike the account dialog, an outside tap also closes this one.
        setCanceledOnTouchOutside(true);
        show();
    }
}
