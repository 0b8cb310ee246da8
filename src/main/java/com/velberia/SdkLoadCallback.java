package com.velberia;

import android.os.Bundle;

import com.mobpack.internal.g;

class SdkLoadCallback implements g {

	final KingSoftActivity owner;

	final Bundle savedInstanceState;

	SdkLoadCallback(KingSoftActivity ksActivity, Bundle savedInstanceState) {
		owner = ksActivity;
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void success() {
		owner.callOnCreate(savedInstanceState);
	}

	@Override
	public void failed() {
	}
	
}
