/*
 * First-launch help screen: a Workspace pager with page indicator dots and a start button that
 * leads on to MainPage. The constructor takes the shared Config from the KApp application object,
 * and onLoad looks up the views and sizes the bottom bars. Pressing the button, or paging to
 * screen index 2, calls goNext. goNext shows MainPage and stores that the help should no longer be
 * shown.
 */
package com.velberia.page;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velberia.Application.KApp;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.comui.Workspace;
import com.velberia.event.NextPageEvent;
import com.velberia.interfaces.IOnChangeScreen;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.Utils;

/**
 * 系统首次启动帮助页
 */
public class StartPage extends AbsPage implements IOnChangeScreen {
	private Config config;
	private Workspace mWorkspace;
	private ImageView ivPoint1;
	private ImageView ivPoint2;
	private ImageView ivPoint3;
	private ImageView ivPoint4;
	private ImageView ivPoint5;
	private ImageButton btnGo;
	private RelativeLayout bottom1;
	private RelativeLayout bottom2;

	public StartPage(MainOld main) {
		super(main);
		KApp app = (KApp) main.getApplicationContext();
		config = app.config;

		// The layout is added once here; onLoad later looks up the workspace, the dots and the
		// bottom bars from it.
		super.addView(R.layout.start_page);
	}

	@Override
	public void onLoad() {
		mWorkspace = (Workspace) findViewById(R.id.hp_workspace);
		mWorkspace.setMain(main);
		mWorkspace.MAX_SCREEN_COUNT = 1;
		ivPoint1 = (ImageView) findViewById(R.id.hp_point1);
		ivPoint2 = (ImageView) findViewById(R.id.hp_point2);
		btnGo = (ImageButton) mWorkspace.findViewById(R.id.start_button);
		bottom1=(RelativeLayout)findViewById(R.id.hp_bottom6);
		// Both bottom bars get the pixel height that Utils.dip2px returns for 70, replacing the
		// height set in the layout.
		bottom1.getLayoutParams().height = Utils.dip2px(main, 70);
		bottom2=(RelativeLayout)findViewById(R.id.hp_bottom7);
		bottom2.getLayoutParams().height = Utils.dip2px(main, 70);
		btnGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goNext();
			}
		});
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onExit() {
	}

	/**
	 * Back on this screen finishes the activity instead of moving to another page.
	 */
	@Override
	public boolean onBackKey() {
		main.finish();
		return false;
	}

	/**
	 * Sets both dots to the inactive drawable first, then highlights the dot for
	 * mWorkspace.whichScreen. Index 2 has no dot and goes straight on through goNext.
	 */
	@Override
	public void onChangeScreen() {
		ivPoint1.setBackgroundResource(R.drawable.help_other_point);
		ivPoint2.setBackgroundResource(R.drawable.help_other_point);
		switch (mWorkspace.whichScreen) {
		case 0:
			ivPoint1.setBackgroundResource(R.drawable.help_current_point);
			break;
		case 1:
			ivPoint2.setBackgroundResource(R.drawable.help_current_point);
			break;
		case 2:
			goNext();
			break;
		default:
			break;
		}
	}

	/**
	 * The next page is shown first. Then IS_SHOW_HELP is set to CONFIG_NOT_SHOW_HELP and the
	 * config is written through writeConfig.
	 */
	private void goNext() {
		SysEng.getInstance().runEvent(
				new NextPageEvent(main, new MainPage(main), Const.SHOW_ANIM,
						null));
		config.IS_SHOW_HELP = Const.CONFIG_NOT_SHOW_HELP;
		config.writeConfig(main);
	}
}
