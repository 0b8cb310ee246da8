package com.velberia;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.util.Utils;

/**
 * A favorite daily sentence of the new kind: the favorites page passes its record ("url", seven
 * fields joined by '|', the last one "new"); the fields are shown one under another, the marker
 * left out. A touch on the page closes it.
 */
public class FavDailyPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		int padding = Utils.dip2px(this, 16);
		content.setPadding(padding, padding, padding, padding);

		String record = getIntent().getStringExtra("url");
		if (record != null) {
			// The bar is a regex metacharacter, hence the escape. Trimming first keeps stray
			// whitespace off the last field so the marker still matches exactly; "a||b|new" splits
			// into "a", "", "b", "new".
			String[] fields = record.trim().split("\\|");
			for (int i = 0; i < fields.length; i++) {
				// Only a last field equal to "new" is the marker; "new" in any other place is
				// shown as text.
				if (i == fields.length - 1 && "new".equals(fields[i])) {
					break;
				}
				// Empty fields, such as the one between "||", add no view.
				if (TextUtils.isEmpty(fields[i])) {
					continue;
				}
				TextView field = new TextView(this);
				field.setText(fields[i]);
				field.setPadding(0, 0, 0, padding / 2);
				content.addView(field);
			}
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(content);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(scrollView);
	}
}
