/*
 * Builds a drop-down panel of translation settings: auto-adding words to a word book and which
 * book, auto-speak, voice accent and font scale. The constructor reads stored preferences into a
 * TranslateSettingBean that the layout binds to, marks the matching buttons selected and sizes the
 * window. showAsDropDown opens the panel to the left of its anchor and then calls initView, which
 * wires the row handlers that write preferences back as the user toggles them. Font and
 * error-report taps are forwarded to listeners set through the setters, and two rows open other
 * activities and close the panel.
 */
package com.velberia.comui.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.velberia.AddCardActivity;
import com.velberia.Application.KApp;
import com.velberia.OfflineDictActivity;
import com.velberia.R;
import com.velberia.bean.TranslateSettingBean;
import com.velberia.comui.AddWordDialog;
import com.velberia.databinding.PopwindowTranslateSettingBinding;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

public class TranslateSettingPopWindow extends PopupWindow {


    private Context context;
    private PopwindowTranslateSettingBinding binding;
    private View.OnClickListener fontSmallListener;
    private View.OnClickListener fontBigListener;
    private View.OnClickListener fontSystemListener;
    private View.OnClickListener errorReportListener;

    private final TranslateSettingBean settingBean;


    public TranslateSettingPopWindow(Context context) {
        super();

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_translate_setting, null, false);
        setContentView(binding.getRoot());
        settingBean = new TranslateSettingBean();

        // A stored value of 1 means auto-add is on; the default 0 means off.
        settingBean.setAutoAddBook(Utils.getInteger(context.getApplicationContext(), "auto_history", 0) == 1);

        String autoName = Utils.getString(context, "auto_save_book_name", KApp.getApplication().getString(R.string.wordactivity_mybook));
        boolean isBookExist = DBManage.getInstance(context).isBookExistByName(autoName);
        // A saved book that no longer exists in the database falls back to the localized default
        // book name, and that fallback is not written back.
        if (isBookExist) {
            settingBean.setBookName(autoName);
        } else {
            settingBean.setBookName(KApp.getApplication().getString(R.string.wordactivity_mybook));
        }

        settingBean.setAutoSpeak(Utils.getInteger(context, "translate_auto_speak", 0) == 1);

        String speakType = Utils.getString(context, "VoiceFlag", "USA");
        // A stored "USA" selects tvSpeakTypeAm and "UK" selects tvSpeakTypeUs, each replaced by a
        // display label. Any other stored value is kept as is and leaves both buttons unselected.
        if ("USA".equals(speakType)) {
            binding.tvSpeakTypeAm.setSelected(true);
            speakType = "美音";
        } else if ("UK".equals(speakType)) {
            binding.tvSpeakTypeUs.setSelected(true);
            speakType = "英音";
        }
        settingBean.setSpeakType(speakType);

