/*
 * Builds an Oxford dictionary panel of six category buttons inside the parent view group supplied
 * to the base class. When the device is online and the "牛津" dictionary is unpaid or expired, it
 * also fetches an ad and shows it in a dialog. Each click adds one to a per-button counter. If
 * checkEnable grants access, the click then opens the matching word list. If access is refused,
 * the clicked id is kept in mLastClickID so callLastClick can replay the same navigation later.
 */
package com.velberia.chargeofflinedict;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.WordListActivity;
import com.velberia.WordListForVerbPhraseActivity;
import com.velberia.bean.MainAdmobBean;
import com.velberia.comui.MainAdmobDialog;
import com.velberia.interfaces.IOnOxfordAdmobLoadedListener;
import com.velberia.util.Utils;

public class OxfordChargeOfflineTool extends BaseChargeOfflineTool {
    /**
     * Created in initView with the no-argument constructor, so it is bound to the looper of the
     * thread running initView; the ad callback posts through it.
     */
    Handler mHandler;
    public OxfordChargeOfflineTool(ViewGroup parentViewGroup) {
        super(parentViewGroup);
    }

    @Override
    protected void initView() {
        mHandler = new Handler();
        View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_offline_button_view, mParentViewGroup, false);
        View realView = view.findViewById(R.id.empty_view_real);
        View fakeView = view.findViewById(R.id.empty_view);
        // Runs after layout, when realView has a measured width (getWidth returns 0 before that).
        // The placeholder's height is then set to that width, e.g. a 120 px wide real view gives a
        // 120 px tall placeholder.
        fakeView.post(()->{
            LinearLayout.LayoutParams dp = (LinearLayout.LayoutParams) fakeView.getLayoutParams();
            int realHeight = realView.getWidth();
            if (dp.width != realHeight){
                dp.height= realHeight;
                fakeView.requestLayout();
            }
        });
        // The view was inflated with attachToRoot false, so it takes layout params from the parent
        // but is attached only here.
        mParentViewGroup.addView(view);
        view.findViewById(R.id.oxford_deformation).setOnClickListener(this);
        view.findViewById(R.id.oxford_verb_phrase).setOnClickListener(this);
        view.findViewById(R.id.oxford_idiom).setOnClickListener(this);
        view.findViewById(R.id.oxford_many_prop).setOnClickListener(this);
        view.findViewById(R.id.oxford_pron_conj).setOnClickListener(this);
        view.findViewById(R.id.oxford_prep_det).setOnClickListener(this);
        // An ad is requested only when the network is up and the dictionary is either not paid or
        // paid but expired. Paid, unexpired users get no request.
        if (Utils.isNetConnectNoMsg(mContext) &&(!Utils.isDictPaid("牛津") || Utils.isDictExpired("牛津"))) {
            Utils.getOxfordAdmob(mContext, new IOnOxfordAdmobLoadedListener() {
                @Override
                public void onLoaded(MainAdmobBean admobBean) {
                    // Posting through mHandler runs the dialog code on the initView thread,
                    // whichever thread delivers onLoaded.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (admobBean != null) {
                                // A failure while building or showing the dialog is only logged.
                                // mMainAdmobBean is stored only if showDailog returns without
                                // throwing.
                                try {
                                    MainAdmobDialog mainAdmobDialog = new MainAdmobDialog();
                                    mainAdmobDialog.setData(admobBean);
                                    mainAdmobDialog.showDailog(mContext);
                                    mMainAdmobBean = admobBean;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            },"oxfordDetail");
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // This first switch only records statistics; an id matching no case is counted nowhere but
        // still reaches the access check.
        switch (v.getId()) {
            case R.id.oxford_deformation:
                Utils.addIntegerTimesAsync(mContext, "oxford-synonyms-click", 1);
                break;
            case R.id.oxford_idiom:
                Utils.addIntegerTimesAsync(mContext, "oxford-idiom-click", 1);
                break;
            case R.id.oxford_many_prop:
                Utils.addIntegerTimesAsync(mContext, "oxford-many-click", 1);
                break;
            case R.id.oxford_prep_det:
                Utils.addIntegerTimesAsync(mContext, "oxford-preposition-click", 1);
                break;
            case R.id.oxford_pron_conj:
                Utils.addIntegerTimesAsync(mContext, "oxford-pronoun-click", 1);
                break;
            case R.id.oxford_verb_phrase:
                Utils.addIntegerTimesAsync(mContext, "oxford-phrase-click", 1);
                break;
        }

        // When access is refused, no activity starts; the id is remembered so callLastClick can
        // finish the navigation.
        if (!checkEnable(mContext, "牛津")) {
            mLastClickID = v.getId();
            return;
        }
        // WordListActivity is the default target, with the "name" extra selecting the list. The
        // verb phrase case replaces the intent with a different activity. Keep these names in step
        // with callLastClick.
        intent = new Intent(mContext, WordListActivity.class);
        switch (v.getId()) {
            case R.id.oxford_deformation:
                intent.putExtra("name", "牛津辨析词");
                break;
            case R.id.oxford_idiom:
                intent.putExtra("name", "牛津习语");
                break;
            case R.id.oxford_many_prop:
                intent.putExtra("name", "牛津多词性词");
                break;
            case R.id.oxford_prep_det:
                intent.putExtra("name", "牛津介词限定词");
                break;
            case R.id.oxford_pron_conj:
                intent.putExtra("name", "牛津代词连词");
                break;
            case R.id.oxford_verb_phrase:
                intent = new Intent(mContext, WordListForVerbPhraseActivity.class);
                intent.putExtra("name", "牛津动词短语");
                break;
        }
        mContext.startActivity(intent);
    }

    @Override
    public void callLastClick() {
        Intent intent = new Intent(mContext, WordListActivity.class);
        switch (mLastClickID) {
            case R.id.oxford_deformation:
                intent.putExtra("name", "牛津辨析词");
                break;
            case R.id.oxford_idiom:
                intent.putExtra("name", "牛津习语");
                break;
            case R.id.oxford_many_prop:
                intent.putExtra("name", "牛津多词性词");
                break;
            case R.id.oxford_prep_det:
                intent.putExtra("name", "牛津介词限定词");
                break;
            case R.id.oxford_pron_conj:
                intent.putExtra("name", "牛津代词连词");
                break;
            case R.id.oxford_verb_phrase:
                intent = new Intent(mContext, WordListForVerbPhraseActivity.class);
                intent.putExtra("name", "牛津动词短语");
                break;
            // If mLastClickID holds none of the six button ids, nothing is launched.
            default:
                return;
        }
        mContext.startActivity(intent);
    }

}
