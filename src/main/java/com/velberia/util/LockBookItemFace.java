/*
 * Book-list item face that blocks choosing a vocabulary book with no words: such rows show a toast
 * when tapped and get a transparent background.
 */
package com.velberia.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.ui.library.toast.KToast;

public class LockBookItemFace extends AddWordItemFace{

    @Override
    public void checkConvertViewFace(final Context mContext, View convertView, BookBean bookBean) {
        // A count of zero or less counts as empty; books with words keep whatever listener and
        // background they had.
        if(!(bookBean.getBookNewwordCount()>0)){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KToast.show(mContext, "生词本没有单词，无法设置");
                }
            });
            convertView.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void checkTvNameFace(Context context, TextView tvBookName, BookBean bookBean) {
    }
}
