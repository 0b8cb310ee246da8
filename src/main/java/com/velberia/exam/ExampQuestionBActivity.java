/*
 * Lists each option in its own row under the title "Q." plus the question id; tapping an option's
 * text or circle saves it and closes. onCreate checks the exam and question ids before reading the
 * options, removes a leading "." from each option text, and sizes a status bar placeholder when
 * Utils asks for a translucent status bar. Row expansion lives in expandOptions, a list of labels
 * that the adapter checks on each bind and the arrow click edits. userChoice, loaded from DBManage
 * on resume, marks the chosen row.
 */
package com.velberia.exam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExampQuestionBActivity extends BaseActivity {
    private static final String TAG = "ExampQuestionB";
    private Context mContext;
    private ListView examOptionsListView;
    private ExamOptionListViewAdapter adapter;
    /**
     * Labels of the rows shown expanded. onCreate fills it with Utils.getLetter(0) to (39), so
     * rows up to index 39 start expanded until their arrow is tapped.
     */
    private List<String> expandOptions = new ArrayList<String>();
    private List<Option> items = new ArrayList<Option>();
    private int examId;
    private int questionId;
    private String answer;
    private String userChoice;
    private String mType = "READING";
    class Option{
        String seq;
        String text;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for(int i=0; i<40; i++) {
            expandOptions.add(Utils.getLetter(i));
        }
        mContext = this;
        setContentView(R.layout.exam_b_activity_layout);

        examId = getIntent().getIntExtra("exam_id", -1);
        questionId = getIntent().getIntExtra("exam_qid", -1);
        answer = getIntent().getStringExtra("exam_answer");
        Log.d(TAG, "examId:"+examId+", questionId:"+questionId);
        if (examId==-1 || questionId==-1) {
            KToast.show(mContext, "没有考试序号和题目号");
            finish();
            return;
        }

        ArrayList<String> options = getIntent().getStringArrayListExtra("options");
        Log.d(TAG, "options:"+options);
        setTitle("Q."+questionId);
        setTitleName("exam_question_b");

        if (Utils.needTranslucentStatusBar()) {
            View statusBarPlaceholder = findViewById(R.id.status_bar_placeholder);
            if (statusBarPlaceholder != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                ((RelativeLayout.LayoutParams) statusBarPlaceholder.getLayoutParams()).height = statusBarHeight;
                statusBarPlaceholder.setVisibility(View.VISIBLE);
            }
        }

        examOptionsListView = (ListView) findViewById(R.id.exam_question_b_listview);
        adapter = new ExamOptionListViewAdapter(mContext);
        examOptionsListView.setAdapter(adapter);

        // Each option gets the label Utils.getLetter(index). A text such as ".Apple" is stored as
        // "Apple", and a text that Utils.isNull2 flags becomes "".
        for (int index=0; index<options.size(); index++) {
            Option item = new Option();
            item.seq = Utils.getLetter(index);
            String optionText = options.get(index);
            if (!Utils.isNull2(optionText)) {
                if (optionText.startsWith(".")) {
                    optionText = optionText.substring(1);
                }
            } else {
                optionText = "";
            }
            item.text = optionText;
            items.add(item);
        }
    }
    protected void onResume() {
        super.onResume();
        userChoice = DBManage.getInstance(this).getExamUserChoice(examId, questionId);
    }
    /**
     * Redraws the list so the new check can be seen, then finishes after 240 ms.
     */
    private void onSelect() {
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 240);
    }
    class ExamOptionListViewAdapter extends ArrayAdapter {

        public ExamOptionListViewAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int postion) {

            return items.get(postion);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Option item = (Option)getItem(position);
            if (convertView==null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.exam_option_b_layout, null);
            }
            final RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.exam_question_layout);
            final TextView option1Tv = (TextView) convertView.findViewById(R.id.expandtv);
            option1Tv.setText(item.seq+". "+item.text);
            option1Tv.invalidate();
            final ImageView checkIv = (ImageView) convertView.findViewById(R.id.exam_question_check);
            final ImageView expandIv = (ImageView) convertView.findViewById(R.id.expandiv);
            // Expanded rows allow up to 100 lines with the arrow turned 180 degrees; other rows
            // show one line with the arrow at 0. This is set on every bind because rows are
            // recycled.
            if (!expandOptions.contains(item.seq)) {
                option1Tv.setMaxLines(1);
                expandIv.setRotation(0);
            } else {
                option1Tv.setMaxLines(100);
                expandIv.setRotation(180);
            }
            expandIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow changes the row's views and expandOptions together, so the state
                    // survives scrolling; remove drops the first equal label.
                    if (expandOptions.contains(item.seq)) {
                        option1Tv.setMaxLines(1);
                        expandIv.setRotation(0);
                        expandOptions.remove(item.seq);
                    } else {
                        option1Tv.setMaxLines(100);
                        expandIv.setRotation(180);
                        expandOptions.add(item.seq);
                    }
                }
            });
            // Widens the arrow's touch area by 36 on each side.
            Utils.expandViewTouchDelegate(expandIv, 36, 36, 36, 36);
            // Reset before marking, because a recycled view may still show another row's check.
            checkIv.setImageResource(R.drawable.exam_check_cycle);
            if (!Utils.isNull2(userChoice)) {
                if (userChoice.equals(item.seq)) {
                    checkIv.setImageResource(R.drawable.exam_check_cycle_checked);
                }
            }

            // Saves the option text with Utils.saveString under examId_UID_questionId and the
            // label through DBManage, marks this circle, then closes through onSelect.
            View.OnClickListener l = new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                        Utils.saveString(mContext, examId+"_"+Utils.getUID()+"_"+questionId, ""+item.text);
                        DBManage.getInstance(mContext).saveExamUserChoice(examId, questionId, mType, answer, item.seq);
                        userChoice = item.seq;
                        checkIv.setImageResource(R.drawable.exam_check_cycle_checked);
                    onSelect();
                }
            };
            option1Tv.setOnClickListener(l);
            checkIv.setOnClickListener(l);
            return convertView;
        }
    }
}
