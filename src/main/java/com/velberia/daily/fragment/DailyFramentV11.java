/*
 * Shows one day's sentence page inside a retained fragment. An offset argument picks the day; it
 * is turned into a date string and handed, with a shared media player and a new info loader, to
 * the content view, which does the loading and drawing. Only the page with offset 0 registers
 * itself as the load-finish listener, so only that page shows the tips dialog. Local broadcasts
 * for share, purchase, refresh and logout are passed on to the content view. onDestroy releases
 * the player, tears down the view and unregisters the receiver.
 */
package com.velberia.daily.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.daily.activity.DailyActivityV11;
import com.velberia.daily.dialog.DailyTipsDialogUtils;
import com.velberia.daily.interfaces.DailyPageMoveListener;
import com.velberia.daily.interfaces.IDailyLoadFinishV11;
import com.velberia.daily.loader.DailyInfoLoad;
import com.velberia.daily.view.DailyContentViewV11;
import com.velberia.util.Utils;

import java.io.File;

public class DailyFramentV11 extends BaseFragment implements IDailyLoadFinishV11 {


    private KMediaPlayer mPlayer;
    private ShareBrocast shareBrocast;
    private Handler handler = new Handler();
    private DailyContentViewV11 dailyContentView;
    private View view;
    private int dateOffset = 0;
    private DailyPageMoveListener dailyPageMoveListener;

    @Override
    public void onCreate(Bundle bundle) {
        // Retaining the instance keeps mPlayer across configuration changes, which is why
        // onCreateView creates a player only when none exists yet.
        setRetainInstance(true);
        shareBrocast = new ShareBrocast();
        IntentFilter intentFilter = new IntentFilter("share_succeefull");
        intentFilter.addAction("buy_success");
        intentFilter.addAction("fresh");
        intentFilter.addAction("logout");
        // Registered here and removed only at the end of onDestroy, so the four actions reach the
        // content view for the whole life of the fragment.
        registerLocalBroadcast(shareBrocast, intentFilter);
        super.onCreate(bundle);
        // If a plain file sits at the cache path, it is deleted so that a directory can be made
        // there; mkdir creates only the last level of the path.
        File file = new File(Const.DAILY_CATCH);
        if (!file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdir();
        }
        // getArguments() must be non-null. The offset is read from the "postion" key and defaults
        // to 0, which is the page that shows the tips dialog.
        dateOffset = getArguments().getInt("postion", 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (mPlayer == null) {
            mPlayer = new KMediaPlayer();
        }
        view = layoutInflater.inflate(R.layout.daily_view_v11, viewGroup, false);

        // Two chained delays, 50 ms and then 200 ms, refresh the content view about 250 ms later.
        // The init call below runs synchronously first, so the refresh always sees an initialized
        // view; any exception is only logged.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DailyContentViewV11 dailyContentView = getCurrentDayView();
                            if (dailyContentView != null) {
                                dailyContentView.refresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        }, 50);

        String dateStr = Utils.getStrDateFromString(dateOffset);

        dailyContentView = (DailyContentViewV11) view.findViewById(R.id.dailyContentView);
        DailyInfoLoad dailyInfoLoad = new DailyInfoLoad();
        // Passing null for any offset other than 0 keeps the other pages from calling
        // dailyLoadFinish. The move listener is whatever onAttach stored, or null if the host is
        // not a DailyActivityV11.
        dailyContentView.init(dateStr, mPlayer, this.getActivity(), dailyInfoLoad, getLifecycle(), dateOffset == 0 ? this : null, dailyPageMoveListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private DailyContentViewV11 getCurrentDayView() {
        return dailyContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mPlayer != null) {
                mPlayer.release();

                mPlayer.setMediaPlayerInterface(null);
                mPlayer.setOnCompletionListener(null);
                mPlayer.setOnPreparedListener(null);
                mPlayer.setOnErrorListener(null);

                // The application-wide player slot is cleared only when it still holds this
                // instance, so a player saved by another page is left alone.
                if (KApp.getApplication().getMediaPlayer() == mPlayer) {
                    KApp.getApplication().saveKMediaPlayer(null);
                }
            }

            if (getCurrentDayView() != null) {
                getCurrentDayView().destoryView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This has its own try block so that an exception in the player or view teardown above
        // still lets the receiver be unregistered.
        try {
            unregisterLocalBroadcast(shareBrocast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Passes every matching local broadcast, unchanged, to the current content view, which decides
     * what to do for each action.
     */
    class ShareBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DailyContentViewV11 dailyContentView = getCurrentDayView();
            dailyContentView.onReceiver(context, intent);
        }
    }

    @Override
    public void dailyLoadFinish(String daySender, String content, View view) {
        // The offset is checked again here, so even if a listener reference reached another page,
        // only the page with offset 0 shows the dialog.
        if (dateOffset == 0) {
            DailyTipsDialogUtils.makeDialog(getActivity(), view, daySender, content);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is guarded only by the instanceof check, so it relies on DailyActivityV11
        // implementing DailyPageMoveListener.
        if (activity instanceof DailyActivityV11) {
            dailyPageMoveListener = (DailyPageMoveListener) activity;
        }

    }
}
