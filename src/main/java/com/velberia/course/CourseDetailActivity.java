/*
 * Screen that hosts the course purchase fragment. startOthers reads courseId and from, sets the
 * container layout, then either waits for a running storage copy or loads the fragment straight
 * away. Back presses go to the fragment first, and one specific activity result is passed on as a
 * local broadcast.
 */
package com.velberia.course;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.velberia.copy.CopySdFileDialog;
import com.velberia.copy.OnCopySdFileListener;
import com.velberia.course.ui.detail.CourseDetailPurchaseFragment;

import javax.inject.Inject;

/**
 * detail activity
 */
public class CourseDetailActivity extends Hilt_CourseDetailActivity {
    /**
     * The value comes from the intent extra, or from the link's query parameter on a view intent;
     * it is null when neither supplies it.
     */
    public String courseId;
    public String from;
    public Fragment fragment;
    @Inject
    public WifiManager wifiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        checkMainPermission();
        // This runs after super.onCreate, which is where Hilt fills wifiManager. getIpAddress
        // returns the address packed into one int.
        Log.d("CourseDetailActivity", "onCreate: ipAddress::=>" + wifiManager.getConnectionInfo().getIpAddress());
    }

    @Override
    protected void startOthers() {
        courseId = getIntent().getStringExtra("courseId");
        from = getIntent().getStringExtra("from");


        try {
            // On a view intent with data, both fields take the query parameters and replace any
            // extras. A missing parameter makes the field null.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                final Uri data = getIntent().getData();
                if (data != null) {
                    courseId = data.getQueryParameter("courseId");
                    from = data.getQueryParameter("from");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_course_detail_container_layout);

        //版本6.0以上做权限判断，否则不做判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = getApplicationContext();
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //进行下一步操作
                startCopy();
            } else {
                loadFragment();
            }
        }else{
            startCopy();
        }
    }

    /**
     * If a copy is running, the dialog is shown and the fragment loads when the copy ends;
     * otherwise it loads now. onSuccess also fires when the copy failed, so the fragment loads in
     * both cases.
     */
    private void startCopy() {
        CopySdFileDialog dialog = new CopySdFileDialog();
        boolean isStartLoading = dialog.showIfNeedCopy(getSupportFragmentManager(), new OnCopySdFileListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess() {
                dialog.dismiss();
                loadFragment();
            }
        });

        if (!isStartLoading) {
            loadFragment();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);

    }

    @Override
    public void onBackPressed() {
        if (this.fragment == null) {
            super.onBackPressed();
        } else if (this.fragment instanceof CourseDetailPurchaseFragment) {
            // A true return from the fragment means it handled the press, so the activity does not
            // close.
            boolean onBackPressed = ((CourseDetailPurchaseFragment) this.fragment).onBackPressed();
            if (!onBackPressed) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replace ensures a second call swaps the fragment instead of stacking another one.
     * commitAllowingStateLoss lets the commit happen after state is saved, for example when the
     * copy ends while the screen is in the background.
     */
    private void loadFragment() {
        this.fragment = new CourseDetailPurchaseFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.course_detail_fragment_container, this.fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 189 with result 432 is passed on, and only while the purchase fragment is
        // shown.
        if (requestCode == 189 && resultCode == 432) {
            if (this.fragment instanceof CourseDetailPurchaseFragment) {
                sendLocalBroadcast(data);
            }
        }
    }
}
