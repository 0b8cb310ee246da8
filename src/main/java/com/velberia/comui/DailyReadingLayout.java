/*
 * Shows a one-row, horizontally scrolling strip of daily speaking-practice cards from a JSON
 * object, with a clickable header that opens a list screen. init reads the header texts, the
 * "data" array and an optional "jump_url", then sets up the RecyclerView and adapter once and only
 * refreshes them on later calls. The adapter reads each row straight from the shared jsonArray
 * field and picks a topic card or an ad card per item from its "dataType" value. Clicks start
 * activities, bump local counters and send click statistics on a new thread. Attaching to the
 * window while the fragment is resumed sends one showing statistic per item, at most once every
 * three seconds.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.dailyfollow.followpractice.GlobalFollowReadTopicListActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.mainnavigation.CommonTabCard;
import com.velberia.util.MainFragmentHelper;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日跟读
 */
public class DailyReadingLayout extends RelativeLayout {

    private static final String TAG = "DailyReadingLayout";
    private GridLayoutManager mLayoutManager;
    private RecyclerView recyclerview;
    private GridAdapter mAdapter;
    private View titleLayout;
    private Context mContext;
    /**
     * Shared by init, the adapter and the showing-statistics thread; it stays null until init
     * finds a usable "data" array.
     */
    private JSONArray jsonArray = null;
    /**
     * Position of this block in its parent feed, sent as "baseposition" with every statistic.
     */
    private int mPosition = 0;
    private Fragment mFrament;
    /**
     * Makes the drag counter count at most once for the life of this view.
     */
    private boolean main_speak_slip = false;
    /**
     * Time in epoch milliseconds of the last showing dispatch; starting at 0 lets the first call
     * through.
     */
    long lastSendStaticTime = 0;

