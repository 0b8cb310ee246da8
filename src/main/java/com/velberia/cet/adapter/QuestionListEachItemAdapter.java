/*
 * Feeds a RecyclerView list of practice cards that mixes question items (CetQuestionListBean) with
 * operational boxes (OperationalController). A question item's view type is its finishState, and
 * any other item gets 3; the type picks one of four layouts. Binding fills the card, sets padding
 * and divider lines from the row's position, and attaches a click handler that depends on the
 * state. Finished and unfinished cards bump a usage counter, then open either CetPreSpeakActivity
 * for speaking items or the screen started by CetDataUtils.startNewCetActivity. Every bind that
 * draws icons shuffles the shared mImages list in place.
 */
package com.velberia.cet.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.CetPreSpeakActivity;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.cet.data.CetQuestionListBean;
import com.velberia.cet.data.TbCetInfoBean;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DownloadProgressDialog;
import com.velberia.imageloader.ImageLoader;
import com.velberia.operational.OperationalBoxCreator;
import com.velberia.operational.OperationalController;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.Collections;
import java.util.List;

public class QuestionListEachItemAdapter extends CetListBaseAdapter<QuestionListEachItemAdapter.ViewHolder> {
    /**
     * Holds image addresses for the row of small icons. It is set from outside and may be null,
     * and icons are drawn only when it holds at least five entries. Each bind that draws icons
     * shuffles it.
     */
    public List<String> mImages;
    private DownloadProgressDialog mDownloadProgressDialog;

