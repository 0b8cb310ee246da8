/*
 * Lets the user pick US or UK pronunciation and stores the choice as a string under the preference
 * key held in mVoice. onCreate inflates the layout, and initView finds the views and the theme
 * colours. The stored value then selects one option, is written back and is reported to the
 * listener. Tapping either option changes the highlight and notifies the listener at once, but the
 * choice is saved only when finish is tapped. The listener must be set before the dialog is first
 * shown, because onCreate reports the initial choice.
 */
package com.velberia.comui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.SelectionPronunciationView;
import com.velberia.util.Utils;

public class SelectVoiceDialog extends Dialog {

    public SelectVoiceDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    private OnDefaultVoiceSelectListener defaultVoiceSelectListener ;
    public void setDefaultVoiceSelectListener(OnDefaultVoiceSelectListener listener){
        defaultVoiceSelectListener = listener;
    }

    /**
     * The preference key and the current choice. mSelectVoice also serves as the default when
     * nothing is stored, so a first run resolves to USA.
     */
    private String mVoice = "VoiceFlag";
    private String mSelectVoice = "USA";
    /**
     * Placeholder colours until initView reads the theme colours, which happens before any use in
     * onCreate or in the click handler.
     */
    private int mSelectColor = -1;
    private int unmSelectColor = -1;

    private TextView usaTextView;
    private TextView ukTextView;
    private SelectionPronunciationView SelectionPronunciationViewUsa;
    private SelectionPronunciationView SelectionPronunciationViewKing;
    private TextView finish;

    /**
     * Shared by both options and the finish button, and it dispatches on view id. Any id not
     * listed falls through with no effect.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.amer:
                    SelectionPronunciationViewUsa.select(true);
                    SelectionPronunciationViewKing.select(false);
                    mSelectVoice = "USA";
                    usaTextView.setTextColor(mSelectColor);
                    ukTextView.setTextColor(unmSelectColor);
                    if(defaultVoiceSelectListener != null){
                        defaultVoiceSelectListener.onUsSelected();
                    }
                    break;
                case R.id.king:
                    SelectionPronunciationViewUsa.select(false);
                    SelectionPronunciationViewKing.select(true);
                    mSelectVoice = "UK";
                    usaTextView.setTextColor(unmSelectColor);
                    ukTextView.setTextColor(mSelectColor);
                    if(defaultVoiceSelectListener != null){
                        defaultVoiceSelectListener.onUkSelected();
                    }
                    break;
                case R.id.finish:
                    // A tapped choice is persisted only here. Leaving by other means keeps the
                    // previously stored value, although the listener was already told about each
                    // tap.
                    Utils.saveString(mVoice, mSelectVoice);
                    dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_voice_dialog_show);
        // Touches outside do not close the dialog, so finish is the normal way out.
        setCanceledOnTouchOutside(false);
        initView();

        // Any stored value other than USA selects UK, including UK itself or an unexpected string.
        // The result is saved back immediately, so the stored value always ends up as one of the
        // two.
        if ("USA".equals(Utils.getString(getContext(),mVoice,mSelectVoice))){
            SelectionPronunciationViewUsa.select(true);
            SelectionPronunciationViewKing.select(false);
            mSelectVoice = "USA";
            usaTextView.setTextColor(mSelectColor);
            ukTextView.setTextColor(unmSelectColor);
            Utils.saveString(mVoice,mSelectVoice);
            if(defaultVoiceSelectListener != null){
                defaultVoiceSelectListener.onUsSelected();
            }
        }else {
            SelectionPronunciationViewUsa.select(false);
            SelectionPronunciationViewKing.select(true);
            mSelectVoice = "UK";
            usaTextView.setTextColor(unmSelectColor);
            ukTextView.setTextColor(mSelectColor);
            Utils.saveString(mVoice,mSelectVoice);
            if(defaultVoiceSelectListener != null){
                defaultVoiceSelectListener.onUkSelected();
            }
        }
    }


    private void initView() {
        usaTextView = (TextView) findViewById(R.id.usa_text);
        ukTextView = (TextView) findViewById(R.id.king_text);
        SelectionPronunciationViewUsa = (SelectionPronunciationView) findViewById(R.id.amer);
        SelectionPronunciationViewKing = (SelectionPronunciationView) findViewById(R.id.king);
        finish = (TextView) findViewById(R.id.finish);
        SelectionPronunciationViewUsa.setOnClickListener(listener);
        SelectionPronunciationViewKing.setOnClickListener(listener);
        finish.setOnClickListener(listener);
        // A provisional selection, replaced in onCreate once the stored choice is read.
        SelectionPronunciationViewUsa.select(true);
        SelectionPronunciationViewKing.select(false);
        Bitmap mBitmap01 = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.amrecan);
        Bitmap mBitmap02 = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.king);
        SelectionPronunciationViewUsa.setBitmap(mBitmap01);
        SelectionPronunciationViewKing.setBitmap(mBitmap02);

        mSelectColor = ThemeUtil.getThemeColor(getContext(), R.color.color_5);
        unmSelectColor = ThemeUtil.getThemeColor(getContext(), R.color.color_6);
    }

    public interface OnDefaultVoiceSelectListener{
        void onUkSelected();
        void onUsSelected();
    }
}
