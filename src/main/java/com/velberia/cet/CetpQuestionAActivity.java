package com.velberia.cet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Option picker of a cet completion question, two options a row, over a transparent theme. The
 * choice goes back to the caller as the result: "questionId", "answer" (the letter) and "choice"
 * (the option text). Extras: "options", "exam_id", "exam_qid", "answer" (the current letter).
 */
public class CetpQuestionAActivity extends BaseActivity {
    private Context mContext;
    private ExamOptionListViewAdapter adapter;
    /**
     * One row per two options, kept in option order.
     */
    private List<Pair> items = new ArrayList<Pair>();
    private int questionId;
    /**
     * Letter of the current choice; the adapter checks the option with this letter.
     */
    private String userChoice;

    class Pair {
        String seq1;
        String seq2;
        String name1;
        String name2;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.activityAnimationForExamA;
        getWindow().setAttributes(params);
        // The dim background comes after the window's enter animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 400 ms after every resume, so the dim comes back each time the page
                // returns.
                findViewById(R.id.exam_question_a_layout).setBackgroundResource(R.color.main_card_shadow);
            }
        }, 400);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Theme and window animation are set before setContentView, so the layout is inflated
        // under them.
        Utils.setCurrentThemeTransparent(this);
        Utils.clearActivityAnimation(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.activityAnimationForExamA;
        window.setAttributes(params);
        setContentView(R.layout.exam_a_activity_layout);

        ArrayList<String> options = getIntent().getStringArrayListExtra("options");
        // A missing "exam_qid" gives 0, which is returned as "questionId".
        questionId = getIntent().getIntExtra("exam_qid", 0);
        userChoice = getIntent().getStringExtra("answer");
        // Without options the list stays empty and only the close button works.
        if (options == null) {
            options = new ArrayList<>();
        }
        ListView examOptionsListView = (ListView) findViewById(R.id.exam_question_a_listview);
        adapter = new ExamOptionListViewAdapter(mContext);
        examOptionsListView.setAdapter(adapter);
        // Options [w, x, y] give the rows (w, x) and (y, empty). The odd last row has no second
        // letter.
        for (int index = 0; index < options.size(); index += 2) {
            int secondIndex = index + 1;
            Pair pair = new Pair();
            pair.name1 = options.get(index);
            pair.seq1 = Utils.getLetter(index);
            if (secondIndex < options.size()) {
                pair.name2 = options.get(secondIndex);
                pair.seq2 = Utils.getLetter(secondIndex);
            } else {
                // An empty second name marks a blank half-row; getView hides its check and drops
                // its tap.
                pair.name2 = "";
            }
            items.add(pair);
        }
        TextView closeTv = (TextView) findViewById(R.id.exam_question_a_close);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the dim first lets the exit animation run over a transparent page.
                findViewById(R.id.exam_question_a_layout).setBackgroundResource(R.color.transparent);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause clears the dim, and onPostResume brings it back after 400 ms.
        findViewById(R.id.exam_question_a_layout).setBackgroundResource(R.color.transparent);
    }

    /**
     * The result is set at once, so it holds even if the page closes before the delayed finish.
     * The redraw moves the check mark.
     */
    private void onSelect(String seq, String name) {
        userChoice = seq;
        Intent data = new Intent();
        data.putExtra("questionId", questionId);
        data.putExtra("answer", seq);
        data.putExtra("choice", name);
        setResult(Activity.RESULT_OK, data);
        adapter.notifyDataSetChanged();
        // The new check mark shows briefly before the page closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.exam_question_a_layout).setBackgroundResource(R.color.transparent);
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
            // Counts pairs, not options; the base adapter's own list stays empty.
            return items.size();
        }

        @Override
        public Object getItem(int postion) {
            return items.get(postion);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so on every bind both checks are reset and each half's listener
            // is set again.
            final Pair item = (Pair) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.exam_option_a_layout, null);
            }
            TextView option1Tv = (TextView) convertView.findViewById(R.id.exam_question_option_1_name);
            option1Tv.setText(item.seq1 + ". " + item.name1);
            TextView option2Tv = (TextView) convertView.findViewById(R.id.exam_question_option_2_name);
            final ImageView check1 = (ImageView) convertView.findViewById(R.id.exam_question_check_1);
            final ImageView check2 = (ImageView) convertView.findViewById(R.id.exam_question_check_2);
            check1.setImageResource(R.drawable.exam_check_cycle);
            check2.setImageResource(R.drawable.exam_check_cycle);
            if (Utils.isNull2(item.name2)) {
                option2Tv.setText("");
                check2.setVisibility(View.INVISIBLE);
            } else {
                option2Tv.setText(item.seq2 + ". " + item.name2);
                check2.setVisibility(View.VISIBLE);
            }
            final View layout1 = convertView.findViewById(R.id.exam_question_option_1_layout);
            final View layout2 = convertView.findViewById(R.id.exam_question_option_2_layout);
            // The choice matches at most one half. seq2 is null in the odd last row, so equals
            // never matches there.
            if (!Utils.isNull2(userChoice)) {
                if (userChoice.equals(item.seq1)) {
                    check1.setImageResource(R.drawable.exam_check_cycle_checked);
                } else if (userChoice.equals(item.seq2)) {
                    check2.setImageResource(R.drawable.exam_check_cycle_checked);
                }
            }
            layout1.setOnClickListener(v -> onSelect(item.seq1, item.name1));
            if (!Utils.isNull2(item.name2)) {
                layout2.setOnClickListener(v -> onSelect(item.seq2, item.name2));
            } else {
                // A recycled row may still carry the listener of a full pair, so the blank half's
                // listener is removed.
                layout2.setOnClickListener(null);
            }
            return convertView;
        }
    }
}
