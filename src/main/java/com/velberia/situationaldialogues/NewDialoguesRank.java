/*
 * Screen that shows the best-history ranking for one dialogue. It reads dialogueId from the
 * launching intent, using 0 when the extra is missing, and hands it to a NewRankBestFragment
 * placed in the container.
 */
package com.velberia.situationaldialogues;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;

/**
 * 이력 최고
 */
public class NewDialoguesRank extends BaseActivity {
    private int dialogueId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_dialogues_rank_activity);

        dialogueId = this.getIntent().getIntExtra("dialogueId", 0);

        setTitle("历史最佳");

        FragmentManager manager = getSupportFragmentManager();
        NewRankBestFragment bestFragment = (NewRankBestFragment) manager.findFragmentById(R.id.fragmentContainer);
        // After recreation the fragment manager already holds the restored fragment, so none is
        // added twice; that restored one is not given dialogueId here.
        if (bestFragment == null) {
            bestFragment = new NewRankBestFragment();
            bestFragment.dialogueId = dialogueId;
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, bestFragment).commitAllowingStateLoss();
        }
    }


}
