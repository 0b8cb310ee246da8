/*
 * Builds one clickable card for a reading item parsed from JSON. newInstance turns the JSON into a
 * CetScoreSkillBean through OperationalUtils.createNormalReadingBean. getView inflates a list-item
 * layout, fills in the title, read count and image, and replaces whatever parentView held with
 * that card. A click opens the reading screen with the bean's id, description, image and title,
 * then sends the bean's click URLs. When the inherited isFromList flag is set, a click also
 * increments one local counter picked from the inherited subType, type and part fields. Those
 * fields are read when the click happens, so they only need their final values by then.
 */
package com.velberia.operational;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.cet.OperationalBaseController;
import com.velberia.cet.data.CetScoreSkillBean;
import com.velberia.imageloader.ImageLoader;
import com.velberia.operational.interfaces.IOnOperationalItemClickListener;
import com.velberia.util.Utils;

import org.json.JSONObject;

public class OperationalReadingController extends OperationalBaseController {
    /**
     * Filled only by newInstance; getView draws nothing while it is null.
     */
    public CetScoreSkillBean mBean;
    private OperationalCreator mOperationalCreator;

    /**
     * The only way to obtain an instance, because the constructor is private, so mBean is always
     * parsed from the given JSON.
     */
    public static OperationalReadingController newInstance(JSONObject jsonObject) {
        OperationalReadingController operationalReadingController = new OperationalReadingController();
        operationalReadingController.mBean = OperationalUtils.createNormalReadingBean(jsonObject);
        return operationalReadingController;
    }

    private OperationalReadingController() {

    }


    @Override
    public void getView(Context context, ViewGroup parentView) {
        // Delegates to the three-argument overload with a null listener.
        getView(context, parentView, null);
    }

