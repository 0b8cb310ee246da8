/*
 * Shows a horizontally scrolling card of grammar entries under a fixed heading, driven by a JSON
 * object passed to init. init fills the titles, keeps only the object entries of the data array in
 * the shared jsonArray field, wires the header tap to a jump URL, and creates the grid adapter
 * once; later calls only tell it to refresh. The adapter reads jsonArray on every call and picks
 * an ad holder or a grammar item holder per entry. Display reports go out on a background thread
 * when the view is attached while its fragment is resumed, and click reports go out when an item
 * is tapped.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.grammar.GrammarListActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.mainnavigation.CommonTabCard;
import com.velberia.util.MainFragmentHelper;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyGrammarLayout extends RelativeLayout {

    private static final String TAG = "DailyGrammarLayout";
    private Context mContext;
    private Fragment mFrament;
    private JSONArray jsonArray = null;
    private JSONObject jsonObject = null;
    private int mPosition = 0;
    private RecyclerView recyclerview;
    private GridLayoutManager mLayoutManager;
    private View titleLayout;
    private GridAdapter mAdapter;
    /**
     * Set on the first drag, so the slip counter is bumped only once per layout instance.
     */
    private boolean main_phrase_slip = false;
    /**
     * Time of the last display report, used to ignore reports less than 3000 ms apart.
     */
    long lastSendStaticTime = 0;

    public DailyGrammarLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public DailyGrammarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DailyGrammarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * True only when the position matches and both objects serialize to the same JSON text; a null
     * on either side counts as different, so the caller will rebind.
     */
    public boolean isSameData(JSONObject jsonObj, int position) {
        if(mPosition == position && jsonObject != null && jsonObj != null && jsonObject.toString().equals(jsonObj.toString())) {
            return true;
        }

        return false;
    }

    /**
     * Must run after the layout's children exist, since it looks them up by id; it may be called
     * again on the same instance to rebind new data.
     */
    public void init(Fragment fragment, JSONObject jsonObj, int position) {
        this.mFrament = fragment;
        mPosition = position;
        jsonObject = jsonObj;

        if(Utils.isTesting()) {
            Log.d(TAG, "init  jsonObj:" + jsonObj);
            Log.d(TAG, "init  recyclerview:" + recyclerview);
            Log.d(TAG, "init  mAdapter:" + mAdapter);
        }

        titleLayout = findViewById(R.id.title_ll);
        String topTitle = jsonObj == null ? "" : jsonObj.optString("top_title");
        TextView firstTitleTV = (TextView)findViewById(R.id.first_title_tv);
        TextView secondTitleTV = (TextView)findViewById(R.id.second_title_tv);
        firstTitleTV.setText("每日语法");
        secondTitleTV.setText(topTitle);

        // The list view and its one-row horizontal grid manager are set up only on the first call
        // and reused afterward.
        if (recyclerview == null) {
            recyclerview = (RecyclerView) findViewById(R.id.daily_gridview);
            mLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
            recyclerview.setLayoutManager(mLayoutManager);
        }
        // Without a data array the titles are still shown, but no click handler or adapter is set
        // up.
        if(jsonObj == null || !jsonObj.has("data")) {
            Log.d(TAG, "buildDailyReading: daily reading data is null" );
            return;
        }

        jsonArray = jsonObj.optJSONArray("data");
        if(jsonArray == null || jsonArray.length() == 0) {
            Log.d(TAG, "buildDailyReading: daily reading data is empty!");
            return ;
        }

        // Drop entries that are not JSON objects
        for(int i=jsonArray.length()-1;i>=0;i--){
            try {
                JSONObject data = (JSONObject) jsonArray.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                // JSONArray.remove exists only from API 19, so on older systems non-object entries
                // stay in the array.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    jsonArray.remove(i);
                }
            }
        }

        if(jsonArray == null || jsonArray.length() == 0) {
            Log.d(TAG, "buildDailyReading: daily reading data is empty!!");
            return ;
        }

        // The default target is the grammar list screen; a non-empty jump_url overrides it.
        String clickUrl = "{activity:com.velberia.grammar.GrammarListActivity}";
        if(jsonObj.has("jump_url") && !Utils.isNull(jsonObj.optString("jump_url"))) {
            clickUrl = jsonObj.optString("jump_url");
        }
        final String url = clickUrl;

        // Each header tap counts toward the feed click total before opening the URL.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.addIntegerTimes(mContext,"main_feed_total_click",1);
                Utils.startTransaction(mContext, url);
            }
        });

        String titleImgUrl = "";
        if(jsonObj.has("img_url")) {
            titleImgUrl = jsonObj.optString("img_url");
        }

        // The adapter and scroll listener are attached once; on a rebind the adapter already reads
        // the updated jsonArray field, so a data-set change notice is enough.
        if(mAdapter == null ) {
            mAdapter = new GridAdapter();
            recyclerview.setAdapter(mAdapter);

            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if(newState == RecyclerView.SCROLL_STATE_DRAGGING && !main_phrase_slip) {
                        main_phrase_slip = true;
                        Utils.addIntegerTimesAsync(mContext,"main_phrase_slip",1);
                    }
                }
            });
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow: ....");
        // Reports only when the hosting fragment is resumed, so views attached while the page is
        // in the background are not counted.
        if(mFrament != null && mFrament.isResumed()) {
            sendShowingStatic();
        }
    }

    private void sendShowingStatic() {
        // For example, an attach at 10000 ms after a report at 8000 ms is ignored, while one at
        // 11000 ms sends.
        if((System.currentTimeMillis() - lastSendStaticTime) < 3000) {
            Log.d(TAG, "sendShowingStatic: too soon!");
            return ;
        }

        Log.d(TAG, "sendShowingStatic: start to send...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (jsonArray == null) {
                    return;
                }
                // Sends one event per entry with a 1-based position, so a three-entry array sends
                // positions 3, 2 and 1 in that order; a failing entry is skipped without stopping
                // the rest.
                for(int i=jsonArray.length()-1;i>=0;i--) {
                    try {
                        JSONObject data = (JSONObject) jsonArray.get(i);
                        int id = data.optInt("id");
                        int level = data.optInt("level");

                        TreeMap<String, String> map = new TreeMap<String, String>();
                        map.put("type", "grammar_showing");
                        map.put("id", "" + id + "");
                        map.put("level", "" + level);
                        map.put("baseposition", "" + mPosition);
                        map.put("postion", "" + (i + 1));
                        map.put("times", "1");
                        RealTimeStatistics.sendData(KApp.getApplication(), map);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Stamped when the thread is started, not when sending finishes, so the 3-second window
        // counts from the request.
        lastSendStaticTime = System.currentTimeMillis();

    }

    private void sendClickStatic(final int id, final int level, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the same keys as the display report, with a grammar_click type and the
                // tapped item's 1-based position.
                TreeMap<String, String> map = new TreeMap<String, String>();
                map.put("type", "grammar_click");
                map.put("id", "" + id + "");
                map.put("level", "" + level);
                map.put("baseposition", "" + mPosition);
                map.put("postion", "" + (position + 1));
                map.put("times", "1");
                RealTimeStatistics.sendData(KApp.getApplication(), map);
            }
        }).start();
    }

    class GridAdapter extends RecyclerView.Adapter<ViewHolder> {

        public GridAdapter() {
        }

        /**
         * Entries with dataType 1 are ads; every other entry, including one whose lookup throws
         * JSONException, gets view type 0, the grammar item.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                JSONObject jsonObj = (JSONObject) jsonArray.get(position);
                int dataType = jsonObj.optInt("dataType");
                if (dataType == 1) {
                    return dataType;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return 0;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 gets the grammar item layout and any other type gets the ad layout, matching
            // the two values getItemViewType returns.
            if(viewType == 0) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dailyreading_item_layout, parent, false);
                return new MyViewHolder(view);
            }

            View view = LayoutInflater.from(mContext).inflate(R.layout.main_dailyreading_ad_layout, parent, false);
            return new DailyReadingAdHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Guards against a bind after the array shrank but before the adapter was told.
            if(jsonArray.length() <= position) {
                return ;
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = (JSONObject) jsonArray.get(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(jsonObject == null) {
                return ;
            }
            holder.initLayout(jsonObject, position);
        }

        @Override
        public int getItemCount() {
            return jsonArray == null ?  0:jsonArray.length();
        }
    }

    /**
     * Common base that lets the adapter bind either holder through initLayout without knowing its
     * kind.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void initLayout(final JSONObject jsonObject, final int position);
    }

    class DailyReadingAdHolder extends ViewHolder {

        public DailyReadingAdHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initLayout(JSONObject jsonObject, int position) {
            // The ad is rendered only if the stream yields a bean; the bean id tags the container,
            // and a finished APK download refreshes the whole list.
            ADStream stream = Utils.createAdStreamObject(jsonObject);
            stream.needStatistic = true;
            stream.setPosition(position);
            ADStreamBean streamBean = stream.getBean();
            if(streamBean == null) {
                return ;
            }
            stream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                @Override
                public void onComplete() {
                    mAdapter.notifyDataSetChanged();
                }
            });
            stream.setCreateNewAlways(true);
            ViewGroup convertView = (ViewGroup) itemView.findViewById(R.id.adViewGroup);
            convertView.setTag(Long.valueOf(streamBean.id));
            stream.getView(mContext, convertView, true);
        }
    }

    class MyViewHolder extends ViewHolder {
        ImageView imageView;
        TextView titleTv;
        TextView tagTv;
        TextView countTv;
        LinearLayout tagContainerLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.dailyreading_item_imageview);
            titleTv = (TextView)itemView.findViewById(R.id.dailyreading_item_title);
            tagTv = (TextView)itemView.findViewById(R.id.dailyreading_item_tag);
            countTv = (TextView)itemView.findViewById(R.id.read_count_tv);
            tagContainerLl = (LinearLayout)itemView.findViewById(R.id.tags_container);
        }

        @Override
        public void initLayout(final JSONObject jsonObj, final int position) {
            String url = jsonObj.optString("image");
            // Entries without an image show the item_bg placeholder. Both branches set the image
            // because holders are recycled and would otherwise keep an earlier entry's picture.
            if(!Utils.isNull2(url)) {
                ImageLoader.getInstances().displayImage(url, imageView);
            }else {
                imageView.setImageResource(R.drawable.item_bg);
            }

            String title = jsonObj.optString("title");
            if(!Utils.isNull2(title)) {
                titleTv.setText(title);
            }else {
                titleTv.setText("");
            }

            JSONArray tagsArray = jsonObj.optJSONArray("labels");
            Log.d(TAG, "initLayout: tagsArray:" + tagsArray);
            List<CommonTabCard.Tag> tags = new ArrayList<CommonTabCard.Tag>();
            // Labels that are not JSON objects are skipped; the tag row is hidden when none
            // remain.
            if (tagsArray != null) {
                for (int j = 0; j < tagsArray.length(); j++) {
                    JSONObject tagObj = null;
                    try {
                        tagObj = (JSONObject) tagsArray.get(j);
                        CommonTabCard.Tag tag1 = new CommonTabCard.Tag();
                        tag1.type = tagObj.optInt("tagsStyle");
                        tag1.text = tagObj.optString("tagsContent");
                        tags.add(tag1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            Log.d(TAG, "initLayout: tags.size:" + tags.size());
            if (tags.size() > 0) {
                tagContainerLl.setVisibility(View.VISIBLE);
                MainFragmentHelper.initTags(mContext, tagContainerLl, tags);
            } else {
                tagContainerLl.setVisibility(View.GONE);
            }

            final int level = jsonObj.optInt("level");
            tagTv.setText(getlevelDesc(level));

            String count = Utils.conver2Str(jsonObj.optInt("grammarCount"));
            countTv.setText(count + "人参与");

            float titleTvY = titleTv.getY();
            float tagTvY = tagTv.getY();
            Log.d(TAG, "initLayout: titleTvY:" + titleTvY + ", title height:" + titleTv.getHeight());
            Log.d(TAG, "initLayout: tagTvY:" + tagTvY + ", tag height:" + tagTv.getHeight());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + jsonObj.optString("title") + ", level:" + level);

                    Intent i = new Intent(mContext, GrammarListActivity.class);
                    // The list screen takes a zero-based tab index as a string, so level 2 opens
                    // tab "1"; an entry with no level reads as 0 and gives "-1".
                    i.putExtra("tabid",""+(level - 1));
                    mContext.startActivity(i);
                    // The click report uses the same id, level and 1-based position scheme as the
                    // display report.
                    sendClickStatic(jsonObj.optInt("id"), level, position);
                    Utils.addIntegerTimes(mContext,"main_phrase_click",1);
                    Utils.addIntegerTimes(mContext,"main_feed_total_click",1);
                }
            });
        }
    }

    /**
     * Maps levels 1 to 3 to their fixed labels; any other level shows an empty tag.
     */
    private String getlevelDesc(int level) {
        switch (level) {
            case 1:
                return "初级";
            case 2:
                return "中级";
            case 3:
                return "高级";
        }

        return "";
    }

    public static class Item {
        public String imageUrl;
        public String title;
        public String tag;
        public String id;
        public int level;
    }
}
