/*
 * Binds a section heading row: getType always returns 4 whatever the status, and handleLayout only
 * writes the title field into the view's title text, ignoring both listeners.
 */
package com.velberia.millionplan.data;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.millionplan.interfaces.IOnChallengeListener;
import com.velberia.millionplan.interfaces.IOnMicButtonClickListener;

public class MillionChallengeContentTitleBean extends MillionChallengeContentBaseBean {

    public String title = "";

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void handleLayout(Context context, View view, IOnChallengeListener onChallengeListener,
                             IOnMicButtonClickListener onMicButtonClickListener) {
        TextView title = view.findViewById(R.id.title);
        // this.title is needed because the local TextView shadows the field.
        title.setText(this.title);
    }

}
