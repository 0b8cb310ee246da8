/*
 * Opens an author's page by placing a ZhuanlanAuthorFragment that receives the user_id extra as
 * its "authorId" argument; without a user_id the activity finishes at once. On finish, a non-empty
 * from value is returned to the caller as the "data" extra with result code FOCUS_SUCCESS.
 */
package com.velberia.zhuanlan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.zhuanlan.R;

public class UserInfoActivity extends BaseActivity {
    private static final String TAG = "UserInfoActivity";
    private String url = null;// 用户头像
    private String userName = "";// 用户姓名
    private String userId = ""; // 用户Id
    public String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url and userName are read from the intent, but only userId decides what happens next.
        url = getIntent().getStringExtra("pic_url");
        userName = getIntent().getStringExtra("user_name");
        userId = getIntent().getStringExtra("user_id");
        if (!TextUtils.isEmpty(userId)) {
            setContentView(R.layout.userinfo_layout);
            FragmentManager fm = getSupportFragmentManager();
            // Looking up the fragment first avoids adding a second one when the activity is
            // recreated and the fragment manager has already restored it.
            Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
            if (fragment == null) {
                fragment = ZhuanlanAuthorFragment.newInstance();
                //传递给下一个页面
                Bundle bundle=new Bundle();
                bundle.putString("authorId",userId);//传递的内容
                fragment.setArguments(bundle);
                fm.beginTransaction().replace(R.id.translateFragmentContainer,
                        fragment).commit();
            }
        } else {
            finish();
        }
    }

    public final static int FOCUS_SUCCESS = 110;

    @Override
    public void finish() {
        // from is public and starts empty, so a result is set only if other code has assigned it.
        if (!TextUtils.isEmpty(from)) {
            Intent intent = new Intent();
            intent.putExtra("data", from);
            setResult(FOCUS_SUCCESS, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeFromKApp();
    }

}
