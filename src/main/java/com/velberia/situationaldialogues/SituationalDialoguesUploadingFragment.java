/*
 * Loading fragment for the upload stage. On view creation it registers itself as the upload tool's
 * listener and calls startUploadingEndFile, forwarding each percent to the host activity. On
 * success it opens the result screen with values read from the host activity's intent, records an
 * A, B or X completion statistic and finishes the host after 500 ms. On failure it shows the
 * host's retry view, and reTry restarts the queue with reUpload. The host must be a
 * SituationalDialoguesLoadingActivity, since the failure and progress paths cast getActivity() to
 * it. Separately, a Handler rotates tip strings every five seconds.
 */
package com.velberia.situationaldialogues;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Random;
import java.util.TreeMap;

public class SituationalDialoguesUploadingFragment extends CommonLoadingFragment {

    private Context mContext;
    private View mView;
    private long mStartTime = 0;
    private static final int SMALLEST_TIME = 1000;

    private static final long TIME_DIVIDER = 5000;//切换tips的时间间隔
    private TextView mTipsView;
    private ArrayList<String> mTipsArray;
    private int mCurrentTipPosition = 0;
    private Handler mHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.situational_dialogues_loading_fragment_layout, container, false);


        mStartTime = System.currentTimeMillis();
        mTipsView = (TextView) mView.findViewById(R.id.tip_content);

        TextView titleView = (TextView) mView.findViewById(R.id.loading_title);
        titleView.setText(R.string.situational_dialogues_uploading_title);


        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // refreshRunnable can touch mTipsView. It is created before init and before any
        // setTipsContent call uses it.
        mHandler = new Handler();

        init();
        return mView;
    }

    protected static final String EVENT_TYPE = "real_finish_situational_talking";//完成对话上传的统计事件

    private void init() {
        // The upload tool is a singleton, so this replaces any listener an earlier screen
        // registered.
        SituationalDialoguesUploadTool.getInstance().setUploadEndInterface(new SituationalDialoguesUploadTool.UploadEndInterface() {
            @Override
            public void onResult(int result) {
                if (0 == result) {
                    if (null != getActivity()) {
                        // Opens the result screen as type 1, a real finished upload. Missing
                        // intent extras default to 0 or false.
                        SituationalDialoguesTool.startResultActivity(mContext, getActivity().getIntent().getIntExtra("dialogueId", 0),
                                getActivity().getIntent().getIntExtra("attemptTime", 0), getActivity().getIntent().getIntExtra("dialogueStatus", 0),
                                getActivity().getIntent().getIntExtra("composeId", 0),
                                getActivity().getIntent().getBooleanExtra("fromRank", false), 1, true);
                        // The label is "X" when entered from the rank list, otherwise "A" for
                        // dialogueStatus 0 and "B" for any other status.
                        if (getActivity().getIntent().getBooleanExtra("fromRank", false)) {
                            SituationalDialoguesStatistics.sendRealTimeEventForDialogues(
                                    EVENT_TYPE, "" + getActivity().getIntent().getIntExtra("dialogueId", 0), "X");
                            Utils.addIntegerTimesAsync(mContext, "talking_X_finish", 1);
                        } else {
                            if (getActivity().getIntent().getIntExtra("dialogueStatus", 0) == 0) {
                                SituationalDialoguesStatistics.sendRealTimeEventForDialogues(
                                        EVENT_TYPE, "" + getActivity().getIntent().getIntExtra("dialogueId", 0), "A");
                                Utils.addIntegerTimesAsync(mContext, "talking_A_finish", 1);
                            } else {
                                SituationalDialoguesStatistics.sendRealTimeEventForDialogues(
                                        EVENT_TYPE, "" + getActivity().getIntent().getIntExtra("dialogueId", 0), "B");
                                Utils.addIntegerTimesAsync(mContext, "talking_B_finish", 1);
                            }
                        }
                        com.velberia.util.Utils.clearActivityAnimation(getActivity());
                        // The finish is delayed by 500 ms and checks attachment again, because the
                        // fragment may detach during the delay.
                        mView.postDelayed(() -> {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }, 500);
                    }

                    // Sent on every success while attached, independent of the rank or status
                    // branch above.
                    if (getActivity() != null) {
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("type", "new_situational_dialogues");
                        map.put("item_type", "talking_result_nologin_submit_success");
                        map.put("dialogueId", "" + getActivity().getIntent().getIntExtra("dialogueId", 0));
                        map.put("times", "1");
                        RealTimeStatistics.sendData(KApp.getApplication(), map);
                    }
                } else if (1 == result) {
                    if (getActivity() != null) {
                        ((SituationalDialoguesLoadingActivity) getActivity()).showRetryView();
                        Utils.addIntegerTimes(mContext, "talking_uploadfail", 1);
                    }

                } else {
                    if (getActivity() != null) {
                        ((SituationalDialoguesLoadingActivity) getActivity()).showRetryView();
                        Utils.addIntegerTimes(mContext, "talking_uploadfail", 1);
                    }
                }
            }

            @Override
            public void onUploadPercent(int percent) {
                if (getActivity() != null) {
                    ((SituationalDialoguesLoadingActivity) getActivity()).updateProgress(percent);
                }
            }
        }).startUploadingEndFile();
    }

    /**
     * Cancels every queued and in-flight upload when the loading screen closes.
     */
    @Override
    public void onClose() {
        SituationalDialoguesUploadTool.getInstance().cancelAll();
    }

    @Override
    public void setTipsContent(ArrayList<String> tipsArray) {
        if (null == mTipsArray) {
            mTipsArray = new ArrayList<>();
        }
        mTipsArray.clear();
        mTipsArray.addAll(tipsArray);
        if (mTipsArray.size() > 0) {
            Random random = new Random();
            mCurrentTipPosition = random.nextInt(mTipsArray.size());

            mHandler.removeCallbacks(refreshRunnable);
            mHandler.post(refreshRunnable);
        }
    }

    /**
     * Shows the tip at the current index, then advances and wraps. For example, with 3 tips at
     * index 2 it shows the third, moves to 3 and wraps to 0. It stops rescheduling once detached
     * or when no tips remain.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && null != mTipsArray && mTipsArray.size() > 0) {
                if (mCurrentTipPosition < mTipsArray.size()) {
                    mTipsView.setText(mTipsArray.get(mCurrentTipPosition));
                    mCurrentTipPosition++;
                }
                if (mCurrentTipPosition >= mTipsArray.size()) {
                    mCurrentTipPosition = 0;
                }

                mHandler.postDelayed(this, TIME_DIVIDER);
            }

        }
    };

    @Override
    public void reTry() {
        // Resumes the queue from its current head; end files stay allowed, since reUpload sets
        // that flag too.
        SituationalDialoguesUploadTool.getInstance().reUpload();
    }
}
