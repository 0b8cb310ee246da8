/*
 * Shows another user's space in the scrollable tab layout provided by ScrollableTabBaseFragment,
 * with one child fragment listing that user's actions. newInstance stores the id, name and picture
 * URL in the arguments, onCreate reads them back, onResume loads the header with the id, and
 * onViewCreated links the header's fades and slides to the scroll position. Comment and like
 * callbacks refresh the child list only when their type equals the string returned by
 * getCurrentType.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.comui.UserInfoHeaderView;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.OnScrollChangedListener;

public class StarUserSpaceFragment extends ScrollableTabBaseFragment {
    private static final String TAG = "staruser";

    private static final String USER_ID = "USER.ID";
    private static final String USER_NAME = "USER.NAME";
    private static final String USER_PICURL = "USER.PIC.URL";

    private UserActionListFragment mUserActionListFragment;

    private String mUserName;
    private String mUserPicUrl;
    private String mUserId;

    /**
     * Stores the values in the arguments bundle rather than in fields, so a fragment rebuilt by
     * the system can read them again in onCreate.
     */
    public static StarUserSpaceFragment newInstance(String id, String userName, String userPicUrl) {
        Bundle args = new Bundle();
        args.putString(USER_ID, id);
        args.putString(USER_NAME, userName);
        args.putString(USER_PICURL, userPicUrl);
        StarUserSpaceFragment fragment = new StarUserSpaceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If there are no arguments, all three fields stay null, and the header and the child list
        // then get a null user id.
        Bundle args = getArguments();
        if (args != null) {
            mUserId = getArguments().getString(USER_ID);
            mUserName = getArguments().getString(USER_NAME);
            mUserPicUrl = getArguments().getString(USER_PICURL);
        }
        Log.d(TAG, "on create mUserName:" + mUserName + ", mUserPicUrl:" + mUserPicUrl + ",mUserId:" + mUserId);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // 设置个人信息
        mUserInfoHeaderView.init(mUserId, new UserInfoHeaderView.onBgLoadListener() {
            @Override
            public void onLoadFinish() {
                // The background drawable is captured only after the header image finishes
                // loading. Until then it is null, and the scroll listener skips fading it.
                mHeaderbackground = mHeaderBg.getDrawable();
            }
        }, findView(this, R.id.static_actionbar));
        super.onResume();
    }

    @Override
    protected boolean needBottomInputDock() {
        return false ;
    }

    @Override
    protected boolean needTabTitle() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollableLayout.isMySpace = false;
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        };
        mScrollBack.setOnClickListener(back);
        mNoScrollBack.setOnClickListener(back);
        // A single scroll listener drives every header animation from the same scroll position.
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // percent goes from 0 at the top to 1 when fully collapsed. For example, with
                // y=150 and maxY=300, percent is 0.5, the background alpha is 127, the logo's
                // alpha 1-2*0.5 is 0, and the small detail area is moved down 20dp.
                float percent = y / (float) maxY;
                if (mHeaderbackground != null) {
                    mHeaderbackground.setAlpha((int) ((0xff) * (1 - (y / (float) maxY))));
                }
                mHeaderLogo.setAlpha(1 - 2 * percent);
                mScrollBack.setAlpha(1 - 1 * percent);
                jifenArea.setAlpha(1 - 2 * percent);
                userDetailShadowView.setAlpha(1 - 2 * percent);
                mDetailAreaSmall.setAlpha(2 * percent - 1);
                mDetailAreaSmall.setTranslationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        40, mContext.getResources().getDisplayMetrics()) * ((1 - 1 * percent)));
                // y / 2 is integer division, so the header and action backgrounds move half as
                // fast as the scroll.
                mHeaderBg.setTranslationY(y / 2);
                mActionBg.setTranslationY(y / 2);
                mActionBg.setAlpha(1 - 2 * percent);
                mScrollBack.setTranslationY(y);
                viewMove(mHeaderTitle, mHeaderTitleLocation, mHeaderTitleSmallLocation, y, oldY, percent);
                viewMove(tvAction, mTvActionLocation, mTvActionSmallLocation, y, oldY, percent);
                // The header is hidden and isMax is set only when fully collapsed. Both checks act
                // only when visibility changes, so repeated scroll events do nothing extra.
                if (percent >= 1) {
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
    protected List<Fragment> createChildFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The created child is kept in a field so that the comment and like callbacks can refresh
        // it.
        mUserActionListFragment = UserActionListFragment.getInstance(false, mUserId, this);
        fragments.add(mUserActionListFragment);
        return fragments;
    }

    @Override
    protected String getCurrentType() {
        // This type string is compared in onCommentSuccess and onDianZanSuccess to decide whether
        // the child list should refresh.
        return "\u7528\u6237\u7cbe\u5f69";
    }


    @Override
    protected void onCommentSuccess(String type) {
        super.onCommentSuccess(type);
        Log.d(TAG, "onCommentSuccess  type:" + type);
        if ("\u7528\u6237\u7cbe\u5f69".equals(type)) {
            mUserActionListFragment.refreshList();
        }
    }

    @Override
    protected void onDianZanSuccess(String type, String dianZanId, String lastDianZanId) {
        Log.d(TAG, "onDianZanSuccess  type:" + type + ", commentId" + dianZanId);
        super.onDianZanSuccess(type, dianZanId, lastDianZanId);
        // Records the liked id with Utils.noteDianZan under the key "useraction_zans" before the
        // list updates that comment.
        Utils.noteDianZan(mContext, "useraction_zans", dianZanId) ;

        if ("\u7528\u6237\u7cbe\u5f69".equals(type)) {
            mUserActionListFragment.refreshComment(dianZanId, lastDianZanId);
        }
    }
}
