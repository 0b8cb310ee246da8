/*
 * Shows the saved daily favourites from the local database in a list, with a placeholder when
 * there are none. The list is read in onCreate and reloaded on every resume into mArrayList, the
 * list the adapter displays. The scroll listener records the first visible row so a rebuilt view
 * can return to it. When detached, the fragment clears its listener slot in a parent
 * CollectFragment.
 */
package com.velberia.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.daily.adapter.DailyfavAdapter;
import com.velberia.bean.DailyBean;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;

public class DayFavFragment extends Fragment {
    private static final int DEFAULT_CHILD_NUM = 3;
    private ListView mDailyFavList;
    private DailyfavAdapter mDailyfavAdapter;
    private ArrayList<DailyBean> mArrayList = new ArrayList<DailyBean>();
    private View v, mDailyNoFav;
    private int mVisibleFirstIndex = 0;
    private DBManage db;
    Handler handler = new Handler();
    private ArrayList<DailyBean> mPrivateArrayList = new ArrayList<DailyBean>();

    /**
     * Stores the given number under "num" in the fragment's arguments.
     */
    static DayFavFragment newInstance(int num) {
        DayFavFragment f = new DayFavFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = DBManage.getInstance(this.getActivity());
        // Reads the favourites here so onCreateView can fill the adapter without another query.
        mPrivateArrayList = db.getDailyFavList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is rebuilt on each call; an old one still attached is first removed from
        // its parent, which is expected to be a FrameLayout.
        if (v != null) {
            if (v.getParent() != null) {
                ((FrameLayout) v.getParent()).removeAllViews();
            }
        }
        v = LayoutInflater.from(getActivity()).inflate(R.layout.dayfav_fragment, null);

        mDailyFavList = (ListView) v.findViewById(R.id.dayfav_listview);
        mDailyFavList.setOnScrollListener(onScrollListener);
        mDailyfavAdapter = new DailyfavAdapter(getActivity(), mArrayList, this);

        mDailyFavList.setAdapter(mDailyfavAdapter);

        initUI();
        Drawable decorationDrawable = new ColorDrawable(ThemeUtil.getThemeColor(getActivity(), R.color.color_7));
        int inset = getResources().getDimensionPixelOffset(R.dimen.yd_voa_ui_margin_left_right);
        InsetDrawable insetDrawable = new InsetDrawable(decorationDrawable, inset, 0, 0, 0);
        mDailyFavList.setDivider(insetDrawable);
        mDailyFavList.setDividerHeight(1);

        return v;
    }


    /**
     * If the adapter list already has items, the view is being rebuilt and only the remembered
     * scroll position is restored; otherwise it is filled from the database copy.
     */
    private void initUI() {
        if (mArrayList.size() > 0) {
            try {
                mDailyFavList.setSelection(mVisibleFirstIndex);
            } catch (Exception e) {
            }
        } else {
            mArrayList.addAll(mPrivateArrayList);
            mDailyfavAdapter.notifyDataSetChanged();
        }
        mDailyNoFav = v.findViewById(R.id.tv_nofav);
        if (mArrayList.size() == 0)
            mDailyNoFav.setVisibility(View.VISIBLE);
        else
            mDailyNoFav.setVisibility(View.GONE);
    }


    /**
     * Only toggles the empty placeholder from the size of the given list; the shown rows are left
     * unchanged.
     */
    public void upUi(ArrayList<DailyBean> mList) {
        if (mList.size() == 0)
            mDailyNoFav.setVisibility(View.VISIBLE);
        else
            mDailyNoFav.setVisibility(View.GONE);
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // The first visible row index, used by initUI to restore the scroll position.
            mVisibleFirstIndex = i;
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Fragment parentFragment = this.getParentFragment();
        // Clears slot 0 of the parent CollectFragment's load listeners so the parent no longer
        // reaches this fragment.
        if (parentFragment != null && parentFragment instanceof CollectFragment) {
            ((CollectFragment) parentFragment).setIFragmentLoadListener(0, null);
        }
    }

    @Override
    public void onResume() {
        // The adapter only exists after onCreateView, so a resume before that point skips the
        // reload.
        if (mDailyfavAdapter != null) {
            if (db == null)
                db = DBManage.getInstance(this.getActivity());

            // Reloads the favourites on every resume so changes made elsewhere are shown.
            {
                mPrivateArrayList = db.getDailyFavList();
                mArrayList.clear();
                mArrayList.addAll(mPrivateArrayList);
                mDailyfavAdapter.notifyDataSetChanged();

                if (mArrayList.size() == 0)
                    mDailyNoFav.setVisibility(View.VISIBLE);
                else
                    mDailyNoFav.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

}
