/*
 * Renders an operational item as a box card whose layout and click behaviour depend on a star
 * value read from the local database for bean.speId. A value of 1 shows the open card with a
 * claimed count and a jump on click. A value of -1 shows a locked card that only shows a toast.
 * Any other value shows a claimed card that still jumps. An optional OnBoxFinishInflateListener
 * fills the icon area of the open card, so it must be set before createView.
 */
package com.velberia.operational;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.operational.interfaces.IOnOperationalItemClickListener;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

public class OperationalBoxCreator extends OperationalCreator {
    /**
     * Kept across calls and consulted only in the star == 1 branch.
     */
    private OnBoxFinishInflateListener mOnBoxFinishInflateListener;

    public void setOnBoxFinishInflateListener(OnBoxFinishInflateListener onBoxFinishInflateListener) {
        mOnBoxFinishInflateListener = onBoxFinishInflateListener;
    }

    @Override
    public void createView(Context context,
                           OperationalBean bean,
                           ViewGroup parent,
                           IOnOperationalItemClickListener onOperationalItemClickListener) {
        if (bean == null) {
            return;
        }
        mBean = bean;

        // A result that is neither 1 nor -1, including the -100 passed as the second argument,
        // falls into the claimed branch.
        int star = DBManage.getInstance(KApp.getApplication()).getSpeRecordStar(mBean.speId, -100);
        View view = null;
        if (star == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_spe_content_list_box_real_incomplete, parent, false);
            if (mOnBoxFinishInflateListener != null) {
                LinearLayout iconArea = view.findViewById(R.id.icon_area);
                // Called synchronously right after inflation, before the title is set and before
                // the view is added to the parent.
                mOnBoxFinishInflateListener.onFinish(iconArea);
            }
            TextView tvCount = view.findViewById(R.id.count);
            tvCount.setText(Utils.conver2Str(bean.clickCount) + "\u4eba\u5df2\u9886\u53d6");
            view.setOnClickListener(v -> {
                urlJump(context, bean.link, bean.jumpType, "", bean.id);
                if (onOperationalItemClickListener != null) {
                    onOperationalItemClickListener.onItemClick(bean);
                }
                processClickUrl(bean);
            });

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_spe_content_list_box_real_lock, parent, false);
            TextView tvSubTitle = view.findViewById(R.id.sub_title);
            ImageView icon = view.findViewById(R.id.icon);
            if (star == -1) {
                tvSubTitle.setText("\u9700\u8981\u505a\u5b8c\u5168\u90e8\u9898\u578b\u4e4b\u540e\u624d\u80fd\u5f00\u542f\u5b9d\u7bb1");
                icon.setImageResource(R.drawable.icon_cet_spe_box);
                // The locked card has no jump, no listener call and no click tracking. A tap only
                // shows a fixed message.
                view.setOnClickListener(v -> {
                    KToast.show(context, "\u5b8c\u6210\u524d\u9762\u7684\u5361\u7247\u624d\u80fd\u89e3\u9501\u54e6");
                });
            } else {
                TextView tvTitle = view.findViewById(R.id.title);
                tvTitle.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_6));
                tvSubTitle.setText("\u5df2\u9886\u53d6");
                icon.setImageResource(R.drawable.icon_cet_spe_content_complete);
                // The cast relies on the icon's parent in this layout being a RelativeLayout. The
                // left margin becomes 42dp in pixels, for example 126px at density 3.0, while the
                // other margins keep their values.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                int marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        42,
                        context.getResources().getDisplayMetrics());
                lp.setMargins(marginLeft, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                icon.setLayoutParams(lp);
                view.setOnClickListener(v -> {
                    urlJump(context, bean.link, bean.jumpType, "", bean.id);
                    if (onOperationalItemClickListener != null) {
                        onOperationalItemClickListener.onItemClick(bean);
                    }
                    processClickUrl(bean);
                });
            }
        }

        // Set after the branch so all three layouts get the title. It is looked up again because
        // the claimed branch's variable is out of scope here.
        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.setText(bean.title);

        parent.removeAllViews();
        parent.addView(view);
        processShowUrl(bean);
    }


    public interface OnBoxFinishInflateListener {
        void onFinish(LinearLayout iconArea);
    }
}