        binding.tvSpeakTypeAm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvSpeakTypeAm.setSelected(true);
                binding.tvSpeakTypeUs.setSelected(false);
                // The accent choice is persisted right away, without a context argument.
                Utils.saveString("VoiceFlag", "USA");
            }
        });

        binding.tvSpeakTypeUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvSpeakTypeAm.setSelected(false);
                binding.tvSpeakTypeUs.setSelected(true);
                Utils.saveString("VoiceFlag", "UK");
            }
        });
        settingBean.setFontSize(Utils.getFloat(KApp.getApplication().getApplicationContext(), "translate_font_scale", 0f));
        // 4 is the generated binding id of the setting bean variable
        binding.setVariable(4, settingBean);
        // A stored 0 means the system size, 1 means small and 1.2 means big; any other value
        // selects no font button.
        if (settingBean.getFontSize() == 0) {
            binding.btnFontSystem.setSelected(true);
        } else if (settingBean.getFontSize() == 1f) {
            binding.btnFontSmall.setSelected(true);
        } else if (settingBean.getFontSize() == 1.2f) {
            binding.btnFontBig.setSelected(true);
        }


        setWidth(Utils.getScreenMetrics(context).widthPixels);

        // The screen-width setting above is always replaced. The window takes the larger of 234 dp
        // and the font row's natural width plus 20 dp. Example: base 702 px and a row of 650 px
        // plus 60 px gives 710, so 710 wins.
        int baseWidth = Utils.dpToPx(234f, context);
        binding.fontLayout.measure(0, 0);
        int measuredWidth = binding.fontLayout.getMeasuredWidth() + Utils.dpToPx(20f, context);

        if (measuredWidth > baseWidth) {
            setWidth(measuredWidth);
        } else {
            setWidth(baseWidth);
        }

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        // With the background drawable set, touches outside the panel close it.
        setOutsideTouchable(true);
        setTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        // Subtracting the popup's own width moves it left, so its right edge lands near the
        // anchor's left edge plus xOffset. Example: width 710 and xOffset 0 give an x offset of
        // -710.
        super.showAsDropDown(anchor, xOffset - getWidth(), yOffset);
        // Row handlers are attached on each show; until then only the two accent buttons respond.
        initView();
    }

    private void initView() {
        if (binding == null) {
            return;
        }

        // The checkbox ignores taps so that the whole row handles them and flips the box by hand.
        binding.cbAutoAddBook.setClickable(false);
        binding.layoutAutoAddBook.setOnClickListener(v -> {
            boolean isChecked = binding.cbAutoAddBook.isChecked();
            binding.cbAutoAddBook.setChecked(!isChecked);
            // Turning auto-add on shows the book chooser and saves both the flag and the current
            // book name. Turning it off hides the chooser and writes 0, leaving the saved name in
            // place.
            if (binding.cbAutoAddBook.isChecked()) {
                binding.layoutChooseBook.setVisibility(View.VISIBLE);
                Utils.saveInteger(context.getApplicationContext(), "auto_history", 1);
                Utils.saveString(context, "auto_save_book_name", settingBean.getBookName());
            } else {
                binding.layoutChooseBook.setVisibility(View.GONE);
                Utils.saveInteger(context.getApplicationContext(), "auto_history", 0);
            }

            settingBean.setAutoAddBook(binding.cbAutoAddBook.isChecked());

        });

        binding.cbAutoSpeak.setClickable(false);
        binding.layoutAutoSpeak.setOnClickListener(v -> {

            boolean isChecked = binding.cbAutoSpeak.isChecked();
            binding.cbAutoSpeak.setChecked(!isChecked);
            // The accent row is visible only while auto-speak is on.
            if (binding.cbAutoSpeak.isChecked()) {
                binding.layoutSpeakType.setVisibility(View.VISIBLE);
                Utils.saveInteger(context.getApplicationContext(), "translate_auto_speak", 1);
            } else {
                binding.layoutSpeakType.setVisibility(View.GONE);
                Utils.saveInteger(context.getApplicationContext(), "translate_auto_speak", 0);
            }

            settingBean.setAutoSpeak(binding.cbAutoSpeak.isChecked());

        });

        binding.layoutChooseBook.setOnClickListener(v -> {
            // The chooser lists glossaries that are neither deleted nor system ones.
            new AddWordDialog.Builder(context)
                    .setTitle("选择默认生词本")
                    .isSetDefault(true)
                    .setData(DBManage.getInstance(context).fetchNoDeleteAndNoSystemGlossary())
                    .setIsChangeTop(false)
                    .setOnChooseListener((index, bookName) -> {
                        // An empty choice turns auto-add off in the bean and rebinds at once. The
                        // empty name is still stored in the bean, shown and saved below.
                        if (TextUtils.isEmpty(bookName)) {
                            settingBean.setAutoAddBook(false);
                            binding.setVariable(4, settingBean);
                            binding.executePendingBindings();
                        }
                        settingBean.setBookName(bookName);
                        binding.tvBookName.setText(bookName);
                        Utils.saveString(context, "auto_save_book_name", bookName);
                    })
                    .show();
        });

        binding.layoutDictCustom.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddCardActivity.class);
            context.startActivity(intent);
            // The panel closes after starting the activity, so it is not left open behind the new
            // screen.
            TranslateSettingPopWindow.this.dismiss();
        });

        binding.layoutOfflineDictManage.setOnClickListener(v -> {
            Intent intent = new Intent(context, OfflineDictActivity.class);
            context.startActivity(intent);
            TranslateSettingPopWindow.this.dismiss();
        });

        binding.btnFontBig.setOnClickListener(v -> {
            // Tapping the size already in effect does nothing. Otherwise the panel closes first,
            // the listener runs, and only then are the bean and bindings updated.
            if (settingBean.getFontSize() == 1.2f) {
                return;
            }

            dismiss();
            if (fontBigListener != null) {
                fontBigListener.onClick(v);
            }

            settingBean.setFontSize(1.2f);
            binding.setVariable(4, settingBean);
            binding.executePendingBindings();

        });

        binding.btnFontSmall.setOnClickListener(v -> {
            if (settingBean.getFontSize() == 1f) {
                return;
            }

            dismiss();
            if (fontSmallListener != null) {
                fontSmallListener.onClick(v);

            }

            settingBean.setFontSize(1f);
            binding.setVariable(4, settingBean);
            binding.executePendingBindings();

        });

        binding.btnFontSystem.setOnClickListener(v -> {
            // The exact 0f check matches the value this handler sets, so a second tap is ignored.
            if (settingBean.getFontSize() == 0f) {
                return;
            }

            dismiss();
            if (fontSystemListener != null) {
                fontSystemListener.onClick(v);
            }

            settingBean.setFontSize(0f);
            binding.setVariable(4, settingBean);
            binding.executePendingBindings();

        });


        binding.layoutErrorReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the font buttons, this row leaves the panel open.
                if (errorReportListener != null) {
                    errorReportListener.onClick(v);
                }
            }
        });

    }

    /**
     * Listeners are read when a button is clicked, so they may be set before or after showing; if
     * one is null, the font change still updates the bean.
     */
    public void setFontSmallListener(View.OnClickListener fontSmallListener) {
        this.fontSmallListener = fontSmallListener;
    }

    public void setFontBigListener(View.OnClickListener fontBigListener) {
        this.fontBigListener = fontBigListener;
    }

    public void setFontSystemListener(View.OnClickListener fontSystemListener) {
        this.fontSystemListener = fontSystemListener;
    }

    public void setErrorReportListener(View.OnClickListener errorReportListener) {
        this.errorReportListener = errorReportListener;
    }
}
