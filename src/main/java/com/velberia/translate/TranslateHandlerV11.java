/*
 * Drives the language bar of a translation screen. It restores the saved source and target pair
 * from SharedPreferences, shows it, and opens a LanguageChooseDialog for each side; each choice is
 * saved back and reported as language codes through OnLanguageChooseListener. Language lists
 * arrive later through refreshLanguageData, and until then both pickers call noData instead of
 * opening. A swap button exchanges the two sides unless the source is "auto". changeTab reads
 * TranslateFragmentV11.selectTab to show either the normal pair, a fixed Chinese/English AI pair
 * whose direction is a stored boolean, or an AI retouch-type picker.
 */
package com.velberia.translate;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ai.AITypeEnum;
import com.velberia.ai.view.AiRetouchTypePop;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.CommonUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.SpUtils;
import com.velberia.comui.LanguageChooseLinearLayout;
import com.velberia.main_v11.bean.LanguageBean;
import com.velberia.main_v11.LanguageChooseDialog;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 翻译界面语种选择的控制
 */

public class TranslateHandlerV11 {
    public TextView toLanguageTv;
    public TextView fromLanguageTv;
    private ImageView changLanguageIm;
    private View mLanguageChoose;

    /**
     * 当前的翻译语种
     * 0,选择的；
     * 1自动识别；
     */
    public int languageType = 0;//0,选择的；1自动识别；

    /**
     * Language codes sent to the listener and saved; "auto" in fromLan marks automatic detection
     * and blocks swapping.
     */
    public String fromLan, toLan;

    /**
     * Display labels matching fromLan and toLan, shown in the two text views and saved next to the
     * codes.
     */
    public String formLanContant, toLanContant;

    /**
     * Target-side choices; the target picker opens only when both this list and mWordOrderMap are
     * non-empty.
     */
    public List<LanguageBean> languageBeans;
    public List<LanguageBean> fromLanguageBeans;//所有的语种(包含自动识别)

    /**
     * Filled by initOfflineData with a "所有语种" entry at index 0, English at 1 and Chinese at 2; the
     * map keys "Y" and "Z" point to indexes 1 and 2.
     */
    private List<LanguageBean> fromLanguageBeansOffline = new ArrayList<>();
    private HashMap<String, Integer> fromLanguageBeanPositionsOffline = new HashMap<>();
    //所有的语种
    public HashMap<String, Integer> mWordOrderMap;
    public HashMap<String, Integer> fromLanguageBeanPositions;
    public LanguageChooseLinearLayout.OnLanguageChooseListener mOnLanguageChooseListener;

    /*-----AI翻译与润色相关控件-------*/
    private ImageView ivAIExchangeLan;
    private TextView tvAIFromLan, tvAIToLan, tvAIRetouchType;
    private View fromLanguageLl, languageChangeIm, toLanguageLl;
    private OnClickIvAIExchangeLan mOnClickIvAIExchangeLan;
    private AiRetouchTypePop aiRetouchTypePop;

    /**
     * Views are looked up before initData runs because initData sets their text and icon and
     * attaches click handlers. The listener is therefore already notified of the restored pair
     * while the object is being built.
     */
    public TranslateHandlerV11(View view, LanguageChooseLinearLayout.OnLanguageChooseListener onLanguageChooseListener) {
        mLanguageChoose = view.findViewById(R.id.b86);
        mOnLanguageChooseListener = onLanguageChooseListener;
        fromLanguageTv = mLanguageChoose.findViewById(R.id.amm);
        toLanguageTv = mLanguageChoose.findViewById(R.id.cyq);
        changLanguageIm = view.findViewById(R.id.b85);
        initAITransMode(view);
        initAIRetouchMode(view);
        initOfflineData();
        initData();
    }

    public void addOnClickIvAIExchangeLanListener(OnClickIvAIExchangeLan onClickIvAIExchangeLan) {
        mOnClickIvAIExchangeLan = onClickIvAIExchangeLan;
    }