    /**
     * Each constructor keeps the context, which later inflates rows, starts activities and updates
     * counters.
     */
    public DailyReadingLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public DailyReadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DailyReadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    /**
     * May be called more than once: the layout manager, adapter and scroll listener are created
     * only on the first call, and later calls swap jsonArray and notify the adapter. The child
     * views looked up here must already exist in this layout.
     */
    public void init(Fragment fragment, JSONObject jsonObj, int position) {
        this.mFrament = fragment;
        this.mPosition = position;
        if (Utils.isTesting()) {
            Log.d(TAG, "init  jsonObj:" + jsonObj);
            Log.d(TAG, "init  recyclerview:" + recyclerview);
            Log.d(TAG, "init  mAdapter:" + mAdapter);
        }
        titleLayout = findViewById(R.id.title_ll);
        // The subtitle is set before the data checks, so the header still shows its texts when the
        // data is missing; a null object gives an empty subtitle.
        String title = jsonObj == null ? "" : jsonObj.optString("top_title");
        TextView tv = findViewById(R.id.first_title_tv);
        tv.setText("每日口语");
        tv = findViewById(R.id.second_title_tv);
        tv.setText(title);

        if (recyclerview == null) {
            recyclerview = findViewById(R.id.dailyreading_gridview);
            // Span count 1 with horizontal orientation makes the grid a single scrolling row.
            mLayoutManager = new GridLayoutManager(getContext(), 1, LinearLayoutManager.HORIZONTAL, false);
            recyclerview.setLayoutManager(mLayoutManager);
        }

        // Returns before jsonArray or the adapter are touched, so items from an earlier call stay
        // on screen.
        if (jsonObj == null || !jsonObj.has("data")) {
            Log.d(TAG, "buildDailyReading: daily reading data is null");
            return;
        }

        jsonArray = jsonObj.optJSONArray("data");
        if (jsonArray == null || jsonArray.length() == 0) {
            Log.d(TAG, "buildDailyReading: daily reading data is empty!");
            return;
        }
        // Going from the end means removing index i never shifts the lower indices still to be
        // checked. Example: [obj, "x", obj] checks 2, fails at 1 and removes it, then checks 0,
        // leaving two items. JSONArray.remove exists only from API 19, so below that such entries
        // are kept.
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            try {
                JSONObject itemObj = (JSONObject) jsonArray.get(i); // 不是JSONObject的条目会被移除
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    jsonArray.remove(i);
                }
            }
        }

        // Pruning may have removed every entry.
        if (jsonArray == null || jsonArray.length() == 0) {
            Log.d(TAG, "buildDailyReading: daily reading data is empty!!");
            return;
        }

        String moreUrl;
        // The assignment inside the condition runs only when the key exists; the default target is
        // used when the key is absent or Utils.isNull accepts the value.
        if (!jsonObj.has("jump_url") || Utils.isNull(moreUrl = jsonObj.optString("jump_url"))) {
            moreUrl = "{activity:com.velberia.dailyfollow.DailyFollowListActivity}";
        }
        // A final copy lets the anonymous listener capture the chosen target.
        final String clickUrl =  moreUrl;
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(mContext, "main_feed_total_click",1);
                Utils.startTransaction(mContext,clickUrl);
            }
        });

        if (jsonObj.has("img_url")) {
            jsonObj.optString("img_url");
        }

        if (mAdapter == null) {
            mAdapter = new GridAdapter();
            recyclerview.setAdapter(mAdapter);
            // Registered only when the adapter is first created, so repeated init calls never
            // stack listeners.
            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Only the start of a user drag is counted; settling and idle states are
                    // ignored.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING: {
                            if (!main_speak_slip) {
                                Utils.addIntegerTimesAsync(mContext, "main_speak_slip", 1);
                                main_speak_slip = true;
                            }
                            break;
                        }
                    }
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Throttles by wall clock. Example: attached at 10000 ms, then at 12000 ms, which is skipped
     * because 2000 < 3000; an attach at 13500 ms is sent.
     */
    private void sendShowingStatic() {
        if (System.currentTimeMillis() - lastSendStaticTime < 3000) {
            Log.d(TAG, "sendShowingStatic: too soon!");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker reads jsonArray when it runs, so it reports whatever init last
                // stored.
                if (jsonArray == null) {
                    return;
                }
                JSONObject obj = null;
                // Items are reported from last to first with a 1-based "postion", so index 0 is
                // sent as "1". A failing item is logged and the loop carries on.
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                    try {
                        obj = (JSONObject) jsonArray.get(i);
                        int id = obj.optInt("id");
                        int level = obj.optInt("level");
                        TreeMap paramMap = new TreeMap();
                        paramMap.put("type", "dailyreading_showing");
                        paramMap.put("id", id);
                        paramMap.put("level", level);
                        paramMap.put("baseposition", mPosition);
                        paramMap.put("postion", (i + 1) + "");
                        paramMap.put("times", "" + 1);
                        Utils.sendStatic(paramMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // The timestamp is set on the calling thread right after the worker starts, so the
        // throttle does not wait for the sends to finish.
        lastSendStaticTime = System.currentTimeMillis();
    }

    /**
     * Sends the same keys as the showing event but with the click type; position is turned from
     * 0-based to 1-based.
     */
    private void sendClickStatic(final int id, final int level, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TreeMap paramMap = new TreeMap();
                paramMap.put("type", "dailyreading_click");
                paramMap.put("id", id);
                paramMap.put("level", level);
                paramMap.put("baseposition", mPosition);
                paramMap.put("postion", (position + 1) + "");
                paramMap.put("times", "" + 1);
                Utils.sendStatic(paramMap);
            }
        }).start();
    }


    class GridAdapter extends RecyclerView.Adapter<ViewHolder> {

        public GridAdapter() {

        }

        /**
         * Returns 1 only when "dataType" is exactly 1; a missing key or any other value gives 0,
         * which selects the topic card.
         */
        @Override
        public int getItemViewType(int position) {
            JSONObject obj = null;
            try {
                obj = (JSONObject) jsonArray.get(position);
                int dataType = obj.optInt("dataType"); //1:ad
                if (dataType!=1) {
                    dataType = 0;
                }
                return dataType;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 inflates the topic card, and any other type inflates the ad card.
            if (viewType == 0) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.dailyreading_item_layout, parent, false);
                return new MyViewHolder(v);
            } else { //1
                View v = LayoutInflater.from(mContext).inflate(R.layout.main_dailyreading_ad_layout, parent, false);
                return new DailyReadingAdHolder(v);
            }
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Skips binding when the position is past the array end, for example after init stores
            // a shorter array before the adapter catches up.
            if (jsonArray.length() <= position) {
                return;
            }
            JSONObject obj = null;
            try {
                obj = (JSONObject) jsonArray.get(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (obj == null) {
                return;
            }
            holder.initLayout(obj, position);
        }

        @Override
        public int getItemCount() {
            // A null array shows an empty strip.
            return jsonArray == null ? 0 : jsonArray.length();
        }
    }

    public static class Item {
        public String id;
        public String title;
        public String tag;
        public String imageUrl;
        public int level; //1 初级 2中级 3 高级
    }

    /**
     * Shared base so onBindViewHolder can call initLayout without checking which kind of row it
     * holds.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void initLayout(JSONObject item, int position);
    }

    class MyViewHolder extends ViewHolder {
        ImageView imageView;
        TextView titleTv;
        TextView tagTv;
        TextView countTv;
        LinearLayout tagContainerLl;

        public MyViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.dailyreading_item_imageview);
            titleTv = v.findViewById(R.id.dailyreading_item_title);
            tagTv = v.findViewById(R.id.dailyreading_item_tag);
            countTv = v.findViewById(R.id.read_count_tv);
            tagContainerLl = v.findViewById(R.id.tags_container);
        }

        /**
         * Holders are recycled, so every field is set on each bind, with fallbacks, to keep an
         * older item's image, title or tags from showing.
         */
        public void initLayout(JSONObject item, final int position) {
            String imageUrl = item.optString("image");
            if (!Utils.isNull2(imageUrl)) {
                ImageLoader.getInstances().displayImage(imageUrl, imageView);
            } else {
                imageView.setImageResource(R.drawable.item_bg);
            }
            String title = item.optString("title");
            if (!Utils.isNull2(title)) {
                titleTv.setText(title);
            } else {
                titleTv.setText("");
            }
            // Each entry of "labels" becomes a tag with its style and text; entries that throw
            // JSONException are skipped.
            JSONArray tagsArray = item.optJSONArray("labels");
            Log.d(TAG, "initLayout: tagsArray:" + tagsArray);
            List<CommonTabCard.Tag> tags = new ArrayList<>();
            if (tagsArray != null) {
                for (int i = 0; i < tagsArray.length(); i++) {
                    try {
                        JSONObject obj = (JSONObject) tagsArray.get(i);
                        CommonTabCard.Tag tag = new CommonTabCard.Tag();
                        tag.type = obj.optInt("tagsStyle");
                        tag.text = obj.optString("tagsContent");
                        tags.add(tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d(TAG, "initLayout: tags.size:" + tags.size());
            // The tag row is hidden when no tag was parsed, so it takes no space.
            if (tags.size() > 0) {
                tagContainerLl.setVisibility(View.VISIBLE);
                MainFragmentHelper.initTags(mContext, tagContainerLl, tags);
            } else {
                tagContainerLl.setVisibility(View.GONE);
            }

            // The participant count is formatted by Utils.conver2Str and given the "人参与" suffix; a
            // missing count reads as 0.
            String countStr = Utils.conver2Str(item.optInt("readingCount"));
            countTv.setText(countStr + "人参与");

            final int level = item.optInt("level");
            tagTv.setText(getlevelDesc(level));

            // These positions and heights are only logged.
            float titleTvY = titleTv.getY();
            float tagTvY = tagTv.getY();
            Log.d(TAG, "initLayout: titleTvY:" + titleTvY + ", title height:" + titleTv.getHeight());
            Log.d(TAG, "initLayout: tagTvY:" + tagTvY + ", tag height:" + tagTv.getHeight());

            // The listener is replaced on each bind, so it holds this bind's item, level and
            // position. A click opens the topic list for the level, sends the click statistic and
            // bumps the total, speaking and per-level counters; levels other than 1 to 3 get no
            // per-level count.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + item.optString("title") + ", level:" + level);
                    Intent intent = new Intent(mContext, GlobalFollowReadTopicListActivity.class);
                    intent.putExtra("topic_level", "" + level);
                    intent.putExtra("entry_type", 0);
                    mContext.startActivity(intent);
                    Utils.addIntegerTimes(mContext, "main_feed_total_click",1);
                    sendClickStatic(item.optInt("id"), level, position);
                    Utils.addIntegerTimes(mContext, "main_speak_click",1);
                    if (level == 1) {
                        Utils.addIntegerTimes(mContext, "main_speak_chuji_click",1);
                    } else if (level == 2) {
                        Utils.addIntegerTimes(mContext, "main_speak_zhongji_click",1);
                    } else if (level == 3) {
                        Utils.addIntegerTimes(mContext, "main_speak_gaoji_click",1);
                    }
                }
            });


        }
    }

    /**
     * Maps levels 1, 2 and 3 to their labels; any other value gives an empty string, which leaves
     * the level tag blank.
     */
    private String getlevelDesc(int level) {
        String tagStr = "";
        switch (level) {
            case 1: {
                tagStr = "初级";
                break;
            }
            case 2: {
                tagStr = "中级";
                break;
            }
            case 3: {
                tagStr = "高级";
                break;
            }
        }
        return tagStr;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow: ....");
        // Sending only while the fragment is resumed skips attaches that happen while the page is
        // not in front; repeated attaches are then limited by the throttle.
        if (mFrament != null && mFrament.isResumed()) {
            sendShowingStatic();
        }
    }


    class DailyReadingAdHolder extends ViewHolder {

        public DailyReadingAdHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Builds an ad object from the item and asks it for its view inside adViewGroup; when it
         * has no bean, the holder keeps its current content. A finished APK download refreshes the
         * whole adapter, and the bean id is stored as the container's tag.
         */
        @Override
        public void initLayout(JSONObject item, int position) {
            ADStream adStream = Utils.createAdStreamObject(item);
            adStream.needStatistic = true;
            adStream.setPosition(position);
            ADStreamBean bean = adStream.getBean();
            if (bean == null) {
                return;
            }
            adStream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                @Override
                public void onComplete() {
                    mAdapter.notifyDataSetChanged();
                }
            });
            adStream.setCreateNewAlways(true);
            ViewGroup viewGroup = itemView.findViewById(R.id.adViewGroup);
            viewGroup.setTag(Long.valueOf(bean.id));
            adStream.getView(mContext,viewGroup, true);
        }
    }

}
