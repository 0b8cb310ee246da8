/*
 * Shows the signed-in user's own space: a collapsible scrolling header above a tab pager whose one
 * child is the user's action list. onCreate registers a local broadcast receiver, onViewCreated
 * loads the header for the current UID and wires the scroll-driven effects, and onDestroy
 * unregisters the receiver. The scroll listener turns the scroll position into a 0..1 ratio that
 * drives the alpha and translation of the header views. Comment and like callbacks from the base
 * class are routed by type key to the child list so it refreshes in place.
 */
package com.velberia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.comui.UserInfoHeaderView;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.OnScrollChangedListener;

public class MySpaceFragment extends ScrollableTabBaseFragment {
    private static final String TAG = "myspace";
    // Remembers the selected tab across pause/resume
    private static int selectionItemIndex = 0;
    private UserActionListFragment userActionsFragment;
    private MyFollowsListFragment myFollowsListFragment;
    private LoginBroadcast receiver;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new LoginBroadcast();
        // onReceive acts only on fresh and logout; changeNickName and refreshLogin are delivered
        // but take neither branch.
        IntentFilter intentFilter = new IntentFilter("fresh");
        intentFilter.addAction("changeNickName");
        intentFilter.addAction("refreshLogin");
        intentFilter.addAction("logout");
        // Paired with the unregister call in onDestroy, so the receiver lives exactly as long as
        // the fragment.
        KLocalReceiverManager.registerReceiver(getContext(), receiver, intentFilter);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View actionBarStatic = (View) findView(this, R.id.static_actionbar);
        // The background drawable is captured only when the header image finishes loading, so
        // mHeaderbackground stays null until then, which is why the scroll listener checks it.
        mUserInfoHeaderView.init(Utils.getUID(mContext), new UserInfoHeaderView.onBgLoadListener() {
            @Override
            public void onLoadFinish() {
                mHeaderbackground = mHeaderBg.getDrawable();
            }
        }, actionBarStatic);
        mScrollableLayout.isMySpace = true;
        ImageView.OnClickListener backListener = new ImageView.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When a hosting callback is set, the back buttons open the menu instead of
                // finishing the activity.
                if (mCallback != null) {
                    mCallback.onMenuButtonClicked();
                } else {
                    getActivity().finish();
                }

            }
        };
        mScrollBack.setOnClickListener(backListener);
        mNoScrollBack.setOnClickListener(backListener);

        final TextView tvFake = (TextView) findView(this, R.id.scroll_header_small_title_fake);
        tvFake.setText("我的精彩");
        tvFake.setVisibility(View.VISIBLE);
        mHeaderTitleSmall.setVisibility(View.VISIBLE);
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {

                // scale is 0 at the top and 1 when fully collapsed; for example, y=150 with
                // maxY=300 gives 0.5, so the background alpha is (int) 127.5 = 127, the logo and
                // title reach 1-2*0.5=0, and mDetailAreaSmall starts to appear at 2*0.5-1=0.
                float scale = ((float) y) / ((float) maxY);
                if (null != mHeaderbackground)
                    mHeaderbackground.setAlpha((int) ((1 - scale) * 255));

                // The factor 2 fades these views out over the first half of the scroll, while
                // mDetailAreaSmall fades in only over the second half.
                mHeaderLogo.setAlpha(1 - scale * 2f);
                mHeaderTitle.setAlpha(1 - scale * 2f);
                mScrollBack.setAlpha(1 - scale);

                tvFake.setAlpha(1 - scale);
                jifenArea.setAlpha(1 - scale * 2);
                userDetailShadowView.setAlpha(1 - scale * 2);
                mDetailAreaSmall.setAlpha(2 * scale - 1);
                // Slides the small detail area from 40dp below its resting place up to zero as
                // scale reaches 1.
                mDetailAreaSmall.setTranslationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics()) * (1 - scale));

                // The backgrounds move at half the scroll speed, using integer division, while the
                // back button and the fake title move by the full y.
                mHeaderBg.setTranslationY(y / 2);
                mActionBg.setTranslationY(y / 2);
                mActionBg.setAlpha(1 - scale * 2);
                mScrollBack.setTranslationY(y);

                tvFake.setTranslationY(y);
                viewMove(tvAction, mTvActionLocation, mTvActionSmallLocation, y, oldY, scale);


                // The visibility checks make each switch happen once rather than on every scroll
                // event, and isMax tells mScrollableLayout that the header is fully collapsed.
                if (scale >= 1) {
                    if (mUserInfoHeaderView.getVisibility() == View.VISIBLE) {
                        mUserInfoHeaderView.setVisibility(View.INVISIBLE);
                        mScrollableLayout.isMax = true;
                    }
                } else {
                    if (mUserInfoHeaderView.getVisibility() != View.VISIBLE) {
                        mUserInfoHeaderView.setVisibility(View.VISIBLE);
                        mScrollableLayout.isMax = false;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume  uid:" + Utils.getUID(getActivity()));
        // Restores the tab saved in onPause; because the field is static, every instance of this
        // fragment shares it.
        int _selectionItemIndex = selectionItemIndex;
        try {
            if (mViewPager != null)
                mViewPager.setCurrentItem(_selectionItemIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mViewPager != null)
            selectionItemIndex = mViewPager.getCurrentItem();
    }

    @Override
    protected List<Fragment> createChildFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Keeps a reference to the action list so the comment and like callbacks can refresh it.
        fragments.add(userActionsFragment = UserActionListFragment.getInstance(true, Utils.getUID(mContext), this));
        return fragments;
    }

    @Override
    protected void onCommentSuccess(String type) {
        super.onCommentSuccess(type);
        Log.d(TAG, "onCommentSuccess  type:" + type);
        // The type keys match getCurrentType; any other type gets only the superclass handling.
        if ("用户精彩".equals(type)) {
            userActionsFragment.refreshList();
        } else if ("用户关注".equals(type)) {
            myFollowsListFragment.refreshList();
        }
    }

    @Override
    protected void onDianZanFailed(final String type, String commentId) {

    }

    @Override
    protected void onDianZanSuccess(String type, String commentId, String zanCount) {
        Log.d(TAG, "onDianZanSuccess  type:" + type + ", commentId" + commentId);
        // The like is recorded under useraction_zans before dispatch, whatever the type.
        Utils.noteDianZan(mContext, "useraction_zans", commentId);
        if ("用户精彩".equals(type)) {
            // Only this branch calls the superclass handler.
            super.onDianZanSuccess(type, commentId, zanCount);
            userActionsFragment.refreshComment(commentId, zanCount);
        } else if ("用户关注".equals(type)) {
            myFollowsListFragment.refreshComment(commentId, zanCount);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLocalReceiverManager.unregisterReceiver(getActivity(), receiver);
    }

    @Override
    protected String getCurrentType() {
        return "用户精彩";
    }

    @Override
    protected boolean needTabTitle() {
        return true;
    }

    class LoginBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();//获取广播传递的事件类型
            if ("fresh".equals(actionName)) {
                // Re-reads the stored UID so the header reflects a login change, and again
                // captures the background once it has loaded.
                mUserInfoHeaderView.init(Utils.getUID(mContext), new UserInfoHeaderView.onBgLoadListener() {
                    @Override
                    public void onLoadFinish() {
                        mHeaderbackground = mHeaderBg.getDrawable();
                    }
                }, (View) findView(MySpaceFragment.this, R.id.static_actionbar));
            }
            if ("logout".equals(actionName)) {
                // On logout the header is reinitialized with an empty UID string, and moveToZero
                // resets the scroll position.
                mUserInfoHeaderView.init("", new UserInfoHeaderView.onBgLoadListener() {
                    @Override
                    public void onLoadFinish() {
                        mHeaderbackground = mHeaderBg.getDrawable();
                    }
                }, (View) findView(MySpaceFragment.this, R.id.static_actionbar));
                moveToZero();
            }
        }
    }
}
