/*
 * Shows the user's own speaking passages grouped by section, loaded once from the spoken service
 * when the activity is created. getData signs a GET request and flattens the JSON response into
 * one list of section-title rows and passage rows. The inner adapter renders that list with two
 * row layouts, chosen by each item's type field. A remaining-count number from the response fills
 * both the empty-state message and the list footer. Tapping a passage opens
 * OralVerbalTricksMakeActivity for that section and passage.
 */
package com.velberia.oraltraining.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.oraltraining.bean.BaseMySpeakBean;
import com.velberia.oraltraining.bean.MySpeakBean;
import com.velberia.oraltraining.bean.MySpeakTitleBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpokenMySpeakActivity extends BaseActivity {

    private ListView listView;
    private MyAdapter myAdapter;
    private View nodataView;
    private TextView tvNodataMessage;
    private View footerView;
    private TextView tvFooterMessage;
    /**
     * A single flat list shared by getData and the adapter. Type 0 items are MySpeakTitleBean
     * headers and type 1 items are MySpeakBean passages, and the casts in getView depend on that
     * pairing.
     */
    private ArrayList<BaseMySpeakBean> list = new ArrayList<>();
    /**
     * Count taken from data.remains in the response. It stays 0 until a response has a data
     * object, and after that keeps its last value through responses without one.
     */
    private int remains = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_my_speak);

        setTitle(R.string.my_speak_title);

        listView = findViewById(R.id.list_view);
        nodataView = findViewById(R.id.nodata_area);
        tvNodataMessage = findViewById(R.id.tv_nodata_message);

        // Inflated without a parent. The same remains message appears here and in the empty view;
        // which one the user sees depends on whether the list is hidden.
        footerView = LayoutInflater.from(this).inflate(R.layout.spoken_my_speak_footer, null);
        tvFooterMessage = footerView.findViewById(R.id.footer_message);

        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);

        listView.addFooterView(footerView);

        getData();
    }

    private void getData() {
        String url = UrlConst.SPOKEN_URL + "/spoken/userEditMessage/getUserEditMessage";
        Map<String, String> map = Utils.getCommonParams(this);
        map.put("key", "1000001");
        // The signature is computed over the map after "key" is added but before "signature"
        // itself is put, so the signed params are the common ones plus key.
        map.put("signature", Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                // Cleared before parsing so that a repeated call replaces the rows instead of
                // appending to them.
                list.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code", -1);
                    // Any code other than 0, including a missing code (read as -1), skips parsing
                    // and leaves the list empty. The finally block then turns that into the empty
                    // view.
                    if (code == 0) {
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        if (jsonObjectData != null) {
                            remains = jsonObjectData.optInt("remains");
                            JSONArray jsonArrayOfSections = jsonObjectData.optJSONArray("sections");
                            if (jsonArrayOfSections != null) {
                                // Example: sections [{sectionTitle "A", passages [p1, p2]},
                                // {sectionTitle "B"}] become the list [title A, p1, p2, title B],
                                // size 4. Section B gets a header with no rows under it.
                                for (int i = 0; i < jsonArrayOfSections.length(); i++) {
                                    JSONObject jsonObject1 = jsonArrayOfSections.getJSONObject(i);
                                    MySpeakTitleBean titleBean = new MySpeakTitleBean();
                                    titleBean.type = 0;
                                    // getString throws JSONException if sectionTitle is missing,
                                    // which ends the parse at that section and keeps the rows
                                    // already added. Passage fields use opt methods and fall back
                                    // to 0 or "" instead.
                                    titleBean.title = jsonObject1.getString("sectionTitle");
                                    list.add(titleBean);
                                    JSONArray jsonArrayOfPassages = jsonObject1.optJSONArray("passages");
                                    if (jsonArrayOfPassages != null) {
                                        for (int j = 0; j < jsonArrayOfPassages.length(); j++) {
                                            JSONObject jsonObjectIn = jsonArrayOfPassages.getJSONObject(j);
                                            MySpeakBean speakBean = new MySpeakBean();
                                            speakBean.type = 1;
                                            speakBean.editTime = jsonObjectIn.optString("createTime");
                                            speakBean.passageId = jsonObjectIn.optInt("passageId");
                                            speakBean.passageTitle = jsonObjectIn.optString("passageTitle");
                                            speakBean.wordNum = jsonObjectIn.optInt("wordNum");
                                            // Section id and title are copied onto every passage
                                            // so its click handler can open it without looking
                                            // back at the header row.
                                            speakBean.sectionId = jsonObject1.optInt("sectionId");
                                            speakBean.sectionTitle = titleBean.title;
                                            list.add(speakBean);
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only for code 0. On other codes or a parse exception, the
                        // adapter is not notified here.
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally runs after success, after non-zero codes and after JSON errors
                    // alike, so the message and visibility always follow the current list. Network
                    // errors go to onError instead and change nothing on screen.
                    tvNodataMessage.setText(getResources().getString(R.string.spoken_my_speak_message, remains));
                    tvFooterMessage.setText(getResources().getString(R.string.spoken_my_speak_message, remains));
                    // An empty list hides the list view, footer included, and shows the no-data
                    // area. Any row at all, even a lone section header, shows the list.
                    if (list.size() == 0) {
                        listView.setVisibility(View.GONE);
                        nodataView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        nodataView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public BaseMySpeakBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types matching the type values 0 and 1 make ListView hand each getView call
            // a recycled view of the same kind. That lets convertView be reused without checking
            // which layout it holds.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return list.get(position).type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = list.get(position).type;
            if (type == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(SpokenMySpeakActivity.this).inflate(R.layout.spoken_my_speak_title_item, null);
                }
                MySpeakTitleBean titleBean = (MySpeakTitleBean) list.get(position);
                // Child views are looked up on every bind because no holder is kept.
                TextView title = convertView.findViewById(R.id.title);
                title.setText(titleBean.title);
            } else if (type == 1) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(SpokenMySpeakActivity.this).inflate(R.layout.spoken_my_speak_item, null);
                }
                final MySpeakBean bean = (MySpeakBean) list.get(position);
                TextView title = convertView.findViewById(R.id.title);
                title.setText(bean.passageTitle);
                TextView content = convertView.findViewById(R.id.content);
                content.setText(getString(R.string.spoken_my_speak_content, bean.wordNum, bean.editTime));

                // The listener is set again on every bind, so a recycled row opens the passage now
                // at its position, not the one it showed before. The ids are passed on as strings.
                convertView.findViewById(R.id.content_view).setOnClickListener(v -> {
                    OralVerbalTricksMakeActivity.startVerbalTricksActivity(SpokenMySpeakActivity.this, String.valueOf(bean.sectionId), String.valueOf(bean.passageId), bean.passageTitle, bean.sectionTitle);
                });
            }
            return convertView;
        }
    }
}
