/*
 * Shows live-stream cards in a horizontal RecyclerView. initData turns a JSON array into LiveBean
 * items and then builds a fresh adapter that reads the shared list directly. Each bind lays out a
 * card in one of two ways: one card fills the width with the single-avatar view, while several
 * cards are 227dp wide with 8dp gaps and the multi-avatar view. A show event fires once per
 * position per view instance, and a tap jumps to the card's URL and logs a click event.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.MainLiveCardViewItemBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 直播页 - 直播小卡片view
 */
public class MainLiveCardView extends RelativeLayout {
    /**
     * Cards in JSON order. The adapter uses an index into this list as its position, and initData
     * clears and refills it.
     */
    private List<LiveBean> list = new ArrayList<>();
    /**
     * Positions whose show event was already sent. initData does not clear it. For example, if
     * positions 0 and 1 were shown and a reload brings three cards, only position 2 fires when
     * first shown.
     */
    private List<Integer> showPositionList = new ArrayList<>();

    public MainLiveCardView(Context context) {
        this(context,null);
    }

    public MainLiveCardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainLiveCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null root, the inflated root's layout_ attributes are not applied, and addView
        // gives it this RelativeLayout's default params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.main_live_card_view, null));
    }

    /**
     * @description 初始化数据，解析Json
     * @param data 封装到bean
     */
    public void initData(JSONArray data) {
        // Cleared first, so each call replaces the cards instead of appending.
        list.clear();
        for (int i = 0; i < data.length(); i++) {
            // An element that is not a JSON object throws here and is skipped; the loop continues.
            // Positions then follow the array index, not the list index: if element 1 is bad, the
            // stored positions are 0 and 2 while list indexes are 0 and 1.
            try {
                JSONObject jsonObject = data.getJSONObject(i);
                LiveBean liveBean = new LiveBean();
                // optString gives an empty string for a missing key, and optInt gives 0 for a
                // missing jumpType.
                liveBean.setTitle(jsonObject.optString("title"));
                liveBean.setBtnText(jsonObject.optString("buttonText"));
                liveBean.setAvatarUrl(jsonObject.optString("image"));
                liveBean.setMessage(jsonObject.optString("tag"));
                liveBean.setTipText(jsonObject.optString("iconText"));
                liveBean.jumpType = jsonObject.optInt("jumpType");
                liveBean.jumpUrl = jsonObject.optString("jumpUrl");
                liveBean.setPosition(i);
                list.add(liveBean);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // Runs after every parse, so the RecyclerView gets a new adapter each time rather than a
        // notify call.
        initView();
    }

    /**
     * A non-static inner class, so each bean keeps a reference to its view. jumpType and jumpUrl
     * have no accessors and are read directly by LiveHolder; the getters serve binding.setBean.
     */
    public class LiveBean {
        private String title; // 直播标题
        private String btnText; // 直播按钮文字
        private String avatarUrl; // 直播主头像Url
        private String message; // 直播间消息
        private String tipText; // TIP提示

        private int jumpType;  // 跳转类型
        private String jumpUrl; // 跳转链接
        /**
         * Index in the source JSON array. The holder uses the adapter position instead.
         */
        private int position;


        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
        public String getTipText() {
            return tipText;
        }

        public void setTipText(String tipText) {
            this.tipText = tipText;
        }
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    private void initView() {
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        MyAdapter myAdapter= new MyAdapter();
        recycler_view.setAdapter(myAdapter);
        // Turns off nested scrolling so this horizontal list doesn't pass scroll events to an
        // enclosing scrolling parent.
        recycler_view.setNestedScrollingEnabled(false); // 禁止嵌套滑动
    }

    /**
     * A single view type; the item count is the current list size, read on each call.
     */
    class MyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MainLiveCardViewItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(getContext()), R.layout.main_live_card_view_item, parent, false);
            return new LiveHolder(binding);
        }
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.initLayout(position);
        }
        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Wraps the binding's root view and leaves the per-position setup to subclasses through
     * initLayout.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
        }

        public abstract void initLayout(int position);

    }

    class LiveHolder extends BaseViewHolder {
        private MainLiveCardViewItemBinding binding;
        public LiveHolder(MainLiveCardViewItemBinding binding) {
            super(binding);
            this.binding = binding;
        }

        @Override
        public void initLayout(int position) {
            // A linear contains check on boxed Integers. The position is recorded right after the
            // event, so later binds of the same position skip it.
            if (!showPositionList.contains(position)) {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("firstpage_liveradio_bannershow") // 主页 - 直播广播 - 展示
                        .eventType(EventType.GENERAL)
                        .eventParam("place", position)
                        .build());
                showPositionList.add(position);
            }
            LiveBean liveBean = list.get(position);
            if (list.size() > 1){
                // Converts 227dp to pixels; at density 3.0 that is 681px.
                binding.mainLayout.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 227, getResources().getDisplayMetrics());
                // The margin is also reset to 0 for position 0 because holders are recycled. A
                // holder last used at position 2 would otherwise keep its 8dp margin.
                if (position > 0) {
                    // 非第一条时加左边距
                    ((RecyclerView.LayoutParams) binding.mainLayout.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                }else {
                    ((RecyclerView.LayoutParams) binding.mainLayout.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                }
                // 多条数据采用多条的头像图
                ImageLoaderUtils.loadImage(binding.ivAvatarMulti, liveBean.getAvatarUrl(), true, R.drawable.default_personal_image);
                binding.singleView.setVisibility(View.GONE);
                binding.multiView.setVisibility(View.VISIBLE);
            }else {
                // Width and margin are set in this branch too, so a recycled holder loses any
                // 227dp width and 8dp margin from a multi-card bind.
                binding.mainLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((RecyclerView.LayoutParams) binding.mainLayout.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                // 只有一条数据的时候用一条的头像图
                ImageLoaderUtils.loadImage(binding.ivAvatar, liveBean.getAvatarUrl(), true, R.drawable.default_personal_image);
                binding.singleView.setVisibility(View.VISIBLE);
                binding.multiView.setVisibility(View.GONE);
            }

            // Captures this bind's liveBean and position. A later bind replaces the listener, so
            // taps always use the current card. The jump runs before the click event is logged.
            binding.mainLayout.setOnClickListener(v -> {
                Utils.urlJump(getContext(),liveBean.jumpType,liveBean.jumpUrl,"",-1L);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("firstpage_liveradio_bannerclick") // 主页 - 直播广播 - 点击
                        .eventType(EventType.GENERAL)
                        .eventParam("place", position)
                        .build());
            });
            // Hands the bean to the layout's binding expressions. executePendingBindings applies
            // them at once instead of on the next frame, so a recycled view shows the new card's
            // values before it is drawn.
            binding.setBean(liveBean);
            binding.executePendingBindings();
        }
    }

}
