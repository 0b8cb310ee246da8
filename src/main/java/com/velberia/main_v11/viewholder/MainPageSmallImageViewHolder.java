/*
 * Binds a horizontally scrolling strip of small image cards. On every bind, the inner RecyclerView
 * gets a new horizontal LinearLayoutManager and a new adapter over the bean's tinyColumnList. The
 * adapter fills each card one of two ways: an entry of view type 44 becomes an ad with a tag and a
 * close button, and any other entry becomes a plain image that logs show and click events. Card
 * width is computed once in the constructor. The adapter reads that width, and the context of this
 * holder's mBinding, from the enclosing instance. Closing an ad removes it from the list through
 * removeItem.
 */
package com.velberia.main_v11.viewholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.databinding.ItemMainSamllImgLayoutBinding;
import com.velberia.databinding.ItemMainSmallImgItemLayoutBinding;
import com.velberia.dialogs.MainCloseDialogFragment;
import com.velberia.main_v11.bean.MainIndeSmallImageParentBean;
import com.velberia.main_v11.bean.MainOnlyImgBean;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.mainpagev10.viewholder.MainPageBaseViewHolder;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

import java.util.List;

public class MainPageSmallImageViewHolder extends MainPageBaseViewHolder<MainIndeSmallImageParentBean> {

    private ItemMainSamllImgLayoutBinding mBinding;
    /**
     * Pixel width of each card image, shared by every card this holder shows.
     */
    private int imageWidth;
    public MainPageSmallImageViewHolder(View view, LifecycleOwner lifecycleOwner) {
        super(view,lifecycleOwner);

        mBinding = DataBindingUtil.bind(view);


        // Fits two cards across the window. Subtract the page padding on both sides and three 14dp
        // gaps, then halve. Example: a 1080px window, 48px padding per side and 14dp = 42px gives
        // (1080 - 96 - 126) / 2 = 429.
        imageWidth=(int)(KApp.getApplication().getWindowWidth()
                -mBinding.getRoot().getContext().getResources().getDimension(R.dimen.ui_page_padding_lr)*2
                -Utils.dip2px(mBinding.getRoot().getContext(),14)*3)/2;
    }


    @Override
    public void onBind(MainIndeSmallImageParentBean bean) {
        mBinding.mainSamllImageLayout.setEnableScroll(true);

        // A fresh layout manager and adapter are built on each bind, so the strip starts again
        // from its first card whenever the row is rebound.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mBinding.getRoot().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.mainSamllImageRecyclerview.setLayoutManager(linearLayoutManager);

        MainPageSmallImageRecyclerviewAdapters  mainPageSmallImageRecyclerviewAdapters=new MainPageSmallImageRecyclerviewAdapters(bean.tinyColumnList);
        mBinding.mainSamllImageRecyclerview.setAdapter(mainPageSmallImageRecyclerviewAdapters);


    }



    public class MainPageSmallImageRecyclerviewAdapters extends RecyclerView.Adapter<MainPageSmallImageRecyclerviewAdapters.ViewHolder>{



        /**
         * The same list object as the bean's tinyColumnList, not a copy, so removeItem also
         * shrinks the bean's list.
         */
        private List<MainContentBaseBean> tinyColumnList;



        MainPageSmallImageRecyclerviewAdapters(List<MainContentBaseBean> tinyColumnList){
            this.tinyColumnList=tinyColumnList;
        }

