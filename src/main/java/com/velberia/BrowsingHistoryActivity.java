/*
 * Shows the user's browsing history, read from the local database, as a vertical list in which
 * date header rows and content cards alternate. onCreate loads the rows once through DBManage,
 * attaches MyAdapter and switches between the list and an empty-state layout. MyAdapter picks
 * TitleHolder or NormalHolder from each row's itemType. NormalHolder parses the row's stored JSON
 * in a way chosen by the row's type field, fills the card's image, title, tag and count, and wires
 * a throttled click that opens the matching screen. The adapter and both holders index into the
 * shared mArrayList, so it must match what getItemCount last reported.
 */
package com.velberia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.activitys.DailyHaveReplyActivity;
import com.velberia.bean.BrowsingHistoryNormalBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.cet.v10.listening.ListeningDataParse;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.dailyfollow.DailyFollowTool;
import com.velberia.exam.data.ExamWriteTransBean;
import com.velberia.grammar.GrammarDailyReadingActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.KViewHolder;
import com.velberia.mainnavigation.CommonTabCard;
import com.velberia.mainpagev10.bean.MainContentReadingOperationBean;
import com.velberia.situationaldialogues.SituationalDialoguesTool;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the history list. All data comes from one database read in onCreate, and there is no other
 * entry point for refreshing it.
 */