    @Override
    public void getView(Context context, ViewGroup parentView, IOnOperationalItemClickListener iOnOperationalItemClickListener) {
        // With no bean, parentView keeps its existing children untouched.
        if (mBean == null) {
            return;
        }
        // Inflated with attachToRoot false, so the card joins parentView only at the end, after
        // the old children are removed.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cet_question_list, parentView, false));
        viewHolder.tvTitle.setText(mBean.title);
        // Utils.conver2Str formats the count, and a fixed Chinese label is appended after it.
        viewHolder.tvReadCount.setText(Utils.conver2Str(mBean.count) + "人阅读");
        // The layout's tag label and split divider are hidden for this card.
        viewHolder.tvTag.setVisibility(View.GONE);
        viewHolder.split.setVisibility(View.GONE);
        ImageLoader.getInstances().displayImage(mBean.imgUrl, viewHolder.iv);
        // The lambda reads mBean and the inherited fields at click time, not at build time.
        // Navigation and click-URL reporting run on every click; counters run only for cards shown
        // from a list.
        viewHolder.itemView.setOnClickListener((view) -> {
            Utils.startToReading(context,mBean.newsId, mBean.description, mBean.imgUrl, mBean.title);
            Utils.processClickUrl(mBean.clickUrlList);
            if (isFromList) {
                // subType 2 selects the "study" keys and 1 the "improve" keys, type "1" or "2"
                // selects the cet4 or cet6 prefix, and part selects the skill. Example: subType 2,
                // type "2", part "write" increments "cet6_writing_study_click" by 1. Any other
                // type or part value records nothing. Because these are switches on Strings, type
                // and part must be non-null when subType is 1 or 2, or a NullPointerException is
                // thrown.
                switch (subType) {
                    case 2:
                        switch (type) {
                            case "1":
                                switch (part) {
                                    case "listen":
                                        Utils.addIntegerTimesAsync(context, "cet4_listening_study_click", 1);
                                        break;
                                    case "speak":
                                        Utils.addIntegerTimesAsync(context, "cet4_speak_study_click", 1);
                                        break;
                                    case "write":
                                        Utils.addIntegerTimesAsync(context, "cet4_writing_study_click", 1);
                                        break;
                                    case "word":
                                        Utils.addIntegerTimesAsync(context, "cet4_word_study_click", 1);
                                        break;
                                    case "translate":
                                        Utils.addIntegerTimesAsync(context, "cet4_translation_study_click", 1);
                                        break;
                                    case "read":
                                        Utils.addIntegerTimesAsync(context, "cet4_reading_study_click", 1);
                                        break;
                                }
                                break;
                            case "2":
                                switch (part) {
                                    case "listen":
                                        Utils.addIntegerTimesAsync(context, "cet6_listening_study_click", 1);
                                        break;
                                    case "speak":
                                        Utils.addIntegerTimesAsync(context, "cet6_speak_study_click", 1);
                                        break;
                                    case "write":
                                        Utils.addIntegerTimesAsync(context, "cet6_writing_study_click", 1);
                                        break;
                                    case "word":
                                        Utils.addIntegerTimesAsync(context, "cet6_word_study_click", 1);
                                        break;
                                    case "translate":
                                        Utils.addIntegerTimesAsync(context, "cet6_translation_study_click", 1);
                                        break;
                                    case "read":
                                        Utils.addIntegerTimesAsync(context, "cet6_reading_study_click", 1);
                                        break;
                                }
                                break;

                        }
                        break;
                    // Same key table as case 2, with the "improve" suffix instead of "study".
                    case 1:

                        switch (type) {
                            case "1":
                                switch (part) {
                                    case "listen":
                                        Utils.addIntegerTimesAsync(context, "cet4_listening_improve_click", 1);
                                        break;
                                    case "speak":
                                        Utils.addIntegerTimesAsync(context, "cet4_speak_improve_click", 1);
                                        break;
                                    case "write":
                                        Utils.addIntegerTimesAsync(context, "cet4_writing_improve_click", 1);
                                        break;
                                    case "word":
                                        Utils.addIntegerTimesAsync(context, "cet4_word_improve_click", 1);
                                        break;
                                    case "translate":
                                        Utils.addIntegerTimesAsync(context, "cet4_translation_improve_click", 1);
                                        break;
                                    case "read":
                                        Utils.addIntegerTimesAsync(context, "cet4_reading_improve_click", 1);
                                        break;
                                }
                                break;
                            case "2":
                                switch (part) {
                                    case "listen":
                                        Utils.addIntegerTimesAsync(context, "cet6_listening_improve_click", 1);

                                        break;
                                    case "speak":
                                        Utils.addIntegerTimesAsync(context, "cet6_speak_improve_click", 1);
                                        break;
                                    case "write":
                                        Utils.addIntegerTimesAsync(context, "cet6_writing_improve_click", 1);
                                        break;
                                    case "word":
                                        Utils.addIntegerTimesAsync(context, "cet6_word_improve_click", 1);
                                        break;
                                    case "translate":
                                        Utils.addIntegerTimesAsync(context, "cet6_translation_improve_click", 1);
                                        break;
                                    case "read":
                                        Utils.addIntegerTimesAsync(context, "cet6_reading_improve_click", 1);
                                        break;
                                }
                                break;

                        }

                        break;
                    // Any other subType records no counter.
                    default:

                        break;
                }
            }

        });
        // Clearing first means repeated getView calls replace the card instead of stacking copies.
        parentView.removeAllViews();
        parentView.addView(viewHolder.itemView);
    }

    /**
     * Used only to look up and hold child views; it is never bound through a RecyclerView adapter
     * here. Its itemView field is a ViewGroup cast of the inflated root, so the layout root must
     * be a ViewGroup or the constructor throws ClassCastException.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup itemView;
        public ImageView iv;

        public TextView tvTitle;
        public TextView tvTag;
        public TextView tvReadCount;
        public View split;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = (ViewGroup) itemView;
            iv = itemView.findViewById(R.id.iv_bl_iv);
            tvTitle = itemView.findViewById(R.id.tv_bl_listitem_head);
            tvTag = itemView.findViewById(R.id.result_id_ad_tv);
            tvReadCount = itemView.findViewById(R.id.tv_bl_listitem_context);
            split = itemView.findViewById(R.id.hotnews_split);
        }
    }
}
