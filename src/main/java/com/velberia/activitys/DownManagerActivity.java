package com.velberia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.DictManagerPage;
import com.velberia.cet.v10.listening.ListeningDownloadedActivity;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.course.cache.CourseDownloadActivity;
import com.velberia.util.Utils;

/**
 * Download management from the user center: one entry for each kind of downloaded content
 * (offline dictionaries, courses, listening).
 */
public class DownManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before any view is built.
        Utils.setCurrentTheme(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The first row is a heading: it has no target, so no click handler, and its text is
        // larger at 20 sp.
        root.addView(createEntry("下载管理", null, 20));
        root.addView(createEntry("离线词典", DictManagerPage.class, 16));
        root.addView(createEntry("课程下载", CourseDownloadActivity.class, 16));
        root.addView(createEntry("听力下载", ListeningDownloadedActivity.class, 16));
        setContentView(root);
    }

    private TextView createEntry(String text, Class<?> target, int textSizeSp) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp of padding converted to pixels for this screen: 48 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (target != null) {
            // Each tap starts the target page with no extras.
            item.setOnClickListener(v -> startActivity(new Intent(this, target)));
        }
        return item;
    }
}
