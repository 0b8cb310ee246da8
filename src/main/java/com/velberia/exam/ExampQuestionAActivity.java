/*
 * Lets the user pick one reading answer from options laid out two per row, then closes. onCreate
 * reads the options, exam id, question id and correct answer from the Intent, and finishes at once
 * if either id is missing (-1). onResume loads the stored choice from DBManage, and the adapter
 * marks it. A tap stores the choice through both Utils.saveString and DBManage, updates userChoice
 * and calls onSelect, which redraws the list and finishes after 240 ms. A shadow background is set
 * 400 ms after resume and cleared on pause, close and select.
 */
package com.velberia.exam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExampQuestionAActivity extends BaseActivity {
    private static final String TAG = "option_a";
    private Context mContext = null;
    private ListView examOptionsListView;
    private ExamOptionListViewAdapter adapter;
    /**
     * One entry per list row, built in onCreate and read directly by the adapter.
     */
    private List<Pair> items = new ArrayList<Pair>();
    private int examId;
    private int questionId;
    private String answer;
    private String userChoice;
    private String mType = "READING";
    /**
     * One list row holding two options. seq is the label Utils.getLetter gives for the option's
     * index and name is its text. With an odd option count, the last row's name2 is "" and seq2
     * stays null.
     */
    class Pair{
        String seq1;
        String seq2;
        String name1;
        String name2;
    }
    /**
     * Applies the window animation again on each resume and sets the shadow background after
     * 500-100 = 400 ms.
     */
    protected void onPostResume() {
        super.onPostResume();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.activityAnimationForExamA;
        getWindow().setAttributes(params);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.exam_question_a_layout).setBackgroundResource(R.color.main_card_shadow);
            }
        }, 500-100);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //设置透明主题
        Utils.setCurrentThemeTransparent(this);

        Utils.clearActivityAnimation(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.activityAnimationForExamA;
        window.setAttributes(params);


        setContentView(R.layout.exam_a_activity_layout);

        ArrayList<String> options = getIntent().getStringArrayListExtra("options");
        Log.d(TAG, "options:"+options);
        examId = getIntent().getIntExtra("exam_id", -1);
        questionId = getIntent().getIntExtra("exam_qid", -1);
        answer = getIntent().getStringExtra("exam_answer");
        Log.d(TAG, "examId:"+examId+", questionId:"+questionId);
        // An id left at its -1 default means there is no question to record a choice for, so the
        // activity shows a toast and closes before building the list.
        if (examId==-1 || questionId==-1) {
            KToast.show(mContext, "没有考试序号和题目号");
            finish();
            return;
        }
        examOptionsListView = (ListView) findViewById(R.id.exam_question_a_listview);
        adapter = new ExamOptionListViewAdapter(mContext);
        examOptionsListView.setAdapter(adapter);

        // Walks the options two at a time: five options give the rows (0,1), (2,3) and (4, empty).
        for (int index=0; index<options.size(); index+=2) {
            int secondIndex = index + 1;
            Pair pair = new Pair();
            pair.name1 = options.get(index);
            pair.seq1 = Utils.getLetter(index);
            if (secondIndex < options.size()) {
                pair.name2 = options.get(secondIndex);
                pair.seq2 = Utils.getLetter(secondIndex);
            } else {
                pair.name2 = "";
            }
            items.add(pair);
        }
        TextView closeTv = (TextView) findViewById(R.id.exam_question_a_close);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.exam_question_a_layout).setBackgroundResource(R.color.transparent);
                finish();
            }
        });
    }
    protected void onResume() {
        super.onResume();
        // Read on every resume so a stored choice is shown; getView compares it against both
        // labels in each row.
        userChoice = DBManage.getInstance(this).getExamUserChoice(examId, questionId);
    }
    protected void onPause() {
        super.onPause();
        findViewById(R.id.exam_question_a_layout).setBackgroundResource(R.color.transparent);
    }
    private void onSelect() {
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.exam_question_a_layout).setBackgroundResource(R.color.transparent);
                finish();
            }
        }, 240);
    }
    /**
     * Count and items come from the outer items list, not ArrayAdapter's own storage, so
     * notifyDataSetChanged redraws from the current items and userChoice.
     */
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
            final Pair item = (Pair)getItem(position);
            if (convertView==null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.exam_option_a_layout, null);
            }
            Log.d(TAG, "get view item:"+item);
            TextView option1Tv = (TextView) convertView.findViewById(R.id.exam_question_option_1_name);
            option1Tv.setText(item.seq1+". "+item.name1);
            TextView option2Tv = (TextView) convertView.findViewById(R.id.exam_question_option_2_name);

            final ImageView check1 = (ImageView) convertView.findViewById(R.id.exam_question_check_1);
            final ImageView check2 = (ImageView) convertView.findViewById(R.id.exam_question_check_2);
            // Both circles are reset before marking, because a recycled convertView may still show
            // an earlier row's check.
            check1.setImageResource(R.drawable.exam_check_cycle);
            check2.setImageResource(R.drawable.exam_check_cycle);
            if (Utils.isNull2(item.name2)) {
                option2Tv.setText("");
                check2.setVisibility(android.view.View.INVISIBLE);
            } else {
                option2Tv.setText(item.seq2+". "+item.name2);
                check2.setVisibility(android.view.View.VISIBLE);
            }

            final View layout1 = convertView.findViewById(R.id.exam_question_option_1_layout);
            final View layout2 = convertView.findViewById(R.id.exam_question_option_2_layout);
            // At most one circle per row is checked: seq1 is tested first, then seq2.
            if (!Utils.isNull2(userChoice)) {
                if (userChoice.equals(item.seq1)) {
                    check1.setImageResource(R.drawable.exam_check_cycle_checked);
                } else if (userChoice.equals(item.seq2)) {
                    check2.setImageResource(R.drawable.exam_check_cycle_checked);
                }
            }

            // One listener serves both cells: a tap on layout1 picks the first option and any
            // other view picks the second. The option text is saved under examId_UID_questionId
            // with Utils.saveString, and the label is saved with the answer and type through
            // DBManage.
            View.OnClickListener l = new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (v == layout1) {
                        Utils.saveString(mContext, examId+"_"+Utils.getUID()+"_"+questionId, ""+item.name1);
                        DBManage.getInstance(mContext).saveExamUserChoice(examId, questionId, mType, answer, item.seq1);
                        userChoice = item.seq1;
                        check1.setImageResource(R.drawable.exam_check_cycle_checked);
                    } else {
                        DBManage.getInstance(mContext).saveExamUserChoice(examId, questionId, mType, answer, item.seq2);
                        check2.setImageResource(R.drawable.exam_check_cycle_checked);
                        Utils.saveString(mContext, examId+"_"+Utils.getUID()+"_"+questionId, ""+item.name2);
                        userChoice = item.seq2;
                    }
                    onSelect();
                }
            };
            layout1.setOnClickListener(l);
            // The second cell responds only when Utils.isNull2 does not flag name2. Otherwise its
            // listener is cleared, which also removes one left over from a recycled view.
            if (!Utils.isNull2(item.name2)) {
                layout2.setOnClickListener(l);
            } else {
                layout2.setOnClickListener(null);
            }
            return convertView;
        }
    }
}
