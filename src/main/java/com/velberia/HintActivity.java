/*
 * Shows a full-screen hint overlay on top of a screenshot. A static map lets other code hand over
 * bitmaps by name before this activity starts. init takes the "0101.jpg" screenshot from that map,
 * or decodes it from the file at that path, and passes it to HintView together with the
 * HintViewBean from the "args" extra. Tapping the cloud button empties the map and closes the
 * overlay without animation. The activity also closes right away during test runs, when the app's
 * isSmartBar flag is set, or on any configuration change it receives.
 */
package com.velberia;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.velberia.Application.KApp;
import com.velberia.bean.HintViewBean;
import com.velberia.comui.HintView;
import com.velberia.util.Const;

import java.util.HashMap;

public class HintActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and outlives the activity. Entries stay until
     * getPic, clearPic or clearAllSavedPic removes them.
     */
    public static HashMap<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();
    
    public static void savePic(Bitmap bitmap, String hintName) {
        // Null or whitespace-only names are ignored, so nothing is ever stored under a blank key.
        if (hintName == null || hintName.trim().length() == 0) {
            return;
        }
        bitmapMap.put(hintName, bitmap);
    }
    
    public static void clearPic(String hintName) {
        if (hintName == null || hintName.trim().length() == 0) {
            return;
        }
        bitmapMap.remove(hintName);
    }
    
    public static void clearAllSavedPic() {
        bitmapMap.clear();
    }
    
    public static Bitmap getPic(String hintName) {
        if (hintName == null || hintName.trim().length() == 0) {
            return null;
        }
        // Fetching also removes the entry, so each saved bitmap can be taken only once and a
        // second call with the same name returns null.
        return bitmapMap.remove(hintName);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The overlay is closed rather than rebuilt when a configuration change reaches this
        // activity.
        finish();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (KApp.isTesting()) {
            finish();
            return;
        }
        if (KApp.getApplication().isSmartBar) {
            finish();
            return;
        }
        setContentView(R.layout.hint_layout);
        init();
    }

    private void init() {
        HintView layout = (HintView) this.findViewById(R.id.hint_layout_main);
        HintViewBean hintViewBean = (HintViewBean) getIntent().getSerializableExtra("args");
        // The in-memory bitmap is preferred; decodeFile is the fallback when nothing was saved
        // under this path or it was already taken.
        Bitmap bitmap = getPic(Const.NET_DIRECTORY + "0101.jpg");
        if (bitmap == null) {
            layout.initScreen(BitmapFactory.decodeFile(Const.NET_DIRECTORY + "0101.jpg"), hintViewBean);
        } else {
            layout.initScreen(bitmap, hintViewBean);
        }
        ImageButton button = (ImageButton) findViewById(R.id.hint_cloud_button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This clears every saved bitmap, not just the one shown here.
                clearAllSavedPic();
                finish();
                // Passing 0, 0 suppresses the exit animation so the overlay disappears at once.
                HintActivity.this.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
