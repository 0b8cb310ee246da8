/*
 * Shows one dictionary's full entry for a word, passing MAX_SIZE to the renderer. A serialized
 * result bean in the intent takes priority; otherwise the dictionary chosen by the id extra
 * renders the word, and Jdlj also gets a starting example position. A font-change broadcast
 * recreates the activity so the entry is drawn again. Like the other dictionary screens, it
 * toggles hyperlink coloring and reports the hashCode extra through getKey.
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.bean.dict.DictFatherBean;
import com.velberia.bean.dict.Jdlj;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.interfaces.IWordHighlightSupport;
import com.velberia.mainpagev10.bean.IdentityResultBaseBean;
import com.velberia.util.DictUtils;

public class DictViewMoreActivity extends BaseFontChangeActivity implements IWordHighlightSupport {

    private static final int MAX_SIZE = 100;
    private static final String TAG = "DictViewMoreActivity";
    private Handler mHandler = null;
    private int mHashCode;
    private FontChangeBroadcastReceiver fontChangeBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KApp.getApplication().hyperLinkIsColor = true;
        setContentView(R.layout.view_more);
        IdentityResultBaseBean identityResultBaseBean = (IdentityResultBaseBean) getIntent().getSerializableExtra("bean");
        int id = getIntent().getIntExtra("id", 0);
        String word = getIntent().getStringExtra("word");
        Log.d(TAG, "id:" + id + ", word:" + word);
        mHashCode = getIntent().getIntExtra("hashCode", 0);

        mHandler = new Handler();
        LinearLayout mContentView = (LinearLayout) findViewById(R.id.content);
        // Looked up even when a result bean is supplied, because its name sets the title in both
        // cases; an id of 0 is used when the extra is absent.
        DictFatherBean mDictFatherBean = BeanFactory.getTheBeanById(id);

        super.setTitle(mDictFatherBean.getName());
        setTitleName("查看详细词典");
        if (identityResultBaseBean != null) {
            identityResultBaseBean.getView(this, mContentView, MAX_SIZE, new DictUtils());
        } else {
            if (mDictFatherBean instanceof Jdlj) {
                Jdlj jdlj = (Jdlj) mDictFatherBean;
                // The starting example position travels to Jdlj as a tag on the container and
                // defaults to 0.
                mContentView.setTag(R.id.new_liju_current_position, getIntent().getIntExtra("lijuPosition", 0));
                jdlj.getView(this, word, mContentView, mHandler, MAX_SIZE);
            } else {
                mDictFatherBean.getView(this, word, mContentView, mHandler, MAX_SIZE);
            }
        }

        IntentFilter filter = new IntentFilter("action_word_detail_font_change");
        // 先注册的接收者优先级更高
        filter.setPriority(Integer.MAX_VALUE - (int) (System.currentTimeMillis()/1000));
        KLocalReceiverManager.registerReceiver(this, fontChangeBroadcastReceiver =
                new FontChangeBroadcastReceiver(), filter);
    }

    @Override
    protected void onResume() {
        KApp.getApplication().hyperLinkIsColor = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        KApp.getApplication().hyperLinkIsColor = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, using the same receiver instance.
        KLocalReceiverManager.unregisterReceiver(this, fontChangeBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getKey() {
        return mHashCode;
    }

    class FontChangeBroadcastReceiver extends BroadcastReceiver {
        public FontChangeBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_word_detail_font_change".equals(
                    intent.getAction())) {
                // recreate rebuilds the activity from its original intent, so onCreate renders the
                // entry again under the new font setting.
                recreate();
            }
        }
    }
}