    private void initData() {
        formLanContant = SharedPreferencesHelper.getStringValue(KApp.getApplication(), "new_translate_from", "");//加载失败，则为“”
        fromLan = SharedPreferencesHelper.getStringValue(KApp.getApplication(), "new_translate_from_en", "");
        toLanContant = SharedPreferencesHelper.getStringValue(KApp.getApplication(), "new_translate_to", "");
        toLan = SharedPreferencesHelper.getStringValue(KApp.getApplication(), "new_translate_to_en", "");
        // Only the display labels are checked. If a label is empty, its code is replaced too. On a
        // first launch with nothing saved, the pair becomes "auto" to "zh".
        if (Utils.isNull2(formLanContant)) {
            formLanContant = "自动识别语种";
            fromLan = "auto";
        }
        if (Utils.isNull2(toLanContant)) {
            toLanContant = "中文";
            toLan = "zh";
        }
        setData();
        if (null != mOnLanguageChooseListener) {
            mOnLanguageChooseListener.onLanguageChoose(fromLan, toLan);
        }
        // Only a restored "auto" source sets languageType to 1 and the auto icon; otherwise the
        // default 0 and the layout's own icon stay.
        if ("auto".equals(fromLan)) {
            languageType = 1;
            changLanguageIm.setImageResource(R.drawable.aoi);
        }
    }

    private void initOfflineData() {
        fromLanguageBeansOffline.add(creatLanguageBean(1, "所有语种", ""));

        fromLanguageBeansOffline.add(creatLanguageBean(2, "英语", "en"));
        // Records the index of the item just added. After English is added the size is 2, so "Y"
        // maps to 1; the size is never 0 here.
        fromLanguageBeanPositionsOffline.put("Y", (fromLanguageBeansOffline.size() > 0) ? (fromLanguageBeansOffline.size() - 1) : 0);
        fromLanguageBeansOffline.add(creatLanguageBean(2, "中文", "zh"));
        fromLanguageBeanPositionsOffline.put("Z", (fromLanguageBeansOffline.size() > 0) ? (fromLanguageBeansOffline.size() - 1) : 0);
    }

    public void setData() {
        fromLanguageTv.setText(formLanContant);
        toLanguageTv.setText(toLanContant);
        // Opens the source picker. A quick repeat click is dropped by CommonUtils.fastClick.
        View.OnClickListener fromLanguageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.fastClick()) {
                    return;
                }
                AlertDialog alertDialog;
                LanguageChooseDialog.LanguageChooseListener languageChooseListener = new LanguageChooseDialog.LanguageChooseListener() {
                    // The three-argument callback does nothing; only the two-argument onChoose
                    // updates and saves the source.
                    public void onChoose(String contant, String language, int type) {

                    }

                    @Override
                    public void onChoose(String contant, String language) {
                        chooseFromLanguage(contant, language);
                        saveLanguageData();
                    }
                };

                if (fromLanguageBeanPositions == null || fromLanguageBeanPositions.size() <= 0 || fromLanguageBeans == null || fromLanguageBeans.size() <= 0) {
                    if (mOnLanguageChooseListener != null) {
                        mOnLanguageChooseListener.noData();
                    }
                    //如果语言信息没有维护好则不显示语种选择弹窗

                    return;
                } else {
                    // Preselects the fixed auto label when languageType is 1, otherwise the
                    // current source label.
                    alertDialog = new LanguageChooseDialog(fromLanguageTv.getContext(), "选择源语言", fromLanguageBeanPositions, fromLanguageBeans, languageType == 1 ? "自动识别语种" : formLanContant, languageChooseListener);
                    alertDialog.show();
                }

            }
        };
        mLanguageChoose.findViewById(R.id.aml).setOnClickListener(fromLanguageClickListener);
        View.OnClickListener toLanguageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.fastClick()) {
                    return;
                }
                AlertDialog alertDialog;

                LanguageChooseDialog.LanguageChooseListener languageChooseListener = new LanguageChooseDialog.LanguageChooseListener() {
                    public void onChoose(String contant, String language, int type) {

                    }

                    @Override
                    public void onChoose(String contant, String language) {
                        // Choosing a target sets languageType to 0 even if fromLan stays "auto".
                        // After that, the source dialog preselects formLanContant instead of the
                        // fixed auto label.
                        toLanContant = contant;
                        toLan = language;
                        toLanguageTv.setText(contant);
                        languageType = 0;
                        if (null != mOnLanguageChooseListener) {
                            mOnLanguageChooseListener.onLanguageChoose(fromLan, toLan);
                        }
                        saveLanguageData();
                    }
                };
                // Same guard as the source picker, but it checks the target list and
                // mWordOrderMap.
                if (mWordOrderMap == null || mWordOrderMap.size() <= 0 || languageBeans == null || languageBeans.size() <= 0) {
                    if (mOnLanguageChooseListener != null) {
                        mOnLanguageChooseListener.noData();
                    }
                    return;
                } else {
                    alertDialog = new LanguageChooseDialog(fromLanguageTv.getContext(), "选择目标语言", mWordOrderMap, languageBeans, toLanContant, languageChooseListener);
                }
                alertDialog.show();
            }
        };
        mLanguageChoose.findViewById(R.id.cyp).setOnClickListener(toLanguageClickListener);
        changLanguageIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 自动识别语种时不支持互换
                if (!"auto".equals(fromLan)) {
                    // The new target label is read from fromLanguageTv because formLanContant is
                    // overwritten two lines later. Example: 英语/en → 中文/zh becomes 中文/zh → 英语/en.
                    String tempLan = fromLan;
                    fromLan = toLan;
                    toLan = tempLan;
                    formLanContant = toLanContant;
                    toLanContant = fromLanguageTv.getText().toString();
                    fromLanguageTv.setText(formLanContant);
                    toLanguageTv.setText(toLanContant);
                    languageType = 0;
                    if (null != mOnLanguageChooseListener) {
                        mOnLanguageChooseListener.onLanguageChoose(fromLan, toLan);
                    }
                    saveLanguageData();
                    // The analytics event translation_click with btn=langswitch is sent only when
                    // a swap actually happens.
                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("translation_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("btn", "langswitch");
                    KsoStatic.onEvent(builder.build());
                }
            }
        });

    }
