package com.velberia.struct;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.velberia.MainOld;

import java.lang.ref.SoftReference;

/**
 * Base page hosted in MainOld; subclasses implement the lifecycle callbacks below and fill
 * themselves with addView(int).
 */
public abstract class AbsPage extends LinearLayout {
	public MainOld main = null;
	public View mView;

	public AbsPage(MainOld main) {
		super(main);
		this.main = main;
	}

	private Object mObj = null;

	public void setObject(Object obj) {
		mObj = obj;
	}

	public Object getObject() {
		return mObj;
	}

	// load page
	public abstract void onLoad();

	// reload page
	public abstract void onReload();

	// before page exit
	public abstract void onExit();

	// handle back key
	public abstract boolean onBackKey();

	// add views from cache
	public void addView(int nId) {

		SoftReference<View> sView = main.hashViewCache
				.get(nId);

		mView = null;
		if (null == sView) {
			// inflate a new view from xml
			View view = main.getLayoutInflater().inflate(nId, null);

			// put the view into hash soft cache
			main.hashViewCache.put(nId, new SoftReference<View>(view));

			// add the view into window
			addView(view);
			mView = view;
			return;
		} else {
			View view = sView.get();
			// The reference was cleared by garbage collection, so the layout is inflated again and
			// re-cached.
			if (null == view) {
				view = main.getLayoutInflater().inflate(nId, null);

				main.hashViewCache.remove(nId);
				// put the view into hash soft cache
				main.hashViewCache.put(nId, new SoftReference<View>(view));
				addView(view);
				mView = view;
				return;
			}

			ViewParent parent = view.getParent();
			// A view without a parent can be attached here directly; a View cannot have two
			// parents.
			if (null == parent) {
				addView(view);
				mView = view;
				return;
			}

			// the view may belong to other parent window, so inflate a new one
			view = main.getLayoutInflater().inflate(nId, null);
			main.hashViewCache.remove(nId);
			// put the view into hash soft cache
			main.hashViewCache.put(nId, new SoftReference<View>(view));
			addView(view);
			mView = view;
			return;
		}
	}

	// add view
	public void addNoCatchView(int nId) {
		View view = main.getLayoutInflater().inflate(nId, null);
		mView = view;
		addView(view);
	}

	// create menu
	public void createMenu(Menu menu, int nResource) {
		// Clears the menu first so repeated calls don't stack duplicate items.
		menu.clear();
		MenuInflater menuInflater = main.getMenuInflater();
		menuInflater.inflate(nResource, menu);
	}
	public void onLoadingCancel() {

	}
}
