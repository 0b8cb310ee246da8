/*
 * Runs a scripted two-party dialogue in which lines are revealed one at a time: sentences come
 * from the host activity's content object, partner lines appear on their own, and the user's lines
 * open a recording view. The adapter's count is the field mRealShowSize, so each step raises it
 * and inserts one row. A partner row's view reports back through autoShowNextItemInterface, which
 * calls showNextChild to continue. A finished recording goes through recordResultUploadListener,
 * which uploads, advances and calls showNextChild again. Once every line is shown, the talking
 * button becomes an upload button, and tapping it starts the upload screen or calls the mic
 * listener. A static KMediaPlayer plays both the send tone and the chained play-all audio.
 */
package com.velberia.situationaldialogues;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.result.entity.Sentence;
import com.iflytek.result.entity.Word;
import com.iflytek.result.util.ResultTranslateUtil;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.imageloader.ImageLoader;
import com.velberia.krecyclerview.DropRecyclerView;
import com.velberia.millionplan.MillionChallengeListActivity;
import com.velberia.millionplan.interfaces.IOnMicButtonClickListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Works only inside SituationalDialoguesTalkingActivity or MillionChallengeListActivity; under any
 * other host the content stays null and init finishes the activity with a toast.
 */
public class SituationalDialoguesTalkingFragment extends BaseFragment {

    /**
     * Log tag used when media playback fails in playSendMessageVoice and playVoiceOneByOne.
     */
    private static final String TAG = SituationalDialoguesTalkingFragment.class.getSimpleName();

    /**
     * Static, so one player is shared by every instance of this fragment and outlives each one;
     * the send tone and play-all paths both reset it and load a new source, so starting one stops
     * the other's audio.
     */
    private static KMediaPlayer mKMediaPlayer;

    /**
     * Set in onAttach; used for inflation, resources, toasts and the counters, so anything
     * touching it must run after attach.
     */
    private Context mContext;

    private View mView;

    /**
     * Read from the intent extra "fromRank" in init; when true, getStatus returns "X" whatever the
     * partner type is.
     */
    private boolean mFromRank = false;

    /**
     * Window coordinates [x, y] of the talking button's parent, filled by a post after layout;
     * scrollHeight reads only index 1, and both stay 0 until that post runs.
     */
    private int[] mTalkingButtonPosition = new int[2];

    /**
     * 动画刷新时长
     */
    private static final long COVER_VIEW_DELAY_TIME = 1000;
    /**
     * Wait in milliseconds inside showNextChild before the next line is revealed or the recorder
     * is opened.
     */
    private static final long SHOW_NEXT_CHILD_DELAY_TIME = 1000;
    /**
     * 打点用的事件类型
     */
    private static final String EVENT_TYPE = "button_finish_situational_talking";
    /**
     * Event names for SituationalDialoguesStatistics; the start, play-all and finish events are
     * sent only when the host is SituationalDialoguesTalkingActivity.
     */
    private static final String EVENT_TYPE_START = "real_start_situational_talking";
    private static final String EVENT_TYPE_PLAY_ALL = "button_play_voice";
    private static final String EVENT_TYPE_UPLOAD_TO_LOGIN = "show_login";
    private static final String EVENT_TYPE_UPLOAD_TO_LOGIN_BUTTON_CLICK = "button_login_click";
    private static final String EVENT_TYPE_UPLOAD_TO_LOGIN_SUCCESS = "login_success";
    /**
     * 左边朗读生成的View
     */
    private static final int TALKING_DATA_LEFT_READING_VIEW = 0;
    /**
     * 右边朗读生成的View
     */
    private static final int TALKING_DATA_RIGHT_READING_VIEW = 1;

    /**
     * 背景目前是静态图片
     */
    private ImageView mFullScreenImage;

    /**
     * 封面图层
     */
    private ImageView mCoverImage;

    /**
     * 封面图层之外的整体View
     */
    private View mRealContentPart;

    /**
     * 封面图层之外的录音View   functional view
     * 默认隐藏
     */
    private View mReadingViewParent;

    /**
     * 录音控件本身
     */
    private SituationalDialoguesReadingView mSituationalDialoguesReadingView;

    /**
     * 传入的后端数据
     */
    private SituationalDialoguesTalkContent mSituationalDialoguesTalkContent;

    /**
     * 当前已展示的对话条数
     */
    private int mRealShowSize = 0;

    /**
     * 对话数据列表
     */
    public List<TalkingBean> mTalkingDataArray;

    /**
     * Vertical manager built in the delayed setup of init; it stays null until about 600 ms after
     * onCreateView.
     */
    private LinearLayoutManager mLayoutManager;
    private TalkingContentAdapter mTalkingContentAdapter;
    public DropRecyclerView mDropRecyclerView;

    private TextView mFootView;

    /**
     * Highest row position that has already advanced the dialogue through showNext; starting at -1
     * lets position 0 qualify, and a repeat report for the same row, such as after a rebind, is
     * ignored.
     */
    private int mLastPosition = -1;
    /**
     * True between onResume and onPause; when false, showNextChild shows the button instead of
     * opening the recorder, and each bind pauses the left talking view.
     */
    private boolean mCanShowRecord;

    /**
     * 播放全部录音
     */
    private boolean mIsAllVoicePlaying = false;
    /**
     * Play-all controls; the click toggles mIsAllVoicePlaying, and playVoiceOneByOne resets icon
     * and text when the chain ends.
     */
    private TextView mPlayAllVoiceText;
    private ImageView mPlayAllVoiceImageView;
    private View mPlayAllVoice;

