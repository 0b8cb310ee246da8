/*
 * Shows a translation detail screen. It inflates the layout through data binding, sets the title
 * bar, and puts a TranslateFragmentV11 in the container, with arguments copied from the launching
 * intent.
 */
package com.velberia;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.databinding.ActivityTranslateV11Binding;
import com.velberia.translate.TranslateFragmentV11;

public class TranslateV11Activity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTranslateV11Binding viewBinding = DataBindingUtil.setContentView(this, R.layout.fu);
        viewBinding.titleBar.setTitle(this, "查看详情");

        Fragment fragment = new TranslateFragmentV11();
        Bundle args = new Bundle();
        args.putString("fromLan", getIntent().getStringExtra("fromLan"));
        args.putString("toLan", getIntent().getStringExtra("toLan"));
        // The intent keys fromText and toText are handed on under the names oriText and
        // translateText.
        args.putString("oriText", getIntent().getStringExtra("fromText"));
        args.putString("translateText", getIntent().getStringExtra("toText"));
        // Defaults to false when the intent has no fromOcr extra.
        args.putBoolean("fromOcr",getIntent().getBooleanExtra("fromOcr",false));
        // Always true here, so the fragment runs in detail mode.
        args.putBoolean("isFromDetail", true);
        fragment.setArguments(args);

        FragmentManager manager = getSupportFragmentManager();
        // replace swaps out whatever fragment the container holds. commitAllowingStateLoss does
        // not throw if the state has already been saved.
        manager.beginTransaction()
                .replace(R.id.d0r, fragment)
                .commitAllowingStateLoss();
    }
}
