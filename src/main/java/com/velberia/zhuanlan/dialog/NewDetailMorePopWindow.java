/*
 * A popup with collect and like toggles that opens beside an anchor view. The constructor inflates
 * the layout and fixes size and touch behaviour. showAsDropDown shifts the popup left by its own
 * width, then wires the click handlers and redraws both rows from the isCollect and isLike flags.
 * setCollect and setLike can be called before or after showing, because refreshView only needs the
 * binding created in the constructor. A click by a logged-in user flips its flag, redraws that row
 * and reports 1 for switched on or 2 for switched off to the listener.
 */
package com.velberia.zhuanlan.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.zhuanlan.R;
import com.velberia.ciba.zhuanlan.databinding.PopwindowNewDetailMoreBinding;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.velberia.zhuanlan.utils.Utils;

public class NewDetailMorePopWindow extends PopupWindow {

    private Context context;

    private PopwindowNewDetailMoreBinding binding;
    private boolean isLike;
    private boolean isCollect;

    /**
     * The type passed to each callback is 1 when the toggle has just turned on and 2 when it has
     * just turned off.
     */
    public interface NewDetailMoreListener {
        void onCollect(int type);

        void onLike(int type);
    }

    private NewDetailMoreListener newDetailMoreListener;

    public NewDetailMorePopWindow(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popwindow_new_detail_more, null, false);
        setContentView(binding.getRoot());
        setWidth(Utils.getScreenMetrics(context).widthPixels);
        // This replaces the screen-width value set just above, so the popup ends up 160 dp wide.
        setWidth(PixelUtils.dpToPx(160.0F, context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set and the popup focusable and outside-touchable, a touch
        // outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        // The popup's left edge sits at the anchor's left plus xOff minus the popup width. For
        // example, with a 480 px wide popup and xOff 0 it ends exactly at the anchor's left edge.
        // Passing the anchor width as xOff lines up the two right edges.
        super.showAsDropDown(anchor, xOff - getWidth(), yOff);
        // Handlers are attached after each show, replacing any earlier ones. The redraw at the end
        // keeps the icons in step with flags set before showing.
        initView();
    }

    private void initView() {
        if (binding == null) {
            return;
        }

        binding.viewCollect.setOnClickListener(v -> {
            // A logged-out user is sent to login, and neither the flag nor the view changes.
            if (!BaseUtils.isLogin(context)) {
                ZhuanlanAppDelegate.getInstance().toLogin(context);
                return;
            }
            // Without a listener the click does nothing, so the flag only flips when someone will
            // be told.
            if (newDetailMoreListener != null) {
                int type;
                // The assignment flips isCollect before the branch tests it. For example, false
                // becomes true, which selects type 1, the active icon with the color_15 tint and
                // the cancel label.
                if (isCollect = !isCollect) {
                    type = 1;
                    binding.ivCollect.setImageResource(R.drawable.library_icon_50_collect_active);
                    binding.ivCollect.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_15)));
                    binding.tvCollect.setText("取消收藏");
                } else {
                    type = 2;
                    binding.ivCollect.setImageResource(R.drawable.library_icon_50_collect_default);
                    binding.ivCollect.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_3)));
                    binding.tvCollect.setText("收藏");
                }
                newDetailMoreListener.onCollect(type);
            }
        });

        binding.viewLike.setOnClickListener(v -> {
            if (!BaseUtils.isLogin(context)) {
                ZhuanlanAppDelegate.getInstance().toLogin(context);
                return;
            }
            if (newDetailMoreListener != null) {
                int type;
                // Same flip-then-test pattern as collect, with color_14 as the active tint.
                if (isLike = !isLike) {
                    type = 1;
                    binding.ivLike.setImageResource(R.drawable.library_icon_50_like_active);
                    binding.ivLike.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_14)));
                    binding.tvLike.setText("取消点赞");
                } else {
                    type = 2;
                    binding.ivLike.setImageResource(R.drawable.library_icon_50_like_default);
                    binding.ivLike.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_3)));
                    binding.tvLike.setText("点赞");
                }
                newDetailMoreListener.onLike(type);
            }
        });

        refreshView();
    }

    /**
     * Redraws both rows from the flags alone. It is called on every show and every setter, so the
     * view matches whichever state was set last.
     */
    private void refreshView() {
        if (binding == null) {
            return;
        }
        if (isCollect) {
            binding.ivCollect.setImageResource(R.drawable.library_icon_50_collect_active);
            binding.ivCollect.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_15)));
            binding.tvCollect.setText("取消收藏");
        } else {
            binding.ivCollect.setImageResource(R.drawable.library_icon_50_collect_default);
            binding.ivCollect.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_3)));
            binding.tvCollect.setText("收藏");
        }

        if (isLike) {
            binding.ivLike.setImageResource(R.drawable.library_icon_50_like_active);
            binding.ivLike.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_14)));
            binding.tvLike.setText("取消点赞");
        } else {
            binding.ivLike.setImageResource(R.drawable.library_icon_50_like_default);
            binding.ivLike.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_3)));
            binding.tvLike.setText("点赞");
        }
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
        refreshView();
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
        refreshView();
    }

    public void setNewDetailMoreListener(NewDetailMoreListener newDetailMoreListener) {
        this.newDetailMoreListener = newDetailMoreListener;
    }
}
