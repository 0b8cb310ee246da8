package com.velberia.douci.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.tiktok.databinding.ActivityTickWordSearchLayoutBinding;
import com.velberia.douci.fragments.TickWordRecommendFragment;
import com.velberia.douci.fragments.TickWordSearchResultFragment;
import com.velberia.douci.viewmodel.TickWordKeyWordViewModel;

/**
 * Video search: the recommended topics show until a word is searched, then the result pages take
 * their place. The searched word is shared with the result pages through TickWordKeyWordViewModel.
 */
public class TickWordSearchActivity extends BaseActivity {

    private ActivityTickWordSearchLayoutBinding binding;
    private TickWordKeyWordViewModel keyWordViewModel;
    private TickWordRecommendFragment recommendFragment;
    private TickWordSearchResultFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTickWordSearchLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        keyWordViewModel = new ViewModelProvider(this).get(TickWordKeyWordViewModel.class);

        // The recommend page is the first child of the container, and search results are added
        // over it and only shown or hidden.
        recommendFragment = new TickWordRecommendFragment();
        getSupportFragmentManager().beginTransaction()
                .add(binding.container.getId(), recommendFragment)
                .commit();

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // getText can be null. A null or blank entry becomes "", which search ignores.
                search(v.getText() == null ? "" : v.getText().toString().trim());
                // true tells the editor that the search action was handled here.
                return true;
            }
            return false;
        });
        binding.ivClear.setOnClickListener(v -> {
            binding.etSearch.setText("");
            // Clearing only hides the results, so the next search reuses the same result fragment.
            showRecommend();
        });
    }

    /**
     * A topic tapped on the recommend page is put into the search box and searched.
     */
    public void searchFromRecommend(String keyWord) {
        binding.etSearch.setText(keyWord);
        // Puts the cursor after the new text.
        binding.etSearch.setSelection(keyWord.length());
        search(keyWord);
    }

    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // Set before the transaction, so the result pages find the new word when they are added or
        // shown.
        keyWordViewModel.getKeyWordLiveData().setValue(keyWord);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Created once, then only shown and hidden, so its pages and state last across searches.
        if (resultFragment == null) {
            resultFragment = new TickWordSearchResultFragment();
            transaction.add(binding.container.getId(), resultFragment);
        } else {
            transaction.show(resultFragment);
        }
        transaction.hide(recommendFragment).commit();
    }

    private void showRecommend() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (resultFragment != null) {
            transaction.hide(resultFragment);
        }
        transaction.show(recommendFragment).commit();
    }
}
