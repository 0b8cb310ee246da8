/*
 * Lets the user pick American or British as the default pronunciation, stored as a string
 * preference under one key. onCreate reads the saved value to mark one of the two items selected.
 * A shared click listener then updates the selection and saves the new choice.
 */
package com.velberia.glossary;

import android.os.Bundle;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06;
import com.velberia.util.Utils;

public class WordDefaultVoice extends BaseActivity {
    List1LA06 usa;
    List1LA06 uk;
    private String mVoice = "VoiceFlag";
    private String mSelectVoice = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_default_voice);
        usa = findViewById(R.id.american);
        uk = findViewById(R.id.king_layout);
        // If the key is missing, the value defaults to "USA". Any other stored value, including
        // "UK", selects the British item.
        if (Utils.getString(this, mVoice, "USA").equals("USA")){
            usa.setSelected(true);
            uk.setSelected(false);
        }else{
            uk.setSelected(true);
            usa.setSelected(false);

        }
        usa.setOnClickListener(listener);
        uk.setOnClickListener(listener);
    }

    /**
     * The listener is set as a field initializer, which runs before onCreate, so it is non-null
     * when attached to both items.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.american) {
                usa.setSelected(true);
                uk.setSelected(false);
                mSelectVoice = "USA";
                // Each click saves the choice right away, with no separate confirm step.
                Utils.saveString(mVoice, mSelectVoice);
            } else if (id == R.id.king_layout) {
                usa.setSelected(false);
                uk.setSelected(true);
                mSelectVoice = "UK";
                Utils.saveString(mVoice, mSelectVoice);
            }
        }
    };


}
