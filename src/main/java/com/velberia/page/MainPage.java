package com.velberia.page;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.MainOld;
import com.velberia.event.NextPageEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Const;

import java.util.function.Supplier;

/**
 * The first page of the old page-based main screen: one entry for each of its pages (word book,
 * settings, feedback, help, about), each opened through SysEng. Back leaves the app.
 */
public class MainPage extends AbsPage {

	public MainPage(MainOld main) {
		super(main);
		setOrientation(VERTICAL);
	}

	@Override
	public void onLoad() {
		removeAllViews();
		addEntry("生词本", () -> new NewwordManagePage(main));
		addEntry("设置", () -> new SettingPage(main));
		addEntry("意见反馈", () -> new FeedbackPage(main));
		addEntry("帮助", () -> new HelpPage(main));
		addEntry("关于", () -> new AboutPage(main));
	}

	private void addEntry(String text, final Supplier<AbsPage> page) {
		TextView entry = new TextView(main);
		entry.setText(text);
		entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		entry.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		entry.setPadding(padding, padding, padding, padding);
		entry.setOnClickListener(v -> SysEng.getInstance().runEvent(
				new NextPageEvent(main, page.get(), Const.SHOW_ANIM, null)));
		addView(entry, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onExit() {
	}

	@Override
	public boolean onBackKey() {
		main.finish();
		return false;
	}
}
