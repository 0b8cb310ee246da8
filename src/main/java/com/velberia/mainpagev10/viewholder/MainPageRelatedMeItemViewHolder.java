/*
 * Renders one card in the home feed in one of three forms chosen by the bean's relatedType. Value
 * 0 shows the bean's own title, content and jump target; value 1 shows a recently watched entry
 * and opens it through RecentWatchingManager; any other value shows fixed text, hides the close
 * button and drops the click handler. Content reaches handleData two ways: from onBind with the
 * adapter's bean, and from the activity-scoped MainIndexViewModelV11 LiveData observed in the
 * constructor. Because close and tap both call loadRelatedMe, the reloaded content comes back
 * through that observer and redraws the same holder in place, with counts recorded through
 * Utils.addIntegerTimesAsync along the way.
 */
package com.velberia.mainpagev10.viewholder;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.Application.KApp;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ItemMainPageRelatedMeContainerBinding;
import com.velberia.main_v11.viewmodel.MainIndexViewModelV11;
import com.velberia.mainpagev10.bean.MainContentRelatedMe;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;

import java.util.Random;

/**
 * 关于我模块的最外层
 */

public class MainPageRelatedMeItemViewHolder extends MainPageBaseViewHolder<MainContentRelatedMe> {

    /**
     * Generated binding for the card layout, created once in the constructor and reused on every
     * bind.
     */
    private ItemMainPageRelatedMeContainerBinding mBinding;
    private OnRelatedMeNullListener mOnRelatedMeNullListener;
    /**
     * Bean from the most recent onBind; handleData may instead be drawing a LiveData value, so
     * this can differ from the bean on screen.
     */
    private MainContentRelatedMe mBean;
    private String[] mStringArray;
    private Random mRandom = new Random();
    /**
     * Stays null when the item view's context is not a FragmentActivity, so every reload call
     * below checks it first.
     */
    private MainIndexViewModelV11 mViewModel;

    public MainPageRelatedMeItemViewHolder(@NonNull View itemView, Fragment fragment, OnRelatedMeNullListener mOnRelatedMeNullListener) {
        super(itemView, fragment);

        this.mOnRelatedMeNullListener = mOnRelatedMeNullListener;
        mBinding = DataBindingUtil.bind(itemView);

        //最近观看内容
        if (itemView.getContext() instanceof FragmentActivity) {
            // Scoped to the fragment's activity, so this holder shares one ViewModel instance with
            // everything else in that activity that asks for the same class.
            mViewModel = ViewModelProviders.of(fragment.getActivity()).get(MainIndexViewModelV11.class);
            // Tied to the fragment's lifecycle, so updates arrive only while it is started and the
            // observer goes away when it is destroyed; a value the LiveData already holds is
            // delivered once the observer is active, which can redraw the card before onBind runs.
            mViewModel.getRelatedMeLiveData().observe(fragment, mainContentRelatedMe -> handleData(mainContentRelatedMe));
            Log.e("viewmodel in holder", "viewmodel=" + mViewModel + "; context=" + itemView.getContext());
        }
    }

    @Override
    public void onBind(MainContentRelatedMe bean) {
        // Stored so the offline branch of handleData can mark the bound bean.
        this.mBean = bean;

        //语音跟读
        mBinding.player.initAllData(mLifecycleOwner);
        //剪切板
        mBinding.clipboard.setData();

        // Same rendering path the LiveData observer uses, so adapter binds and ViewModel updates
        // look identical.
        handleData(bean);

        // Flushes pending binding work now instead of on the next frame, so the recycled view
        // shows the new data immediately.
        mBinding.executePendingBindings();
    }


