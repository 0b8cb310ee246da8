/*
 * Builds and runs a drop-down settings popup for the translation screen. The constructor reads
 * stored preferences (auto-add book, auto speak and accent, playback speed, font scale, study
 * identity) into a TranslateSettingBean, binds it to the layout and marks the matching buttons as
 * selected. showAsDropDown then calls initView, which attaches the remaining row handlers, so
 * those rows only respond after the popup has been shown. Font and error-report actions are passed
 * to callbacks that the caller supplies through setters. Identity taps save the new value, refresh
 * the four study buttons and post an "identity_change" event.
 */
package com.velberia.wordDetail;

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
import com.velberia.ai.aiParaphrase.AICustomTagActivity;
import com.velberia.bean.TranslateSettingBean;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.utils.SpUtils;
import com.velberia.comui.AddWordDialog;
import com.velberia.databinding.PopwindowTranslateSettingBinding;
import com.velberia.player.DictSpeedChanger;
import com.velberia.sqlite.DBManage;
import com.velberia.util.IdentityUtils;
import com.velberia.util.Utils;

public class TranslateSettingPopWindow extends PopupWindow {

    private Context context;
    /**
     * Picks which activity the custom-content row opens, and when true hides the speed row.
     */
    private boolean isAI;
    private View.OnClickListener fontSmallListener;
    private View.OnClickListener fontBigListener;
    private View.OnClickListener fontSystemListener;
    /**
     * Read only when the error-report row is tapped, so assigning it, directly or through the
     * setter, after the popup is shown still takes effect.
     */
    public View.OnClickListener errorReportListener;
    /**
     * Holds the shown setting state and is bound into the layout; the font buttons compare against
     * its font size to skip redundant taps.
     */
    private final TranslateSettingBean settingBean;
    public PopwindowTranslateSettingBinding binding;

    /**
     * isUrlSearch hides the custom-content row; isAI changes that row's label and hides the
     * playback-speed row.
     */
    public TranslateSettingPopWindow(Context context, boolean isAI, boolean isUrlSearch) {

        super();
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.amf, null, false);
        setContentView(binding.getRoot());
        settingBean = new TranslateSettingBean();
        this.isAI = isAI;
        if (isUrlSearch) {
            binding.layoutDictCustom.setVisibility(View.GONE);
        } else {
            binding.layoutDictCustom.setVisibility(View.VISIBLE);
            binding.tvCustomContent.setText(isAI ? "词霸AI释义内容定制" : "词霸简明内容定制");
        }

        setIdentityUI(IdentityUtils.getIdentity());
        // Tapping an already selected level sets identity 1, which setIdentityUI maps to no
        // highlighted button; otherwise 6 is stored, which highlights this button. The popup
        // closes in both cases.
        binding.btnStudyHigh.setOnClickListener(v -> {
            if (v.isSelected()) {
                setIdentity(1);
            } else {
                setIdentity(6);
            }
            dismiss();
        });

        binding.btnStudyCet4.setOnClickListener(v -> {
            if (v.isSelected()) {
                setIdentity(1);
            } else {
                setIdentity(2);

            }
            dismiss();
        });

        binding.btnStudyCet6.setOnClickListener(v -> {
            if (v.isSelected()) {
                setIdentity(1);
            } else {
                setIdentity(3);

            }
            dismiss();
        });

        binding.btnStudyKy.setOnClickListener(v -> {
            if (v.isSelected()) {
                setIdentity(1);
            } else {
                setIdentity(4);

            }
            dismiss();
        });

