/*
 * A lock-screen retry page whose begin button either recreates the host activity or briefly shows
 * a toast layout. When the network is connected and the activity is an ILockScreenNext that
 * reports data, the activity is recreated. Otherwise the toast fades in over 300 ms, stays for 2
 * s, then fades out. mIsShow is set when the fade-in starts and cleared when the fade-out ends.
 */
package com.velberia.lockscreen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.interfaces.ILockScreenNext;
import com.velberia.util.Utils;

public class NewLsWordFragment extends LockScreenBaseFragment {

    /**
     * The bean argument must be a CardBean or a subclass of it, or the cast in onCreate throws.
     */
    private CardBean mBeanObj;
    private ObjectAnimator mShowAnimator;
    private ObjectAnimator mHideAnimator;
    /**
     * While true, offline taps are ignored so the toast is not restarted mid-display.
     */
    private boolean mIsShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_lock_screen_no_net, container, false);

        return mView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mBeanObj = (CardBean) arguments.getSerializable("bean");
            mPosition=arguments.getInt("position");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        View beginView = view.findViewById(R.id.begin);
        View toastLayout = view.findViewById(R.id.toast_layout);

        mShowAnimator = ObjectAnimator.ofFloat(toastLayout, "alpha",0,1).setDuration(300);
        mShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsShow = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade-out is posted 2000 ms after the fade-in ends, so the toast stays fully
                // visible for two seconds.
                beginView.postDelayed(()-> mHideAnimator.start(),2000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mHideAnimator = ObjectAnimator.ofFloat(toastLayout, "alpha",1,0).setDuration(300);
        mHideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        beginView.setOnClickListener((v)->{
            // The online branch skips the mIsShow guard, so repeated taps with no data restart the
            // fade-in. If the activity is not an ILockScreenNext, an online tap does nothing.
            if (Utils.isNetConnectNoMsg(mContext)){
                if(getActivity() instanceof ILockScreenNext){
                    if (((ILockScreenNext)getActivity()).isHasData()) {
                        getActivity().recreate();
                    }
                    else {
                        mShowAnimator.start();
                    }
                }
            }else{
                if (mIsShow) return;
                mShowAnimator.start();
            }
        });

        // super runs only after the animators and the listener are set up.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
    

    @Override
    public void onDestroyView() {
        // The created flag is cleared before the base class tears down the view.
        isCreated = false;
        super.onDestroyView();
    }
}
