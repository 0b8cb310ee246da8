/*
 * Shows an exam reading passage paragraph by paragraph, with each paragraph's Chinese translation
 * available in a popup. onCreate reads two index-aligned lists from the intent, English paragraphs
 * and Chinese translations. It pairs them into Paragraph items in the shared items list, and only
 * then attaches the adapter. The adapter reads items directly for its count and rows. Each row
 * shows a letter label and the English text, plus a button that opens a NoticeWindow with the
 * translation.
 */
package com.velberia.exam;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExamReadingPassageActivity extends BaseActivity {

    private static final String TAG = "ReadingPassage";
    private PassageListViewAdapter adapter;

    private int examId;
    private ListView passageListView;
    private String examTitle;
    /**
     * Replaced in onCreate by the intent extra. Index i holds English paragraph i, and the same
     * index in chinese holds its translation.
     */
    private ArrayList<CharSequence> english = new ArrayList<>();
    private ArrayList<CharSequence> chinese = new ArrayList<>();
    /**
     * One Paragraph per English entry, in intent order. The adapter reads this list instead of
     * ArrayAdapter's own storage.
     */
    private List<Paragraph> items = new ArrayList<>();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the adapter, which inflates rows and opens notice windows after onCreate
        // returns.
        mContext = this;
        setContentView(R.layout.exam_readding_passage_activity_layout);

        // 获取的试卷id
        examId = getIntent().getIntExtra("exam_id", -1);
        examTitle = getIntent().getStringExtra("exam_title");
        // A missing or blank title falls back to a fixed title.
        if (Utils.isNull2(examTitle)) {
            examTitle = "考试";
        }

        // 获取的文章英文段落
        english = getIntent().getCharSequenceArrayListExtra("english");
        // 获取的文章中文翻译段落
        chinese = getIntent().getCharSequenceArrayListExtra("chinese");

        Log.d(TAG, "english:" + english);
        Log.d(TAG, "chinese:" + chinese);

        setTitle(examTitle);
        setTitleName("exam_passage_all");

        // The placeholder view is stretched to the status bar height so content starts below a
        // translucent status bar. The cast assumes the placeholder's parent is a RelativeLayout.
        if (Utils.needTranslucentStatusBar()) {
            //填充透明状态
            View fitSystemPadding = findViewById(R.id.status_bar_placeholder);
            if(fitSystemPadding !=null){
                int statusBarHeight = Utils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams para=(RelativeLayout.LayoutParams)fitSystemPadding.getLayoutParams();
                para.height =statusBarHeight;
                fitSystemPadding.setVisibility(View.VISIBLE);
            }
        }

        // The English list sets the paragraph count. If chinese is shorter, later paragraphs keep
        // a null translation and their rows hide the translation button. For example, 3 English
        // and 2 Chinese entries give the third row no button.
        for (int i = 0; i < english.size(); i++) {
            Paragraph p = new Paragraph();
            p.seq = i;
            String en = (String) english.get(i);
            if (!Utils.isNull2(en)) {
                // Drops a single leading dot, so ".It rained" becomes "It rained".
                if (en.startsWith(".")) {
                    en = en.substring(1);
                }
            } else {
                // Null or blank English is stored as an empty string, so the row still gets
                // non-null text.
                en = "";
            }
            p.english = en;
            if (chinese.size() > i) {
                p.chinese = (String) chinese.get(i);
            }
            items.add(p);
        }

        passageListView = (ListView) findViewById(R.id.exam_passage_listview);
        // Built after items is filled, so the first layout pass already sees every paragraph.
        adapter = new PassageListViewAdapter(this);
        passageListView.setAdapter(adapter);
    }

    class PassageListViewAdapter extends ArrayAdapter {

        public PassageListViewAdapter(Context context) {
            // Resource 0 because getView inflates its own row layout, and no backing list is
            // passed because getCount and getItem read items.
            super(context, 0);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Paragraph paragraph = (Paragraph) getItem(position);
            final View convertViewInner;
            // Recycled rows are reused as they are; every field below is reset on each bind, so no
            // earlier paragraph's data stays visible.
            if (convertView != null) {
                convertViewInner = convertView;
            } else {
                convertViewInner = LayoutInflater.from(mContext).inflate(R.layout.exam_passage_paragraph_layout, null);
            }

            TextView seq = (TextView) convertViewInner.findViewById(R.id.exam_reading_paragraph_seq);
            TextView text = (TextView) convertViewInner.findViewById(R.id.exam_reading_paragraph_text);
            // seq is the 0-based paragraph index, turned into a letter label by Utils.getLetter.
            seq.setText(Utils.getLetter(paragraph.seq) + ".  ");
            text.setText(new SpannableStringBuilder(paragraph.english));

            View answerTv = convertViewInner.findViewById(R.id.exam_reading_question_answer);
            // Rows without a translation hide the button.
            if (Utils.isNull2(paragraph.chinese)) {
                answerTv.setVisibility(View.GONE);
            } else {
                answerTv.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind, so a recycled row pops the translation of
            // the paragraph it now shows.
            answerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeWindow mNoticeWindow = new NoticeWindow();
                    int[] aLocation = new int[2];
                    // The popup is anchored at the button's position in the window.
                    answerTv.getLocationInWindow(aLocation);
                    try {
                        mNoticeWindow.initWindow(aLocation[0], aLocation[1], mContext, paragraph.chinese, answerTv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Adds one to the "test-translation-click" counter for each translation
                    // opened.
                    Utils.addIntegerTimesAsync(mContext, "test-translation-click", 1);
                }
            });
            return convertViewInner;
        }

    }

    class Paragraph {
        int seq;//段落序号
        String english;//英文段落
        String chinese;  //中文段落
    }

}
