/*
 * Popup menu with two toggles, collect and like, whose states live in isCollect and isLike.
 * Callers seed those flags through setCollect and setLike, attach a NewDetailMoreListener, then
 * call showAsDropDown. That method shows the window and only then wires the click handlers and
 * redraws both rows. A click by a logged-out user opens login instead. Otherwise the flag flips,
 * the row's icon, tint and label switch, and the listener gets operType 1 or 2.
 */
package com.velberia.ciba.zhuanlan.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.zhuanlan.databinding.PopwindowNewDetailMoreBinding;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;

public class NewDetailMorePopWindow extends PopupWindow {

    private Context context;
    private PopwindowNewDetailMoreBinding binding;

    private boolean isLike;
    private boolean isCollect;

    private NewDetailMoreListener newDetailMoreListener;

    /**
     * Both callbacks receive 1 when the state was just turned on and 2 when it was just turned
     * off.
     */
    public interface NewDetailMoreListener {
        //operType 1 收藏 2 取消收藏
        void onCollect(int operType);
        //operType 1 like 2 disLike
        void onLike(int operType);
    }

    public NewDetailMorePopWindow(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ama, null, false);
        setContentView(binding.getRoot());
        setWidth(ScreenUtils.getScreenMetrics(context).widthPixels);
        // The width used is 160 dp, converted to pixels for this context.
        setWidth(PixelUtils.dpToPx(160,context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set and outside touches enabled, PopupWindow dismisses itself when the
        // user taps outside it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Shifts the popup left by its own width; for example, if the width is 320 px, an xoff of
        // 0 becomes -320.
        super.showAsDropDown(anchor, xoff-getWidth(), yoff);
        // Handlers are attached on each show, replacing any set on an earlier one, and both rows
        // are redrawn from the current flags.
        initView();
    }

    private void initView() {

        if (binding == null) {
            return;
        }

        binding.viewCollect.setOnClickListener(v-> {
            // Logged-out users are sent to login and the flag stays unchanged.
            if (!BaseUtils.isLogin(context)) {
                ZhuanlanAppDelegate.getInstance().toLogin(context);
                return;
            }
            // With no listener attached, the click neither flips the flag nor changes the row.
            if (newDetailMoreListener!=null) {
                int operType = 0;
                // Assigns the flipped value and tests it: from false it becomes true, so operType
                // is 1 and the row shows the 取消收藏 label.
                if (isCollect = !isCollect) {
                    operType = 1;
                    binding.ivCollect.setImageResource(R.drawable.aoq);
                    binding.ivCollect.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.cw)));
                    binding.tvCollect.setText("取消收藏");
                }
                else {
                    operType = 2;
                    binding.ivCollect.setImageResource(R.drawable.aor);
                    binding.ivCollect.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.de)));
                    binding.tvCollect.setText("收藏");
                }
                newDetailMoreListener.onCollect(operType);
            }
        });

        binding.viewLike.setOnClickListener(v-> {
            if (!BaseUtils.isLogin(context)) {
                ZhuanlanAppDelegate.getInstance().toLogin(context);
                return;
            }
            if (newDetailMoreListener != null) {
                int operType = 0;
                // Same flip-then-test as collect: from true, isLike becomes false, giving operType
                // 2 and the plain 点赞 label.
                if (isLike = !isLike) {
                    operType = 1;
                    binding.ivLike.setImageResource(R.drawable.ap7);
                    binding.ivLike.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.cu)));
                    binding.tvLike.setText("取消点赞");
                }
                else {
                    operType = 2;
                    binding.ivLike.setImageResource(R.drawable.ap8);
                    binding.ivLike.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.de)));
                    binding.tvLike.setText("点赞");
                }
                newDetailMoreListener.onLike(operType);
            }
        });

        refreshView();
    }

    /**
     * Draws both rows from isCollect and isLike with the same icons, tints and labels the click
     * handlers use, so the display matches the flags whether they were set before or during a
     * show.
     */
    private void refreshView() {
        if (binding == null) {
            return;
        }
        if (isCollect) {
            binding.ivCollect.setImageResource(R.drawable.aoq);
            binding.ivCollect.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.cw)));
            binding.tvCollect.setText("取消收藏");
        }
        else {
            binding.ivCollect.setImageResource(R.drawable.aor);
            binding.ivCollect.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.de)));
            binding.tvCollect.setText("收藏");
        }
        if (isLike) {
            binding.ivLike.setImageResource(R.drawable.ap7);
            binding.ivLike.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.cu)));
            binding.tvLike.setText("取消点赞");
        }
        else {
            binding.ivLike.setImageResource(R.drawable.ap8);
            binding.ivLike.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.de)));
            binding.tvLike.setText("点赞");
        }
    }

    /**
     * Can be called before showing; this flag is what refreshView draws and what the next click
     * flips.
     */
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
