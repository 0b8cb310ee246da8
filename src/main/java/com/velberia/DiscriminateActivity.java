package com.velberia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.databinding.ActivityDiscriminateBinding;
import com.velberia.util.Utils;

/**
 * 近反义词辨析: the synonym discrimination of an Oxford word ("word"; "hasOffline" when the
 * offline Oxford data holds it; from the word-form list also "isSingle", "id" and "position").
 * The title bar shows the word; the discrimination entries come from the Oxford data, and while
 * there is neither offline data nor a connection the no-network notice shows instead of the list.
 */
public class DiscriminateActivity extends Activity {

    private ActivityDiscriminateBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_discriminate);
        String word = getIntent().getStringExtra("word");
        // A missing "word" extra gives an empty title rather than a null one.
        mBinding.titleBar.setTitle(this, word == null ? "" : word);
        boolean hasOffline = getIntent().getBooleanExtra("hasOffline", false);
        // The notice replaces the list only when both are lacking; either offline data or a
        // connection alone keeps the list showing.
        boolean noData = !hasOffline && !Utils.isNetConnectNoMsg(this);
        mBinding.discriminateNoNetAlert.setVisibility(noData ? View.VISIBLE : View.GONE);
        mBinding.discriminateList.setVisibility(noData ? View.GONE : View.VISIBLE);
    }
}
