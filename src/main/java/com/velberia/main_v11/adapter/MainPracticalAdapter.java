/*
 * Feeds a RecyclerView of mixed practical-page rows, where each data entry is a MultipleType whose
 * getItemType value picks one of six holder classes. getItemViewType reads that value from the
 * entry, onCreateViewHolder inflates the matching layout or DouItem view, and onBindViewHolder
 * hands the same entry to that holder's onBind, which casts it to its own bean class. Item,
 * operation and small-ad rows report show URLs when bound. Item and small-ad rows, on click,
 * record a pay trace, jump to the entry's target and report click URLs. Operation and big-ad rows
 * record a pay trace on card clicks.
 */
package com.velberia.main_v11.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.informationflow.DouItem;
import com.velberia.databinding.ItemMainPageRealBigImageAdBinding;
import com.velberia.databinding.ItemMainPageRealOperationBinding;
import com.velberia.databinding.ItemPracticalHeaderLayoutBinding;
import com.velberia.databinding.ItemPracticalItemLayoutBinding;
import com.velberia.main_v11.bean.MainPracticalBigAdsBean;
import com.velberia.main_v11.bean.MainPracticalHeaderBean;
import com.velberia.main_v11.bean.MainPracticalItemBean;
import com.velberia.main_v11.bean.MainPracticalOperationBean;
import com.velberia.main_v11.bean.MainPracticalSmallAdsBean;
import com.velberia.oraltraining.adapter.MultipleType;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

public class MainPracticalAdapter extends BaseRecyclerAdapter<MultipleType> {

    /**
     * The view types are sums of distinct powers of two, so all six differ: header 32, item 16,
     * operation 48, big ad 64, small ad 80, empty 96. Each bean class in this package returns one
     * of them from getItemType.
     */
    public static final int TYPE_PRACTICAL_HEADER = 1 << 5;
    public static final int TYPE_PRACTICAL_ITEM = 1 << 4;
    public static final int TYPE_PRACTICAL_OPERATION = (1 << 5) + (1 << 4);
    public static final int TYPE_PRACTICAL_ADS = 1 << 6;
    public static final int TYPE_PRACTICAL_SMALL_ADS = (1 << 6) + (1 << 4);
    public static final int TYPE_PRACTICAL_EMPTY = (1 << 6) + (1 << 5);

