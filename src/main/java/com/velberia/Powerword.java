/*
 * Looks up the word passed in the launching intent's "word" extra in the "ce/" and "ec/" asset
 * dictionaries. It returns the meaning as the "mean" extra of a RESULT_OK result, and finishes at
 * once without a layout.
 */
package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velberia.searchengine.KSearchEngine;
import com.velberia.util.Utils;

public class Powerword extends Activity {
  private KSearchEngine searchEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String word = "";

    searchEngine = new KSearchEngine(this.getApplicationContext());
    if (this.getIntent().getExtras() != null
        && this.getIntent().getExtras().getString("word") != null) {
      word = this.getIntent().getExtras().getString("word");
    }
    searchEngine.AddAssetsDict("ce/");
    searchEngine.AddAssetsDict("ec/");

    Intent intent = this.getIntent();
    Bundle bundle = new Bundle();
    // When the extra is missing, word stays empty and the caller gets the literal "no word"
    // instead of a lookup.
    if (word.equals("")) {
      bundle.putString("mean", "no word");
    } else {
      bundle.putString("mean", Utils.getLocalMean(word, searchEngine));
    }

    intent.putExtras(bundle);
    this.setResult(RESULT_OK, intent);
    this.finish();
  }
}
