/*
 * Settings screen for word reciting that mirrors two stored preferences into the data binding: the
 * pronunciation flag "VoiceFlag" and the auto-play flag "recite_auto_play". It also wires a
 * voice-selection dialog, an auto-play switch and a long-press prompt that uploads the local
 * records of one book. The auto-play preference is read in onCreate and written both by the switch
 * listener and by switchAutoPlay, always defaulting to true when absent. bookId and bookName come
 * only from intent extras, which jump() does not add, so a launch through jump leaves them null
 * and 0.
 */
package com.velberia.reciteword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.comui.dialog.SelectVoiceDialog;
import com.velberia.databinding.ActivityReciteSettingLayoutBinding;
import com.velberia.reciteword.presenter.UploadLocalHelper;
import com.velberia.util.Utils;

public class ReciteSettingActivity extends BaseActivity  {


    private ActivityReciteSettingLayoutBinding binding;
    private int bookId;
    private String bookName;


    public static void jump(Context context) {
        Intent intent=new Intent(context,ReciteSettingActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_recite_setting_layout);

        setTitleV11("背单词设置");

        // The listener only sets the binding's isDefaultUs flag, so the screen follows whatever
        // accent is picked in the dialog.
        voiceDialog = new SelectVoiceDialog(this);
        voiceDialog.setDefaultVoiceSelectListener(new SelectVoiceDialog.OnDefaultVoiceSelectListener() {

            @Override
            public void onUsSelected() {
                binding.setIsDefaultUs(true);
            }

            @Override
            public void onUkSelected() {
                binding.setIsDefaultUs(false);
            }
        });
        // A missing key falls back to "USA", so a fresh install shows US as the default; any other
        // stored value shows UK.
        if ("USA".equals(Utils.getString(KApp.getApplication(), "VoiceFlag", "USA"))) {
            binding.setIsDefaultUs(true);
        } else {
            binding.setIsDefaultUs(false);
        }

        boolean isAutoPlay=SharedPreferencesHelper.getBoolean(KApp.getApplication(),"recite_auto_play",true);
        binding.setIsAutoPlay(isAutoPlay);

        bookName=getIntent().getStringExtra("bookName");
        bookId=getIntent().getIntExtra("bookId",0);
        // Long-pressing anywhere on the root view opens the upload prompt; returning true consumes
        // the event so no other long-click handling runs.
        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showUploadAlert();
                return true;
            }
        });

        // The switch writes its checked state straight into the same preference that onCreate
        // read, so the value survives reopening the screen.
        binding.btnAutoPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                SharedPreferencesHelper.setBoolean(KApp.getApplication(),"recite_auto_play",true);
            }else{
                SharedPreferencesHelper.setBoolean(KApp.getApplication(),"recite_auto_play",false);
            }
        });
    }


    private void showUploadAlert() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否上传当前生词本本地记录")
                .setPositiveButton("确认", (dialog1, which) -> {
                    dialog1.dismiss();
                    // The dialog is dismissed before the upload starts, and the upload uses the
                    // bookId and bookName taken from the intent in onCreate.
                    UploadLocalHelper.getInstance().startUploadReciteBook(bookId,bookName);
                })
                .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss());
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }

    private SelectVoiceDialog voiceDialog;

    /**
     * Public with a single View parameter so the layout can bind it as a click handler; the dialog
     * was built once in onCreate and is reused.
     */
    public void showSelectLangDialog(View view) {
        voiceDialog.show();
    }

    /**
     * Inverts the stored flag rather than reading the switch; with no stored value the default
     * true means the first call turns auto-play off.
     */
    public void switchAutoPlay(View view) {
        boolean isAutoPlay=SharedPreferencesHelper.getBoolean(KApp.getApplication(),"recite_auto_play",true);
        if(isAutoPlay){
            //已经是自动播放
            SharedPreferencesHelper.setBoolean(KApp.getApplication(),"recite_auto_play",false);
            binding.setIsAutoPlay(false);
        }else{
            SharedPreferencesHelper.setBoolean(KApp.getApplication(),"recite_auto_play",true);
            binding.setIsAutoPlay(true);
        }
    }
}
