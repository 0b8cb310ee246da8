package com.velberia.cet.v10;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The analyses of one paper (the "json" extra, as the answer sheet gets it): one row per listening
 * and reading section, then translation and composition, each opening its full text with the
 * translation.
 */
public class CetAnalysisListActivity extends BaseActivity {
    private final ArrayList<String> mTitles = new ArrayList<>();
    /**
     * The three lists are filled together and always have the same length; the click handler reads
     * all three at one position.
     */
    private final ArrayList<String> mUrls = new ArrayList<>();
    /**
     * The section index inside a listening or reading analysis; -1 for translation and
     * composition, which are one text each.
     */
    private final ArrayList<Integer> mIndexes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cet_full_analysis);
        parseJson(getIntent().getStringExtra("json"));
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The adapter gets mTitles after parseJson has filled it, so no change notification is
        // needed.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mTitles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Index 0 is a real section, so the test is >= 0; only -1 marks translation or
            // composition.
            if (mIndexes.get(position) >= 0) {
                Utils.startFullAnalysisListenReadActivity(this, mTitles.get(position), mUrls.get(position), mIndexes.get(position));
            } else {
                Utils.startFullAnalysisTranslateWriteActivity(this, mTitles.get(position), mUrls.get(position));
            }
        });
        if (!Utils.isNull2(getIntent().getStringExtra("from"))) {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("papers_detail_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("content", "translation")
                    .build());
        }
    }

    private void parseJson(String jsonString) {
        if (Utils.isNull(jsonString)) {
            return;
        }
        try {
            // If "list" is missing, list is null and the next line throws; the catch below leaves
            // the page with no rows.
            JSONObject list = new JSONObject(jsonString).optJSONObject("list");
            JSONObject page = list.optJSONObject("page");
            if (page != null) {
                setTitle(page.optString("title"));
            }
            // Papers of type 3 have no listening part.
            if (page == null || page.optInt("type") != 3) {
                addSections(list.optJSONArray("listen_answer"), list.optJSONObject("listen"));
            }
            // The call order is the row order: listening sections, reading sections, translation,
            // composition.
            addSections(list.optJSONArray("read_answer"), list.optJSONObject("read"));
            addPart("翻译", list.optJSONObject("translate"));
            addPart("作文", list.optJSONObject("write"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSections(JSONArray sections, JSONObject part) {
        if (sections == null || part == null) {
            return;
        }
        // Every section shares the part's one analysisUrl; the index picks the section inside it.
        // Three reading sections give indexes 0, 1, 2 with the same url.
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.optJSONObject(i);
            // A non-object entry still gets a row, with an empty title, so each index stays equal
            // to the section's position.
            mTitles.add(section == null ? "" : section.optString("sectionName"));
            mUrls.add(part.optString("analysisUrl"));
            mIndexes.add(i);
        }
    }

    private void addPart(String title, JSONObject part) {
        // Translation and composition without an analysis url get no row, while sections are added
        // even when their url is empty.
        if (part == null || Utils.isNull(part.optString("analysisUrl"))) {
            return;
        }
        mTitles.add(title);
        mUrls.add(part.optString("analysisUrl"));
        mIndexes.add(-1);
    }
}
