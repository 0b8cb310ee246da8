/*
 * Hosts a user's page. It reads a picture url, a user name and a user id from the launching
 * intent, and closes at once when Utils.isNull reports the id as null. Otherwise it puts a
 * ZhuanlanAuthorFragment in the container and hands it the id. On finishing, if the public from
 * field holds text, that text goes back to the caller under result code FOCUS_SUCCESS.
 */
package com.velberia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.ZhuanlanAuthorFragment;

/**
 *  *@功能描述 用户主页Activity
 */
public class UserInfoActivity extends BaseActivity{
    private String url = null;

    private String userName = "";
    private String userId = "";//当前点击的用户id
    public String from = "";

    public static final int FOCUS_SUCCESS = 110;

    private final static String TAG = UserInfoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("pic_url");
        //当前用户的用户名
        userName = getIntent().getStringExtra("user_name");
        //当前用户的用户id
        userId = getIntent().getStringExtra("user_id");

        if (Utils.isNull(userId)){
            // This runs the finish override below while from is still empty, so no result is set
            // on this early exit.
            finish();
            return;
        }
        setContentView(R.layout.userinfo_layout);
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment, so a new one is only added when the container is empty; this avoids stacking a
        // second copy.
        Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
        if (fragment == null){
            fragment = ZhuanlanAuthorFragment.newInstance();
            // The author id reaches the fragment as its "authorId" argument.
            Bundle bundle = new Bundle();
            bundle.putString("authorId", userId);
            fragment.setArguments(bundle);
            fm.beginTransaction()
                    .replace(R.id.translateFragmentContainer, fragment)
                    .commit();
        }
    }

    @Override
    public void finish() {
        // When from is null or empty, no result is set here and the caller gets whatever result
        // was set earlier.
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
