/*
 * A DialogFragment base class that shows content as a full-width sheet pinned to the bottom. It
 * has a dimmed backdrop, a top bar with a title and a close button, and a container for the
 * subclass's view. onCreateView is final and runs the hooks in a fixed order: it inflates the
 * shell, adds getLayoutView's view to the container, sets the title and close handler, and then
 * calls initView. Window sizing is applied in onStart, once the dialog window exists.
 */
package com.velberia.ciba.ui.library.theme.widget.floatinglayer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.ui.library.R;

public abstract class BaseBottomFloatingLayer extends DialogFragment {
    /**
     * This is how much the area behind the sheet is dimmed, from 0 for none to 1 for fully dark.
     */
    private final float DIM_AMOUNT = 0.6f;

    /**
     * This holds the inflated shell, which findViewById searches. It is null until onCreateView
     * runs, so lookups must wait until then.
     */
    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomFloatingLayer);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bottom_floating_layer, container, true);
        // Subclasses hide the title bar by overriding showTopLayout; the title and close views are
        // still set up.
        mView.findViewById(R.id.top_bar).setVisibility(showTopLayout() ? View.VISIBLE : View.GONE);

        RelativeLayout containerLayout = mView.findViewById(R.id.container);
        View contentView = getLayoutView(inflater);
        if (contentView != null) {
            // The subclass view fills the width and wraps its height. A null view leaves the
            // container empty.
            containerLayout.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        initMy();
        initView(mView);
        return mView;
    }

    private void initMy() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getTitle());
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet dismisses first, and then the subclass hook gets the close view.
                BaseBottomFloatingLayer.this.dismiss();
                onCloseListener(v);
            }
        });
    }

    protected boolean showTopLayout() {
        return true;
    }

    /**
     * 返回中间布局
     */
    protected abstract View getLayoutView(LayoutInflater inflater);

    /**
     * 返回标题
     */
    protected abstract String getTitle();

    protected abstract void initView(View root);

    protected void onCloseListener(View closeView) {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog's window is ready by then. The
        // sheet spans the full width and sits at the bottom.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.dimAmount = DIM_AMOUNT;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowLayoutParams);
    }

    public void show(FragmentManager fm) {
        // Every sheet uses the same fragment tag.
        super.show(fm, "BottomFloatingLayer");
    }

    /**
     * This searches the shell view instead of the activity, so it covers both the shell and the
     * subclass content.
     */
    public <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }
}
