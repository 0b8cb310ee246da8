/*
 * Abstract page whose onLoad wires five menu-bar buttons found by id in the page's views; back
 * runs a BackPageEvent through SysEng, and every button shows a toast naming its action.
 */
package com.velberia.struct;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.event.BackPageEvent;
import com.velberia.syseng.SysEng;

public abstract class AbsHaveMenuPage extends AbsPage {
	public AbsHaveMenuPage(MainOld main) {
		super(main);
	}

	public Button btnMenuBack;
	public Button btnMenuGoForward;
	public Button btnMenuHome;
	public Button btnMenuMenu;
	public Button btnMenuMenu2;

	// load page
	@Override
	public void onLoad() {

		btnMenuBack = (Button) findViewById(R.id.mb_back);
		btnMenuBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The event is given the MainOld instance held by AbsPage, and the toast call
				// follows runEvent.
				SysEng.getInstance().runEvent(new BackPageEvent(main));
				Toast.makeText(main, "back", 1000).show();
			}
		});

		btnMenuGoForward = (Button) findViewById(R.id.mb_go_forward);
		btnMenuGoForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The forward, home and both menu buttons only show toasts.
				Toast.makeText(main, "go forward", 1000).show();
			}
		});

		btnMenuHome = (Button) findViewById(R.id.mb_home);
		btnMenuHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(main, "home", 1000).show();
			}
		});
		btnMenuMenu = (Button) findViewById(R.id.mb_menu);
		btnMenuMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(main, "menu", 1000).show();
			}
		});
		btnMenuMenu2 = (Button) findViewById(R.id.mb_menu2);
		btnMenuMenu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(main, "menu2", 1000).show();
			}
		});
	}
}
