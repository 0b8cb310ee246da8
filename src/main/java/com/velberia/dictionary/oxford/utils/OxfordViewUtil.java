/*
 * Builds the pronunciation header of a dictionary entry and wires a retry button on a
 * network-alert view. The header input is a JSON array of objects with is_us, phon and file
 * fields, and each entry becomes one view in the header's symbol container. Two or fewer entries
 * share one horizontal row, which switches to a vertical stack when it is too wide for the screen.
 * Larger sets are grouped into a US row and a non-US row, and each row makes the same width check
 * on its own. Any exception, such as malformed JSON or a missing container, is caught and printed,
 * so the layout keeps whatever was added before the failure.
 */
package com.velberia.dictionary.oxford.utils;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.dictionary.oxford.bean.OxfordSymbolBean;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OxfordViewUtil {
    /**
     * Parses every entry first and only then touches views, so a JSON parse error leaves the
     * existing header untouched. The later steps clear the container, add the views, then measure
     * and re-orient them.
     */
    public static void inflateHeadSymbolLayout(
            Context context, String headSymbolStr, final View viewRoot) {
        try {
            JSONArray jsonArray = new JSONArray(headSymbolStr);
            List<OxfordSymbolBean> symbolBeans = new ArrayList<>();
            OxfordSymbolBean symbolBean;
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for a non-object element, and the field reads below
                // then throw, which the outer catch absorbs.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                symbolBean = new OxfordSymbolBean();
                // optInt gives 0 when is_us is absent; 0 is neither 1 nor 2, so such entries take
                // the UK label in the branches below.
                symbolBean.isUs = jsonObject.optInt("is_us");
                symbolBean.phon = jsonObject.optString("phon");
                symbolBean.file = jsonObject.optString("file");
                symbolBeans.add(symbolBean);
            }
            // UNSPECIFIED specs let measure() report the natural, unconstrained width of a row,
            // which is what the screen-width checks compare.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            LinearLayout symbolLayout =
                    (LinearLayout) viewRoot.findViewById(R.id.ll_oxford_header_symbol);
            // Clearing first keeps repeated calls on the same root from stacking old symbol views.
            symbolLayout.removeAllViews();
            if (symbolBeans.size() <= 2) {
                symbolLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (OxfordSymbolBean bean : symbolBeans) {
                    // In the short layout, entries with is_us 2 show phon without slashes and pass
                    // false and R.id.en to the view builder, unlike the wrapped, labelled form
                    // used for the other values.
                    if (bean.isUs == 2) {
                        final View englishPhoneticView =
                                Utils.initOxfordSymbolView(
                                        context, bean.phon, false, R.id.en, bean.file);
                        // A 20dp right padding spaces views that sit side by side in a horizontal
                        // row.
                        englishPhoneticView.setPadding(
                                0,
                                0,
                                (int)
                                        TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                20,
                                                context.getResources().getDisplayMetrics()),
                                0);
                        symbolLayout.addView(englishPhoneticView);
                    } else {
                        // Values 1 and anything else other than 2 get the "/ phon /" form,
                        // labelled US for 1 and UK otherwise.
                        final View englishPhoneticView =
                                Utils.initOxfordSymbolView(
                                        context,
                                        "/ " + bean.phon + " /",
                                        true,
                                        bean.isUs == 1 ? R.string.us : R.string.uk,
                                        bean.file);
                        englishPhoneticView.setPadding(
                                0,
                                0,
                                (int)
                                        TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                20,
                                                context.getResources().getDisplayMetrics()),
                                0);
                        symbolLayout.addView(englishPhoneticView);
                    }
                }
                symbolLayout.measure(w, h);
                int width = symbolLayout.getMeasuredWidth();
                // Switches to vertical when the row is wider than the screen minus 56dp; on a
                // 1080px screen at density 3, 56dp is 168px, so a 950px row exceeds the 912px
                // limit and stacks.
                if (width
                        > Utils.getScreenMetrics(context).widthPixels
                                - TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        56,
                                        context.getResources().getDisplayMetrics())) {
                    symbolLayout.setOrientation(LinearLayout.VERTICAL);
                    // After stacking, a 5dp bottom padding on the first child separates it from
                    // the one below. An empty list measures 0 wide and never reaches this line.
                    symbolLayout
                            .getChildAt(0)
                            .setPadding(
                                    0,
                                    0,
                                    0,
                                    (int)
                                            TypedValue.applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP,
                                                    5,
                                                    context.getResources().getDisplayMetrics()));
                }
            } else {
                // With more than two entries, the container stacks one row per kind.
                symbolLayout.setOrientation(LinearLayout.VERTICAL);
                // Rows are created lazily, so their vertical order follows whichever kind appears
                // first in the JSON.
                LinearLayout us = null, en = null;
                for (OxfordSymbolBean bean : symbolBeans) {

                    final View symbolView =
                            Utils.initOxfordSymbolView(
                                    context,
                                    "/ " + bean.phon + " /",
                                    true,
                                    bean.isUs == 1 ? R.string.us : R.string.uk,
                                    bean.file);
                    symbolView.setPadding(
                            0,
                            0,
                            (int)
                                    TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            20,
                                            context.getResources().getDisplayMetrics()),
                            0);
                    // Only is_us 1 goes to the US row; 0, 2 and every other value fall into the
                    // non-US row, all in the slash-wrapped form.
                    if (bean.isUs == 1) {
                        if (us == null) {
                            us = new LinearLayout(context);
                            symbolLayout.addView(us);
                        }
                        us.addView(symbolView);
                    } else {
                        if (en == null) {
                            en = new LinearLayout(context);
                            symbolLayout.addView(en);
                        }
                        en.addView(symbolView);
                    }
                }
                // Only when both rows exist does the non-US row get 10dp of bottom padding.
                if (us != null) {
                    if (en != null) {
                        en.setPadding(
                                0,
                                0,
                                0,
                                (int)
                                        TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                10,
                                                context.getResources().getDisplayMetrics()));
                    }
                }
                if (en != null) {
                    en.measure(w, h);
                    int width = en.getMeasuredWidth();
                    // Each row is compared with the screen width minus 32dp; at density 3 on a
                    // 1080px screen the limit is 984px.
                    if (width
                            > Utils.getScreenMetrics(context).widthPixels
                                    - TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            32,
                                            context.getResources().getDisplayMetrics())) {
                        en.setOrientation(LinearLayout.VERTICAL);
                        // In a stacked row, every child except the last gets 5dp of bottom
                        // spacing, so no gap trails the final view.
                        for (int k = 0; k < en.getChildCount() - 1; k++) {
                            en.getChildAt(k)
                                    .setPadding(
                                            0,
                                            0,
                                            0,
                                            (int)
                                                    TypedValue.applyDimension(
                                                            TypedValue.COMPLEX_UNIT_DIP,
                                                            5,
                                                            context.getResources()
                                                                    .getDisplayMetrics()));
                        }
                    } else {
                        // A row that fits keeps its horizontal layout, and clearing the last
                        // child's padding removes its trailing 20dp gap.
                        en.getChildAt(en.getChildCount() - 1).setPadding(0, 0, 0, 0);
                    }
                }
                // Same width check and padding rules as the non-US row, using the same 32dp
                // margin.
                if (us != null) {
                    us.measure(w, h);
                    int width = us.getMeasuredWidth();
                    if (width
                            > Utils.getScreenMetrics(context).widthPixels
                                    - TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            32,
                                            context.getResources().getDisplayMetrics())) {
                        us.setOrientation(LinearLayout.VERTICAL);
                        for (int k = 0; k < us.getChildCount() - 1; k++) {
                            us.getChildAt(k)
                                    .setPadding(
                                            0,
                                            0,
                                            0,
                                            (int)
                                                    TypedValue.applyDimension(
                                                            TypedValue.COMPLEX_UNIT_DIP,
                                                            5,
                                                            context.getResources()
                                                                    .getDisplayMetrics()));
                        }
                    } else {
                        us.getChildAt(us.getChildCount() - 1).setPadding(0, 0, 0, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the alert's message and button text from the two resource ids and makes the button run
     * the job, then returns the same root it was given.
     */
    public static View showAlertForNetwork(
            final int msgId,
            int actionId,
            final Runnable job,
            final Context context,
            final View viewRoot,
            final Handler handler) {
        final String errorMsg = context.getString(msgId);
        final String actionText = context.getString(actionId);
        ((TextView) viewRoot.findViewById(R.id.alert_network_tv)).setText(errorMsg);
        Button action = ((Button) viewRoot.findViewById(R.id.alert_network_btn));
        action.setText(actionText);
        // The job is also stored as the button's tag.
        action.setTag(job);
        action.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posting hands the job to the handler's thread queue instead of running
                        // it inside the click call.
                        handler.post(job);
                    }
                });
        return viewRoot;
    }
}
