/*
 * Binds one topic card from a DailyFollowBean and routes taps to other screens according to the
 * bean's dataType. onBind stores the bean in mData, and the click listeners read it at tap time,
 * so they act on whatever item is currently bound. The jump button goes through jumpByType to a
 * practice, dialogue or result screen, the label link opens a more-practice screen and the rank
 * strip opens a ranking screen. Each tap first records a usage counter through
 * addStaticsByStringName, and the Challenger given at construction decides whether the current
 * user sees their own result or starts a new attempt.
 */
package com.velberia.dailyfollow.followpractice.holder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.DailyFollowBean;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.dailyfollow.DailyFollowRank;
import com.velberia.dailyfollow.followpractice.GlobalFollowingPracticeListActivity;
import com.velberia.dailyfollow.followpractice.model.Challenger;
import com.velberia.dailyfollow.followpractice.view.RankLayout;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainnavigation.SpeakDetailActivity;
import com.velberia.situationaldialogues.DailyFollowResultActivityV11;
import com.velberia.situationaldialogues.NewDialoguesRank;
import com.velberia.situationaldialogues.SituationalDialoguesResultActivityV11;
import com.velberia.situationaldialogues.SituationalDialoguesTool;
import com.velberia.speechrecognize.DoubleClickListener;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class FollowReadTopicHolder extends BaseRecyclerHolder<DailyFollowBean> {
    private static final String TAG=FollowReadTopicHolder.class.getSimpleName();
    private ImageView iv_top;
    private TextView tv_title;
    private TextView tv_score;
    private TextView tv_date;
    private TextView tv_jump;
    private TextView tv_more_practice;
    private TextView tv_label_name;
    private LinearLayout ll_rank_layout;
    private RelativeLayout scoreLayout;
    /**
     * Last bean passed to onBind; the click handlers are created once per holder and read this
     * field when tapped, so they follow rebinds.
     */
    private DailyFollowBean mData;
    /**
     * For types 6 and 8, when its id equals the logged-in user's UID, the holder shows or opens
     * that user's result instead of starting an attempt.
     */
    private Challenger challenger;
    private TextView tv_dialog_hint;
    private TextView tv_following_count;

    public FollowReadTopicHolder(View itemView, Challenger challenger) {
        super(itemView);
        initIds(itemView);
        this.challenger=challenger;
    }

    private void initIds(final View itemView) {
        iv_top = itemView.findViewById(R.id.iv_topic_lit_item);
        tv_title = itemView.findViewById(R.id.tv_topic_list_item_title);
        tv_score = itemView.findViewById(R.id.tv_topic_list_item_score);
        tv_date = itemView.findViewById(R.id.tv_topic_list_item_date);
        tv_jump = itemView.findViewById(R.id.tv_topic_list_item_jump);
        tv_dialog_hint = itemView.findViewById(R.id.tv_topic_list_item_dialog_hint);
        tv_more_practice = itemView.findViewById(R.id.tv_topic_list_item_more_practice);
        tv_label_name = itemView.findViewById(R.id.tv_topic_list_item_label_name);
        tv_following_count = itemView.findViewById(R.id.tv_topic_list_item_following_count);
        ll_rank_layout = itemView.findViewById(R.id.ll_topic_list_item_rank_layout);
        scoreLayout = itemView.findViewById(R.id.rl_topic_lit_item_score_layout);
        // Only the single-click callback does anything; onDoubleClick has an empty body here and
        // for the other two listeners.
        tv_jump.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // mData is read when the tap happens, so the jump uses the latest bound item
                // rather than the one present when the listener was created.
                jumpByType(mData.dataType);
            }

            @Override
            public void onDoubleClick(View v) {

            }
        });
        tv_more_practice.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                jumpToMorePractice();
            }

            @Override
            public void onDoubleClick(View v) {

            }
        });
    }

    @Override
    public void onBind(int position, final DailyFollowBean data) {
        mData = data;
        ImageLoader.getInstances().displayImage(data.itemImage, iv_top);
        tv_title.setText(data.title);
        // Types 6 and 8 never show the score block, whatever the login state or score.
        if (data.dataType == 6 || data.dataType == 8) {
            scoreLayout.setVisibility(View.GONE);
            tv_score.setText(itemView.getContext().getString(R.string.go_speak));
        } else {
            // A score appears only for a logged-in user with a positive score; a score of 0 or a
            // guest gets the go-speak text with the score block hidden.
            if (BaseUtils.isLogin(KApp.getApplication()) && data.score > 0) {
                scoreLayout.setVisibility(View.VISIBLE);
                tv_score.setText(String.valueOf(data.score));
            } else {
                scoreLayout.setVisibility(View.GONE);
                tv_score.setText(itemView.getContext().getString(R.string.go_speak));
            }
        }
        if (data.readingCount > 0) {
            tv_following_count.setVisibility(View.VISIBLE);
            // The count is formatted by Utils.conver2Str and inserted into the topic_follow_count
            // string; a zero or negative count hides the row.
            tv_following_count.setText(itemView.getContext().getString(R.string.topic_follow_count, Utils.conver2Str(data.readingCount)));
        } else {
            tv_following_count.setVisibility(View.GONE);
        }
        tv_date.setText(data.dateStr);
        // A null list and an empty list both hide the strip; otherwise foreachRankData rebuilds
        // its children from the list.
        if (data.rankList != null && data.rankList.size() > 0) {
            ll_rank_layout.setVisibility(View.VISIBLE);
            foreachRankData(data.rankList);
        } else {
            ll_rank_layout.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and reads mData when tapped.
        ll_rank_layout.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                jumpToRankResult();
            }

            @Override
            public void onDoubleClick(View v) {
            }
        });
        // The dialogue hint is shown for types 7 and 8 only.
        if (data.dataType == 8 || data.dataType == 7) {
            tv_dialog_hint.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_hint.setVisibility(View.GONE);
        }
        // Both a positive labelId and a non-empty labelName are needed, because jumpToMorePractice
        // sends labelId as the target id.
        if (data.labelId > 0 && data.labelName != null && !data.labelName.isEmpty()) {
            tv_more_practice.setVisibility(View.VISIBLE);
            tv_label_name.setVisibility(View.VISIBLE);
            tv_label_name.setText(data.labelName);
        } else {
            tv_more_practice.setVisibility(View.GONE);
            tv_label_name.setVisibility(View.GONE);
        }

        // Types 6 and 8 show a view-result label only when a logged-in user is the challenger, and
        // a start label otherwise, guests included; type 7 has its own start label and every other
        // type falls to the follow-reading label.
        if (data.dataType == 8) {
            if (BaseUtils.isLogin(itemView.getContext())) {
                if (challenger.id.equals(Utils.getUID(itemView.getContext()))) {
                    tv_jump.setText("查看成绩");
                } else {
                    tv_jump.setText("开始合作");
                }
            } else {
                tv_jump.setText("开始合作");
            }
        } else if (data.dataType == 7) {
            tv_jump.setText("开始对话");
        } else if (data.dataType == 6) {
            if (BaseUtils.isLogin(itemView.getContext())) {
                if (challenger.id.equals(Utils.getUID(itemView.getContext()))) {
                    tv_jump.setText("查看成绩");
                } else {
                    tv_jump.setText("开始挑战");
                }
            } else {
                    tv_jump.setText("开始挑战");
            }
        } else {
            tv_jump.setText("开始跟读");
        }
        // adaptUi has an empty body, so this call changes nothing.
        adaptUi(position);
    }

    private void adaptUi(int position) {
    }

        private void jumpToMorePractice() {
        // Guards against a tap arriving before any bind.
        if (mData==null){
            return;
        }
        Intent intent = new Intent(itemView.getContext(), SpeakDetailActivity.class);
        // SpeakDetailActivity gets content_type 2 for types 7 and 8 and 1 for every other type,
        // plus labelId as id; for example, a type 9 item with labelId 12 sends content_type 1 and
        // id 12.
        int contentType;
        if (mData.dataType == 7 || mData.dataType == 8) {
            contentType = 2;
        } else {
            contentType = 1;
        }
        // Types without a case, such as 9, record no counter but still open the screen.
        switch (mData.dataType) {
            case 5: {
                addStaticsByStringName("ListenAndRepeat_More_Press");
            }
            break;
            case 6: {
                addStaticsByStringName("Challenge_More_Press");
            }
            break;
            case 7: {
                addStaticsByStringName("Dialogue_More_Press");
            }
            break;
            case 8: {
                addStaticsByStringName("Cooperation_More_Press");
            }
            break;
        }
        intent.putExtra("content_type", contentType);
        intent.putExtra("id", mData.labelId);
        itemView.getContext().startActivity(intent);
    }

    /**
     * Opens the ranking for the item's id: dialogue ranking under the key dialogueId for types 7
     * and 8, follow ranking under the key readingId otherwise.
     */
    private void jumpToRankResult() {
        int readingId = mData.id;
        // Only types 5 to 8 record a counter; type 9 goes straight to the ranking screen.
        switch (mData.dataType) {
            case 5: {
                addStaticsByStringName("ListenAndRepeat_RankingList_Press");
            }
            break;
            case 6: {
                addStaticsByStringName("Challenge_RankingList_Press");
            }
            break;
            case 7: {
                addStaticsByStringName("Dialogue_RankingList_Press");
            }
            break;
            case 8: {
                addStaticsByStringName("Cooperation_RankingList_Press");
            }
            break;
        }
        Intent intent;
        if (mData.dataType == 8 || mData.dataType == 7) {
            intent = new Intent(itemView.getContext(), NewDialoguesRank.class);
            intent.putExtra("dialogueId", readingId);
        } else {
            intent = new Intent(itemView.getContext(), DailyFollowRank.class);
            intent.putExtra("readingId", readingId);
        }
        itemView.getContext().startActivity(intent);
    }

    private void jumpByType(int dataType) {
        // Each case records a counter and then opens a screen; types outside 5 to 9 do nothing.
        // Type 9 shares the counter name with type 5 but passes status 1 instead of 0.
        switch (dataType) {
            //跟读5、9,挑战6,对话7,合作8
            case 5: {
                addStaticsByStringName("ListenAndRepeat_Start_Press");
                jumpToReadPractice(0);
            }
            break;
            case 6: {
                addStaticsByStringName("Challenge_Start_Press");
                jumpToReadPractice(2);
            }
            break;
            case 7: {
                addStaticsByStringName("Dialogue_Start_Press");
                jumpToTotalDialog();
            }
            break;
            case 8: {
                addStaticsByStringName("Cooperation_Start_Press");
                jumpToCoorprationDialog();
            }
            break;
            case 9: {
                addStaticsByStringName("ListenAndRepeat_Start_Press");
                jumpToReadPractice(1);
            }
            break;
        }
    }
    /**
     * Adds 1 to the named counter asynchronously and logs the name.
     */
    private void  addStaticsByStringName(String name){
        Utils.addIntegerTimesAsync(KApp.getApplication(), name , 1);
        Log.i("数据埋点",name);
    }

    private void jumpToCoorprationDialog() {
        // talkEnable is true for any non-zero status and is passed on to startTalkWithPartner.
        boolean talkEnable = mData.status != 0;
        // Without a challenger, nothing opens.
        if (challenger==null){
            return;
        }
        // The challenger themself gets the result screen with the item's id, attempt time, status
        // and composeUid; anyone else starts a partner talk using the challenger's id, nick name
        // and avatar.
        if (challenger!=null&&challenger.id.equals(Utils.getUID(KApp.getApplication()))){
            SituationalDialoguesResultActivityV11.startActivity(itemView.getContext(),mData.id,mData.attemptTime,mData.status,mData.composeUid,0);
        }else {
            SituationalDialoguesTool.startTalkWithPartner(itemView.getContext(),mData.id ,talkEnable ,challenger.id + "",challenger.nick_name,challenger.head_img_url,mData.statusName,mData.statusName,mData.attemptTime, "", "",mData.itemImage);
        }
    }

    private void jumpToTotalDialog() {
        // A dialogue without a partner needs only the id, as text, and the item image.
        SituationalDialoguesTool.startTalkWithoutPartner(itemView.getContext(), mData.id +"",mData.itemImage);
    }

    /**
     * Status 2 is the challenge path: the challenger sees their own result, and anyone else opens
     * the practice list with entry_type 2 and the Challenger attached. Statuses 0 and 1 take the
     * other branch, where the status value itself is not used.
     */
    private void jumpToReadPractice(int status) {
        if (status==2){
            if (challenger!=null&&challenger.id.equals(Utils.getUID(KApp.getApplication()))){
                DailyFollowResultActivityV11.startActivity(itemView.getContext(), mData.id + "", "" + mData.attemptTime);
            }else {
                Intent intent = new Intent(itemView.getContext(), GlobalFollowingPracticeListActivity.class);
                intent.putExtra("reading_id", mData.id + "");
                intent.putExtra("entry_type", 2);
                intent.putExtra("attempt_time", mData.attemptTime);
                intent.putExtra("topic_challenger",challenger);
                itemView.getContext().startActivity(intent);
            }
        } else {
            Intent intent = new Intent(itemView.getContext(), GlobalFollowingPracticeListActivity.class);
            intent.putExtra("reading_id", mData.id + "");
            // Any non-zero isStar counts as a star item; only then are entry_type 1 and the star
            // avatar and name added.
            boolean isStar = mData.isStar == 0 ? false : true;
            intent.putExtra("is_star", isStar);
            if (isStar) {
                intent.putExtra("entry_type", 1);
                intent.putExtra("star_avator", mData.starAvator);
                intent.putExtra("star_name", mData.starName);
            } else {
                intent.putExtra("entry_type", 0);
            }
            intent.putExtra("attempt_time", mData.attemptTime);
            itemView.getContext().startActivity(intent);
        }
    }

    /**
     * 遍历排行数据动态创建标签
     */
    private void foreachRankData(ArrayList<String> rankList) {
        // The layout is reused across binds, so old rank views must be cleared or they would pile
        // up after the new ones.
        ll_rank_layout.removeAllViews();
        for (int i = 0; i < rankList.size(); i++) {
            RankLayout view = new RankLayout(itemView.getContext());
            // Ranks are 1-based, so the first list entry is shown as rank 1.
            view.setRankData(i + 1, rankList.get(i));
            ll_rank_layout.addView(view);
        }
        // Worked example: with 3 entries, a fourth RankLayout with rank -1 and null data is
        // appended; with 5 entries, nothing is appended and the fifth child gets setIndicator
        // instead.
        if (rankList.size() <= 3) {
            RankLayout view = new RankLayout(itemView.getContext());
            view.setRankData(-1, null);
            ll_rank_layout.addView(view);
        } else {
            ((RankLayout) ll_rank_layout.getChildAt(rankList.size() - 1)).setIndicator();
        }

    }

}
