/*
 * Passes ten named dictionary icon assets, one after another, to T.ResourceAssetsFile using a
 * stored Context.
 */
package com.velberia.event;

import android.content.Context;
import android.util.Log;

import com.velberia.MainOld;
import com.velberia.struct.AbsEvent;
import com.velberia.util.T;

public class InitEvent extends AbsEvent {
	/**
	 * Set by the Context constructor, or taken from the inherited context by the MainOld constructor.
	 */
	Context context;

	public InitEvent(MainOld main) {
		super(main);
		context = super.context;
	}

	/**
	 * The base receives null; ok uses only the local field, which holds main.
	 */
	public InitEvent(Context main) {
		super(null);
		context = main;
	}

	@Override
	public void ok() {
		// Each icon name goes to T.ResourceAssetsFile in turn with the stored context.
		Log.v("rroe", "InitEvent");
		T.ResourceAssetsFile(context, "dic_ce_lj.png");
		T.ResourceAssetsFile(context, "dic_ec_cz.png");
		T.ResourceAssetsFile(context, "dic_ec_lj.png");
		T.ResourceAssetsFile(context, "dic_ec_tf.png");
		T.ResourceAssetsFile(context, "dic_ec_wj.png");
		T.ResourceAssetsFile(context, "dic_ee.png");
		T.ResourceAssetsFile(context, "dic_ecfull.png");
		T.ResourceAssetsFile(context, "dic_cefull.png");
		T.ResourceAssetsFile(context, "dic_cc.png");
		T.ResourceAssetsFile(context, "dic_voice.png");
	}

}