        // The stored integer flag counts as on only when it equals 1; a missing key reads as 0,
        // meaning off.
        boolean autoHistory = Utils.getInteger(context.getApplicationContext(), "auto_history", 0) == 1;
        settingBean.setAutoAddBook(autoHistory);
        String bookName = Utils.getString(context, "auto_save_book_name", KApp.getApplication().getString(R.string.ahj));
        // If the saved book no longer exists, the default name from R.string.ahj is shown instead.
        // It is not written back here; storage only changes when auto-add is switched on or a book
        // is chosen.
        if (!DBManage.getInstance(context).isBookExistByName(bookName)) {
            bookName = KApp.getApplication().getString(R.string.ahj);
        }
        settingBean.setBookName(bookName);
        //自动播音
        boolean autoSpeak = Utils.getInteger(context, "translate_auto_speak", 0) == 1;
        settingBean.setAutoSpeak(autoSpeak);
        // "USA" selects tvSpeakTypeAm and "UK" selects tvSpeakTypeUs, each replaced by a display
        // label. Any other stored value leaves both unselected and goes into the bean unchanged.
        String speakType = Utils.getString(context, "VoiceFlag", "USA");
        if ("USA".equals(speakType)) {
            binding.tvSpeakTypeAm.setSelected(true);
            speakType = "美音";
        } else if ("UK".equals(speakType)) {
            binding.tvSpeakTypeUs.setSelected(true);
            speakType = "英音";
        }
        settingBean.setSpeakType(speakType);
        // The accent taps write VoiceFlag at once but leave the bean's speak type as it was read
        // in the constructor.
        binding.tvSpeakTypeAm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvSpeakTypeAm.setSelected(true);
                binding.tvSpeakTypeUs.setSelected(false);
                Utils.saveString("VoiceFlag", "USA");
            }
        });
        binding.tvSpeakTypeUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvSpeakTypeAm.setSelected(false);
                binding.tvSpeakTypeUs.setSelected(true);
                Utils.saveString("VoiceFlag", "UK");
            }
        });
        if (isAI) {
            binding.layoutSpeakSpeed.setVisibility(View.GONE);
        }
        //播放速度
        float speed = DictSpeedChanger.getInstance().getCurrentSpeed();
        // Exact float comparisons, so only the 1.0 and 0.7 values written by the two handlers
        // below highlight a button; any other speed leaves both unselected.
        if (speed == 1.0f) {
            binding.tvSpeakSpeedNormal.setSelected(true);
        } else if (speed == 0.7f) {
            binding.tvSpeakSpeedSlow.setSelected(true);
        }
        binding.tvSpeakSpeedNormal.setOnClickListener(v -> {
            DictSpeedChanger.getInstance().updateSpeed(1.0f);
            binding.tvSpeakSpeedNormal.setSelected(true);
            binding.tvSpeakSpeedSlow.setSelected(false);
        });
        binding.tvSpeakSpeedSlow.setOnClickListener(v -> {
            DictSpeedChanger.getInstance().updateSpeed(0.7f);
            binding.tvSpeakSpeedNormal.setSelected(false);
            binding.tvSpeakSpeedSlow.setSelected(true);
        });
        //字号
        settingBean.setFontSize(Utils.getFloat(KApp.getApplication().getApplicationContext(), "translate_font_scale", 0f));
        // The bean is bound under variable id 6, the same id used after every later bean change so
        // the layout picks up new values.
        binding.setVariable(6, settingBean);
        // Font scale 0 (the stored default) marks the system-size button, 1 the small one and 1.2
        // the big one; other values select none.
        if (settingBean.getFontSize() == 0f) {
            binding.btnFontSystem.setSelected(true);
        } else if (settingBean.getFontSize() == 1f) {
            binding.btnFontSmall.setSelected(true);
        } else if (settingBean.getFontSize() == 1.2f) {
            binding.btnFontBig.setSelected(true);
        }
        setWidth(Utils.getScreenMetrics(context).widthPixels);
        //配置不常改变的 设置项布局宽
        int layoutWidth = Utils.dpToPx(234f, context);
        //测量字号布局的宽度
        binding.fontLayout.measure(0, 0);
        // The popup width is the larger of the measured font row plus 20dp and a fixed 234dp. For
        // example, at density 3, a 700px row gives 760px, which beats 702px.
        int fontLayoutWidth = binding.fontLayout.getMeasuredWidth() + Utils.dpToPx(20f, context);
        if (fontLayoutWidth > layoutWidth) {
            setWidth(fontLayoutWidth);
        } else {
            setWidth(layoutWidth);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a tap outside the window
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor, int x, int y) {
        // Subtracting the popup width moves it one full width to the left of the requested offset.
        // For example, width 760 with x 0 becomes an offset of -760. initView runs on every show
        // and replaces the earlier listeners.
        super.showAsDropDown(anchor, x - getWidth(), y);
        initView();
    }

    private void initView() {
        // Guards the handler setup below, which uses binding throughout.
        if (binding == null) {
            return;
        }
        // The checkbox is made non-clickable so the whole row toggles it. Each toggle shows or
        // hides the book chooser, persists the flag and mirrors it into the bean.
        binding.cbAutoAddBook.setClickable(false);
        binding.layoutAutoAddBook.setOnClickListener(v -> {
            boolean checked = binding.cbAutoAddBook.isChecked();
            binding.cbAutoAddBook.setChecked(!checked);
            if (binding.cbAutoAddBook.isChecked()) {
                binding.layoutChooseBook.setVisibility(View.VISIBLE);
                Utils.saveInteger(context.getApplicationContext(), "auto_history", 1);
                // The book name is persisted only when auto-add is switched on, so a fallback name
                // from the constructor becomes stored at this point.
                Utils.saveString(context, "auto_save_book_name", settingBean.getBookName());
            } else {
                binding.layoutChooseBook.setVisibility(View.GONE);
                Utils.saveInteger(context.getApplicationContext(), "auto_history", 0);
            }
            settingBean.setAutoAddBook(binding.cbAutoAddBook.isChecked());
        });

        binding.cbAutoSpeak.setClickable(false);
        binding.layoutAutoSpeak.setOnClickListener(v -> {
            boolean checked = binding.cbAutoSpeak.isChecked();
            binding.cbAutoSpeak.setChecked(!checked);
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
            AddWordDialog.Builder builder = new AddWordDialog.Builder(context);
            builder.setTitle("选择默认生词本");
            builder.isSetDefault(true);
            builder.setData(DBManage.getInstance(context).fetchNoDeleteAndNoSystemGlossary());
            builder.setIsChangeTop(false);

            builder.setOnChooseListener((selectPosition, itemData) -> {
                // An empty choice turns auto-add off in the bean and rebinds it, but the stored
                // auto_history flag is left unchanged. The empty name is still shown and saved by
                // the following lines.
                if (TextUtils.isEmpty(itemData)) {
                    settingBean.setAutoAddBook(false);
                    binding.setVariable(6, settingBean);
                    binding.executePendingBindings();
                }
                settingBean.setBookName(itemData);
                binding.tvBookName.setText(itemData);
                Utils.saveString(context, "auto_save_book_name", itemData);
            });
            builder.show();
        });

        binding.layoutDictCustom.setOnClickListener(v -> {
            // isAI chooses between the AI tag customization screen and the card-editing screen.
            Intent intent = isAI ? new Intent(context, AICustomTagActivity.class) : new Intent(context, AddCardActivity.class);
            context.startActivity(intent);
            TranslateSettingPopWindow.this.dismiss();
        });

        binding.layoutOfflineDictManage.setOnClickListener(v -> {
            Intent intent = new Intent(context, OfflineDictActivity.class);
            context.startActivity(intent);
            TranslateSettingPopWindow.this.dismiss();
        });

        binding.btnFontBig.setOnClickListener(v -> {
            // Choosing the size already in effect does nothing and keeps the popup open. Otherwise
            // the popup closes, the caller's callback runs, and only then are the bean and layout
            // updated.
            if (settingBean.getFontSize() == 1.2f) {
                return;
            }
            dismiss();
            if (fontBigListener != null) {
                fontBigListener.onClick(v);
            }
            settingBean.setFontSize(1.2f);
            binding.setVariable(6, settingBean);
            binding.executePendingBindings();
        });

        binding.btnFontSmall.setOnClickListener(v -> {
            // This uses the same order as the big-size handler; 1.0 is the value the constructor
            // maps to the small button.
            if (settingBean.getFontSize() == 1.0f) {
                return;
            }
            dismiss();
            if (fontSmallListener != null) {
                fontSmallListener.onClick(v);
            }
            settingBean.setFontSize(1f);
            binding.setVariable(6, settingBean);
            binding.executePendingBindings();
        });
        binding.btnFontSystem.setOnClickListener(v -> {
            // Scale 0 stands for the system size, matching the constructor's default when nothing
            // is stored.
            if (settingBean.getFontSize() == 0f) {
                return;
            }
            dismiss();
            if (fontSystemListener != null) {
                fontSystemListener.onClick(v);
            }
            settingBean.setFontSize(0f);
            binding.setVariable(6, settingBean);
            binding.executePendingBindings();
        });
        binding.layoutErrorReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the font buttons, this row does not dismiss the popup itself; any closing
                // is left to the callback.
                if (errorReportListener != null) {
                    errorReportListener.onClick(v);
                }
            }
        });
    }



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


    /**
     * Persists the identity, records "identity" under last_tab, refreshes the buttons and then
     * notifies subscribers through the event bus.
     */
    private void setIdentity(int identity) {
        IdentityUtils.saveIdentity(context, identity);
        SpUtils.putValue("last_tab", "identity");
        setIdentityUI(identity);
        EventBusUtils.postEvent("identity_change", Boolean.TRUE);
    }

    /**
     * All four buttons are cleared first so at most one stays selected. Values 2, 3 and 4 map to
     * CET-4, CET-6 and Ky, while 6, 24, 25 and 26 all map to High. Any other value, including 1,
     * leaves none selected; for example, identity 25 highlights only btnStudyHigh.
     */
    private void setIdentityUI(int identity) {
        binding.btnStudyHigh.setSelected(false);
        binding.btnStudyCet4.setSelected(false);
        binding.btnStudyCet6.setSelected(false);
        binding.btnStudyKy.setSelected(false);
        switch (identity) {
            case 2:
                binding.btnStudyCet4.setSelected(true);
                break;
            case 3:
                binding.btnStudyCet6.setSelected(true);
                break;
            case 4:
                binding.btnStudyKy.setSelected(true);
                break;
            case 6:
            case 24:
            case 25:
            case 26:
                binding.btnStudyHigh.setSelected(true);
                break;
            default:
                break;
        }
    }

}
