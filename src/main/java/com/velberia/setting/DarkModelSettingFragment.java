/*
 * Bottom sheet that lets the user pick day, night or follow-system display mode. The stored choice
 * is read into currentMode in onCreate; tapping a row only changes currentMode and refreshes the
 * selection, and nothing is saved until the OK button, which writes the mode to preferences and
 * applies it with AppCompatDelegate only when it differs from the stored value. The binding is
 * created in getLayoutView, so initView depends on that having run first.
 */
package com.velberia.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.databinding.FragmentDarkModelSettingBinding;

public class DarkModelSettingFragment extends BaseBottomFloatingLayer {

    public static final String DARK_MODEL = "dark_model_setting";//深色模式设置
    private FragmentDarkModelSettingBinding binding;
    /**
     * Pending selection, one of the AppCompatDelegate night-mode constants; it can differ from the
     * stored value until OK saves it.
     */
    private int currentMode;
    private OnDismissCallback dismissCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentMode = SharedPreferencesHelper.getInt(ApplicationDelegate.getApplicationContext(), DARK_MODEL, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Override
    protected void initView(View view) {
        // Each row's tag holds its mode constant, which notifyDataChange compares against
        // currentMode.
        binding.itemDayModel.setTag(AppCompatDelegate.MODE_NIGHT_NO);
        binding.itemNightModel.setTag(AppCompatDelegate.MODE_NIGHT_YES);
        binding.itemFollowSystem.setTag(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        notifyDataChange();
        binding.itemDayModel.setOnClickListener(view1 -> {
            currentMode = AppCompatDelegate.MODE_NIGHT_NO;
            notifyDataChange();
        });
        binding.itemNightModel.setOnClickListener(view1 -> {
            currentMode = AppCompatDelegate.MODE_NIGHT_YES;
            notifyDataChange();
        });
        binding.itemFollowSystem.setOnClickListener(view1 -> {
            currentMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            notifyDataChange();
        });
        binding.btnOk.setOnClickListener(view1 -> {
            // Without a context nothing is saved, but the dismiss callback and dismiss still run.
            if (getContext() != null) {
                if (isChange()) {
                    SharedPreferencesHelper.setInt(ApplicationDelegate.getApplicationContext(), DARK_MODEL, currentMode);
                    // Saved before applying, so getSettingMode returns the new mode the next time
                    // the sheet opens and isChange compares against it.
                    AppCompatDelegate.setDefaultNightMode(currentMode);
                }
            }
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            dismiss();
        });
    }

    public void setDismissCallback(OnDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dark_model_setting, null, false);
        return binding.getRoot();
    }

    private boolean isChange() {
        return getSettingMode() != currentMode;
    }

    private void notifyDataChange() {
        // Every child of llList must carry an Integer tag, since a missing tag cannot be unboxed;
        // only the row whose tag equals currentMode ends up selected.
        for (int i = 0; i < binding.llList.getChildCount(); i++) {
            View childAt = binding.llList.getChildAt(i);
            if (currentMode == (int) childAt.getTag()) {
                childAt.setSelected(true);
            } else {
                childAt.setSelected(false);
            }
        }
    }

    private int getSettingMode() {
        // Follow-system is the default when nothing has been saved, matching the default used in
        // onCreate.
        return SharedPreferencesHelper.getInt(ApplicationDelegate.getApplicationContext(), DARK_MODEL, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Override
    protected String getTitle() {
        return "深色模式设置";
    }

    public interface OnDismissCallback {
        void onDismiss();
    }

}