//=====================

    /**
     * 刷新语种数据
     *
     * @param wordOrderMap          所有语种 顺序
     * @param languageBeans         所有语种
     * @param fromLanguageBeans     所有语种含自动识别
     * @param fromLanguageBeanPoses 对应的位置信息
     */
    public void refreshLanguageData(HashMap<String, Integer> wordOrderMap, List<LanguageBean> languageBeans, List<LanguageBean> fromLanguageBeans, HashMap<String, Integer> fromLanguageBeanPoses) {
        // Stores the caller's maps and lists by reference, so later changes made by the caller
        // show up in the next dialog that opens.
        this.mWordOrderMap = wordOrderMap;
        this.languageBeans = languageBeans;
        this.fromLanguageBeans = fromLanguageBeans;
        this.fromLanguageBeanPositions = fromLanguageBeanPoses;
    }

    public LanguageBean creatLanguageBean(int type, String contant, String language) {
        LanguageBean languageBean = new LanguageBean();
        languageBean.type = type;
        languageBean.contant = contant;
        languageBean.language = language;
        return languageBean;
    }

    /**
     * Both branches set the same label. They differ only in languageType (1 for auto) and the swap
     * icon (aoi for auto, aoh otherwise). Saving is left to the caller; the source dialog callback
     * calls saveLanguageData right after this.
     */
    public void chooseFromLanguage(String contant, String language) {
        fromLan = language;
        if ("auto".equals(fromLan)) {// 自动识别
            formLanContant = contant;
            fromLanguageTv.setText(contant);
            fromLanguageTv.setVisibility(View.VISIBLE);
            languageType = 1;
            changLanguageIm.setImageResource(R.drawable.aoi);
        } else {
            formLanContant = contant;
            fromLanguageTv.setText(contant);
            fromLanguageTv.setVisibility(View.VISIBLE);
            languageType = 0;
            changLanguageIm.setImageResource(R.drawable.aoh);
        }
        if (null != mOnLanguageChooseListener) {
            mOnLanguageChooseListener.onLanguageChoose(fromLan, toLan);
        }
    }

    /**
     * Writes the four keys that initData reads back on the next construction.
     */
    public void saveLanguageData() {
        SharedPreferencesHelper.saveString(KApp.getApplication(), "new_translate_from", formLanContant);
        SharedPreferencesHelper.saveString(KApp.getApplication(), "new_translate_from_en", fromLan);
        SharedPreferencesHelper.saveString(KApp.getApplication(), "new_translate_to", toLanContant);
        SharedPreferencesHelper.saveString(KApp.getApplication(), "new_translate_to_en", toLan);
    }

    public boolean isAutoLanguage() {
        return "auto".equals(fromLan);
    }

    /**
     * Tab 0 shows the normal pair, tab 1 shows the AI pair, and tab 2 shows only the retouch-type
     * label. Any other value leaves visibility unchanged.
     */
    public void changeTab() {//页面切换时根据状态，显示不同的布局
        switch (TranslateFragmentV11.selectTab) {
            case 0:
                groupAIVisibility(View.GONE);
                groupTransVisibility(View.VISIBLE);
                tvAIRetouchType.setVisibility(View.GONE);
                break;
            case 1:
                handleAITrans();
                break;
            case 2:
                groupAIVisibility(View.GONE);
                groupTransVisibility(View.GONE);
                tvAIRetouchType.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void handleAITrans() {
        // Returns early unless the AI tab is selected. An exchange click on another tab still
        // flips the stored direction but leaves the views as they are.
        if (TranslateFragmentV11.selectTab != 1) return;
        //先取出值
        boolean isChinese = SpUtils.getValue("ai_trans_from_lan_is_ch", Boolean.TRUE);
        String fromValue = "";
        String toValue = "";
        if (!isChinese) {
            fromValue = "英文";
            toValue = "中文";
        } else {
            fromValue = "中文";
            toValue = "英文";
        }
        tvAIFromLan.setText(fromValue);
        tvAIToLan.setText(toValue);
        groupAIVisibility(View.VISIBLE);
        groupTransVisibility(View.GONE);
        tvAIRetouchType.setVisibility(View.GONE);
    }

    private void groupAIVisibility(int visibility) {
        ivAIExchangeLan.setVisibility(visibility);
        tvAIFromLan.setVisibility(visibility);
        tvAIToLan.setVisibility(visibility);
    }

    private void groupTransVisibility(int visibility) {
        fromLanguageLl.setVisibility(visibility);
        languageChangeIm.setVisibility(visibility);
        toLanguageLl.setVisibility(visibility);
    }

    /**
     * 翻译tab的处理按钮
     */
    private void initAITransMode(View view) {
        tvAIFromLan = view.findViewById(R.id.d1n);
        tvAIToLan = view.findViewById(R.id.d1r);
        ivAIExchangeLan = view.findViewById(R.id.awz);
        // These are the same ids that setData gives click handlers; here they are kept only so
        // their visibility can be switched.
        fromLanguageLl = view.findViewById(R.id.aml);
        languageChangeIm = view.findViewById(R.id.b85);
        toLanguageLl = view.findViewById(R.id.cyp);

        groupAIVisibility(View.GONE);
        groupTransVisibility(View.VISIBLE);
        // Flips the stored direction, redraws the AI pair from it, then notifies the exchange
        // listener.
        ivAIExchangeLan.setOnClickListener(v -> {
            if (CommonUtils.fastClick()) {
                return;
            }
            boolean isChinese = SpUtils.getValue("ai_trans_from_lan_is_ch", Boolean.TRUE);
            SpUtils.putValue("ai_trans_from_lan_is_ch", !isChinese);
            handleAITrans();
            if (mOnClickIvAIExchangeLan != null) {
                mOnClickIvAIExchangeLan.onClick();
            }
        });
    }

    /**
     * 修饰润色的处理按钮
     */
    private void initAIRetouchMode(View view) {
        tvAIRetouchType = view.findViewById(R.id.d1q);
        // Reads the retouch type as an int, with RS_ZS as the default, and shows its label through
        // getRsContentFromType.
        int retouchType = SpUtils.getValue("ai_choose_retouch_type_trans", AITypeEnum.RS_ZS.getType());
        tvAIRetouchType.setText(AITypeEnum.getRsContentFromType(retouchType));
        tvAIRetouchType.setOnClickListener(v -> {
            if (CommonUtils.fastClick()) {
                return;
            }
            // A new popup is created on every click. Its callback updates the label and fires the
            // same exchange listener; this class stores no preference for the chosen type.
            aiRetouchTypePop = new AiRetouchTypePop(tvAIRetouchType.getContext(), false);
            aiRetouchTypePop.onClickListener(type -> {
                tvAIRetouchType.setText(AITypeEnum.getRsContentFromType(type));
                if (mOnClickIvAIExchangeLan != null) {
                    mOnClickIvAIExchangeLan.onClick();
                }
                return null;
            });
            if (!aiRetouchTypePop.isShowing()) {
                aiRetouchTypePop.showAsDropDown(v);
            }
        });
    }

    /**
     * Called after the AI direction is toggled or a retouch type is picked, so the owner can react
     * to the change.
     */
    interface OnClickIvAIExchangeLan {
        void onClick();
    }
}
