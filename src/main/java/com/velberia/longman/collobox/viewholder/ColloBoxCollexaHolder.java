/*
 * Binds an example-sentence row. It reads the bean at the bound position, shows the sentence and
 * its translation, and wires the speaker icon to Utils.speakTranslate so a tap plays the sentence.
 */
package com.velberia.longman.collobox.viewholder;

import android.content.Context;
import android.os.Handler;

import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.databinding.ItemLongmanColloboxCollexaBinding;
import com.velberia.longman.collobox.bean.LongmanColloBoxCollexaBean;
import com.velberia.longman.viewholder.BaseHolder;
import com.velberia.util.Utils;

import java.net.URLEncoder;

public class ColloBoxCollexaHolder extends BaseHolder {
    private ItemLongmanColloboxCollexaBinding collexaBinding;
    private Context context;
    private Handler mHandler;

    public ColloBoxCollexaHolder(ItemLongmanColloboxCollexaBinding collexaBinding, Context context) {
        super(collexaBinding.getRoot());
        // The no-argument Handler attaches to the constructing thread's Looper, and speakTranslate
        // receives it for its callbacks.
        mHandler = new Handler();
        this.collexaBinding = collexaBinding;
        this.context = context;
    }

    @Override
    public void onBind(int position) {
        LongmanColloBoxCollexaBean bean = (LongmanColloBoxCollexaBean) getLongmanBean().getBeanList().get(position);
        collexaBinding.collexaText.setText(bean.collexa);
        collexaBinding.collexatranText.setText(bean.collexatran);

        collexaBinding.speakVoice.setOnClickListener(v -> {
            try {
                // The URL-encoded UTF-8 form is passed first and the raw sentence separately, and
                // each click creates a new KMediaPlayer.
                Utils.speakTranslate(URLEncoder.encode(bean.collexa, "utf8"), context, 1,
                        mHandler, bean.collexa, collexaBinding.speakVoice, new KMediaPlayer(), 6);
            } catch (Exception e) {
                // Failures are only printed. A null sentence makes encode throw, and that
                // exception is caught here too.
                e.printStackTrace();
            }
        });
    }
}
