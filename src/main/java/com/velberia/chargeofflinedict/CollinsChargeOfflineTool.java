/*
 * Adds a panel of four list buttons to mParentViewGroup and opens WordListActivity for the button
 * tapped. onClick first counts the tap under a key for that button, then calls checkEnable with
 * 柯林斯. When the check fails, it stores the button in mLastClickID so that callLastClick can open
 * the same list later. In both paths the "name" extra is chosen by button id.
 */
package com.velberia.chargeofflinedict;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.WordListActivity;
import com.velberia.util.Utils;

public class CollinsChargeOfflineTool extends BaseChargeOfflineTool {
    public CollinsChargeOfflineTool(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.collins_offline_button_view, mParentViewGroup, false);
        View viewReal = view.findViewById(R.id.empty_view_real);
        View viewFake = view.findViewById(R.id.empty_view);
        // Posted so that viewReal has been measured before its width is read; the placeholder's
        // height is then set to that width.
        viewFake.post(() -> {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) viewFake.getLayoutParams();
            int realWight = viewReal.getWidth();
            if (linearLayoutParams.width != realWight) {
                linearLayoutParams.height = realWight;
                viewFake.requestLayout();
            }
        });
        mParentViewGroup.addView(view);
        // All four buttons share this object as their listener, and onClick tells them apart by
        // id.
        view.findViewById(R.id.collins_comp).setOnClickListener(this);
        view.findViewById(R.id.collins_many_prop).setOnClickListener(this);
        view.findViewById(R.id.collins_pron_con).setOnClickListener(this);
        view.findViewById(R.id.collins_prep_det).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collins_comp:
                Utils.addIntegerTimesAsync(mContext, "collins-phrase-click", 1);
                break;
            case R.id.collins_many_prop:
                Utils.addIntegerTimesAsync(mContext, "collins-many-click", 1);
                break;
            case R.id.collins_prep_det:
                Utils.addIntegerTimesAsync(mContext, "collins-preposition-click", 1);
                break;
            case R.id.collins_pron_con:
                Utils.addIntegerTimesAsync(mContext, "collins-pronoun-click", 1);
                break;
        }
        // Counting happens before this check, so blocked taps are counted as well.
        if (!checkEnable(mContext, "柯林斯")) {
            mLastClickID = v.getId();
            return;
        }
        Intent intent = new Intent(mContext, WordListActivity.class);
        switch (v.getId()) {
            case R.id.collins_comp:
                intent.putExtra("name", "柯林斯固定搭配");
                break;
            case R.id.collins_many_prop:
                intent.putExtra("name", "柯林斯多词性词");
                break;
            case R.id.collins_pron_con:
                intent.putExtra("name", "柯林斯代词连词");
                break;
            case R.id.collins_prep_det:
                intent.putExtra("name", "柯林斯介词限定词");
                break;
        }
        mContext.startActivity(intent);
    }

    @Override
    public void callLastClick() {
        Intent intent = new Intent(mContext, WordListActivity.class);
        switch (mLastClickID) {
            case R.id.collins_comp:
                intent.putExtra("name", "柯林斯固定搭配");
                break;
            case R.id.collins_many_prop:
                intent.putExtra("name", "柯林斯多词性词");
                break;
            case R.id.collins_pron_con:
                intent.putExtra("name", "柯林斯代词连词");
                break;
            case R.id.collins_prep_det:
                intent.putExtra("name", "柯林斯介词限定词");
                break;
            default:
                return;
        }
        mContext.startActivity(intent);
    }
}
