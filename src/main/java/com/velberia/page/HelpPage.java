/*
 * Shows a help screen whose pages sit in a swipeable Workspace, with a row of seven indicator dots
 * below them. onLoad sets up the back button, gives the workspace its main reference and screen
 * limit, finds the dots, sets each of the seven bottom bars to 40 dp and hides the workspace's
 * start button. onChangeScreen comes from IOnChangeScreen and marks the dot that matches the
 * workspace's current screen. It uses views found in onLoad, so it depends on onLoad having run
 * first.
 */
package com.velberia.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.comui.Workspace;
import com.velberia.event.BackPageEvent;
import com.velberia.interfaces.IOnChangeScreen;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Utils;

public class HelpPage extends AbsPage implements IOnChangeScreen {
	private Workspace mWorkspace;
	private RelativeLayout bottom1;
	private RelativeLayout bottom2;
	private RelativeLayout bottom3;
	private RelativeLayout bottom4;
	private RelativeLayout bottom5;
	private RelativeLayout bottom6;
	private RelativeLayout bottom7;
	private ImageView ivPoint1;
	private ImageView ivPoint2;
	private ImageView ivPoint3;
	private ImageView ivPoint4;
	private ImageView ivPoint5;
	private ImageView ivPoint6;
	private ImageView ivPoint7;
	private Button btnBack;
	
	public HelpPage(MainOld main) {
		super(main);
		super.addView(R.layout.help_page);
	}
	
	@Override
	public void onLoad() {
		btnBack = (Button) findViewById(R.id.hp_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});
		
		mWorkspace = (Workspace) findViewById(R.id.hp_workspace);
		mWorkspace.setMain(main);
		mWorkspace.MAX_SCREEN_COUNT = 6;
		ivPoint1 = (ImageView) findViewById(R.id.hp_point1);
		ivPoint2 = (ImageView) findViewById(R.id.hp_point2);
		ivPoint3 = (ImageView) findViewById(R.id.hp_point3);
		ivPoint4 = (ImageView) findViewById(R.id.hp_point4);
		ivPoint5 = (ImageView) findViewById(R.id.hp_point5);
		ivPoint6 = (ImageView) findViewById(R.id.hp_point6);
		ivPoint7 = (ImageView) findViewById(R.id.hp_point7);
		// fixed 40dp height for each bottom bar
		bottom1 = (RelativeLayout) findViewById(R.id.hp_bottom1);
		// dip2px turns the 40 dp into pixels for this device. The new height is written into the
		// bar's existing LayoutParams before the page has been laid out.
		bottom1.getLayoutParams().height = Utils.dip2px(main, 40);
		bottom2 = (RelativeLayout) findViewById(R.id.hp_bottom2);
		bottom2.getLayoutParams().height = Utils.dip2px(main, 40);
		bottom3 = (RelativeLayout) findViewById(R.id.hp_bottom3);
		bottom3.getLayoutParams().height = Utils.dip2px(main, 40);
		bottom4 = (RelativeLayout) findViewById(R.id.hp_bottom4);
		bottom4.getLayoutParams().height = Utils.dip2px(main, 40);
		bottom5 = (RelativeLayout) findViewById(R.id.hp_bottom5);
		bottom5.getLayoutParams().height = Utils.dip2px(main, 40);
		bottom6 = (RelativeLayout) findViewById(R.id.hp_bottom6);
		bottom6.getLayoutParams().height = Utils.dip2px(main, 40);
		bottom7 = (RelativeLayout) findViewById(R.id.hp_bottom7);
		bottom7.getLayoutParams().height = Utils.dip2px(main, 40);
		
		// The start button is looked up among the workspace's own children. GONE hides it and
		// removes the space it would take in layout.
		mWorkspace.findViewById(R.id.start_button).setVisibility(View.GONE);
	}

	@Override
	public void onReload() {
		
	}

	@Override
	public void onExit() {
		
	}
	
	@Override
	public boolean onBackKey() {
		// Returns false here, while FeedbackPage returns true from the same callback; what the
		// value means is up to the AbsPage caller.
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		return false;
	}
	
	public void onChangeScreen() {
		// All seven dots are reset first so that at most one stays highlighted after the switch.
		ivPoint1.setBackgroundResource(R.drawable.help_other_point);
		ivPoint2.setBackgroundResource(R.drawable.help_other_point);
		ivPoint3.setBackgroundResource(R.drawable.help_other_point);
		ivPoint4.setBackgroundResource(R.drawable.help_other_point);
		ivPoint5.setBackgroundResource(R.drawable.help_other_point);
		ivPoint6.setBackgroundResource(R.drawable.help_other_point);
		ivPoint7.setBackgroundResource(R.drawable.help_other_point);
		
		// whichScreen 0 to 6 maps to dots 1 to 7, so whichScreen 2 lights ivPoint3. Any other
		// value leaves every dot unhighlighted.
		switch (mWorkspace.whichScreen) {
		case 0:
			ivPoint1.setBackgroundResource(R.drawable.help_current_point);
			break;
		case 1:
			ivPoint2.setBackgroundResource(R.drawable.help_current_point);
			break;
		case 2:
			ivPoint3.setBackgroundResource(R.drawable.help_current_point);
			break;
		case 3:
			ivPoint4.setBackgroundResource(R.drawable.help_current_point);
			break;
		case 4:
			ivPoint5.setBackgroundResource(R.drawable.help_current_point);
			break;
		case 5:
			ivPoint6.setBackgroundResource(R.drawable.help_current_point);
			break;
		case 6:
			ivPoint7.setBackgroundResource(R.drawable.help_current_point);
			break;
		}
	}
}
