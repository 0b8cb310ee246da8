/*
 * Shows the bilingual favorites stored in DBManage in a ListView. onCreate loads them into
 * mPrivateArrayList, while mArrayList is the list the adapter displays. mArrayList is filled
 * either immediately, in landscape or when hosted by CollectActivity or MyFavoriteActivity, or
 * later, when a parent CollectFragment calls the loader registered at slot 1. onResume reloads
 * when the stored count differs, and the scroll position is kept so a recreated view can restore
 * it.
 */
package com.velberia.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velberia.CollectActivity;
import com.velberia.R;
import com.velberia.activitys.MyFavoriteActivity;
import com.velberia.adapter.BilingualfavAdapter;
import com.velberia.bean.BilinguallistBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.interfaces.IFragmentLoadContent;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class BiliFavFragment extends Fragment {
    private View v;
    private View tv_nofav;
    Handler mHandler = new Handler();
    private BilingualfavAdapter mBilingualAdapter;
    /**
     * Handed to the adapter and only ever changed in place with clear and addAll, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BilinguallistBean> mArrayList = new ArrayList<BilinguallistBean>();
    private int mVisibleFirstIndex = 0;
    private ArrayList<BilinguallistBean> mPrivateArrayList = new ArrayList<BilinguallistBean>();
    private DBManage db ;
    private ListView Bilingyyalistview ;
    private static final String TAG = "BiliFavFragment";
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Remembers the first visible row so initUI can scroll back to it when the view is
            // rebuilt.
            mVisibleFirstIndex = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = DBManage.getInstance(getActivity());
        mPrivateArrayList = db.getBlFavList();
        Log.d(TAG,"mPrivateArrayList.size:"+mPrivateArrayList.size());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaches the earlier view from its parent before a new one is inflated; the cast assumes
        // that parent is a FrameLayout.
        if (v != null) {
            FrameLayout parent = (FrameLayout) v.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        // Inflated with a null root, so the layout's root parameters are not resolved against the
        // container.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.bilifav_fragment, null);
        Bilingyyalistview = (ListView) v.findViewById(R.id.blfav_listview);
        Bilingyyalistview.setOnScrollListener(onScrollListener);
        mBilingualAdapter = new BilingualfavAdapter(getActivity(), mArrayList, BiliFavFragment.this);
        Bilingyyalistview.setAdapter(mBilingualAdapter);
        initUI();
        InsetDrawable divider = new InsetDrawable(new ColorDrawable(
                ThemeUtil.getThemeColor(getActivity(), R.color.color_7)),
                getResources().getDimensionPixelOffset(R.dimen.yd_image_view_margin_left), 0, 0, 0);
        Bilingyyalistview.setDivider(divider);
        Bilingyyalistview.setDividerHeight(1);
        return v;
    }

    private void initUI() {
        // A non-empty list means data was already loaded for an earlier view, so only the scroll
        // position is restored; any failure there is ignored.
        if (mArrayList.size()>0){
            try {
                Bilingyyalistview.setSelection(mVisibleFirstIndex);
            }catch (Exception e){

            }

        }else {
            if (Utils.isLandScape(getActivity())){
                mArrayList.clear();
                mArrayList.addAll(mPrivateArrayList);
                mBilingualAdapter.notifyDataSetChanged();
            }else {
                if (getActivity() instanceof CollectActivity ||
                        getActivity() instanceof MyFavoriteActivity){
                    mArrayList.clear();
                    mArrayList.addAll(mPrivateArrayList);
                    mBilingualAdapter.notifyDataSetChanged();
                }else {
                    // In portrait inside a CollectFragment, loading waits until the parent
                    // triggers the listener. With any other parent, nothing is registered and the
                    // list stays empty.
                    Fragment parentFragment = getParentFragment();
                    if (null != parentFragment && parentFragment instanceof CollectFragment){
                        ((CollectFragment) parentFragment).setIFragmentLoadListener(1, new IFragmentLoadContent() {
                            @Override
                            public void loadContent() {
                                mArrayList.clear();
                                mArrayList.addAll(mPrivateArrayList);
                                mBilingualAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }
        // The hint shows only when both lists are empty, so in the deferred case with stored
        // favorites it stays hidden before the list is filled.
        tv_nofav = v.findViewById(R.id.bili_nofav);
        if (mArrayList.size() == 0 && mPrivateArrayList.size() == 0) {
            tv_nofav.setVisibility(View.VISIBLE);
        } else {
            tv_nofav.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Clears slot 1 so the parent no longer calls back into this fragment after it detaches.
        Fragment parentFragment = getParentFragment();
        if (null != parentFragment && parentFragment instanceof CollectFragment){
            ((CollectFragment) parentFragment).setIFragmentLoadListener(1, null);
        }
    }
    @Override
    public void onResume() {
        // Runs only once a view and adapter exist. A change is detected by the count alone: if the
        // database list has 5 items and 5 are held here, nothing reloads.
        if (null != mBilingualAdapter){
            if (null == db){
                db = DBManage.getInstance(getActivity());
            }
            if (mPrivateArrayList.size() != db.getBlFavList().size()){
                mPrivateArrayList = db.getBlFavList();
                mArrayList.clear();
                mArrayList.addAll(mPrivateArrayList);
                mBilingualAdapter.notifyDataSetChanged();
                if (mArrayList.size() == 0) {
                    tv_nofav.setVisibility(View.VISIBLE);
                } else {
                    tv_nofav.setVisibility(View.GONE);
                }
            }
        }
        super.onResume();
    }
    /**
     * Toggles only the empty hint from the given array's size; the displayed list is not changed.
     */
    public void upUi(ArrayList<BilinguallistBean> array) {
        if (array.size() == 0) {
            tv_nofav.setVisibility(View.VISIBLE);
        } else {
            tv_nofav.setVisibility(View.GONE);
        }
    }
}