    /**
     * 是否需要上传登陆
     */
    private boolean mUpdateToLogin = false;

    /**
     * 录音按钮
     */
    private StylableImageButtonVoice mTalkingButton;

    /**
     * Its window position, not the button's own, is what scrollHeight compares against.
     */
    private View mTalkingButtonParent;

    /**
     * No-argument Handler, bound to the Looper of the thread that builds the fragment; init uses
     * it for the 600 ms delayed setup.
     */
    private Handler mHandler = new Handler();

    /**
     * Used only when the host is MillionChallengeListActivity and every line is shown;
     * onRecordClick then calls it with 0 instead of starting the upload activity.
     */
    public void setOnMicButtonClickListener(IOnMicButtonClickListener onMicButtonClickListener) {
        this.mOnMicButtonClickListener = onMicButtonClickListener;
    }

    private IOnMicButtonClickListener mOnMicButtonClickListener;

    /**
     * Callback for the MillionChallengeListActivity host; recordUpload passes the audio path,
     * sentence text, the JSON from getSingleRecordResultInfo and the dialogue id.
     */
    public interface IOnMillionDialoguesUpload {
        void onUpload(String path, String content, String resultContent, int dialogueContentId);

    }

    private IOnMillionDialoguesUpload mOnMillionDialoguesUpload;

    public void setOnMillionDialoguesUpload(IOnMillionDialoguesUpload onMillionDialoguesUpload) {
        this.mOnMillionDialoguesUpload = onMillionDialoguesUpload;
    }

    public void onActivityFinish() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attached context for later calls; recordUploadListener checks this context's
        // type to choose the upload path.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before init, because init and its delayed steps look up every child view
        // through mView.
        mView = inflater.inflate(R.layout.situational_dialogues_talking_fragment_layout, container, false);

        // Called before init, so the shared upload tool is told to cancel before this session
        // sends any record files.
        SituationalDialoguesUploadTool.getInstance().cancelAll();
        init();