    public QuestionListEachItemAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    // view types: 0 locked, 1 not finished, 2 finished, 3 operational box
    @Override
    public int getItemViewType(int position) {
        // A question item's finishState is passed straight through as its view type. A value other
        // than 0, 1 or 2 still becomes its own view type: onCreateViewHolder gives it the locked
        // layout, and onBindViewHolder matches no state case for it, so no click handler is set.
        if (getItem(position) instanceof CetQuestionListBean) {
            return ((CetQuestionListBean) getItem(position)).cetInfoBean.finishState;
        } else {
            // Any item that is not a question bean gets type 3 and the box layout, and
            // onBindViewHolder casts such items to OperationalController.
            return 3;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every layout must contain views with ids line_top and line_bottom, because binding shows
        // or hides both for every row. The question layouts also need title and the per-state ids
        // used below.
        switch (viewType) {
            case 1:
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spe_content_list_incomplete, parent, false));
            case 2:
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spe_content_list_complete, parent, false));
            case 0:
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spe_content_list_lock, parent, false));
            case 3:
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spe_content_list_box, parent, false));
             default:
                 return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spe_content_list_lock, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new OperationalBoxCreator is set on every bind. Its inflate listener is registered
        // before createView is called, so the listener is already in place during that call.
        if (getItem(position) instanceof OperationalController) {
            OperationalController controller = (OperationalController) getItem(position);
            controller.setOperationalCreator(new OperationalBoxCreator());
            ((OperationalBoxCreator)controller.getOperationalCreator()).setOnBoxFinishInflateListener((badgeAreaLayout -> {
                // The badge area is cleared first because the holder may be recycled and still
                // carry icons from an earlier bind.
                badgeAreaLayout.removeAllViews();
                if (mImages != null && mImages.size() >= 5) {
                    // The shuffle reorders the shared mImages list itself, so each bind shows a
                    // random five of its entries. With eight images, for example, successive binds
                    // usually show different sets.
                    Collections.shuffle(mImages);
                    for (int i = 0; i < 5; i++) {
                        ImageView iv = new ImageView(mContext);
                        // Converts 16 dp to pixels for the current density. At density 2.0 this is
                        // 32 px, and the int cast drops any fraction.
                        int dp16 =  (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics()));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp16, dp16);
                        // Only icons after the first get a 4 dp left margin, so the row starts
                        // flush with the area's edge.
                        if (i > 0) {
                            params.setMargins((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics())), 0, 0, 0);
                        }
                        iv.setLayoutParams(params);
                        ImageLoader.getInstances().displayImage(mImages.get(i), iv,true);
                        badgeAreaLayout.addView(iv);
                    }
                }
            }));
            // When the box is clicked, the callback writes a record for the clicked bean's speId
            // through DBManage and then calls notifyDataSetChanged, so every row is bound again
            // from the current list.
            controller.getOperationalCreator().createView(mContext,controller.mBean,(ViewGroup) holder.itemView,(opertionBean) -> {
                //点击跳转时通知数据库对应活动 即更新正常显示
                DBManage.getInstance(KApp.getApplication()).saveSpeRecord(opertionBean.speId, -100, 2);
                notifyDataSetChanged();
            });
        } else {
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(((CetQuestionListBean) getItem(position)).cetInfoBean.title);
        }
        // The 7 dp top padding is converted to pixels and applied only to the first row.
        int paddingPx = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, mContext.getResources().getDisplayMetrics()));
        // Padding and both lines are set in every branch because holders are recycled. A holder
        // first bound at position 0 would otherwise keep its top padding and hidden top line at
        // any other position. With three rows, row 0 shows only its bottom line, row 1 shows both
        // lines, and row 2 shows only its top line. A single row shows neither line.
        if (position == 0) {
            holder.itemView.setPadding(0, paddingPx, 0, 0);
            holder.itemView.findViewById(R.id.line_top).setVisibility(View.GONE);
            if (mList.size() == 1) {
                holder.itemView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
            }
        } else if (position == mList.size() - 1) {
            holder.itemView.setPadding(0, 0, 0, 0);
            holder.itemView.findViewById(R.id.line_top).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
        }else {
            holder.itemView.setPadding(0, 0, 0, 0);
            holder.itemView.findViewById(R.id.line_top).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
        }
        // State-specific content and click handling apply only to question items. A box is
        // finished once createView has run.
        if (getItem(position) instanceof CetQuestionListBean) {
            TbCetInfoBean cetInfoBean = ((CetQuestionListBean) getItem(position)).cetInfoBean;
            // The branch follows finishState again, so it matches the layout onCreateViewHolder
            // inflated for this type.
            switch (getItemViewType(position)) {
                case 2: {
                    LinearLayout starBar = holder.itemView.findViewById(R.id.star_bar);
                    // The star bar is emptied before stars are added, so a recycled holder does
                    // not pile up extra stars.
                    starBar.removeAllViews();
                    // Draws starNum yellow stars, then gray ones up to a total of three. With
                    // starNum 2, there are two yellow stars, the second with a 5 dp margin, and
                    // the gray loop runs once with i = 1, giving that star a margin too. A starNum
                    // above 3 draws no gray stars.
                    for (int i = 0; i < cetInfoBean.starNum; i++) {
                        ImageView img = new ImageView(mContext);
                        img.setImageResource(R.drawable.icon_cet_star_yellow_big);
                        if (i > 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics())), 0, 0, 0);
                            img.setLayoutParams(params);
                        }
                        starBar.addView(img);
                    }
                    for (int i = 3 - cetInfoBean.starNum; i > 0; i--) {
                        ImageView img = new ImageView(mContext);
                        img.setImageResource(R.drawable.icon_cet_star_gray);
                        // i counts down from 3 - starNum, so i is 3 only when starNum is 0. In
                        // that case the first gray star opens the bar and, like a first yellow
                        // star, gets no margin.
                        if (i < 3) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics())), 0, 0, 0);
                            img.setLayoutParams(params);
                        }
                        starBar.addView(img);
                    }
                    // The listener is replaced on every bind, so a recycled holder never keeps the
                    // previous item's handler. It captures this bind's cetInfoBean and position.
                    holder.itemView.setOnClickListener((view) -> {
                        // Click URLs are processed first, then the usage counter is updated, and
                        // only then does navigation start.
                        Utils.processClickUrl(cetInfoBean.clickUrlList);
                        // part must be non-null, because a switch on a null String throws
                        // NullPointerException. The counter name is chosen from part and type:
                        // type 1 picks the cet4 name and type 2 the cet6 name. For example, part
                        // "listen" with type 2 adds one to cet6_listening_solo_click. Other parts
                        // or types update no counter but still navigate.
                        switch (cetInfoBean.part) {
                            case "read":
                                switch (cetInfoBean.type) {
                                    case 1:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet4_reading_solo_click",1);
                                        break;
                                    case 2:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet6_reading_solo_click",1);
                                        break;
                                }
                                break;
                            case "listen":
                                switch (cetInfoBean.type) {
                                    case 1:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet4_listening_solo_click",1);
                                        break;
                                    case 2:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet6_listening_solo_click",1);
                                        break;
                                }
                                break;
                            case "speak":
                                switch (cetInfoBean.type) {
                                    case 1:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet4_speak_solo_click",1);
                                        break;
                                    case 2:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet6_speak_solo_click",1);
                                        break;
                                }
                                break;
                        }
                        if (cetInfoBean.part.equals("speak")) { // 用户点击题库中的任一个说话
                            // score and listImage come from the wrapping CetQuestionListBean, not
                            // from cetInfoBean.
                            Intent intent = new Intent(mContext, CetPreSpeakActivity.class);
                            intent.putExtra("title", cetInfoBean.title);
                            intent.putExtra("data", cetInfoBean.answer);
                            intent.putExtra("partType", cetInfoBean.partType);
                            intent.putExtra("downUrl", cetInfoBean.downUrl);
                            intent.putExtra("score", ((CetQuestionListBean) getItem(position)).score);
                            intent.putExtra("listImage", ((CetQuestionListBean) getItem(position)).lisImage);
                            mContext.startActivity(intent);
                        } else {
                            // Every other part goes through CetDataUtils.startNewCetActivity, with
                            // voiceLength passed as a string.
                            CetDataUtils.startNewCetActivity(mContext, cetInfoBean.title, cetInfoBean.type, cetInfoBean.part, cetInfoBean.id, cetInfoBean.voiceUrl, cetInfoBean.voiceLength + "", cetInfoBean.downUrl, cetInfoBean.analysisUrl, cetInfoBean.answer,cetInfoBean.speId);
                        }
                    });
                    break;
                }
                case 0:{
                    // A locked card opens nothing; a click only shows a toast asking the user to
                    // finish the earlier cards first.
                    holder.itemView.setOnClickListener((view) -> {
                        KToast.show(mContext,"完成前面的卡片才能解锁哦");
                    });
                    break;
                }
                case 1:{
                    // Same five-icon row as the box badge area. It is drawn from the shared,
                    // reshuffled mImages, and the area stays empty when fewer than five images are
                    // available.
                    LinearLayout areaLayout = (LinearLayout) holder.itemView.findViewById(R.id.icon_area);
                    areaLayout.removeAllViews();
                    if (mImages != null && mImages.size() >= 5) {
                        Collections.shuffle(mImages);
                        for (int i = 0; i < 5; i++) {
                            ImageView iv = new ImageView(mContext);
                            int dp16 =  (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics()));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp16, dp16);
                            if (i > 0) {
                                params.setMargins((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics())), 0, 0, 0);
                            }
                            iv.setLayoutParams(params);
                            ImageLoader.getInstances().displayImage(mImages.get(i), iv,true);
                            areaLayout.addView(iv);
                        }
                    }
                    ((TextView) holder.itemView.findViewById(R.id.count)).setText(Utils.conver2Str(cetInfoBean.clickCount) + "人在线练习");
                    // Same click URL handling, counters and navigation as for a finished card,
                    // except that the speaking intent also carries type.
                    holder.itemView.setOnClickListener((view) -> {
                        Utils.processClickUrl(cetInfoBean.clickUrlList);
                        switch (cetInfoBean.part) {
                            case "read":
                                switch (cetInfoBean.type) {
                                    case 1:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet4_reading_solo_click",1);
                                        break;
                                    case 2:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet6_reading_solo_click",1);
                                        break;
                                }
                                break;
                            case "listen":
                                switch (cetInfoBean.type) {
                                    case 1:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet4_listening_solo_click",1);
                                        break;
                                    case 2:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet6_listening_solo_click",1);
                                        break;
                                }
                                break;
                            case "speak":
                                switch (cetInfoBean.type) {
                                    case 1:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet4_speak_solo_click",1);
                                        break;
                                    case 2:
                                        Utils.addIntegerTimesAsync(mContext,
                                                "cet6_speak_solo_click",1);
                                        break;
                                }
                                break;
                        }
                        if (cetInfoBean.part.equals("speak")) {
                            if (cetInfoBean.part.equals("speak")) {
                                Intent intent = new Intent(mContext, CetPreSpeakActivity.class);
                                intent.putExtra("title", cetInfoBean.title);
                                intent.putExtra("data", cetInfoBean.answer);
                                intent.putExtra("partType", cetInfoBean.partType);
                                intent.putExtra("downUrl", cetInfoBean.downUrl);
                                intent.putExtra("score", ((CetQuestionListBean) getItem(position)).score);
                                intent.putExtra("listImage", ((CetQuestionListBean) getItem(position)).lisImage);
                                // Only the unfinished-card path adds this type extra; the
                                // finished-card intent does not send it.
                                intent.putExtra("type", cetInfoBean.type);
                                mContext.startActivity(intent);
                            } else {
                                CetDataUtils.startNewCetActivity(mContext, cetInfoBean.title, cetInfoBean.type, cetInfoBean.part, cetInfoBean.id, cetInfoBean.voiceUrl, cetInfoBean.voiceLength + "", cetInfoBean.downUrl, cetInfoBean.analysisUrl, cetInfoBean.answer,cetInfoBean.speId);
                            }

                        } else {
                            // Non-speaking parts open the practice screen with the same arguments
                            // the finished-card path uses.
                            CetDataUtils.startNewCetActivity(mContext, cetInfoBean.title, cetInfoBean.type, cetInfoBean.part, cetInfoBean.id, cetInfoBean.voiceUrl, cetInfoBean.voiceLength + "", cetInfoBean.downUrl, cetInfoBean.analysisUrl, cetInfoBean.answer,cetInfoBean.speId);
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Returns the raw list entry. Callers check its class with instanceof before casting.
     */
    private Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Its own itemView field hides the inherited one and holds the same view passed to the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
