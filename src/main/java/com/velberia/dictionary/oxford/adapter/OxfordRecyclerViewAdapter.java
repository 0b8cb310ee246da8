/*
 * Binds the flattened rows of an Oxford dictionary entry into an expandable RecyclerView, drawing
 * group rows (section headers, dividers, lettered senses) and child rows (tips, example sentences,
 * synonyms or antonyms, plain text) into one shared row layout. Each bind empties the row's
 * container, inflates the views that the row bean's flags call for, and then adjusts the root
 * view's padding in several passes, where later passes read back the padding earlier ones set. The
 * OxfordGroupDataManager supplies the group list, the child list of each group and the idiom tip,
 * and it is used to find the last group and the last child for bottom spacing. Tip icons toggle
 * their popup through a windows flag kept on the row bean.
 */
package com.velberia.dictionary.oxford.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.OxfordTipBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.OxfordHyperLinkTextView;
import com.velberia.comui.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import com.velberia.comui.expandablerecyclerview.bean.RecyclerViewData;
import com.velberia.dictionary.oxford.OxfordGroupDataManager;
import com.velberia.dictionary.oxford.bean.OxfordRowBean;
import com.velberia.util.NoticeWindow;

import java.util.ArrayList;
import java.util.List;

public class OxfordRecyclerViewAdapter extends BaseRecyclerViewAdapter<OxfordRowBean,OxfordRowBean, OxfordBaseViewHolder> {

    /**
     * Spacing values are resolved to pixels once in the constructor and reused on every bind: side
     * padding, extra line spacing for text, and the bottom padding of a row.
     */
    int standardPaddingLeft;
    int standardLineSpacing;
    int standardPaddingTop;
    /**
     * Source of group rows, child lists and the idiom tip; both bind methods return early from
     * their last padding step when it is null.
     */
    private OxfordGroupDataManager groupDataManager;