public class BrowsingHistoryActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Rows in display order, with headers and cards mixed in one list; itemType 2 marks a header
     * and 1 marks a card.
     */
    private ArrayList<BrowsingHistoryNormalBean> mArrayList;
    private MyAdapter myAdapter;
    /**
     * Empty-state layout, shown in place of the RecyclerView when the database returns no rows or
     * null.
     */
    private RelativeLayout no_record;

    /**
     * Plain field holder for the type 5 and type 1 branches. The click handlers capture it, so
     * each card's click uses the values parsed during that card's own bind. In the type 1 branch,
     * showType is read from the comment's "contentType" and selects how the detail screen is
     * launched.
     */
    class ExamReadingSkillBean {

        int id;
        String imageUrl;
        String title;
        public String description;
        public String userId;
        public String userName;
        String readNum;
        String typeString;
        int showType;
    }

    /**
     * The content view must be set before the findViewById calls, or they return null. The adapter
     * is attached even when there are no rows; the visibility toggle alone decides what the user
     * sees.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browsing_history_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        no_record = (RelativeLayout) findViewById(R.id.no_record);
        // Read synchronously, once. Later changes to the stored history are not picked up while
        // this activity stays alive.
        mArrayList = DBManage.getInstance(BrowsingHistoryActivity.this).getBrowsingHistory();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BrowsingHistoryActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // A null result and an empty list both take the empty-state branch, so a null list is
        // never shown in the RecyclerView.
        if (mArrayList != null && mArrayList.size() > 0){
            no_record.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            no_record.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Literal screen title meaning "my browsing history"; it is not taken from a resource.
        setTitle("我的浏览历史");
    }

    /**
     * View holder for a single content card. Child views are looked up once in the constructor and
     * reused on every rebind of this recycled holder.
     */
    class NormalHolder extends KViewHolder{

        ImageView ivImage;
        TextView tvTitle, tvType, tvReadNum;
        View spitLine;
        View contentView;

        public NormalHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_little_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvType = view.findViewById(R.id.tv_content_tag_1);
            // Forced visible here; initLayout hides it again whenever a card has no tag text.
            tvType.setVisibility(View.VISIBLE);
            tvReadNum = view.findViewById(R.id.tv_content_tag_2);
            tvReadNum.setVisibility(View.VISIBLE);
            spitLine = view.findViewById(R.id.spitLine);
            contentView = view;
            // Converts 14 dp to pixels for the current screen. For example, density 3.0 gives
            // 42.0, and the cast truncates it to 42 px. The cast of the layout params works only
            // because the item is inflated with the RecyclerView as parent, which gives it
            // RecyclerView.LayoutParams.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            ((RecyclerView.LayoutParams)view.getLayoutParams()).setMargins(margin, 0, margin, 0);
        }

        /**
         * Every branch fills the same four local strings, and a shared tail then writes them into
         * the views. Any exception raised while parsing, such as a JSONException from malformed
         * dataJson, is caught at the bottom and logged. The shared tail is then skipped, so the
         * recycled views keep the values from their previous bind.
         */
        @Override
        public void initLayout(Object item, int position) {
            if(item instanceof BrowsingHistoryNormalBean){
                BrowsingHistoryNormalBean browsingHistoryNormalBean = (BrowsingHistoryNormalBean) item;
                // Empty defaults stand in for whatever a branch does not set. Types 6, 5 and 4
                // never set typeString, so the tag view ends up hidden for those cards.
                String imageUrl = "", title = "", typeString = "", readNumStr = "";
                try {
                    // Type 6 is a flat article record, and its id is taken from "v9NewsId". The
                    // count becomes a formatted "xx people read" string from resources.
                    if (browsingHistoryNormalBean.type == 6) {
                        JSONObject jsonObject = new JSONObject(browsingHistoryNormalBean.dataJson);
                        ExamWriteTransBean examWriteTransBean = new ExamWriteTransBean();
                        examWriteTransBean.imageUrl = jsonObject.optString("imageUrl");
                        examWriteTransBean.title = jsonObject.optString("title");
                        examWriteTransBean.count = jsonObject.optInt("count");
                        examWriteTransBean.desc = jsonObject.optString("description");
                        examWriteTransBean.id = jsonObject.optInt("v9NewsId");
                        imageUrl = examWriteTransBean.imageUrl;
                        title = examWriteTransBean.title;
                        readNumStr = getString(R.string.xx_person_read, Utils.conver2Str(examWriteTransBean.count));
                        // throttleFirst passes the first click in each one-second window and drops
                        // the rest, so a quick double tap opens only one screen.
                        RxView.clicks(contentView)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        // The id is turned into a string by concatenation, so a
                                        // missing "v9NewsId" (optInt gives 0) is passed as "0".
                                        Utils.startToReading(BrowsingHistoryActivity.this, examWriteTransBean.id + "", examWriteTransBean.desc, examWriteTransBean.imageUrl, examWriteTransBean.title, 22);
                                    }
                                });
                    } else if (browsingHistoryNormalBean.type == 5) {
                        // Type 5 reads the same keys as type 6, but its click builds the
                        // NewDetailActivity intent directly instead of going through
                        // Utils.startToReading.
                        JSONObject jsonObject = new JSONObject(browsingHistoryNormalBean.dataJson);
                        ExamReadingSkillBean examReadingSkillBean = new ExamReadingSkillBean();
                        examReadingSkillBean.imageUrl = jsonObject.optString("imageUrl");
                        examReadingSkillBean.id = jsonObject.optInt("v9NewsId");
                        examReadingSkillBean.title = jsonObject.optString("title");
                        examReadingSkillBean.description = jsonObject.optString("description");
                        examReadingSkillBean.readNum = getString(R.string.xx_person_read, Utils.conver2Str(jsonObject.optInt("count")));
                        imageUrl = examReadingSkillBean.imageUrl;
                        title = examReadingSkillBean.title;
                        readNumStr = examReadingSkillBean.readNum;
                        RxView.clicks(contentView)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        Intent intent = new Intent(BrowsingHistoryActivity.this, NewDetailActivity.class);
                                        intent.putExtra("id", examReadingSkillBean.id + "");
                                        intent.putExtra("description", examReadingSkillBean.description);
                                        intent.putExtra("imageurl", examReadingSkillBean.imageUrl);
                                        intent.putExtra("title", examReadingSkillBean.title);
                                        intent.putExtra("stat_type", 22);
                                        startActivity(intent);
                                    }
                                });
                    } else if (browsingHistoryNormalBean.type == 4) {
                        // Type 4 parses many fields, but only newsId, description, imageUrl, title
                        // and count are used for display or navigation in this class.
                        JSONObject jsonObject = new JSONObject(browsingHistoryNormalBean.dataJson);
                        MainContentReadingOperationBean mainContentReadingOperationBean = new MainContentReadingOperationBean();
                        mainContentReadingOperationBean.client = jsonObject.optInt("client");
                        mainContentReadingOperationBean.imageUrl = jsonObject.optString("imageUrl");
                        mainContentReadingOperationBean.id = jsonObject.optInt("id");
                        mainContentReadingOperationBean.title = jsonObject.optString("title");
                        mainContentReadingOperationBean.type = jsonObject.optInt("type");
                        mainContentReadingOperationBean.updateTime = jsonObject.optLong("updateTime");
                        mainContentReadingOperationBean.advanceOrder = jsonObject.optInt("advanceOrder");
                        mainContentReadingOperationBean.description = jsonObject.optString("description");
                        // newsId is kept as the raw string from optString, so it is passed through
                        // without the int round trip the other branches use.
                        mainContentReadingOperationBean.newsId = jsonObject.optString("v9NewsId");
                        mainContentReadingOperationBean.count = jsonObject.optInt("count");

                        RxView.clicks(contentView)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        Utils.startToReading(BrowsingHistoryActivity.this, mainContentReadingOperationBean.newsId, mainContentReadingOperationBean.description, mainContentReadingOperationBean.imageUrl, mainContentReadingOperationBean.title);
                                    }
                                });
                        imageUrl = mainContentReadingOperationBean.imageUrl;
                        title = mainContentReadingOperationBean.title;
                        // Builds the count text from a literal suffix, not a resource. For
                        // example, the converted count followed by "人阅读".
                        readNumStr = Utils.conver2Str(mainContentReadingOperationBean.count) + "人阅读";
                    } else if (browsingHistoryNormalBean.type == 1) {
                        // Type 1 nests its fields under a "comment" object. If that key is
                        // missing, optJSONObject returns null, the next line throws a
                        // NullPointerException, and the outer catch ends the bind.
                        JSONObject jsonObject = new JSONObject(browsingHistoryNormalBean.dataJson);
                        JSONObject oldObject = jsonObject.optJSONObject("comment");
                        ExamReadingSkillBean examReadingSkillBean = new ExamReadingSkillBean();
                        examReadingSkillBean.id = oldObject.optInt("id");
                        examReadingSkillBean.imageUrl = oldObject.optString("imageUrl");
                        examReadingSkillBean.title = oldObject.optString("title");
                        examReadingSkillBean.description = oldObject.optString("description");
                        examReadingSkillBean.userId = oldObject.optString("userId");
                        examReadingSkillBean.userName = oldObject.optString("userName");
                        examReadingSkillBean.showType = oldObject.optInt("contentType");
                        JSONArray jsonArray = jsonObject.optJSONArray("tags");
                        // The first tag string becomes the type label and the second becomes the
                        // count text. With only one element, readNum stays null and the count view
                        // shows nothing.
                        if (jsonArray != null && jsonArray.length() > 0){
                            if (jsonArray.length() > 0){
                                examReadingSkillBean.typeString = jsonArray.optString(0);
                            }
                            if (jsonArray.length() > 1){
                                examReadingSkillBean.readNum = jsonArray.optString(1);
                            }
                        }
                        RxView.clicks(contentView)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        // The showType cases exclude each other, so at most one
                                        // launch runs: 1, 5 and 6 pass the full content fields; 2
                                        // passes only the author and id; 4 is like 2 but also sets
                                        // is_auto_start. Any other showType makes the click do
                                        // nothing.
                                        if (examReadingSkillBean.showType == 1 || examReadingSkillBean.showType == 5 || examReadingSkillBean.showType == 6){
                                            Intent intent = new Intent(BrowsingHistoryActivity.this, NewDetailActivity.class);
                                            intent.putExtra("type", 1);
                                            intent.putExtra("id", examReadingSkillBean.id + "");
                                            intent.putExtra("imageurl", examReadingSkillBean.imageUrl);
                                            intent.putExtra("title", examReadingSkillBean.title);
                                            intent.putExtra("description", examReadingSkillBean.description);
                                            intent.putExtra("commentUserId", examReadingSkillBean.userId);
                                            intent.putExtra("name", examReadingSkillBean.userName);
                                            intent.putExtra("stat_type", 22);
                                            startActivity(intent);
                                        }
                                        if (examReadingSkillBean.showType == 2) {
                                            Intent intent = new Intent(BrowsingHistoryActivity.this, NewDetailActivity.class);
                                            intent.putExtra("type", 1);
                                            intent.putExtra("commentUserId", examReadingSkillBean.userId);
                                            intent.putExtra("name", examReadingSkillBean.userName);
                                            intent.putExtra("id", examReadingSkillBean.id + "");
                                            intent.putExtra("stat_type", 22);
                                            startActivity(intent);
                                        }
                                        if (examReadingSkillBean.showType == 4) {
                                            Intent intent = new Intent(BrowsingHistoryActivity.this, NewDetailActivity.class);
                                            intent.putExtra("type", 1);
                                            intent.putExtra("commentUserId", examReadingSkillBean.userId);
                                            intent.putExtra("name", examReadingSkillBean.userName);
                                            intent.putExtra("id", examReadingSkillBean.id + "");
                                            intent.putExtra("is_auto_start", true);
                                            intent.putExtra("stat_type", 22);
                                            startActivity(intent);
                                        }
                                    }
                                });
                        imageUrl = examReadingSkillBean.imageUrl;
                        title = examReadingSkillBean.title;
                        readNumStr = examReadingSkillBean.readNum;
                        typeString = examReadingSkillBean.typeString;
                    } else if (browsingHistoryNormalBean.type == 3) {
                        // Type 3 has two stored shapes. When "browsingHistory" is 2, a
                        // CommonTabCard is built by hand from flat fields. Otherwise the "comment"
                        // object is converted by CommonTabCard.convertJSONToList, which may return
                        // null.
                        JSONObject jsonObject = new JSONObject(browsingHistoryNormalBean.dataJson);
                        CommonTabCard data = null;
                        if (jsonObject.optInt("browsingHistory") == 2){
                            data = new CommonTabCard();
                            data.tabType = 11;

                            data.contentType = jsonObject.optInt("contentType");
                            // contentType -1 gives blockType 11 with jumpType 2, so the click
                            // opens DailyHaveReplyActivity with dateLine. Any other contentType
                            // gives blockType 110, and the click then dispatches on contentType in
                            // the final else.
                            if (data.contentType == -1){
                                data.blockType = 11;
                                data.jumpType = 2;
                            }else{
                                data.blockType = 110;
                            }
                            data.title = jsonObject.optString("title");

                            data.id = jsonObject.optInt("id");
                            data.imageUrl = jsonObject.optString("imageUrl");
                            // Integer division of the long value, so 95500 becomes 95 and the
                            // remainder is dropped.
                            data.mediaTime = jsonObject.optLong("mediaLength") / 1000;
                            data.views = jsonObject.optInt("viewCount");
                            // The raw object is kept because createListenBeanJson reads "picture"
                            // and "catid" from jsonData.
                            data.jsonData = jsonObject;
                            data.dateLine = jsonObject.optString("dateLine");
                            JSONArray jsonArray = jsonObject.optJSONArray("tags");
                            // Tag entries are read in order. A JSONException while reading one
                            // entry is logged, and the loop moves on to the next entry, so one bad
                            // tag does not drop the others.
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject dataJson = (JSONObject) jsonArray.get(i);
                                        CommonTabCard.Tag tag = new CommonTabCard.Tag();
                                        tag.type = dataJson.optInt("tagsStyle");
                                        tag.text = dataJson.optString("tagsContent");
                                        data.tags.add(tag);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else{
                            JSONObject oldObject = jsonObject.optJSONObject("comment");
                            // contentSrc 1 selects 11 and every other value selects 0. This value
                            // is passed to convertJSONToList together with the fixed 4.
                            int iType = jsonObject.optInt("contentSrc") == 1 ? 11 : 0;
                            data = CommonTabCard.convertJSONToList(4, iType, oldObject, null);
                            if (data != null){
                                data.views = jsonObject.optInt("viewCount");
                                data.jumpType = 2;
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                // restime is multiplied by 1000 before formatting.
                                // DateFormat.format treats a Number as epoch milliseconds and
                                // prints it as yyyy-MM-dd, which DailyHaveReplyActivity later
                                // receives as "date".
                                data.dateLine = dateFormat.format(oldObject.optLong("restime") * 1000);
                            }
                        }
                        // data is assigned twice above, so it is not effectively final and cannot
                        // be captured by the anonymous class. This single-assignment copy can be
                        // captured.
                        CommonTabCard finalData = data;
                        RxView.clicks(contentView)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        // Guards the case where convertJSONToList returned null;
                                        // the click then does nothing.
                                        if (finalData == null) return;
                                        // Dispatches on blockType. 1 opens an article, adding the
                                        // media extras only when mediaType is not -1. 2 opens the
                                        // listening screen. 11 opens a daily page chosen by
                                        // jumpType. 12, 14, 15 and 16 each open their own screen.
                                        // Values 0 and 110 fall through to the contentType checks.
                                        // Any other value does nothing.
                                        if (finalData.blockType == 1) {
                                            Intent intent = new Intent(BrowsingHistoryActivity.this, NewDetailActivity.class);
                                            intent.putExtra("id", finalData.id + "");
                                            intent.putExtra("catid", "");
                                            intent.putExtra("recommend", false);
                                            intent.putExtra("imageurl", finalData.imageUrl);
                                            intent.putExtra("title", finalData.title);
                                            intent.putExtra("description", finalData.get("description"));
                                            if (finalData.mediaType != -1) {
                                                intent.putExtra("bbc_type", finalData.mediaType);
                                                intent.putExtra("bbc_url", finalData.mediaUrl);
                                            }
                                            startActivity(intent);
                                        } else if (finalData.blockType == 2) {
                                            // The listening bean is built at click time from the
                                            // card captured at bind time.
                                            VoalistItembean voalistItembean = createListenBeanJson(finalData);
                                            Utils.startListeningInfoActivity(BrowsingHistoryActivity.this, voalistItembean, 8, false);
                                        } else if (finalData.blockType == 11) {
                                            if (finalData.jumpType == 1) {
                                                Intent intent2;
                                                intent2 = new Intent(BrowsingHistoryActivity.this, FCActivity.class);
                                                intent2.putExtra("fmname", "menu-everydaysentence");
                                                intent2.putExtra("dateOffset", "0");
                                                intent2.putExtra("barTransparent", "false");
                                                startActivity(intent2);
                                            } else if (finalData.jumpType == 2) {
                                                Intent dailyIntent = new Intent(BrowsingHistoryActivity.this, DailyHaveReplyActivity.class);
                                                dailyIntent.putExtra("date", finalData.dateLine);
                                                startActivity(dailyIntent);
                                            }
                                        } else if (finalData.blockType != 0 && finalData.blockType != 110) {
                                            if (finalData.blockType == 12) {
                                                Intent intent = new Intent(BrowsingHistoryActivity.this, NewDetailActivity.class);
                                                intent.putExtra("type", 1);
                                                intent.putExtra("commentUserId", finalData.get("userId"));
                                                intent.putExtra("name", "");
                                                intent.putExtra("id", String.valueOf(finalData.id));
                                                intent.putExtra("is_auto_start", true);
                                                startActivity(intent);
                                            } else if (finalData.blockType == 14) {
                                                DailyFollowTool.startDailyFollowReadingActivity(BrowsingHistoryActivity.this, finalData.id + "", false);
                                            } else if (finalData.blockType == 15) {
                                                Intent intent = new Intent(BrowsingHistoryActivity.this, GrammarDailyReadingActivity.class);
                                                intent.putExtra("id", finalData.id);
                                                startActivity(intent);
                                            } else if (finalData.blockType == 16) {
                                                SituationalDialoguesTool.startTalkWithoutPartner(BrowsingHistoryActivity.this, finalData.id + "", finalData.imageUrl);
                                            }
                                        } else {
                                            // Same launch pattern as the type 1 branch, but the id
                                            // is read through finalData.get("id") instead of the
                                            // id field, and no stat_type is attached.
                                            if (finalData.contentType == 1 || finalData.contentType == 5 || finalData.contentType == 6) {
                                                Intent intent = new Intent(BrowsingHistoryActivity.this, NewDetailActivity.class);
                                                intent.putExtra("type", 1);
                                                intent.putExtra("id", finalData.get("id") + "");
                                                intent.putExtra("imageurl", finalData.imageUrl);
                                                intent.putExtra("title", finalData.title);
                                                intent.putExtra("description", finalData.get("description"));
                                                intent.putExtra("commentUserId", finalData.get("userId"));
                                                intent.putExtra("name", finalData.get("userName"));
                                                startActivity(intent);
                                            }
                                            if (finalData.contentType == 2) {
                                                Intent intent = new Intent(BrowsingHistoryActivity.this, NewDetailActivity.class);
                                                intent.putExtra("type", 1);
                                                intent.putExtra("commentUserId", finalData.get("userId"));
                                                intent.putExtra("name", finalData.get("userName"));
                                                intent.putExtra("id", finalData.get("id") + "");
                                                startActivity(intent);
                                            }
                                            if (finalData.contentType == 4) {
                                                Intent intent = new Intent(BrowsingHistoryActivity.this, NewDetailActivity.class);
                                                intent.putExtra("type", 1);
                                                intent.putExtra("commentUserId", finalData.get("userId"));
                                                intent.putExtra("name", finalData.get("userName"));
                                                intent.putExtra("id", finalData.get("id") + "");
                                                intent.putExtra("is_auto_start", true);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                        // The display step reads data directly, so it relies on data being
                        // non-null at this point.
                        imageUrl = data.imageUrl;
                        title = data.title;
                        // Only the first tag's text is shown. Tag style values are parsed but not
                        // used here.
                        if (data.tags != null && data.tags.size() > 0){
                            typeString = data.tags.get(0).text;
                        }
                        String conver2Str = Utils.conver2Str(data.views);
                        // Chooses the count suffix. blockType 0 with contentType 4, or any card
                        // isListening accepts, uses "播放". blockType 14, 15 or 16 uses "人参与".
                        // Everything else uses "阅读". For example, a hand-built card with
                        // contentType 2 gets blockType 110, isListening returns true, and it shows
                        // "播放".
                        if (data.blockType == 0 && data.contentType == 4){
                            readNumStr = conver2Str + "播放";
                        }else if (isListening(data)){
                            readNumStr = conver2Str + "播放";
                        }else if (data.blockType == 14 || data.blockType == 15 || data.blockType == 16){
                            readNumStr = conver2Str + "人参与";
                        }else{
                            readNumStr = conver2Str + "阅读";
                        }
                    } else if (browsingHistoryNormalBean.type == 2) {
                        JSONObject jsonObject = new JSONObject(browsingHistoryNormalBean.dataJson);
                        HighScoreListeningBean beanItem = new HighScoreListeningBean();
                        // Parsing is delegated to ListeningDataParse. The four assignments after
                        // it run later, so they override anything the parser wrote to those
                        // fields.
                        ListeningDataParse.json2HighScoreListeningBean(jsonObject, beanItem);
                        beanItem.isHighScore = true;
                        beanItem.viewType = 1;
                        beanItem.publication = jsonObject.optString("publication");
                        beanItem.from = 11;
                        RxView.clicks(contentView)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        // Converts to VoalistItembean when the card is clicked,
                                        // and passes beanItem.from, which was set to 11 above.
                                        Utils.startListeningInfoActivity(BrowsingHistoryActivity.this, ListeningDataParse.highScoreListeningBean2VoaListItemBean(beanItem), beanItem.from, true);
                                    }
                                });
                        imageUrl = beanItem.getImageUrl();
                        title = beanItem.getTitle();
                        readNumStr = beanItem.getContentTag2();
                        typeString = beanItem.getContentTag1();
                    }
                    // Shared tail for every branch. A type outside 1–6 leaves all four strings
                    // empty, and the card is still drawn with blank text.
                    ImageLoader.getInstances().displayImage(imageUrl, ivImage);
                    tvTitle.setText(title);
                    // The tag view is hidden when the text is empty, so cards without a tag show
                    // no empty label.
                    if (TextUtils.isEmpty(typeString)){
                        tvType.setVisibility(View.GONE);
                    }else {
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText(typeString);
                    }
                    tvReadNum.setText(readNumStr);

                    // Shows the separator only when the next row is a date header, which means
                    // this card is the last one of its day. The bounds check keeps position+1
                    // inside the list: with 5 rows, position 3 checks index 4 and position 4 is
                    // skipped. Position 0 is skipped as well, so both keep the separator
                    // visibility from the layout or from the previous bind.
                    if (position > 0 && position < (mArrayList.size() - 1)){
                        if (mArrayList.get(position + 1).itemType == 2){
                            spitLine.setVisibility(View.VISIBLE);
                        }else{
                            spitLine.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies a card into the bean the listening screen expects. The same "mediaUrl" value goes
     * into both mp3url and mediaUrl, and the same "cid" value into both typeId and typeName.
     * jsonString is taken from the bean's own toString after all the fields are set. data.jsonData
     * must be non-null; the hand-built branch in initLayout guarantees this.
     */
    public static VoalistItembean createListenBeanJson(CommonTabCard data){
        VoalistItembean voalistItemBean = new VoalistItembean();
        voalistItemBean.setId(data.id + "");
        voalistItemBean.setMp3url(data.get("mediaUrl"));
        voalistItemBean.setTitle(data.title);
        voalistItemBean.setUrl(data.imageUrl);
        voalistItemBean.smallpic = data.jsonData.optString("picture");
        voalistItemBean.catid = data.jsonData.optInt("catid");
        voalistItemBean.catname = data.get("catname");
        voalistItemBean.views = data.views;
        voalistItemBean.mediaTime = data.mediaTime + "";
        voalistItemBean.mediaType = data.get("mediaType");
        voalistItemBean.mediaUrl = data.get("mediaUrl");
        voalistItemBean.typeId = data.get("cid");
        voalistItemBean.typeName = data.get("cid");
        voalistItemBean.jsonString = voalistItemBean.toString();
        return voalistItemBean;
    }

    /**
     * Decides whether a card's count reads as plays. It returns true for blockType 2 with
     * mediaType "1", and for blockType 0 or 110 with contentType 2. Calling equals on the constant
     * keeps a null mediaType from throwing.
     */
    private boolean isListening(CommonTabCard cardBean) {
        if (cardBean.blockType == 2 && "1".equals(cardBean.get("mediaType"))) {
            return true;
        } else if (cardBean.blockType == 0 && cardBean.contentType == 2) {
            return true;
        } else if (cardBean.blockType == 110 && cardBean.contentType == 2) {
            return true;
        }
        return false;
    }

    /**
     * View holder for the date header row. The stored time string is shown as-is, except for
     * today.
     */
    class TitleHolder extends KViewHolder{

        TextView tvDate;
        View viewHolder;

        public TitleHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.title_date);
            viewHolder = view.findViewById(R.id.holder_view);
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            ((RecyclerView.LayoutParams)view.getLayoutParams()).setMargins(margin, 0, margin, 0);
        }

        @Override
        public void initLayout(Object item, int position) {
            if(item instanceof BrowsingHistoryNormalBean){
                BrowsingHistoryNormalBean browsingHistoryNormalBean = (BrowsingHistoryNormalBean) item;
                String time = browsingHistoryNormalBean.time;
                // Today's date is formatted with the same pattern the stored time is expected to
                // use. Only an exact string match shows "Today"; any other format falls through to
                // the raw text.
                String formattedDateStr = Utils.getFormattedDateStr("yyyy年MM月dd日", System.currentTimeMillis());
                if (formattedDateStr.equals(time)){
                    tvDate.setText("Today");
                }else{
                    tvDate.setText(time);
                }

                // The first header's spacer is GONE so the list has no gap at the top. Later
                // headers keep the spacer's space (INVISIBLE) to separate one day from the next.
                if (position == 0){
                    viewHolder.setVisibility(View.GONE);
                }else{
                    viewHolder.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * The row's itemType is used as the view type: 1 inflates a card and 2 inflates a date header.
     * No other value is mapped to a holder.
     */
    class MyAdapter extends RecyclerView.Adapter<KViewHolder>{

        @Override
        public KViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            KViewHolder kViewHolder = null;
            switch (viewType){
                case 1:
                    kViewHolder = new NormalHolder(LayoutInflater.from(BrowsingHistoryActivity.this).inflate(R.layout.browsing_history_normal_item, parent, false));
                    break;
                case 2:
                    kViewHolder = new TitleHolder(LayoutInflater.from(BrowsingHistoryActivity.this).inflate(R.layout.browing_history_title_item, parent,false));
                    break;
                default:
                    break;
            }
            return kViewHolder;
        }

        @Override
        public void onBindViewHolder(KViewHolder holder, int position) {
            // Passes the raw bean and its position. Each holder checks the bean's class itself,
            // and NormalHolder uses the position to look at the next row.
            holder.initLayout(mArrayList.get(position), position);
        }

        @Override
        public int getItemCount() {
            // Row count comes straight from mArrayList, the same list onCreate checked for null
            // before deciding which layout to show.
            return mArrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The header-or-card decision is made per row from the stored itemType. The list
            // itself does not enforce that headers and cards alternate.
            return mArrayList.get(position).itemType;
        }
    }

}