        @Override
        public MainPageSmallImageRecyclerviewAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_small_img_item_layout,parent,false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Any exception here, such as a failed cast, is printed, and the card is left partly
            // bound.
            try{


                MainContentBaseBean bean = tinyColumnList.get(position);
                // Every card uses the width computed in the holder's constructor.
                holder.mItemMainSmallImgItemLayoutBinding.ivBigImage.getLayoutParams().width=imageWidth;
                // view type 44 marks an image-only ad entry
                if(bean.viewType==44){
                    // The ad tag area is shown, and show tracking goes through the ad stream bean
                    // instead of a show URL string.
                    MainContentAdBean mainContentAdBean= (MainContentAdBean)tinyColumnList.get(position);
                    holder. mItemMainSmallImgItemLayoutBinding.flAdTagArea.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImage(holder.mItemMainSmallImgItemLayoutBinding.ivBigImage,mainContentAdBean.getImageUrl());
                    Utils.processShowUrl(mainContentAdBean.mADStream.mBean);
                    holder.mItemMainSmallImgItemLayoutBinding.tvTag.setText(mainContentAdBean.mADStream.mBean.tag);
                    // The close button opens a MainCloseDialogFragment placed by the button's
                    // screen location and size. When the dialog reports a close, the card is
                    // removed at its current adapter position, not the position captured at bind
                    // time, which may have shifted.
                    holder.mItemMainSmallImgItemLayoutBinding.ivClose.setOnClickListener(v -> {
                        MainCloseDialogFragment dgFragment = new MainCloseDialogFragment();
                        dgFragment.setOnWhatNewDialogCloseListener(() -> {
                            removeItem(holder.getAdapterPosition());
                        });
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        Bundle mBundle = new Bundle();
                        mBundle.putIntArray("location", location);
                        mBundle.putInt("width" , v.getWidth());
                        mBundle.putInt("height", v.getHeight());
                        mBundle.putBoolean("isAd", false);
                        // navigationHeight is put as 0 only when the host is Main; otherwise the
                        // key is absent from the arguments.
                        if (holder.mItemMainSmallImgItemLayoutBinding.getRoot().getContext() instanceof Main) {
                            mBundle.putInt("navigationHeight", 0);

                        }
                        dgFragment.setArguments(mBundle);
                        // The card's context must be a FragmentActivity for this cast to succeed.
                        dgFragment.show(((FragmentActivity) holder.mItemMainSmallImgItemLayoutBinding.getRoot().getContext()).getSupportFragmentManager(), "");
                    });
                    // An ad click opens its jump target, then reports the click and the buy trace
                    // through the ad stream bean; no "home_feed_click" event is logged for ads.
                    holder.mItemMainSmallImgItemLayoutBinding.getRoot().setOnClickListener(v -> {
                        Utils.urlJump(holder.mItemMainSmallImgItemLayoutBinding .getRoot().getContext(), mainContentAdBean.getJumpType(),mainContentAdBean.getJumpUrl(), "", 0);
                        Utils.processClickUrl(mainContentAdBean.mADStream.mBean);
                        PayTraceEditor.newInstance().addBuyTrace( mainContentAdBean.mADStream.mBean);

                    });

                }else {

                    // Any view type other than 44 must be a MainOnlyImgBean; anything else throws
                    // ClassCastException, which the outer catch prints.
                    MainOnlyImgBean mainOnlyImgBean= (MainOnlyImgBean)tinyColumnList.get(position);

                    ImageLoaderUtils.loadImage(holder.mItemMainSmallImgItemLayoutBinding.ivBigImage,mainOnlyImgBean.getImageUrl());
                    Utils.processShowUrl(mainOnlyImgBean.getShowUrl());

                    // banner_number is position+1 as captured at bind time, so the first card logs
                    // 1.
                    holder.mItemMainSmallImgItemLayoutBinding.getRoot().setOnClickListener(v -> {
                        Utils.urlJump(mBinding.getRoot().getContext(), mainOnlyImgBean.getJumpType(),mainOnlyImgBean.getJumpUrl(), "", 0);
                        Utils.processClickUrl(mainOnlyImgBean.getClickUrl());

                        PayTraceEditor.newInstance().addBuyTrace(mainOnlyImgBean);
                        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_click").eventType(EventType.GENERAL)
                                .eventParam("type",mainOnlyImgBean.getStaticType())
                                .eventParam("banner_number",position+1).build());

                    });
                    // Hides the ad area that a recycled ad card may have shown.
                    holder. mItemMainSmallImgItemLayoutBinding.flAdTagArea.setVisibility(View.GONE);
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_show").eventType(EventType.GENERAL)
                            .eventParam("type",mainOnlyImgBean.getStaticType())
                            .eventParam("banner_number",position+1).build());
                }


                try{
                    LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)holder.mItemMainSmallImgItemLayoutBinding.cardView.getLayoutParams();
                    // Edge cards get 14dp on the outer side and 7dp inside; middle cards get 7dp
                    // on both sides, so neighbours sit 14dp apart. With a single card, position 0
                    // takes the first branch, giving 14dp left and 7dp right.
                    if(position==0){
                        params.leftMargin= Utils.dip2px(mBinding.getRoot().getContext(),14);
                        params.rightMargin=Utils.dip2px(mBinding.getRoot().getContext(),7);
                    }else if(position==(getItemCount()-1)){
                        params.rightMargin= Utils.dip2px(mBinding.getRoot().getContext(),14);
                        params.leftMargin=Utils.dip2px(mBinding.getRoot().getContext(),7);
                    }else{
                        params.rightMargin= Utils.dip2px(mBinding.getRoot().getContext(),7);
                        params.leftMargin= Utils.dip2px(mBinding.getRoot().getContext(),7);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }



            }catch (Exception e){
                e.printStackTrace();
            }


        }


        @Override
        public int getItemCount() {
            return tinyColumnList.size();
        }

        /**
         * Returns the entry's own viewType, so ad and image cards use separate recycle pools,
         * though onCreateViewHolder inflates the same layout for both.
         */
        @Override
        public int getItemViewType(int position) {
            return tinyColumnList.get(position).viewType;
        }


        /**
         * Removes the entry from the shared list and animates its removal. After 500 ms the whole
         * list is refreshed, so the cards that moved get their position-based margins and banner
         * numbers bound again.
         */
        public void removeItem(int position) {
            tinyColumnList.remove(position);
            notifyItemRemoved(position);
            PowerThreadPool.mainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 500);
        }

        /**
         * Holds the data binding for one card layout, created once per inflated view.
         */
        class ViewHolder extends  RecyclerView.ViewHolder{

            ItemMainSmallImgItemLayoutBinding mItemMainSmallImgItemLayoutBinding;


            ViewHolder(View view) {
                super(view);
                mItemMainSmallImgItemLayoutBinding = DataBindingUtil.bind(view);

            }
        }


    }



}
