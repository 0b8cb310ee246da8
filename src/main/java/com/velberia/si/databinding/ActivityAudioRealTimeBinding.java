/*
 * Abstract data-binding base for a layout with two buttons and two text views; its constructor
 * passes the binding component, root view and local field count up to ViewDataBinding.
 */
package com.velberia.si.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAudioRealTimeBinding extends ViewDataBinding {

    protected ActivityAudioRealTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnLeft, Button btnRight, TextView tvOriginal, TextView tvTranslate) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