        //统计情景对话的展示次数
        Utils.addIntegerTimes(mContext, "CooperationFlow_Show", 1);

        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared first so that a showNextChild already posted shows the button instead of opening
        // the recorder while paused.
        mCanShowRecord = false;
        // While the recorder is open, the counter keeps naming the sentence being read, as
        // mRealShowSize + 1.
        if (mSituationalDialoguesReadingView != null && mSituationalDialoguesReadingView.getVisibility() == View.VISIBLE) {
            updateReadingNumber(true);
        }
        if (mKMediaPlayer != null) {
            mKMediaPlayer.pauseMediaPlayer();
        }
        // Only the recycler's child at index 1 is paused; more than one attached child is required
        // for that index to exist.
        if (mDropRecyclerView != null && mDropRecyclerView.getChildCount() > 1) {
            RecyclerView.ViewHolder viewHolder = mDropRecyclerView.getChildViewHolder(mDropRecyclerView.getChildAt(1));
            if (viewHolder instanceof TalkingLeftReadingViewHolder) {
                ((TalkingLeftReadingViewHolder) viewHolder).leftPersonTalkingView.onPause();
            }else if(viewHolder instanceof TalkingRightReadingViewHolder){
                ((TalkingRightReadingViewHolder) viewHolder).rightPersonTalkingView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the rebind below so that each handleAttrs call resumes the left talking
        // views.
        mCanShowRecord = true;
        if (mDropRecyclerView != null && mDropRecyclerView.getChildCount() > 1) {
            RecyclerView.ViewHolder viewHolder = mDropRecyclerView.getChildViewHolder(mDropRecyclerView.getChildAt(1));
            if (viewHolder instanceof TalkingLeftReadingViewHolder) {
                ((TalkingLeftReadingViewHolder) viewHolder).leftPersonTalkingView.onResume();
            }else if(viewHolder instanceof TalkingRightReadingViewHolder){
                ((TalkingRightReadingViewHolder) viewHolder).rightPersonTalkingView.onResume();
            }
            // A full rebind reruns handleAttrs on visible rows, which reapplies onResume or
            // onPause from mCanShowRecord.
            mTalkingContentAdapter.notifyDataSetChanged();
        }
        //登录之后，继续自己的操作，
        if(mUpdateToLogin && BaseUtils.isLogin(mContext)){
            // Cleared before the simulated click so that the replay runs once per login.
            mUpdateToLogin = false;
            if (getContext() instanceof SituationalDialoguesTalkingActivity) {
                SituationalDialoguesStatistics.sendRealTimeEventForDialoguesShort(EVENT_TYPE_UPLOAD_TO_LOGIN_SUCCESS, mSituationalDialoguesTalkContent.mDialoguesID + "", getStatus());
            }

            //模拟点击一下
            onRecordClick();
        }
    }

    /**
     * Runs from onCreateView: it takes the content from the host, loads the background at once,
     * then after 600 ms (300*2) finds the views, wires listeners, builds the list and loads data;
     * 1000 ms after that it shows the cover and starts the first turn, so the first turn begins
     * about 1.6 s after creation.
     */
    private void init() {
        if (getActivity() == null) {
            return;
        }
        try {
            // Reads the public content field from whichever host type matches; any exception is
            // printed and leaves the content null, which the check below handles.
            if (getActivity() instanceof SituationalDialoguesTalkingActivity) {
                mSituationalDialoguesTalkContent = ((SituationalDialoguesTalkingActivity) getActivity()).mSituationalDialoguesTalkContent;
            } else if (getActivity() instanceof MillionChallengeListActivity) {
                mSituationalDialoguesTalkContent = ((MillionChallengeListActivity) getActivity()).mSituationalDialoguesTalkContent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         *
         * 从排行榜进入
         * fromRank默认false，true仅表示是通过排行榜操作
         */
        mFromRank = getActivity().getIntent().getBooleanExtra("fromRank", false);
        // Without content there is nothing to show, so the user sees a toast and the host activity
        // is closed.
        if (mSituationalDialoguesTalkContent == null) {
            if (getActivity() != null) {
                KToast.show(mContext, "传入参数异常，无法进行情景对话");
                getActivity().finish();
            }
            return;
        }
        mFullScreenImage = (ImageView) mView.findViewById(R.id.full_screen_image);
        /**
         * 从传入的文件路径加载背景图片，显示在View上面
         */
        try {
            // An OutOfMemoryError while decoding the background is swallowed, so the screen simply
            // has no background image.
            mFullScreenImage.setImageURI(Uri.fromFile(new File(mSituationalDialoguesTalkContent.getFullScreenFilePath())));
        } catch (OutOfMemoryError ignored) {
        }
        /**
         * 延时初始化封面和对话内容
         */
        mHandler.postDelayed(() -> {
            // After 600 ms the fragment may have been detached; the rest of setup is skipped then.
            if (isDetached()) {
                return;
            }
            mCoverImage = (ImageView) mView.findViewById(R.id.full_screen_cover_image);
            mRealContentPart = mView.findViewById(R.id.real_content_part);
            mSituationalDialoguesReadingView = (SituationalDialoguesReadingView) mView.findViewById(R.id.situational_dialogues_reading_view);
            mReadingViewParent = mView.findViewById(R.id.situational_dialogues_reading_view_parent);
            // The touch handler always returns true, so touches on the dimmed area never reach the
            // list beneath; it closes the recorder only when canClose allows.
            mReadingViewParent.setOnTouchListener((view, motionEvent) -> {
                if (mSituationalDialoguesReadingView.canClose()) {
                    mSituationalDialoguesReadingView.hideByUser();
                    // After the user dismisses the recorder, the button comes back for a manual
                    // retry and the counter still counts the current sentence.
                    mTalkingButton.setVisibility(View.VISIBLE);
                    updateReadingNumber(true);
                }
                return true;
            });
            mTalkingButton = (StylableImageButtonVoice) mView.findViewById(R.id.talking_btn);
            mTalkingButtonParent = mView.findViewById(R.id.talking_btn_parent);
            //记录录音按钮在窗口中的位置
            mTalkingButton.post(() -> {
                // Posted so that it runs after layout, when the window location is real instead of
                // zeros.
                mTalkingButtonParent.getLocationInWindow(mTalkingButtonPosition);
            });
            // Hidden until a turn needs it; showNextChild, the reading-view touch handler and the
            // completion branch make it visible again.
            mTalkingButton.setVisibility(View.INVISIBLE);
            mTalkingButton.setOnClickListener(view -> onRecordClick());

            mPlayAllVoice = mView.findViewById(R.id.play_all_btn);
            mPlayAllVoiceImageView = (ImageView) mView.findViewById(R.id.play_all_btn_state);
            mPlayAllVoiceText = (TextView) mView.findViewById(R.id.play_all_btn_state_text);
            mPlayAllVoice.setOnClickListener(view -> {
                if (mIsAllVoicePlaying) {
                    mPlayAllVoiceImageView.setImageResource(R.drawable.situational_dialogues_voice_play);
                    mIsAllVoicePlaying = false;
                    if (mKMediaPlayer != null) {
                        mKMediaPlayer.pauseMediaPlayer();
                    }
                } else {
                    mPlayAllVoiceImageView.setImageResource(R.drawable.voice_play_stop_view);
                    mPlayAllVoiceText.setText("停止播放");
                    mIsAllVoicePlaying = true;
                    playAllVoice();
                }
            });
            //延时显示封面和对话内容
            mView.postDelayed(() -> {
                mCoverImage.setVisibility(View.VISIBLE);
                mRealContentPart.setVisibility(View.VISIBLE);

                //第一句是对方的就直接展示，否则开始录音
                if (mTalkingDataArray != null && mTalkingDataArray.size() > 0) {
                    // mRealShowSize is still 0 here, so this looks at the first sentence: a
                    // partner line is shown at once, while a user line opens the recorder through
                    // onRecordClick.
                    if (mTalkingDataArray.get(mRealShowSize).situationalDialoguesTalkSentence.mStatusType == mSituationalDialoguesTalkContent.mPartnerType) {
                        mRealShowSize++;
                        // A full rebind is used for this first row; its left view later reports
                        // through showNext, which calls showNextChild and continues the chain.
                        mTalkingContentAdapter.notifyDataSetChanged();
                        updateReadingNumber(false);
                    } else {
                        //模拟点击一下
                        onRecordClick();
                    }
                }
            }, COVER_VIEW_DELAY_TIME);
            mDropRecyclerView = (DropRecyclerView) mView.findViewById(R.id.talking_recycler_view);
            //设置recyclerView组件的各种属性
            mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mDropRecyclerView.setLayoutManager(mLayoutManager);
            mTalkingContentAdapter = new TalkingContentAdapter();
            // Inflated with no parent; it becomes the list's foot and is handed to the reading
            // view in setHeightChangeWithView.
            mFootView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.talking_content_foot_view, null);
            View headView = LayoutInflater.from(mContext).inflate(R.layout.talking_content_head_view, null);
            mDropRecyclerView.addHeadView(headView);
            mDropRecyclerView.addFootView(mFootView);
            // The adapter must be set before loadTalkingData, which calls notifyDataSetChanged on
            // it.
            mDropRecyclerView.setAdapter(mTalkingContentAdapter);
            mSituationalDialoguesReadingView.setHeightChangeWithView(mFootView);
            loadTalkingData();

            //情景对话开始
            if (getContext() instanceof SituationalDialoguesTalkingActivity) {
                // The start event goes out only for the SituationalDialoguesTalkingActivity host,
                // with the status letter from getStatus.
                SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE_START, mSituationalDialoguesTalkContent.mDialoguesID + "", getStatus());
            }
        },300*2 );
    }

    /**
     * Wraps one sentence as a row: position is its index in mTalkingDataArray, getType picks the
     * layout and handleAttrs binds the holder of that layout.
     */
    public abstract class TalkingBean {

        public SituationalDialoguesTalkSentence situationalDialoguesTalkSentence;

        protected int position = 0;

        protected abstract void handleAttrs(RecyclerView.ViewHolder holder);

        protected abstract int getType();
    }

    /**
     * Rebuilds the list with one bean per sentence: left beans for sentences whose type equals
     * mPartnerType, right beans for the rest. For types [partner, user, partner, user], positions
     * run 0 to 3 and the user rows at 1 and 3 get talkingPosition 1 and 2.
     */
    private void loadTalkingData() {
        if (mTalkingDataArray == null) {
            mTalkingDataArray = new ArrayList<>();
        }
        mTalkingDataArray.clear();
        if (mSituationalDialoguesTalkContent == null || mSituationalDialoguesTalkContent.mSentenceArray == null || mSituationalDialoguesTalkContent.mSentenceArray.size() <= 0) {
            return;
        }
        // One timestamp is taken and written to every sentence, so all rows of this load share the
        // same currentTime.
        long currentTime = System.currentTimeMillis();
        int talkingPosition = 1;
        for (SituationalDialoguesTalkSentence situationalDialoguesTalkSentence : mSituationalDialoguesTalkContent.mSentenceArray) {
            if (situationalDialoguesTalkSentence.mStatusType == mSituationalDialoguesTalkContent.mPartnerType) {
                TalkingLeftBean talkingLeftBean = new TalkingLeftBean();
                talkingLeftBean.position = mTalkingDataArray.size();
                talkingLeftBean.situationalDialoguesTalkSentence = situationalDialoguesTalkSentence;
                talkingLeftBean.situationalDialoguesTalkSentence.currentTime = currentTime;
                // Partner sentences start with mAnimateState false, and
                // TalkingLeftBean.handleAttrs scrolls only in that case; user sentences get true.
                talkingLeftBean.situationalDialoguesTalkSentence.mAnimateState = false;
                mTalkingDataArray.add(talkingLeftBean);
            } else {
                TalkingRightBean talkingRightBean = new TalkingRightBean();
                talkingRightBean.position = mTalkingDataArray.size();
                talkingRightBean.situationalDialoguesTalkSentence = situationalDialoguesTalkSentence;
                talkingRightBean.situationalDialoguesTalkSentence.currentTime = currentTime;
                talkingRightBean.situationalDialoguesTalkSentence.mAnimateState = true;
                // Counts only the user's sentences, starting from 1, whatever their index in the
                // whole list.
                talkingRightBean.situationalDialoguesTalkSentence.talkingPosition = talkingPosition;
                talkingRightBean.situationalDialoguesTalkSentence.dialoguesId = mSituationalDialoguesTalkContent.mDialoguesID;
                talkingRightBean.situationalDialoguesTalkSentence.statusName = getStatus();
                talkingPosition++;
                mTalkingDataArray.add(talkingRightBean);
            }
        }

        // The adapter count is mRealShowSize, so at startup (0) this rebinds nothing and only
        // makes the data available.
        mTalkingContentAdapter.notifyDataSetChanged();
    }

    /**
     * 对话列表适配器，只展示前 mRealShowSize 条
     */
    class TalkingContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                // The view type comes from TalkingBean.getType; any other value falls to the null
                // return below.
                case TALKING_DATA_LEFT_READING_VIEW: {
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.situational_dialogues_content_left_child_view, parent, false);
                    return new TalkingLeftReadingViewHolder(itemView);
                }
                case TALKING_DATA_RIGHT_READING_VIEW: {
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.situational_dialogues_content_right_child_view, parent, false);
                    return new TalkingRightReadingViewHolder(itemView);
                }
                default:
                    break;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The adapter position indexes mTalkingDataArray directly, and the bean binds its own
            // holder type.
            mTalkingDataArray.get(position).handleAttrs(holder);
        }

        @Override
        public int getItemCount() {
            // Rows appear by raising mRealShowSize and calling notifyItemInserted(mRealShowSize -
            // 1), never by changing the list size.
            return mRealShowSize;
        }

        @Override
        public int getItemViewType(int position) {
            return mTalkingDataArray.get(position).getType();
        }
    }

    class TalkingLeftBean extends TalkingBean {

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            TalkingLeftReadingViewHolder viewHolder = (TalkingLeftReadingViewHolder) holder;
            // Marks the newest row; nothing in this method sets the flag back to false when later
            // rows appear.
            if (position == mRealShowSize - 1) {
                situationalDialoguesTalkSentence.isCurrentLastItem = true;
            }
            situationalDialoguesTalkSentence.currentPosition = position;
            if (!situationalDialoguesTalkSentence.mAnimateState) {
                // Scrolls to index mRealShowSize + 1, beyond the newest row's index; with 3 rows
                // shown it targets 4.
                mDropRecyclerView.smoothScrollToPosition(mRealShowSize + 1);
            }
            viewHolder.leftPersonTalkingView.setAutoShowNextItemInterface(autoShowNextItemInterface);
            // The pause state is applied on every bind, so rebinding after onResume or onPause
            // keeps the row in step with the fragment.
            if (mCanShowRecord) {
                viewHolder.leftPersonTalkingView.onResume();
            } else {
                viewHolder.leftPersonTalkingView.onPause();
            }
            // The partner name is copied into the sentence before setData so the view can show it.
            situationalDialoguesTalkSentence.mPartnerName = mSituationalDialoguesTalkContent.mPartnerName;
            viewHolder.leftPersonTalkingView.setData(situationalDialoguesTalkSentence);
            ImageLoader.getInstances().displayImage(mSituationalDialoguesTalkContent.mPartnerHeadUrl, viewHolder.headView, true);
        }

        @Override
        protected int getType() {
            return TALKING_DATA_LEFT_READING_VIEW;
        }
    }

    /**
     * One instance is shared by every row, so a report from any row goes through the same position
     * checks.
     */
    CommonPersonTalkingView.AutoShowNextItemInterface autoShowNextItemInterface = new CommonPersonTalkingView.AutoShowNextItemInterface() {
        @Override
        public void showNext(int position) {
            // Only the newest row may advance the dialogue, and only once per position; with
            // mRealShowSize 3 only position 2 counts, and a second report after mLastPosition
            // became 2 is ignored.
            if (position == mRealShowSize - 1) {
                if (position > mLastPosition) {
                    mLastPosition = position;
                    showNextChild();
                }
            }
        }

        @Override
        public void scrollHeight(int height) {
            // The reported value is turned into overlap past the talking button's top; for 1500
            // against a button y of 1400 the list scrolls by 100 plus the small foot height.
            height -= mTalkingButtonPosition[1];
            if (height > 0) {
                if (mDropRecyclerView != null) {
                    mDropRecyclerView.smoothScrollBy(0, height + mContext.getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_person_talking_content_foot_height_small));
                }
            }
        }
    };

    /**
     * Either finishes the dialogue or, after SHOW_NEXT_CHILD_DELAY_TIME, handles the next line: a
     * partner line is inserted and its row later calls showNext again, while a user line opens the
     * recorder.
     */
    private void showNextChild() {
        // Every line is already shown, so the button turns into the smaller upload button and the
        // upload hint appears.
        if (mRealShowSize == mTalkingDataArray.size()) {
            mTalkingButton.setVisibility(View.VISIBLE);
            mTalkingButton.setImageResource(R.drawable.daily_follow_reading_upload);
            refreshTalkingButtonSize();
            mView.findViewById(R.id.talking_upload_show).setVisibility(View.VISIBLE);;
        } else {
            mView.postDelayed(() -> {
                // mRealShowSize is read when the delayed step runs, not when it is posted.
                if (mTalkingDataArray.get(mRealShowSize).situationalDialoguesTalkSentence.mStatusType == mSituationalDialoguesTalkContent.mPartnerType) {
                    mRealShowSize++;
                    // mRealShowSize was already increased, so the new last row's index is one
                    // less; the list view adds the head view's offset itself.
                    mTalkingContentAdapter.notifyItemInserted(mRealShowSize - 1);
                    updateReadingNumber(false);
                } else {
                    // When the fragment is paused, the recorder is not opened; the button is shown
                    // so the user can start the line by hand later.
                    if (mCanShowRecord) {
                        if (mDropRecyclerView != null && mDropRecyclerView.getChildCount() > 1) {
                            RecyclerView.ViewHolder viewHolder = mDropRecyclerView.getChildViewHolder(mDropRecyclerView.getChildAt(1));
                            if (viewHolder instanceof TalkingLeftReadingViewHolder) {
                                // While the row at child index 1 is still playing, the recorder is
                                // not opened over it; the button is shown so the user taps when
                                // ready.
                                if (((TalkingLeftReadingViewHolder) viewHolder).leftPersonTalkingView.isPlaying()) {
                                    mTalkingButton.setVisibility(View.VISIBLE);
                                    updateReadingNumber(true);
                                    return;
                                }
                            }else if(viewHolder instanceof TalkingRightReadingViewHolder){
                                if (((TalkingRightReadingViewHolder) viewHolder).rightPersonTalkingView.isPlaying()) {
                                    mTalkingButton.setVisibility(View.VISIBLE);
                                    updateReadingNumber(true);
                                    return;
                                }
                            }
                        }
                        // Nothing playing and the fragment resumed, so the recorder opens on its
                        // own for the user's line.
                        onRecordClick();
                    } else {
                        mTalkingButton.setVisibility(View.VISIBLE);
                        updateReadingNumber(true);
                    }
                }
            }, SHOW_NEXT_CHILD_DELAY_TIME);
        }
    }

    /**
     * Sends "current of total" text to either host type; with 2 rows shown, 6 lines and
     * isShowCurrent true, the numbers are 3 and 6.
     */
    private void updateReadingNumber(boolean isShowCurrent) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SituationalDialoguesTalkingActivity) {
            ((SituationalDialoguesTalkingActivity) getActivity()).updateReadingNumber(String.format(mContext.getResources().getString(R.string.situational_dialogues_reading_number), (mRealShowSize + (isShowCurrent ? 1 : 0)), mTalkingDataArray.size()));
        } else if (getActivity() instanceof MillionChallengeListActivity) {
            ((MillionChallengeListActivity) getActivity()).updateReadingNumber(String.format(mContext.getResources().getString(R.string.situational_dialogues_reading_number), (mRealShowSize + (isShowCurrent ? 1 : 0)), mTalkingDataArray.size()));
        }
    }

    class TalkingRightBean extends TalkingBean {

        @Override
        protected int getType() {
            return TALKING_DATA_RIGHT_READING_VIEW;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            TalkingRightReadingViewHolder viewHolder = (TalkingRightReadingViewHolder) holder;
            // Only the newest row scrolls the list, to the same index mRealShowSize + 1 as the
            // left rows.
            if (position == mRealShowSize - 1) {
                mDropRecyclerView.smoothScrollToPosition(mRealShowSize + 1);
            }
            viewHolder.rightPersonTalkingView.setAutoShowNextItemInterface(autoShowNextItemInterface);
            viewHolder.rightPersonTalkingView.setData(situationalDialoguesTalkSentence);
            // The avatar is set only when the application holds a user bitmap.
            if (KApp.getApplication().getUserbitmap() != null) {
                viewHolder.headView.setImageBitmap(Utils.toRoundBitmap(KApp.getApplication().getUserbitmap()));
            }
            // Turns the voice icon 180 degrees for the right-hand bubble.
            viewHolder.speakImageView.setRotation(180);
        }
    }

    /**
     * Has three branches: all lines shown means submit, a partner line is next means reveal it,
     * otherwise open the recorder for the user's line.
     */
    private void onRecordClick() {
        // Completion branch, reached from the upload button or from onResume after login.
        if (mRealShowSize == mTalkingDataArray.size()) {
            //提交点击统计
            if (BaseUtils.isLogin(KApp.getApplication())) {
                Utils.addIntegerTimes(KApp.getApplication(), "talking_result_log_submit_click", 1);
            } else {
                Utils.addIntegerTimes(KApp.getApplication(), "talking_result_nolog_submit_click", 1);
            }
            /**
             * 动作事件
             */
            KsoStatic.onEvent(EventParcel
                    .newBuilder()
                    .eventName("speak_speakcamp_interclick")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "complete")
                    .build());
            /**
             * 提交时跳转到上传界面，由 SituationalDialoguesTool 启动
             */
            if (getActivity() != null) {

                // Without a network connection the tap does nothing and gives no feedback.
                if (!Utils.isNetConnect(mContext)) {
                    return;
                }

                /**
                 * 标准版和分人版有一些实现过程不一样
                 */
                if (getActivity() instanceof MillionChallengeListActivity) {
                    // The MillionChallengeListActivity host handles completion itself through the
                    // mic listener, with argument 0.
                    if (mOnMicButtonClickListener != null) {
                        mOnMicButtonClickListener.onMicButtonClick(0);
                    }
                } else {
                    Utils.addIntegerTimesAsync(mContext, "submit_talking_click", 1);
                    Utils.addIntegerTimesAsync(mContext, "CooperationFlow_Finish_Press", 1);
                    Utils.addIntegerTimesAsync(mContext, "DialogueFlow_Finish_Press", 1);
                    // Own role is passed as 1 - mPartnerType, so a partner type of 0 sends 1 and 1
                    // sends 0; the last flag is true unless the intent extra "type" equals
                    // "hasPartner".
                    SituationalDialoguesTool.startTalkingUploadingActivity(mContext, mSituationalDialoguesTalkContent.mDialoguesID, mSituationalDialoguesTalkContent.mMyAttemptTime, ((1 - mSituationalDialoguesTalkContent.mPartnerType)), mSituationalDialoguesTalkContent.mPartnerUid, mFromRank, !getActivity().getIntent().getStringExtra("type").equals("hasPartner"));
                    Utils.clearActivityAnimation(getActivity());
                    /**
                     * 跳转后延时关闭当前界面（仅已登录时）
                     */
                    mView.postDelayed(() -> {
                        // The screen closes 500 ms after the jump only if the user is logged in;
                        // otherwise it stays open.
                        if (getActivity() != null && BaseUtils.isLogin(mContext)) {
                            getActivity().finish();
                        }
                    }, 500);
                    if (getContext() instanceof SituationalDialoguesTalkingActivity) {

                        // The counter name embeds the status letter, for example
                        // "talking_B_finish".
                        Utils.addIntegerTimes(mContext, "talking_" + getStatus() + "_finish", 1);
                        SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE, mSituationalDialoguesTalkContent.mDialoguesID + "", getStatus());
                    }
                }

            }
        } else if (mTalkingDataArray.get(mRealShowSize).situationalDialoguesTalkSentence.mStatusType == mSituationalDialoguesTalkContent.mPartnerType) {
            // A partner line is reached by tap: insert it, update the counter, and if it was the
            // last line, turn the button into the upload button as showNextChild does.
            mRealShowSize++;
            mTalkingContentAdapter.notifyItemInserted(mRealShowSize - 1);
            updateReadingNumber(false);
            if (mRealShowSize == mTalkingDataArray.size()) {
                mTalkingButton.setImageResource(R.drawable.daily_follow_reading_upload);
                refreshTalkingButtonSize();
                mView.findViewById(R.id.talking_upload_show).setVisibility(View.VISIBLE);;
            }
        } else {
            // The recorder gets the sentence at mRealShowSize, which is the next unshown line,
            // together with the two listeners that drive the next steps.
            mReadingViewParent.setVisibility(View.VISIBLE);
            mSituationalDialoguesReadingView.show(mSituationalDialoguesTalkContent.mSentenceArray.get(mRealShowSize), recordResultUploadListener, recordViewShowHideListener);
            updateReadingNumber(true);
        }
    }

    SituationalDialoguesReadingView.RecordViewShowHideListener recordViewShowHideListener = new SituationalDialoguesReadingView.RecordViewShowHideListener() {

        @Override
        public void viewShowStateChange(int showStatus) {
            // 1 means the recorder is shown and the list is dimmed and scrolled; 0 means hidden
            // and restored; any other value is ignored.
            if (showStatus == 1) {
                mDropRecyclerView.smoothScrollToPosition(mRealShowSize + 1);
                mDropRecyclerView.setAlpha(0.7f);
            } else if (showStatus == 0) {
                mReadingViewParent.setVisibility(View.INVISIBLE);
                mDropRecyclerView.setAlpha(1f);
            }
        }
    };

    /**
     * Called when a recording is done; every read uses mSentenceArray.get(mRealShowSize) before
     * the increment below, so the increment must stay after the upload.
     */
    SituationalDialoguesReadingView.RecordResultUploadListener recordResultUploadListener = new SituationalDialoguesReadingView.RecordResultUploadListener() {
        @Override
        public void recordUpload(int score) {
            //录音完成提示音
            playSendMessageVoice();
            /**
             * 按宿主Activity区分上传方式
             */
            if (mContext instanceof SituationalDialoguesTalkingActivity) {
                //上传录音文件
                SituationalDialoguesUploadTool.getInstance().uploadRecordFile(
                        mContext.getApplicationContext(),

                        mSituationalDialoguesTalkContent.mDialoguesID,
                        (1 - mSituationalDialoguesTalkContent.mPartnerType),
                        mSituationalDialoguesTalkContent.mPartnerUid,
                        mSituationalDialoguesTalkContent.mPartnerAttemptTime,

                        mSituationalDialoguesTalkContent.mSentenceArray.get(mRealShowSize).mContentId,
                        mSituationalDialoguesTalkContent.mSentenceArray.get(mRealShowSize).mContentOrder,
                        getSingleRecordResultInfo(mSituationalDialoguesTalkContent.mSentenceArray.get(mRealShowSize)),
                        mSituationalDialoguesTalkContent.mSentenceArray.get(mRealShowSize).getAudioPath(),
                        mSituationalDialoguesTalkContent.mSentenceArray.get(mRealShowSize).mIsEnd);
            } else if (mContext instanceof MillionChallengeListActivity) {
                if (mOnMillionDialoguesUpload != null) {
                    mOnMillionDialoguesUpload.onUpload(mSituationalDialoguesTalkContent.mSentenceArray.get(mRealShowSize).getAudioPath(),
                            mSituationalDialoguesTalkContent.mSentenceArray.get(mRealShowSize).mContent,
                            getSingleRecordResultInfo(mSituationalDialoguesTalkContent.mSentenceArray.get(mRealShowSize)),
                            mSituationalDialoguesTalkContent.mDialoguesID);
                }
            }
            // Reveals the line just recorded and hides the button; showNextChild then decides the
            // next step.
            mRealShowSize++;
            mTalkingContentAdapter.notifyItemInserted(mRealShowSize - 1);
            updateReadingNumber(false);
            mTalkingButton.setVisibility(View.INVISIBLE);
            showNextChild();
        }
    };

    /**
     * Builds the per-sentence result JSON with dialogueId, contentId and score as strings,
     * content, voiceLength, and an info array of {word, score}. Any exception, such as a null
     * sentenceArrayList, is printed and the object built so far is returned.
     */
    private String getSingleRecordResultInfo(SituationalDialoguesTalkSentence sentenceDetailBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dialogueId", mSituationalDialoguesTalkContent.mDialoguesID + "");
            jsonObject.put("contentId", sentenceDetailBean.mContentId + "");
            jsonObject.put("score", sentenceDetailBean.score + "");
            jsonObject.put("content", sentenceDetailBean.mContent);
            jsonObject.put("voiceLength", sentenceDetailBean.voiceLength);

            JSONArray jsonArray = new JSONArray();

            // Sentence-level and word-level content are both passed through
            // ResultTranslateUtil.getContent before the comparison with the two marker strings.
            for (Sentence sentence : sentenceDetailBean.sentenceArrayList) {

                // 静音或噪音不上传
                if ("噪音".equals(ResultTranslateUtil.getContent(sentence.content)) || "静音".equals(ResultTranslateUtil.getContent(sentence.content))) {
                    continue;
                }

                for (Word word : sentence.words) {

                    if ("噪音".equals(ResultTranslateUtil.getContent(word.content)) || "静音".equals(ResultTranslateUtil.getContent(word.content))) {
                        continue;
                    }

                    int dpMessage = word.dp_message;
                    // 只上传 dpMessage 为 0 或 16 的单词
                    if (dpMessage == 0 || dpMessage == 16) {
                        JSONObject jsonObjectSentence = new JSONObject();
                        jsonObjectSentence.put("word", word.content);
                        // Scores are stored as strings, like the top-level score.
                        jsonObjectSentence.put("score", word.total_score + "");
                        jsonArray.put(jsonObjectSentence);
                    }
                }
            }

            jsonObject.put("info", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Plays the send tone from assets; prepare is synchronous, so start follows at once.
     */
    private void playSendMessageVoice() {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setOnPreparedListener(mediaPlayer -> mKMediaPlayer.start());
        } else if (mKMediaPlayer.isPlaying()) {
            mKMediaPlayer.pauseMediaPlayer();
        }
        // When the player is paused through pauseMediaPlayer, this callback stops and resets it
        // for the next source.
        mKMediaPlayer.setMediaPlayerPauseInterface(mediaPlayer -> {
            if (mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pause();
            }
            mKMediaPlayer.reset();
        });
        mKMediaPlayer.addCompletionListener(mediaPlayer -> {
            mKMediaPlayer.pauseMediaPlayer();
        });
        try {
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The AssetManager is fetched once from the application and kept in the field.
            if (mAssetManager == null) {
                mAssetManager = KApp.getApplication().getAssets();
            }
            // openFd works only for assets stored uncompressed; a failure lands in the catch below
            // and is only logged.
            AssetFileDescriptor assetFileDescriptor = mAssetManager.openFd("sound/situational_dialogues_send_message" + ".mp3");
            // Offset and length are required because the descriptor points into the packaged file,
            // not at the asset alone.
            mKMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mKMediaPlayer.prepare();
            mKMediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "play media failed", e);
        }
    }

    class TalkingLeftReadingViewHolder extends RecyclerView.ViewHolder {

        LeftPersonTalkingView leftPersonTalkingView;

        ImageView headView;

        public TalkingLeftReadingViewHolder(View view) {
            super(view);
            leftPersonTalkingView = (LeftPersonTalkingView) view.findViewById(R.id.left_talking_person_view);
            headView = view.findViewById(R.id.left_talking_person_head);
        }
    }

    class TalkingRightReadingViewHolder extends RecyclerView.ViewHolder {

        RightPersonTalkingView rightPersonTalkingView;

        ImageView speakImageView;

        ImageView headView;

        public TalkingRightReadingViewHolder(View view) {
            super(view);
            rightPersonTalkingView = (RightPersonTalkingView) view.findViewById(R.id.right_talking_person_view);
            speakImageView = (ImageView) view.findViewById(R.id.voice_play_view);
            headView = view.findViewById(R.id.right_talking_person_head);
        }
    }

    /**
     * Plays every line in the dialogue from index 0, not only the rows shown so far.
     */
    private void playAllVoice() {
        if (mTalkingDataArray != null && mTalkingDataArray.size() > 0) {
            playVoiceOneByOne(getVoicePath(mTalkingDataArray.get(0).situationalDialoguesTalkSentence),0);
            if (getContext() instanceof SituationalDialoguesTalkingActivity) {
                SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE_PLAY_ALL, mSituationalDialoguesTalkContent.mDialoguesID + "", getStatus());
            }
        }else if(Utils.isTesting()){
            throw new RuntimeException("情景对话音频播放异常 by dev");
        }
    }

    private AssetManager mAssetManager;
    /**
     * 按顺序逐条播放对话音频
     *
     * @param contentInfo 音频路径
     * @param istransFile 当前播放的条目下标
     */
    private void playVoiceOneByOne(final String contentInfo, final int istransFile) {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
        } else if (mKMediaPlayer.isPlaying()) {
            mKMediaPlayer.pauseMediaPlayer();
        }
        // A pause during play-all resets the button to its start state and clears
        // mIsAllVoicePlaying.
        mKMediaPlayer.setMediaPlayerPauseInterface(mediaPlayer -> {
            mPlayAllVoiceImageView.setImageResource(R.drawable.situational_dialogues_voice_play);
            mPlayAllVoiceText.setText("开始播放");
            mIsAllVoicePlaying = false;
            if (mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pause();
            }
            mKMediaPlayer.reset();
        });
        mKMediaPlayer.addCompletionListener(mediaPlayer -> {
            if (istransFile < mTalkingDataArray.size() - 1) {
                int position = istransFile + 1;
                playVoiceOneByOne(getVoicePath(mTalkingDataArray.get(istransFile + 1).situationalDialoguesTalkSentence), position);
            } else {
                mPlayAllVoiceImageView.setImageResource(R.drawable.situational_dialogues_voice_play);
                mPlayAllVoiceText.setText("开始播放");
                mIsAllVoicePlaying = false;
            }
        });
        try {
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mKMediaPlayer.setDataSource(contentInfo);
            mKMediaPlayer.prepare();
            mKMediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "play media failed", e);
        }
    }

    /**
     * The letter goes into counter names and statistics events; mFromRank takes priority over the
     * partner type.
     */
    private String getStatus() {
        if (mFromRank) {
            return "X";
        } else if (mSituationalDialoguesTalkContent.mPartnerType == 0) {
            return "B";
        } else {
            return "A";
        }
    }

    /**
     * 对方的句子用默认音频，自己的句子用录音文件
     *
     * @param situationalDialoguesTalkSentence
     * @return
     */
    private String getVoicePath(SituationalDialoguesTalkSentence situationalDialoguesTalkSentence) {
        // Partner lines play their default voice and the user's lines play the recorded file, so
        // an unrecorded user line has only whatever getAudioPath returns.
        if (situationalDialoguesTalkSentence.mStatusType == mSituationalDialoguesTalkContent.mPartnerType) {
            return situationalDialoguesTalkSentence.getDefaultVoicePath();
        }else{
            return situationalDialoguesTalkSentence.getAudioPath();
        }
    }

    private void refreshTalkingButtonSize(){
        // The cast assumes the button sits in a LinearLayout; width and height both use the same
        // small dimension, so the button becomes square.
        LinearLayout.LayoutParams parmars = (LinearLayout.LayoutParams) mTalkingButton.getLayoutParams();
        parmars.width = mContext.getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_reading_bottom_control_view_record_height_width_small);
        parmars.height = mContext.getResources().getDimensionPixelOffset(R.dimen.situational_dialogues_reading_bottom_control_view_record_height_width_small);
        // Layout params were changed in place, so a layout request is needed for the new size to
        // show.
        mTalkingButton.requestLayout();
    }

}
