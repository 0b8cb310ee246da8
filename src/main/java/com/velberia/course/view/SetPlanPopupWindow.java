/*
 * Wrap-content popup offering two actions, go-to-detail and set-plan. Both are routed through this
 * class's onClick to one item listener, and the popup lets callers change the set-plan button's
 * label and visibility. The popup never dismisses itself on a click; the caller decides.
 */
package com.velberia.course.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;

import com.velberia.R;

public class SetPlanPopupWindow extends PopupWindow implements View.OnClickListener {

    private AppCompatButton btn_set_plan;

    private OnSetPlanPopItemClickListener itemClickListener;

    public SetPlanPopupWindow(Context context) {
        super();

        View popView = LayoutInflater.from(context).inflate(R.layout.pop_course_detail_set_plan_layout,null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets an empty ColorDrawable as the background, which draws nothing, alongside the
        // outside-touch setting.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        initIds(context, popView);

    }

    private void initIds(Context context,View popView){
        View btn_goto_detail = popView.findViewById(R.id.btn_pop_goto_detail);

        btn_goto_detail.setOnClickListener(this);

        btn_set_plan = popView.findViewById(R.id.btn_pop_set_plan);

        btn_set_plan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the view ID picks the callback; other IDs fall
        // through with no action.
        switch (v.getId()){
            case R.id.btn_pop_goto_detail:
                if(itemClickListener!=null){
                    itemClickListener.clickGoToDetail();
                }
                break;
            case R.id.btn_pop_set_plan:
                if(itemClickListener!=null){
                    itemClickListener.clickSetPlan();
                }
                break;
        }
    }

    public void setPlanButtonText(String text){
        btn_set_plan.setText(text);
    }

    public String getPlanButtonText(){

        // Returns the label trimmed, so a label with surrounding spaces reads back without them.
        return btn_set_plan.getText().toString().trim();
    }

    public void setItemClickListener(OnSetPlanPopItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes a View visibility constant such as View.GONE; the go-to-detail button is unaffected.
     */
    public void setPlanButtonVisibility(int visibility){
        btn_set_plan.setVisibility(visibility);
    }

    public interface OnSetPlanPopItemClickListener{
        void clickGoToDetail();
        void clickSetPlan();
    }
}
