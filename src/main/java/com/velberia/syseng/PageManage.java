/*
 * Keeps a stack of pages shown in a ViewFlipper. Opening a page adds it as a new flipper child,
 * and going back returns to the previous page, both with slide animations. nextPage and backPage
 * update the stack and the activity's currentPage, and call each page's onExit, onLoad or onReload
 * hooks. The flipper's last child matches the top of the stack. When the back animation ends, the
 * child views of the page that was left are cleared.
 */
package com.velberia.syseng;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.struct.AbsPage;
import com.velberia.util.Const;

import java.util.Vector;

public class PageManage implements Animation.AnimationListener {
	private MainOld main;
	private ViewFlipper flipper;
	private Vector<AbsPage> vectorPage;
	private Animation inAnim, outAnim, inAnimNoAnim, outAnimNoAnim, rightInAnim,
			rightOutAnim;
	
	public AbsPage currentPage;
	private AbsPage removePage;

	public PageManage(MainOld main) {
		this.main = main;
		flipper = (ViewFlipper) main.findViewById(R.id.mainflip);
		vectorPage = new Vector<AbsPage>();
		inAnim = AnimationUtils.loadAnimation(main, R.anim.left_in);
		outAnim = AnimationUtils.loadAnimation(main, R.anim.left_out);
		inAnimNoAnim = AnimationUtils.loadAnimation(main, R.anim.left_in_no_anim);
		outAnimNoAnim = AnimationUtils.loadAnimation(main, R.anim.left_out_no_anim);
		rightInAnim = AnimationUtils.loadAnimation(main, R.anim.right_in);
		rightOutAnim = AnimationUtils.loadAnimation(main, R.anim.right_out);
		// Only these three animations report to this listener, and onAnimationEnd acts only on
		// rightOutAnim.
		inAnimNoAnim.setAnimationListener(this);
		rightOutAnim.setAnimationListener(this);
		outAnim.setAnimationListener(this);
	}

	public void nextPage(AbsPage nextPage, int isShowAnim) {
		// A page already on the stack is ignored, so the same instance cannot be pushed twice.
		if (!vectorPage.contains(nextPage)) {
			vectorPage.add(nextPage);
			if (currentPage != null) {
				currentPage.onExit();
			}
			currentPage = nextPage;
			main.currentPage = currentPage;
			nextView(currentPage, isShowAnim);
			currentPage.onLoad();
		}
	}
	
	public void backPage() {
		// With one page or none, back does nothing, so the root page is never popped.
		if (vectorPage.size() > 1) {
			currentPage.onExit();
			currentPage = vectorPage.elementAt(vectorPage.size() - 2);
			// Kept so that onAnimationEnd can clear this page's views after the slide finishes.
			removePage = vectorPage.elementAt(vectorPage.size() - 1);
			vectorPage.removeElementAt(vectorPage.size() - 1);
			main.currentPage = currentPage;
			currentPage.onReload();
			if(currentPage.findViewById(R.id.sp_main) != null && currentPage.findViewById(R.id.sp_main).getVisibility() == View.VISIBLE){
				currentPage.findViewById(R.id.sp_main).setVisibility(View.GONE);
			}
			backView(currentPage, Const.SHOW_ANIM);
		}
	}
	
	/**
	 * Needs at least two pages on the stack. It runs no page hooks and plays no animation, and
	 * drops the last flipper child directly.
	 */
	public void removeCurrentPage(){
		currentPage = vectorPage.elementAt(vectorPage.size() - 2);
		removePage = vectorPage.elementAt(vectorPage.size() - 1);
		vectorPage.removeElementAt(vectorPage.size() - 1);
		main.currentPage = currentPage;
		flipper.removeViewAt(flipper.getChildCount() - 1);
	}
	

	protected void nextView(View view, int anim) {
		flipper.clearAnimation();
		flipper.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		if (anim == Const.SHOW_ANIM) {
			flipper.setInAnimation(inAnim);
			flipper.setOutAnimation(outAnim);
		} else if (anim == Const.INDEX_NOT_SHOW) {
			flipper.setInAnimation(inAnimNoAnim);
			flipper.setOutAnimation(outAnimNoAnim);
		}
		flipper.showNext();
	}

	protected void backView(View view, int anim) {
		flipper.clearAnimation();
		if (anim == Const.SHOW_ANIM) {
			flipper.setInAnimation(rightInAnim);
			flipper.setOutAnimation(rightOutAnim);
		}
		flipper.showPrevious();
		// After showPrevious the popped page is still the last child, so removing the last child
		// drops that page.
		flipper.removeViewAt(flipper.getChildCount() - 1);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// once the back animation finishes, release the views of the page that was left
		if (animation.equals(rightOutAnim)) {
			removePage.removeAllViews();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
