/*
 * Shows a horizontal row of practice entry cards on the main page and routes a tap on each card to
 * the screen for its content type. setDataList joins two lists into the shared mDataList, then
 * builds the adapter the first time or refreshes it after that. Each ViewHolder binds one
 * ISpecialPractice bean through data binding and hides the card's new badge when a stored version
 * is already current. It logs a show event on every bind and attaches a click handler that starts
 * the matching activity and logs a click event. The exam and short-video cards also store the
 * bean's version on click, so the badge stays hidden on later binds.
 */
package com.velberia.mainpagev10.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.cet.v10.listening.SpecialListeningActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ItemMainPageSpecialPracticeBeanStyleBinding;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.exam.EaxmWriteAndTransActivity;
import com.velberia.exam.ExamReadingMainActivity;
import com.velberia.mainpagev10.SpeakingActivityV10;
import com.velberia.mainpagev10.TikTokMainHintDialogFragment;
import com.velberia.mainpagev10.ZhuanlanActivityV10;
import com.velberia.mainpagev10.interfaces.ISpecialPractice;
import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter;
import com.velberia.reciteword.RecitePageUtil;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic over any ISpecialPractice so callers can pass their own bean type; the adapter and
 * holder read the type code, title, version and count from each bean.
 */
public class MainPageSpecialPracticeParentLayout<E extends ISpecialPractice> extends FrameLayout {
    /**
     * Backing list the adapter reads by position; it is cleared and refilled in place, so the
     * adapter must be notified after every change.
     */
    protected List<E> mDataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private DataAdapter mAdapter;
    /**
     * Created in init and recreated on a words-card tap if it is ever null.
     */
    MainPlanActivityPresenter mainPlanActivityPresenter;
    /**
     * Set to true when a words card is tapped while the presenter has a current word plan; nothing
     * in this class sets it back to false.
     */
    boolean isHasNewWordPlan = false;

    /**
     * Delegates so that init runs from one constructor path only.
     */
    public MainPageSpecialPracticeParentLayout(Context context) {
        this(context, null);
    }

    public MainPageSpecialPracticeParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order is dataList, then dataList2; for example [a, b] and [c] become [a, b, c]. Neither
     * argument may be null, because ArrayList.addAll throws on null. On the first call mAdapter is
     * still null, so the notify branch is skipped and the layout manager and adapter are created.
     * Every later call only notifies.
     */
    public void setDataList(List<E> dataList, List<E> dataList2) {
        mDataList.clear();
        mDataList.addAll(mergeList(dataList,dataList2));
        if (mRecyclerView != null && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        // mRecyclerView is always non-null here because init runs in the constructor, so the first
        // call always reaches this setup.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new DataAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * Elements of the first argument come before those of the second, whatever the parameter names
     * suggest. The inputs are copied into a new list and are not changed.
     */
    private List<E> mergeList(List<E> list2,List<E> list1) {
        List<E> returnList = new ArrayList<>();
        returnList.addAll(list2);
        returnList.addAll(list1);
        return returnList;
    }
    /**
     * Replaces any existing children with one RecyclerView that fills the width and wraps its
     * height.
     */
    private void init() {
        removeAllViews();

        mRecyclerView = new RecyclerView(getContext());
        // Nested scrolling is off, so vertical drags are left to the enclosing scroll container
        // while the row still scrolls sideways.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setPadding(Utils.dip2px(getContext(), 4), 0, 0, 0);
        // A 4dp left padding with clipToPadding off gives the first card a leading gap while
        // letting cards scroll under that gap.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainPlanActivityPresenter = new MainPlanActivityPresenter();
    }

    public TikTokMainHintDialogFragment getTikHintDialog() {


        if (getContext() instanceof Main) {

        }
        return null;
    }

    /**
     * Reads the enclosing layout's mDataList directly, so its item count always equals that list's
     * current size.
     */
    private class DataAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_main_page_special_practice_bean_style, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.onBind(mDataList.get(position));
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

    }

    /**
     * Inner, non-static class so it can use the type parameter E and the enclosing view's context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemMainPageSpecialPracticeBeanStyleBinding mBinding;

        public ViewHolder(ItemMainPageSpecialPracticeBeanStyleBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * Holders are recycled, so every bind starts by clearing the tag; only the short-video
         * type sets it to "tiktok" below.
         */
        public void onBind(E bean) {
            mBinding.getRoot().setTag("");
            mBinding.setVariable(4, bean);
            // Applies the bound values right away, so they are in place before the badge
            // visibility is adjusted below.
            mBinding.executePendingBindings();

            // Hides the badge when the stored version for this identity is at least the bean's
            // value. For example, stored 3 with getIsNew() 3 hides it, but getIsNew() 4 leaves it
            // as bound. The stored value is written when the exam card is tapped.
            if(bean.getContentType()==5){
                int oplderVersion=Utils.getInteger(getContext(),"exam_asset_new_version"+Utils.getV10Identity(),0);
                if (oplderVersion>=bean.getIsNew()){
                    mBinding.ivLayer3.setVisibility(GONE);
                }
            }
            // Same rule for the short-video card, using its own key, which is written on its own
            // click.
            if(bean.getContentType()==16){
                int oplderVersion=Utils.getInteger(getContext(),"tik_tok_new_version"+Utils.getV10Identity(),0);
                if (oplderVersion>=bean.getIsNew()){
                    mBinding.ivLayer3.setVisibility(GONE);
                }
            }
            // Logs a show event on every bind, so a card scrolled off and back into view is logged
            // again. Type 3 logs nothing. An unknown type shows a toast while the card is being
            // bound.
            switch (bean.getContentType()) {
                case 1:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_item_show").eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("type", "speaking")
                            .eventParam("total", bean.getCurrentNumber()).build());
                    break;
                case 2:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_item_show").eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("type", "listening")
                            .eventParam("total", bean.getCurrentNumber()).build());
                    break;
                case 4:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_item_show").eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("type", "column")
                            .eventParam("total", bean.getCurrentNumber()).build());
                    break;
                case 5:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_item_show").eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("type", "papers")
                            .eventParam("total", bean.getCurrentNumber()).build());
                    break;
                case 6:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_item_show").eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("type", "words")
                            .eventParam("total", bean.getCurrentNumber()).build());
                    break;
                case 7:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_item_show").eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("type", "reading")
                            .eventParam("total", bean.getCurrentNumber()).build());
                    break;
                case 8:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_item_show").eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("type", "writing&transl")
                            .eventParam("total", bean.getCurrentNumber()).build());
                    break;
                case 3:
                    break;
                case 16:
                    // 抖词
                    mBinding.getRoot().setTag("tiktok");
                    // The outer check avoids adding a listener once the hint flag has been saved.
                    if (!Utils.isContainString(getContext(), "tik_tok_main_hint_show")) {
                        // Waits for the pre-draw pass so the card has been laid out and its
                        // on-screen position is valid.
                        mBinding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The flag is checked again because it may have been saved after
                                // the listener was added. The listener removes itself only when
                                // the context is a Main. In any other context it stays registered
                                // and runs this check on every frame.
                                if (!Utils.isContainString(getContext(), "tik_tok_main_hint_show") && (getContext() instanceof Main)) {
                                    int[] position = new int[2];
                                    mBinding.getRoot().getLocationOnScreen(position);
                                    PointF pointF = new PointF(position[0], position[1]);
                                    mBinding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                                    Utils.saveString("tik_tok_main_hint_show", "true");
                                }
                                // Returning true lets the current frame draw in every case.
                                return true;
                            }
                        });
                    }

                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("home_item_show").eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("type", "douci")
                            .eventParam("total", bean.getCurrentNumber()).build());
                    break;
                default:
                    KToast.show(getContext(), "还不知道往哪跳");
                    break;
            }
            // Set on every bind so the lambda captures the bean now at this position, replacing
            // the listener from the holder's previous bean.
            mBinding.getRoot().setOnClickListener((v) -> {
                switch (bean.getContentType()) {
                    case 1://口语跟读
                        Intent spearkingIntent = new Intent(getContext(), SpeakingActivityV10.class);
                        spearkingIntent.putExtra("title", bean.getTitle());
                        getContext().startActivity(spearkingIntent);

                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_item_click").eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("type", "speaking")
                                .eventParam("total", bean.getCurrentNumber()).build());
                        break;
                    // Listening cards open through a static starter that takes the title, and they
                    // also record a buy-path code.
                    case 2://听力
                        SpecialListeningActivity.startActivity(getContext(), bean.getTitle());

                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_item_click").eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("type", "listening")
                                .eventParam("total", bean.getCurrentNumber()).build());
                        KApp.getApplication().addBuyPath("32");
                        break;
                    case 4://专栏
                        Intent zhuanlanIntent = new Intent(getContext(), ZhuanlanActivityV10.class);
                        zhuanlanIntent.putExtra("title", bean.getTitle());
                        getContext().startActivity(zhuanlanIntent);

                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_item_click").eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("type", "column")
                                .eventParam("total", bean.getCurrentNumber()).build());
                        break;
                    case 5://真题
                        // The context must be an Activity, or this cast throws. The version is
                        // saved after launching, so the next bind hides the badge.
                        Utils.startAssistantActivity((Activity) getContext(), bean.getTitle());
                        Utils.saveInteger(getContext(),"exam_asset_new_version"+Utils.getV10Identity(),bean.getIsNew());
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_item_click").eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("type", "papers")
                                .eventParam("total", bean.getCurrentNumber()).build());
                        break;
                    case 6://背词

                        // Recreated only if the field was cleared; the init-time instance is
                        // normally reused.
                        if(mainPlanActivityPresenter == null){
                            mainPlanActivityPresenter = new MainPlanActivityPresenter();
                        }

                        // Records whether a word plan exists before the recite page opens.
                        if (mainPlanActivityPresenter.getNowWordPlan() != null) {
                            isHasNewWordPlan = true;
                        }
                        RecitePageUtil.jumpToRecitePage(getContext());
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_item_click").eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("type", "words")
                                .eventParam("total", bean.getCurrentNumber()).build());
                        break;
                    case 7://阅读
                        Intent readingIntent = new Intent(getContext(), ExamReadingMainActivity.class);
                        readingIntent.putExtra("title", bean.getTitle());
                        getContext().startActivity(readingIntent);

                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_item_click").eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("type", "reading")
                                .eventParam("total", bean.getCurrentNumber()).build());

                        // Reading cards also record a buy-path code, like listening cards do.
                        KApp.getApplication().addBuyPath("31");
                        break;
                    case 8://写作&翻译
                        Intent writeIntent = new Intent(getContext(), EaxmWriteAndTransActivity.class);
                        writeIntent.putExtra("title", bean.getTitle());
                        getContext().startActivity(writeIntent);

                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_item_click").eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("type", "writing&transl")
                                .eventParam("total", bean.getCurrentNumber()).build());
                        break;
                    case 3:
                        break;
                    case 16:
                        // 抖词
                        Utils.saveInteger(getContext(),"tik_tok_new_version"+Utils.getV10Identity(),bean.getIsNew());
                        Intent tiktokIntent = new Intent(getContext(), TickWordMainActivity.class);
                        // The "from" extra tells the short-video screen that it was opened from
                        // this card.
                        tiktokIntent.putExtra("from","item");
                        getContext().startActivity(tiktokIntent);

                        // Unlike the other click events, this one has no role parameter and uses
                        // the type "shortvideo". A second event below records the entrance with
                        // where = item.
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("home_item_click").eventType(EventType.GENERAL)
                                .eventParam("type", "shortvideo")
                                .eventParam("total", bean.getCurrentNumber()).build());

                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("shortvideo_entrance_click").eventType(EventType.GENERAL)
                                .eventParam("where", "item").build());
                        break;
                    // Type 3 is ignored on tap as well. Any other unknown type shows the same
                    // toast as at bind time.
                    default:
                        KToast.show(getContext(), "还不知道往哪跳");
                        break;
                }
            });
        }
    }
}
