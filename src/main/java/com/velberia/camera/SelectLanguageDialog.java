/*
 * A bottom sheet that lets the user choose Chinese to English or English to Chinese. show stores
 * the current pair, and initView marks the matching option. Tapping an option reports the new pair
 * to the listener, moves the check mark and dismisses the sheet.
 */
package com.velberia.camera;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.databinding.DialogCameraSelectLanguageBinding;

public class SelectLanguageDialog extends BaseBottomFloatingLayer {

    public static final String CN = "zh";
    public static final String EN = "en";
    private DialogCameraSelectLanguageBinding binding;
    private OnLanguageSelectedListener onLanguageSelectedListener;
    private String from;
    private String to;

    @Override
    protected void initView(View view) {
        // The listener gets the (from, to) codes before dismiss; with no listener set, the marks
        // still update and the sheet still closes.
        binding.layoutCnToEn.setOnClickListener(v -> {
            if (onLanguageSelectedListener != null) {
                onLanguageSelectedListener.onLanguageSelectedListener(CN, EN);
            }
            binding.ivCheckCtoE.setVisibility(View.VISIBLE);
            binding.ivCheckEtoC.setVisibility(View.INVISIBLE);
            dismiss();
        });
        binding.layoutEnToCn.setOnClickListener(v -> {
            if (onLanguageSelectedListener != null) {
                onLanguageSelectedListener.onLanguageSelectedListener(EN, CN);
            }
            binding.ivCheckCtoE.setVisibility(View.INVISIBLE);
            binding.ivCheckEtoC.setVisibility(View.VISIBLE);
            dismiss();
        });
        // Any pair other than these two leaves both check marks as the layout declares them.
        if (CN.equals(from) && EN.equals(to)) {
            binding.ivCheckCtoE.setVisibility(View.VISIBLE);
            binding.ivCheckEtoC.setVisibility(View.INVISIBLE);
        } else if (EN.equals(from) && CN.equals(to)) {
            binding.ivCheckCtoE.setVisibility(View.INVISIBLE);
            binding.ivCheckEtoC.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        // initView relies on the binding created here, so this must run before it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_camera_select_language, null, false);
        return binding.getRoot();
    }

    @Override
    protected String getTitle() {
        return "选择语言";
    }

    public void setOnLanguageSelectedListener(SelectLanguageDialog.OnLanguageSelectedListener onLanguageSelectedListener) {
        this.onLanguageSelectedListener = onLanguageSelectedListener;
    }

    /**
     * Receives the codes CN and EN in source, target order.
     */
    interface OnLanguageSelectedListener {
        void onLanguageSelectedListener(String from, String to);
    }

    public void show(FragmentManager fm, String from, String to) {
        super.show(fm);
        // from and to are assigned after super.show, so initView sees them only if the layer
        // builds its view after show returns.
        this.from = from;
        this.to = to;
    }
}
