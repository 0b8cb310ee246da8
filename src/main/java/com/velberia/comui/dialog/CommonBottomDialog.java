/*
 * A two-button bottom dialog with a title and a message, built on the bottom-dialog base from
 * view_common_bottom_dialog at a fixed height. Callers pass texts, either as strings or as
 * resource ids, along with click listeners. bindView copies these into the views when the fragment
 * creates its view.
 */
package com.velberia.comui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.R;

public class CommonBottomDialog extends BaseBottomDialog {

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnOk;
    private Context mContext;

    private String title;
    private String content;
    private String cancelBtnText;
    private String okBtnText;
    private View.OnClickListener cancelOnClickListener;
    private View.OnClickListener okOnClickListener;

    public void show(Context context, String title, String content, String cancelBtnText, View.OnClickListener cancelOnClickListener, String okBtnText, View.OnClickListener okOnClickListener) {
        mContext = context;
        // show only schedules the fragment transaction, so the view, and with it bindView, is
        // created after the fields below are set. bindView therefore still sees these values.
        show(context);
        this.title = title;
        this.content = content;
        this.cancelBtnText = cancelBtnText;
        this.cancelOnClickListener = cancelOnClickListener;
        this.okBtnText = okBtnText;
        this.okOnClickListener = okOnClickListener;
    }

    public void show(Context context, int titleResId, int contentResId, int cancelBtnTextResId, View.OnClickListener cancelOnClickListener, int okBtnTextResId, View.OnClickListener okOnClickListener) {
        // Each resource id is resolved through the given context before delegating, so that
        // context must be valid even though show does nothing for a context that is not a
        // FragmentActivity.
        this.show(context, context.getString(titleResId), context.getString(contentResId), context.getString(cancelBtnTextResId), cancelOnClickListener, context.getString(okBtnTextResId), okOnClickListener);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_common_bottom_dialog;
    }

    @Override
    public void bindView(View v) {
        tvTitle = ((TextView) v.findViewById(R.id.dailog_title));
        tvContent = ((TextView) v.findViewById(R.id.content));
        btnCancel = ((Button) v.findViewById(R.id.btn_cancel));
        btnOk = ((Button) v.findViewById(R.id.btn_ok));

        tvTitle.setText(title);
        tvContent.setText(content);
        btnCancel.setText(cancelBtnText);
        // A supplied listener fully replaces the default behaviour, so the dialog closes only if
        // that listener dismisses it. With no listener, the button simply dismisses.
        btnCancel.setOnClickListener(view -> {
            if (cancelOnClickListener != null) {
                cancelOnClickListener.onClick(view);
            } else {
                dismiss();
            }
        });
        btnOk.setText(okBtnText);
        btnOk.setOnClickListener(view -> {
            if (okOnClickListener != null) {
                okOnClickListener.onClick(view);
            } else {
                dismiss();
            }
        });

    }

    @Override
    public int getHeight() {
        // A positive pixel height here makes the base onStart fix the window height instead of
        // wrapping the content.
        return getResources().getDimensionPixelOffset(R.dimen.common_bottom_dialog_height);
    }

}
