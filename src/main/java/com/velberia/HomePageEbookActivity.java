package com.velberia;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.copy.CopySdFileDialog;
import com.velberia.copy.OnCopySdFileListener;
import com.velberia.mainnavigation.HomePageEbookFragment;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class HomePageEbookActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatUtilsV10.saveTop5Page(12);
        setContentView(R.layout.activity_home_page_ebook_layout);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                startCopy() ;
            }else{
                loadFragment();
            }
        }else{
            startCopy() ;
        }
    }

    private void startCopy() {
        CopySdFileDialog copySdFileDialog = new CopySdFileDialog();
        boolean isInCopyProcess = copySdFileDialog.showIfNeedCopy(getSupportFragmentManager(), new OnCopySdFileListener() {
            @Override
            public void onProgress(int progress) {

            }
            @Override
            public void onSuccess() {
                copySdFileDialog.dismiss();
                loadFragment();
            }
        });

        if (!isInCopyProcess) {
            loadFragment();
        }
    }

    private void loadFragment() {
        HomePageEbookFragment homePageEbookFragment = new HomePageEbookFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.translateFragmentContainer, homePageEbookFragment).commit();
        String from = getIntent().getStringExtra("from");
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("read_novel_entryclick").eventType(EventType.GENERAL).eventParam("where",from).build());

    }
}