    /**
     * Resets the views and listeners each branch uses, because a recycled holder would otherwise
     * keep the handlers of an earlier bean; the close button is made visible first since the
     * offline branch hides it.
     */
    private void handleData(MainContentRelatedMe bean) {
        mBinding.realData.tvClose.setVisibility(View.VISIBLE);
        if (bean.relatedType == 0) {
            mBinding.realData.dot.setVisibility(View.VISIBLE);
            mBinding.realData.tvTitle.setText(bean.getTitle());
            mBinding.realData.tvContent.setText(bean.getContent());
            mBinding.realData.tvWord.setText("A");
            mBinding.realData.flRightArea.setVisibility(View.GONE);
            //关闭按钮
            mBinding.realData.tvClose.setOnClickListener(v -> {
                // Item type 6 only shows a toast and returns, so it neither counts the close nor
                // reloads.
                if (bean.getItemType() == 6) {
                    KToast.show(mBinding.getRoot().getContext(), "已经是最后一个了");
                    return;
                }

                // Close counts depend on item type: 2 has its own key, 3 and 4 share a key, and
                // other types are not counted.
                if (bean.getItemType() == 2) {
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-learnning-close", 1);
                } else {
                    if (bean.getItemType() == 4 || bean.getItemType() == 3) {
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-contentupdate-close", 1);
                    }
                }

                //立即刷新一次试试
                if (mViewModel != null) {
                    // Asks for new content; the result comes back through the observer registered
                    // in the constructor and replaces this card.
                    mViewModel.loadRelatedMe();
                }
            });


            //所有控件
            mBinding.getRoot().setOnClickListener(v -> {
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message", 1);
                // Opens the bean's own jump target with its jump type and Android URL.
                Utils.urlJump(mBinding.getRoot().getContext(), bean.getJumpType(), bean.getJumpAndroidUrl(), "", 0);
                //点击，刷新一次
                mBinding.getRoot().postDelayed(() -> {
                    //立即刷新一次试试
                    if (mViewModel != null) {
                        mViewModel.loadRelatedMe();
                    }
                }, 200);

                if (bean.getItemType() == 2) {
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-learnning-click", 1);
                } else {
                    if (bean.getItemType() == 4 || bean.getItemType() == 3) {
                        Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-contentupdate-click", 1);
                    }
                    // Only item type 1 also reports its click URL.
                    if (bean.getItemType() == 1) {
                        Utils.processClickUrl(bean.getClickUrl());
                    }
                }
            });
            mBinding.realData.tvClose.setText("换一个");

            // Show counts run every time handleData runs, so both an adapter bind and each
            // LiveData update count as a show.
            if (bean.getItemType() == 2) {
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-learnning-show", 1);
            } else {
                if (bean.getItemType() == 4 || bean.getItemType() == 3) {
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-contentupdate-show", 1);
                }
                if (bean.getItemType() == 1) {
                    Utils.processShowUrl(bean.getShowUrl());
                }
            }
        } else if (bean.relatedType == 1) {
            mBinding.realData.dot.setVisibility(View.VISIBLE);
            mBinding.realData.tvTitle.setText(bean.getTitle());
            // Content text comes from the nested watching entry, so a relatedType of 1 needs
            // watching to be non-null.
            mBinding.realData.tvContent.setText(bean.watching.getTitle());
            mBinding.realData.tvWord.setText("A");
            mBinding.realData.flRightArea.setVisibility(View.GONE);
            //关闭按钮
            mBinding.realData.tvClose.setOnClickListener(v -> {
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-learnning-close", 1);

                //立即刷新一次试试
                if (mViewModel != null) {
                    mViewModel.loadRelatedMe();
                }
            });

            mBinding.getRoot().setOnClickListener(v -> {
                //最近观看点击
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message", 1);
                // Opens the watched entry itself instead of a URL.
                RecentWatchingManager.onRecentWatchingClicked(mBinding.getRoot().getContext(), bean.watching, false);
                //点击，刷新一次
                mBinding.getRoot().postDelayed(() -> {
                    //立即刷新一次试试
                    if (mViewModel != null) {
                        mViewModel.loadRelatedMe();
                    }
                }, 200);
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-learnning-click", 1);
            });
            mBinding.realData.tvClose.setText("换一个");

            // Recently watched cards always count under the same show key, whatever their item
            // type.
            Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-learnning-show", 1);
        } else {
            //猜你想要word的没有网的话变成
            if (mBean != null) {
                // Marks the bean from onBind, not the parameter, as -2; when drawing a LiveData
                // value the two may be different objects.
                mBean.relatedType = -2;
            }
            mBinding.realData.tvTitle.setText("小词向我致敬");
            mBinding.realData.tvContent.setText("断网还在学习，离成功就不远了");
            // INVISIBLE rather than GONE, so the button's space stays in the layout.
            mBinding.realData.tvClose.setVisibility(View.INVISIBLE);
            mBinding.realData.flRightArea.setVisibility(View.GONE);
            mBinding.realData.dot.setVisibility(View.GONE);
            //点击整个holder
            mBinding.getRoot().setOnClickListener(null);

            handleWord(false);

            //statics
            Utils.addIntegerTimesAsync(KApp.getApplication(), "home-message-guessword-show", 1);
        }
    }


    private void handleWord(boolean isFromLoadRunnable) {
    }

    /**
     * Callback supplied by the adapter through the constructor; it receives an adapter position.
     */
    public interface OnRelatedMeNullListener {
        void onNull(int position);

    }
}
