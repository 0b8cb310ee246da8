package com.velberia.cet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-page option picker of a cet matching question, one option a row; long options collapse
 * to one line. The choice goes back as the result: "questionId", "answer" (the letter) and
 * "choice" (the option text). Extras: "options", "exam_id", "exam_qid", "answer".
 */
public class CetpQuestionBActivity extends BaseActivity {
    private Context mContext;
    private ExamOptionListViewAdapter adapter;
    /**
     * Letters of the options shown in full; any other option is cut to one line.
     */
    private List<String> expandOptions = new ArrayList<String>();
    private List<Option> items = new ArrayList<Option>();
    private int questionId;
    private String userChoice;

    class Option {
        String seq;
        String text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The letters of the first 40 indexes go in, so options start expanded; only a tap on the
        // arrow collapses one.
        for (int i = 0; i < 40; i++) {
            expandOptions.add(Utils.getLetter(i));
        }
        mContext = this;
        setContentView(R.layout.exam_b_activity_layout);
        // A missing "exam_qid" gives 0, which is used in the title and returned as "questionId".
        questionId = getIntent().getIntExtra("exam_qid", 0);
        userChoice = getIntent().getStringExtra("answer");
        ArrayList<String> options = getIntent().getStringArrayListExtra("options");
        if (options == null) {
            options = new ArrayList<>();
        }
        setTitle("Q." + questionId);
        setTitleName("exam_question_b");
        // With a translucent status bar, the placeholder takes the bar's height so the title sits
        // below the bar.
        if (Utils.needTranslucentStatusBar()) {
            View statusBarPlaceholder = findViewById(R.id.status_bar_placeholder);
            if (statusBarPlaceholder != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                ((RelativeLayout.LayoutParams) statusBarPlaceholder.getLayoutParams()).height = statusBarHeight;
                statusBarPlaceholder.setVisibility(View.VISIBLE);
            }
        }
        ListView examOptionsListView = (ListView) findViewById(R.id.exam_question_b_listview);
        adapter = new ExamOptionListViewAdapter(mContext);
        examOptionsListView.setAdapter(adapter);
        for (int index = 0; index < options.size(); index++) {
            Option item = new Option();
            item.seq = Utils.getLetter(index);
            String optionText = options.get(index);
            if (!Utils.isNull2(optionText)) {
                // A leading dot is dropped because the row already prints ". " after the letter;
                // null text becomes empty.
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

    /**
     * The result is set at once, and the page closes 240 ms later so the new check mark can be
     * seen.
     */
    private void onSelect(Option item) {
        userChoice = item.seq;
        Intent data = new Intent();
        data.putExtra("questionId", questionId);
        data.putExtra("answer", item.seq);
        data.putExtra("choice", item.text);
        setResult(Activity.RESULT_OK, data);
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
            final Option item = (Option) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.exam_option_b_layout, null);
            }
            final TextView option1Tv = (TextView) convertView.findViewById(R.id.expandtv);
            option1Tv.setText(item.seq + ". " + item.text);
            final ImageView checkIv = (ImageView) convertView.findViewById(R.id.exam_question_check);
            final ImageView expandIv = (ImageView) convertView.findViewById(R.id.expandiv);
            // Expansion state comes from expandOptions, not from the view, because rows are
            // recycled. The arrow turns 180 degrees when a row is expanded.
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
            checkIv.setImageResource(R.drawable.exam_check_cycle);
            if (!Utils.isNull2(userChoice) && userChoice.equals(item.seq)) {
                checkIv.setImageResource(R.drawable.exam_check_cycle_checked);
            }
            // A tap on the text or on the check selects. The check is marked at once, and onSelect
            // then redraws the list.
            View.OnClickListener l = v -> {
                checkIv.setImageResource(R.drawable.exam_check_cycle_checked);
                onSelect(item);
            };
            option1Tv.setOnClickListener(l);
            checkIv.setOnClickListener(l);
            return convertView;
        }
    }
}
