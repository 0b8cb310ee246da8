/*
 * Lists the user's saved listening favourites from DBManage and deletes them on request, marking
 * the item that is playing. Two lists work together: mPrivateArrayList is the latest copy read
 * from the database, and mArrayList is the list the adapter draws, refilled in place from that
 * copy. onCreate loads the copy, onCreateView builds the adapter and fills the list through init,
 * and onResume and refreshListView reload it only when the stored count no longer matches the
 * database count. A receiver registered in onStart and unregistered in onDestroy updates the
 * adapter's playing id from media broadcasts.
 */
package com.velberia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adapter.ListengingFavAdapter;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class ListeningFavFragment extends Fragment {
    private final static String TAG = ListeningFavFragment.class.getSimpleName();

    /**
     * The adapter holds this exact list object, so it is always refilled with clear and addAll
     * rather than replaced; a new object would leave the adapter drawing stale rows.
     */
    private ArrayList<VoalistItembean> mArrayList = new ArrayList<VoalistItembean>();

    private DBManage mDbManage;
    /**
     * Swapped whole for each fresh database read; its size is what onResume and refreshListView
     * compare against the database to decide whether to reload.
     */
    private ArrayList<VoalistItembean> mPrivateArrayList = new ArrayList<VoalistItembean>();
    private ListView mListView;

    private ListengingFavAdapter mListengingFavAdapter;
    private View mView;
    private View mNoFavView;
    /**
     * Updated on every scroll so that init can restore the same first row when the view is
     * rebuilt.
     */
    private int mVisibleFirstIndex = 0;

    private ListeningReceiver mReceiver = new ListeningReceiver();

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mVisibleFirstIndex = firstVisibleItem;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDbManage = DBManage.getInstance(ListeningFavFragment.this.getActivity());
        mPrivateArrayList = mDbManage.getListeningFavList();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView may still sit in its old container; clearing
        // that parent detaches it before a new view is inflated.
        if (null != mView && null != mView.getParent()) {
            ((FrameLayout) mView.getParent()).removeAllViews();
        }

        mView = LayoutInflater.from(getActivity()).inflate(R.layout.listeningfav_fragment, null);

        mListView = (ListView) mView.findViewById(R.id.listenging_fav_listview);
        mListView.setOnScrollListener(onScrollListener);
        mListengingFavAdapter = new ListengingFavAdapter(getActivity(), mArrayList);
        mListengingFavAdapter.setListeningFavFragment(this);
        mListView.setAdapter(mListengingFavAdapter);

        init();

        // The divider is the theme colour inset from the left by a dimension value, so rows are
        // separated by a 1 pixel line that starts after that left margin.
        InsetDrawable drawable = new InsetDrawable(new ColorDrawable(ThemeUtil.getThemeColor(getActivity(), R.color.color_7)),
                getResources().getDimensionPixelOffset(R.dimen.yd_image_view_margin_left), 0, 0, 0);
        mListView.setDivider(drawable);
        mListView.setDividerHeight(1);

        return mView;
    }

    private void init() {
        // A non-empty list means this is a rebuilt view over data already loaded, so only the
        // scroll position is restored; otherwise the database copy is copied in.
        if (mArrayList.size() > 0) {
            try {
                mListView.setSelection(mVisibleFirstIndex);
            } catch (Exception e) {
                Log.e(TAG, "Set selection position failed", e);
            }
        } else {
            mArrayList.clear();
            mArrayList.addAll(mPrivateArrayList);
            mListengingFavAdapter.notifyDataSetChanged();
        }

        // 添加一个没有收藏列表的视图
        mNoFavView = mView.findViewById(R.id.blistenging_nofav);
        // The empty view shows only when both lists are empty.
        if (0 == mArrayList.size() && 0 == mPrivateArrayList.size()) {
            mNoFavView.setVisibility(View.VISIBLE);
        } else {
            mNoFavView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // A null adapter means onCreateView has not run yet, so there is no list or empty view to
        // update.
        if (null != mListengingFavAdapter) {
            if (null == mDbManage) {
                mDbManage = DBManage.getInstance(ListeningFavFragment.this.getActivity());
            }
            // The database is read again and compared by count: for example, 5 stored rows against
            // 4 in the database triggers a reload, while a change that leaves the count at 5 does
            // not.
            if (mPrivateArrayList.size() != mDbManage.getListeningFavList().size()) {
                mPrivateArrayList = mDbManage.getListeningFavList();
                mArrayList.clear();
                mArrayList.addAll(mPrivateArrayList);

                if (0 == mArrayList.size()) {
                    mNoFavView.setVisibility(View.VISIBLE);
                } else {
                    mNoFavView.setVisibility(View.GONE);
                }
            }

            // The playing id comes from the application on every resume, so the highlight is
            // correct even if broadcasts arrived while the receiver saw nothing.
            mListengingFavAdapter.mCurrentPlaying = KApp.getApplication().getListeningPlayingID();
            mListengingFavAdapter.notifyDataSetChanged();

        }
        super.onResume();
    }

    // 刷新ListView
    public void refreshListView(int positon) {
        // A position at or past the end is ignored. A row whose non-empty cut mp3 url matches the
        // application's playing value is not deleted; a toast is shown instead.
        if (positon < mArrayList.size()) {
            if (null == mDbManage) {
                mDbManage = DBManage.getInstance(ListeningFavFragment.this.getActivity());
            }
            VoalistItembean voalistItembean = mArrayList.get(positon);
            if (voalistItembean.getCutMp3Url().length() > 0 && voalistItembean.getCutMp3Url().equals(KApp.getApplication().getVoaPlayingPosition())) {
                KToast.show(getActivity(), R.string.listening_is_playing_not_delete);
            } else {
                mDbManage.deleteFromListeningFav(voalistItembean);
                // The list and empty view are refreshed only if the delete changed the database
                // count.
                if (mPrivateArrayList.size() != mDbManage.getListeningFavList().size()) {
                    mPrivateArrayList = mDbManage.getListeningFavList();
                    mArrayList.clear();
                    mArrayList.addAll(mPrivateArrayList);
                    mListengingFavAdapter.notifyDataSetChanged();
                    if (0 == mArrayList.size()) {
                        mNoFavView.setVisibility(View.VISIBLE);
                    } else {
                        mNoFavView.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered on the hosting activity, so getActivity must be non-null here
        // and again in onDestroy.
        IntentFilter listenIntentFilter = Utils.getListeningRadioIntentFilter();
        ListeningFavFragment.this.getActivity().registerReceiver(mReceiver, listenIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListeningFavFragment.this.getActivity().unregisterReceiver(mReceiver);
    }

    class ListeningReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int intent_action = -1;
            // The action string is first mapped to a number; only play (0), destroy (5) and
            // download complete (6) change the adapter below, and every other action is ignored.
            switch (action) {
                case "media_action_play":
                    intent_action = 0;
                    break;
                case "media_action_pause_play":
                    intent_action = 1;
                    break;
                case "media_action_pause":
                    intent_action = 2;
                    break;
                case "media_action_play_next":
                    intent_action = 3;
                    break;
                case "media_action_stop":
                    intent_action = 4;
                    break;
                case "media_action_destroy":
                    intent_action = 5;
                    break;
                case "media_action_download_complete":
                    intent_action = 6;
                    break;
                default:
                    break;
            }

            switch (intent_action) {
                case 0:
                    // The played item's id comes from the "id" extra and becomes the adapter's
                    // highlighted row.
                    mListengingFavAdapter.mCurrentPlaying = intent.getStringExtra("id");
                    mListengingFavAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    // An empty id clears the highlight.
                    mListengingFavAdapter.mCurrentPlaying = "";
                    mListengingFavAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    // A finished download only redraws the rows, letting the adapter show the new
                    // state.
                    mListengingFavAdapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
    }
}