    public OxfordRecyclerViewAdapter(Context mContext, List<RecyclerViewData> dataList, OxfordGroupDataManager groupDataManager) {
        super(mContext, dataList);
        standardPaddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_2);
        standardLineSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);
        standardPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp);
        this.groupDataManager = groupDataManager;
    }

    /**
     * Group and child rows inflate the same layout, so the one holder type finds the same views in
     * both.
     */
    @Override
    public View getGroupView(ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(R.layout.oxford_list_view_item, parent, false);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return LayoutInflater.from(ctx).inflate(R.layout.oxford_list_view_item, parent, false);
    }

    @Override
    public OxfordBaseViewHolder createRealViewHolder(Context ctx, View view, int viewType) {
        return new OxfordBaseViewHolder(ctx, view, viewType);
    }

    /**
     * Reads the group bean by position from the manager's list rather than from the adapter's
     * dataList, so child binding depends on the two lists keeping the same order.
     */
    public Object getGroup(int groupPosition) {
        return groupDataManager.getAllGroupRowBeans().get(groupPosition);
    }

    /**
     * Tells the base adapter that all groups may be expanded.
     */
    @Override
    public boolean canExpandAll() {
        return true;
    }

    @Override
    public void onBindGroupHolder(OxfordBaseViewHolder holder, int groupPosition, int realPosition, OxfordRowBean bean) {
        // The container is shown and emptied first because holders are recycled; without
        // removeAllViews, views from an earlier bind would pile up.
        holder.ll.setVisibility(View.VISIBLE);
        holder.ll.removeAllViews();
        // The first group gets a larger top inset. Later branches may replace this padding
        // entirely, and the big-divider branch reads its top back as a base.
        if (groupPosition == 0) {
            holder.convertView.setPadding(standardPaddingLeft, ctx.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
        } else {
            holder.convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
        }


        //常/衍短语&成语/About phrase
        if (bean.name.equals(ctx.getString(R.string.oxford_header_hint_vp)) || bean.name.equals(ctx.getString(R.string.oxford_header_hint_idiom)) || bean.name.equals(ctx.getString(R.string.oxford_header_hint_about_phrase))) {

            // Only rows named with one of the three collapsible section headers show the arrow,
            // and its icon and padding follow bean.isExpand. When the row is expanded, the black
            // arrow is shifted by oxford_arrow_black_move, which is added to the top padding and
            // subtracted from the right.
            holder.iv.setVisibility(View.VISIBLE);
            if (bean.isExpand) { //展开状态
                holder.iv.setImageResource(R.drawable.oxford_other_expand_arrow_black);
                holder.iv.setPadding(ctx.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left),
                        ctx.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top)
                                + ctx.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move),
                        ctx.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right)
                                - ctx.getResources().getDimensionPixelSize(R.dimen.oxford_arrow_black_move),
                        0);
            } else { //收起状态
                holder.iv.setImageResource(R.drawable.oxford_other_expand_arrow);
                holder.iv.setPadding(ctx.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_left),
                        ctx.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_top),
                        ctx.getResources().getDimensionPixelSize(R.dimen.oxford_expand_arrow_padding_right),
                        0);
            }
        } else {
            holder.iv.setVisibility(View.GONE);
        }


        setIndentWidth(holder.indent1, bean.indent1);
        setIndentWidth(holder.indent2, bean.indent2);
        // The name is stored under a tag keyed by a resource id. Clearing it to null for unnamed
        // rows stops a recycled view from keeping the tag of a previous row.
        if (!bean.name.isEmpty()) {
            holder.convertView.setTag(R.string.oxford_header_hint_scenario, bean.name);
        } else {
            holder.convertView.setTag(R.string.oxford_header_hint_scenario, null);
        }

        /**
         * Create View
         */

        if (bean.isSmallDivider) {
            // A small divider reuses the big divider layout with its title and tip icon hidden,
            // and pads the row only on the left, replacing the padding set above.
            View view = LayoutInflater.from(ctx).inflate(R.layout.oxford_big_divider_layout, holder.ll, false);
            View titleView = view.findViewById(R.id.oxford_big_divider_title);
            ImageView ivTip = (ImageView) view.findViewById(R.id.oxford_tip_icon);
            ivTip.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            holder.ll.addView(view);
            holder.convertView.setPadding(standardPaddingLeft, 0, 0, 0);
        } else if (!bean.bigDivider.isEmpty()) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.oxford_big_divider_layout, holder.ll, false);
            TextView tv = (TextView) view.findViewById(R.id.oxford_big_divider_title);
            final ImageView ivTip = (ImageView) view.findViewById(R.id.oxford_tip_icon);
            ivTip.setVisibility(View.GONE);
            tv.setText(bean.bigDivider);
            holder.ll.addView(view);

            // Top padding starts from the value set above: the first-top inset for group 0,
            // otherwise 0. For example, a later verb-phrase header gets 0 plus
            // oxford_basic_dp_5_big. The final setPadding also drops the side and bottom insets.
            int paddingTop = holder.convertView.getPaddingTop();
            View divider = view.findViewById(R.id.iv_divider);
            if (bean.bigDivider.equals(ctx.getResources().getString(R.string.oxford_header_hint_scenario))) {//场景释义title 不展示分割线
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            if (groupPosition != 0) {
                if (bean.bigDivider.equals(ctx.getString(R.string.oxford_header_hint_vp_short))) {
                    paddingTop = paddingTop + ctx.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_big);
                    ivTip.setVisibility(View.GONE);
                } else if (bean.bigDivider.equals(ctx.getString(R.string.oxford_header_hint_idiom_short))) {
                    paddingTop = paddingTop + ctx.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_big_xiyu);
                    // The idiom header gets a tip icon only when the manager has a non-empty idiom
                    // tip; otherwise the icon stays hidden.
                    String idiomTip = groupDataManager.getIdiomTip();
                    if (!TextUtils.isEmpty(idiomTip)) {
                        final OxfordTipBean tipBean = new OxfordTipBean();
                        tipBean.title = ctx.getString(R.string.oxford_idiom_usage_tip);
                        tipBean.tipContent = idiomTip;

                        ivTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // bean.windows toggles on each click. The first click opens a
                                // NoticeWindow at the icon's window coordinates and sets the flag,
                                // and the next click only clears it, so a window opens on every
                                // other click. Because the flag lives on the bean, it survives
                                // rebinding.
                                if (!bean.windows) {
                                    NoticeWindow noticeWindow = new NoticeWindow();
                                    int[] location = new int[2];
                                    ivTip.getLocationInWindow(location); //获取控件在屏幕中的坐标值 x,y轴
                                    int tmpx = location[0];
                                    int tmpY = location[1];
                                    noticeWindow.initWindow(tmpx, tmpY, ctx, bean.content, ivTip, ivTip, tipBean);
                                    bean.windows = true;
                                } else {
                                    bean.windows = false;
                                }
                            }
                        });
                        ivTip.setVisibility(View.VISIBLE);
                    } else {
                        ivTip.setVisibility(View.GONE);
                    }
                }
            }
            holder.convertView.setPadding(0, paddingTop, 0, 0);

        } else {

            // 绑定indent
            Character indent1 = (char) (bean.indent1 + 64);
            // Sense letters come from the number: indent1 + 64 maps 1 to 'A' and 26 to 'Z', so 3
            // shows "C.". Any value past 26 falls back to a box glyph.
            if (bean.indent1 > 26) {
                holder.indent1.setText("□.");
            } else {
                holder.indent1.setText(indent1 + ".");
            }

            View view = LayoutInflater.from(ctx).inflate(R.layout.oxford_group_layout, holder.ll, false);
            TextView tv = (TextView) view.findViewById(R.id.oxford_group_title);
            tv.setText(bean.content);

            // Black titles use the title-size dimension as both the top and bottom padding,
            // overriding the row padding.
            if (bean.isBlackTitle) {//是否需要单独处理为标题
                int textSize = ctx.getResources().getDimensionPixelSize(R.dimen.oxford_basic_black_title_small_sp);
                //颜色
                tv.setTextColor(ctx.getResources().getColor(ThemeUtil.getThemeResourceId(ctx, R.color.color_3)));
                holder.convertView.setPadding(standardPaddingLeft, textSize, standardPaddingLeft, textSize);
            } else {
                tv.setTextColor(ctx.getResources().getColor(ThemeUtil.getThemeResourceId(ctx, R.color.color_11)));
            }

            tv.setLineSpacing(standardLineSpacing, 1.0f);
            holder.ll.addView(view);

            // A hidden group collapses its container and zeroes its padding. The first child of
            // group 0 then takes over the first-top inset in onBindChildHolder.
            if (bean.isNeedHide) {
                holder.ll.setVisibility(View.GONE);
                holder.convertView.setPadding(0, 0, 0, 0);
            } else {
                holder.ll.setVisibility(View.VISIBLE);

            }

        }

        // Padding is read back after all branches so that the last step changes only the bottom.
        int paddingLeft = holder.convertView.getPaddingLeft();
        int paddingTop = holder.convertView.getPaddingTop();
        int paddingRight = holder.convertView.getPaddingRight();
        //解决最后一个标题bottom问题
        if (groupDataManager == null) {
            return;
        }
        // For a small divider in the last group, when that group is not group 0, the bottom
        // padding is removed so no gap trails the end of the list.
        if (groupPosition == groupDataManager.getAllGroupRowBeans().size()-1 && groupPosition!=0 && bean.isSmallDivider) {
            holder.convertView.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        }
    }

    @Override
    public void onBindChildHolder(OxfordBaseViewHolder holder, int groupPosition, int childPosition, int realPosition, OxfordRowBean bean) {

        // True only for the first child of group 0 when that group row is hidden. That child then
        // gets the first-top inset the hidden group would have had.
        boolean isNeedInterceeptPadding =  groupPosition == 0 && ((OxfordRowBean) getGroup(groupPosition)).isNeedHide && childPosition==0;
        if (isNeedInterceeptPadding) {
            holder.convertView.setPadding(standardPaddingLeft, ctx.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
        } else {
            holder.convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
        }

        // The container is emptied because the holder may be recycled from another row.
        holder.ll.removeAllViews();
        // 绑定indent
        setIndentWidth(holder.indent1, bean.indent1);
        setIndentWidth(holder.indent2, bean.indent2);
        // indent2 shows its raw number, unlike the lettered indent1 of group rows.
        holder.indent2.setText(String.valueOf(bean.indent2));

        if (!bean.name.isEmpty()) {
            holder.convertView.setTag(R.string.oxford_header_hint_scenario, bean.name);
        } else {
            holder.convertView.setTag(R.string.oxford_header_hint_scenario, null);
        }

        if (bean.isNotice) {//每个提示在ll中添加一个noticelayout
            // All tips of a row share the single bean.windows flag. After one tip's window opens,
            // the next click on any tip of that row only clears the flag.
            for (final OxfordTipBean tipBean : bean.tipBeans) {
                final View tipView = LayoutInflater.from(ctx).inflate(R.layout.oxford_notice_base_layout, holder.ll, false);
                final ImageView iv = (ImageView) tipView.findViewById(R.id.oxford_tip_icon);
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!bean.windows) {
                            NoticeWindow noticeWindow = new NoticeWindow();
                            int[] location = new int[2];
                            tipView.getLocationInWindow(location); //获取控件在屏幕中的坐标值 x,y轴
                            int x = location[0];
                            int Y = location[1];
                            noticeWindow.initWindow(x, Y, ctx, bean.content, tipView, iv, tipBean);
                            bean.windows = true;
                        } else {
                            bean.windows = false;
                        }
                    }
                });

                holder.ll.addView(tipView);
            }
        } else if (!bean.content2.isEmpty()) { //例句
            // Rows are matched in order: tips first, then any row with second-language text as an
            // example sentence, then synonym rows, then plain text. A row with both content2 and
            // syn set is therefore shown as a sentence.
            View view = LayoutInflater.from(ctx).inflate(R.layout.oxford_sentence_layout, holder.ll, false);

            TextView tv = (TextView) view.findViewById(R.id.oxford_liju_en);
            tv.setText(bean.content, TextView.BufferType.SPANNABLE);
            tv = (TextView) view.findViewById(R.id.oxford_liju_cn);
            tv.setText(bean.content2, TextView.BufferType.SPANNABLE);

            holder.ll.addView(view);
        } else if (bean.syn != 0) { // 同义词/反义词
            View view = LayoutInflater.from(ctx).inflate(R.layout.oxford_syn_layout, holder.ll, false);
            TextView tv = (TextView) view.findViewById(R.id.oxford_syn_title);
            // A syn value of 1 shows the synonym label; any other non-zero value shows the antonym
            // label.
            if (bean.syn == 1) {
                tv.setText(R.string.dic_tyc);
            } else {
                tv.setText(R.string.dic_fyc);
            }
            tv = (TextView) view.findViewById(R.id.oxford_syn_name);
            tv.setText(bean.content, TextView.BufferType.SPANNABLE);

            holder.ll.addView(view);
        } else {  // 其他文字
            // Plain text uses a hyperlink-capable TextView built in code, at 15sp with the shared
            // line spacing.
            OxfordHyperLinkTextView tv = new OxfordHyperLinkTextView(ctx);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.ll.addView(tv);

            tv.setText(bean.content, TextView.BufferType.SPANNABLE);
            tv.setTextColor(ctx.getResources().getColor(ThemeUtil.getThemeResourceId(ctx, R.color.color_5)));
            tv.setLineSpacing(standardLineSpacing, 1.0f);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        }
        //调整最后一个sentence的底部间距
        int paddingLeft = holder.convertView.getPaddingLeft();
        // Padding is captured after the top inset was chosen, so the bottom adjustments below keep
        // left, top and right.
        int paddingTop = holder.convertView.getPaddingTop();
        int paddingRight = holder.convertView.getPaddingRight();
        if (bean.isLastSentenceSmall) {
            holder.convertView.setPadding(paddingLeft, paddingTop, paddingRight, ctx.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5_small));
        }

        //解决最后一个sentence bottom问题
        if(groupDataManager == null){
            return;
        }
        ArrayList<OxfordRowBean> allGroupRowBeans = groupDataManager.getAllGroupRowBeans();
        // Index of the last child in this group, found through the manager's child map keyed by
        // the group bean; with four children it is 3. The last child gets a bottom of
        // oxford_basic_dp_5, which overrides the small bottom set for isLastSentenceSmall.
        int groupRowBeanSum = groupDataManager.getAllChildListMap().get(allGroupRowBeans.get(groupPosition)).size()-1;
        if (childPosition == groupRowBeanSum) {
            holder.convertView.setPadding(paddingLeft, paddingTop, paddingRight, ctx.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5));
            // In the last group, the last child instead gets zero bottom padding, and a tip row
            // adds standardPaddingTop to its top, so a top of 0 becomes standardPaddingTop.
            if (groupPosition == allGroupRowBeans.size() -1){//最后一组
                int firstTopPadding = paddingTop ;
                if (bean.isNotice){
                    firstTopPadding = firstTopPadding + standardPaddingTop;
                }
                holder.convertView.setPadding(paddingLeft, firstTopPadding, paddingRight, 0);
                    }
        }

    }

    /**
     * Maps an indent value to visibility: 0 removes the label from layout, 1 or more shows it, and
     * -1 keeps its space but hides it. Other negative values leave whatever visibility a recycled
     * view already had.
     */
    private void setIndentWidth(final TextView tv, int indent) {
        if (indent == 0) {
            tv.setVisibility(View.GONE);
        }
        if (indent >= 1) {
            tv.setVisibility(View.VISIBLE);
        }
        if (indent == -1) {
            tv.setVisibility(View.INVISIBLE);
        }
    }

}