    public MainPracticalAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerHolder<MultipleType> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is checked against each type constant in turn; a view type matching none
        // of them makes this method return null.
        if (viewType == TYPE_PRACTICAL_HEADER) {
            ItemPracticalHeaderLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_practical_header_layout, parent, false);
            return new HeaderHolder(binding);
        } else if (viewType == TYPE_PRACTICAL_ITEM) {
            // Item rows use the DouItem view instead of a data-binding layout, and ItemHolder
            // wraps that view.
            DouItem douItem = DouItem.getInstance(context);
            return new ItemHolder(douItem);
        } else if (viewType == TYPE_PRACTICAL_OPERATION) {
            ItemMainPageRealOperationBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_main_page_real_operation, parent, false);
            return new OperationHolder(binding);
        } else if (viewType == TYPE_PRACTICAL_ADS) {
            ItemMainPageRealBigImageAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_main_page_real_big_image_ad, parent, false);
            return new BigAdsHolder(binding);
        } else if (viewType == TYPE_PRACTICAL_SMALL_ADS) {
            ItemPracticalItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_practical_item_layout, parent, false);
            return new SmallAdsHolder(binding);
        } else if (viewType == TYPE_PRACTICAL_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_practical_empty_layout, parent, false);
            return new EmptyHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With no data list, or an empty one, the base adapter's type is used. Otherwise the entry
        // at this position decides, so an entry's type and the cast in the chosen holder must
        // agree.
        if (null == getDatas() || getDatas().size() <= 0) return super.getItemViewType(position);
        return getDatas().get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder<MultipleType> holder, int position) {
        // The position indexes the same list that getItemViewType read, so the holder receives an
        // entry of the type it was created for.
        holder.onBind(position, getDatas().get(position));
    }

    private class HeaderHolder extends BaseRecyclerHolder<MultipleType> {
        ItemPracticalHeaderLayoutBinding binding;

        public HeaderHolder(ItemPracticalHeaderLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, MultipleType data) {
            // The header bean goes straight into the layout's data variable.
            // executePendingBindings applies it at once instead of on the next frame, so a
            // recycled row does not briefly show the previous header's values.
            binding.setData((MainPracticalHeaderBean) data);
            binding.executePendingBindings();
        }

    }

    private class ItemHolder extends BaseRecyclerHolder<MultipleType> {

        DouItem douItem;

        public ItemHolder(DouItem douItem) {
            super(douItem.getView());
            this.douItem = douItem;
        }

        @Override
        public void onBind(int position, MultipleType data) {
            MainPracticalItemBean itemBean = (MainPracticalItemBean) data;
            douItem.setName(itemBean.name);
            // Copied to a local so the click listener below can read it.
            String reportFieldName = itemBean.reportFieldName;
            ImageLoaderUtils.loadImage(douItem.getIconImageView(), itemBean);
            // Show URLs are reported on every bind, so a row scrolled back into view reports them
            // again.
            Utils.processShowUrl(itemBean.getShowUrlList());
            // On click, the pay trace is recorded first, then the jump to the item's target, then
            // click-URL reporting. The analytics event is sent last, and only when reportFieldName
            // is non-empty.
            douItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayTraceEditor.newInstance().addBuyTrace(itemBean);
                    Utils.urlJump(context, itemBean.getJumpType(), itemBean.getJumpUrl(), "", 0);
                    Utils.processClickUrl(itemBean.getClickUrlList());
                    if (!TextUtils.isEmpty(reportFieldName)) {
                        KsoStatic.onEvent(EventParcel.newBuilder().eventName("more_moduleclick")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("fuction", reportFieldName)
                                .build());
                    }
                }
            });
        }
    }

    private class OperationHolder extends BaseRecyclerHolder<MultipleType> {
        ItemMainPageRealOperationBinding binding;

        public OperationHolder(ItemMainPageRealOperationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, MultipleType data) {
            MainPracticalOperationBean bean = (MainPracticalOperationBean) data;
            binding.operation.setBean(bean);
            // A card click only records the pay trace for this bean; show URLs are reported on
            // each bind below.
            binding.operation.setOnLittleCardClickListener((view, clickIndex) -> PayTraceEditor.newInstance().addBuyTrace(bean));
            Utils.processShowUrl(bean.getShowUrlList());
            binding.executePendingBindings();
        }
    }

    private class BigAdsHolder extends BaseRecyclerHolder<MultipleType> {
        ItemMainPageRealBigImageAdBinding binding;

        public BigAdsHolder(ItemMainPageRealBigImageAdBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, MultipleType data) {
            MainPracticalBigAdsBean bean = (MainPracticalBigAdsBean) data;
            binding.operation.setBean(bean);
            // The pay trace is taken from the ad bean wrapped in mADStream, not from this entry
            // itself.
            binding.operation.setOnLittleCardClickListener((view, clickIndex) -> PayTraceEditor.newInstance().addBuyTrace(bean.mADStream.mBean));
            binding.executePendingBindings();
        }
    }

    private class SmallAdsHolder extends BaseRecyclerHolder<MultipleType> {
        ItemPracticalItemLayoutBinding binding;

        public SmallAdsHolder(ItemPracticalItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, MultipleType data) {
            MainPracticalSmallAdsBean bean = (MainPracticalSmallAdsBean) data;
            binding.setName(bean.getTitle());
            ImageLoaderUtils.loadImage(binding.ivPracticalIcon, bean);
            // Unlike item rows, show and click reporting here take the ad bean from the ad stream
            // rather than a URL list.
            Utils.processShowUrl(bean.getAdStream().mBean);
            binding.getRoot().setOnClickListener(v -> {
                PayTraceEditor.newInstance().addBuyTrace(bean.mADStream.mBean);
                // Jump type -1 opens the ad's linkedMeUriScheme with an empty URL and an extra
                // false argument, and the boolean that urlJump returns picks success or failure
                // reporting. Any other jump type uses the plain jump URL.
                if (bean.getJumpType() == -1) {
                    if (Utils.urlJump(context, bean.getJumpType(), "", bean.getAdStream().mBean.linkedMeUriScheme, 0, false)) {
                        Utils.processLinkMeJumpSuccessUrl(bean.getAdStream().mBean);
                    } else {
                        Utils.processLinkMeJumpFailedUrl(bean.getAdStream().mBean);
                    }
                } else {
                    Utils.urlJump(context, bean.getJumpType(), bean.getJumpUrl(), "", 0);
                }
                // Click URLs are reported after either jump branch.
                Utils.processClickUrl(bean.getAdStream().mBean);
            });
            binding.executePendingBindings();
        }
    }

    /**
     * Holder for the empty-layout row; there is no data to bind, so onBind does nothing.
     */
    private class EmptyHolder extends BaseRecyclerHolder<MultipleType> {
        public EmptyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, MultipleType data) {
        }
    }
}
