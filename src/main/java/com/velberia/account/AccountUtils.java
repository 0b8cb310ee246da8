/*
 * Builds and shows the account-binding confirmation dialogs on NewAccountManagementDialog and
 * reports button presses to the caller through a BindDialogListener. Each dialog is made with
 * makeDialog first, then given its buttons. The merge dialog shares one MergedUserBindInfoListBean
 * between the per-row unbind buttons and the Continue button. Row clicks change the bind flags in
 * that bean, and Continue reads them back. refreshPersonCenter only posts an event bus
 * notification.
 */
package com.velberia.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.velberia.R;
import com.velberia.account.bean.MergedUserBindInfoBean;
import com.velberia.account.bean.MergedUserBindInfoListBean;
import com.velberia.account.listener.BindDialogListener;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NewAccountManagementDialog;
import com.velberia.databinding.BindTipContantLayoutBinding;
import com.velberia.databinding.MergeUserInfoContantLayoutBinding;

public class AccountUtils {

    /**
     * Shows a notice that data will be merged, with the bind_tip_contant_layout view as its body;
     * a null listener still lets the dialog show and close.
     */
    public static void showBindTipsDialog(FragmentActivity activity,final BindDialogListener bindTipsDialogListener)
    {
        final NewAccountManagementDialog accountManagementDialog = new NewAccountManagementDialog();
        BindTipContantLayoutBinding bindTipContantLayoutBinding = DataBindingUtil
                .inflate(LayoutInflater.from(activity),R.layout.bind_tip_contant_layout,null,false);
        accountManagementDialog.makeDialog(activity, "特别提示", "以下数据将会被合并，请放心，你的数据我们将会妥善处理。",bindTipContantLayoutBinding.getRoot());
        // Confirm calls onEnterClick before dismiss, so the listener runs while the dialog is
        // still on screen; the trailing true and 10 are passed through to the dialog unchanged.
        accountManagementDialog.setEnterButton("确定", new NewAccountManagementDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View v) {
                if(bindTipsDialogListener!=null)
                {
                    bindTipsDialogListener.onEnterClick(v);
                }
                accountManagementDialog.dismiss();
            }
        }, true, 10);
        // Cancel only forwards to the listener; nothing here dismisses the dialog on cancel.
        accountManagementDialog.setCancelButton("取消", new NewAccountManagementDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                if(bindTipsDialogListener!=null)
                {
                    bindTipsDialogListener.onCancelClick(v);
                }
            }
        });

    }


    /**
     * Failure dialog with caller-supplied text and no custom body (null view).
     */
    public static void showBindFailDialog(FragmentActivity activity,String content,final BindDialogListener bindTipsDialogListener)
    {
        final NewAccountManagementDialog dialog2=new NewAccountManagementDialog();
        dialog2.makeDialog(activity, "绑定失败", content,null);
        // Its single acknowledge button is routed to onCancelClick, not onEnterClick, so callers
        // treat closing it as a cancel.
        dialog2.setEnterButtonOnLy("知道了", new NewAccountManagementDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                if(bindTipsDialogListener!=null)
                {
                    bindTipsDialogListener.onCancelClick(v);
                }
            }
        });
    }

    /**
     * Lists every sub-account to unbind and lets Continue through only after all are unbound; each
     * row's button writes its result back into the bean in mergedUserBindInfoListBean.
     */
    public static void showMergedUserBindInfoDialog(final FragmentActivity activity, final MergedUserBindInfoListBean mergedUserBindInfoListBean, final BindDialogListener bindTipsDialogListener)
    {
        final NewAccountManagementDialog accountManagementMergeDialog = new NewAccountManagementDialog();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // One inflated row per sub-list entry; an empty list leaves the layout with no children.
        for(final MergedUserBindInfoBean mergedUserBindInfoBean:mergedUserBindInfoListBean.getSubList())
        {
            final MergeUserInfoContantLayoutBinding bindTipContantLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),R.layout.merge_user_info_contant_layout,null,false);
            bindTipContantLayoutBinding.introTv.setText(mergedUserBindInfoBean.getIntro());
            bindTipContantLayoutBinding.nickNameTv.setText("("+mergedUserBindInfoBean.getNickname()+")");
            bindTipContantLayoutBinding.typeMsgTv.setText(mergedUserBindInfoBean.getTypeMsg());
            bindTipContantLayoutBinding.bindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on an entry already marked unbound do nothing; otherwise the flag is
                    // flipped and the label and enabled state follow the new value.
                    if(mergedUserBindInfoBean.isBind())
                    {
                        mergedUserBindInfoBean.setBind(!mergedUserBindInfoBean.isBind());
                        if(mergedUserBindInfoBean.isBind()) {
                            bindTipContantLayoutBinding.bindButton.setEnabled(true);
                            bindTipContantLayoutBinding.bindButton.setText("解绑");
                        }else {
                            bindTipContantLayoutBinding.bindButton.setEnabled(false);
                            bindTipContantLayoutBinding.bindButton.setText("已解绑");
                        }
                        // Rescans the whole list after each change, so the enter-button colour
                        // changes only on the click that unbinds the last bound entry.
                        boolean isAllUnBind=true;
                        for(MergedUserBindInfoBean mergedUserBindInfoBean1:mergedUserBindInfoListBean.getSubList())
                        {
                            if(mergedUserBindInfoBean1.isBind())
                            {
                                isAllUnBind=false;
                                break;

                            }
                        }
                        if(isAllUnBind)
                        {
                            accountManagementMergeDialog.changEnterButtonColor13();
                        }


                    }
                }
            });
            layout.addView(bindTipContantLayoutBinding.getRoot());
        }
        // With no rows the dialog gets a null body view, so only mainMsg is shown.
        accountManagementMergeDialog.makeDialog(activity, "请确认后再继续", mergedUserBindInfoListBean.getMainMsg(), layout.getChildCount()<=0?null:layout);
        accountManagementMergeDialog.setEnterButtonColor19("继续", new NewAccountManagementDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View v) {
                // Example: entries A (bound) and B (unbound) give isAllUnBind false and a toast;
                // after A's button is clicked, A is unbound, so Continue calls the listener and
                // dismisses.
                boolean isAllUnBind=true;
                for(MergedUserBindInfoBean mergedUserBindInfoBean1:mergedUserBindInfoListBean.getSubList())
                {
                    if(mergedUserBindInfoBean1.isBind())
                    {
                        isAllUnBind=false;
                        break;

                    }
                }
                // Even with every entry unbound, a null bindThirdLoginBean keeps the dialog open
                // and shows the toast; an empty sub-list counts as all unbound.
                if(isAllUnBind&&mergedUserBindInfoListBean.getBindThirdLoginBean()!=null)
                {
                    if(bindTipsDialogListener!=null)
                    {
                        bindTipsDialogListener.onEnterClick(v);
                    }
                    accountManagementMergeDialog.dismiss();
                }else {
                    KToast.show(activity,"需要把上面绑定的登录方式全部解绑才能继续!!");
                }
            }
        });
        accountManagementMergeDialog.setCancelButton("取消", new NewAccountManagementDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                if(bindTipsDialogListener!=null)
                {
                    bindTipsDialogListener.onCancelClick(v);
                }
            }
        });
    }

    /**
     * Posts the key "refresh_person_center" with true so any subscriber to that key can reload the
     * personal-centre screen.
     */
    public static void refreshPersonCenter()
    {
        EventBusUtils.postEvent("refresh_person_center",true);
    }


}
