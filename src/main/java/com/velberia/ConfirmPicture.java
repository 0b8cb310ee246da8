/*
 * Previews a picture chosen elsewhere and lets the user confirm it, cancel, or pick another one
 * from the gallery. The URI arrives as the "uri" intent extra. That URI, and any picture chosen
 * again, is stored as FeedBackCibaModel's album URI, which is how the chosen picture reaches other
 * code. The activity result carries only the outcome code.
 */
package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.feedback.FeedBackCibaModel;
import com.velberia.util.BitmapUtils;
import com.velberia.util.SmartBarUtils;

import java.io.File;

public class ConfirmPicture extends Activity implements
        View.OnClickListener {
    static String TAG = "ConfirmPicture";
    /**
     * Request code that lets onActivityResult recognise the answer from the gallery pick.
     */
    private final int BACK_FROM_ALBUM = 1000;
    private ImageView tvCancle;
    private UIButton tvConfirm;
    private Button reChoose;
    private ImageView ivPreviewPicture;
    private Uri new_uri = null;

    private boolean justCreated = true;

    @Override
    protected void onCreate(Bundle b) {
        SmartBarUtils.showSmartBarIfNecessary(this);
        super.onCreate(b);
        setContentView(R.layout.confirm_picture);
        reChoose = findViewById(R.id.re_choose);
        reChoose.setOnClickListener(this);
        tvCancle = findViewById(R.id.cancle_choose);
        tvCancle.setOnClickListener(this);
        tvConfirm = findViewById(R.id.confirm_choose);
        tvConfirm.setOnClickListener(this);
        ivPreviewPicture = findViewById(R.id.preview_picture);
        // A missing extra leaves the preview empty and does not change the shared URI.
        String uriStr = getIntent().getStringExtra("uri");
        if (uriStr != null) {
            setImageFix(uriStr);
            FeedBackCibaModel.getInstance().setAlbum_uri(Uri.parse(uriStr));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Error is the default result. Cancel and confirm overwrite it and finish, while
        // re-choosing leaves it in place until one of those two is pressed.
        setResult(Const.CHOOSE_PICTURE_ERROR);
        switch (v.getId()) {
            case R.id.re_choose:
                Intent intent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(
                        intent,
                        BACK_FROM_ALBUM);
                break;
            case R.id.cancle_choose:
                setResult(Const.CHOOSE_PICTURE_CANNCEL);
                finish();
                break;
            case R.id.confirm_choose:
                setResult(Const.CHOOSE_PICTURE_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult()  requestCode:"
                + requestCode + ", resultCode:" + resultCode
                + ", data:" + data);
        super.onActivityResult(requestCode, resultCode,
                data);
        // A cancelled pick arrives with null data or no URI, which keeps both the previous preview
        // and the shared URI.
        if (requestCode == BACK_FROM_ALBUM && data != null) {
            new_uri = data.getData();
            if (new_uri != null) {
                FeedBackCibaModel.getInstance().setAlbum_uri(new_uri);
                setImageFix(new_uri.toString());
            }
        }
    }

    /**
     * Resolves the URI to a file path. On Android N and later the file becomes a content URI
     * through BitmapUtils, and on older versions a file URI; either one is loaded into the
     * preview. Any exception is only printed, so the old preview stays, and an empty string shows
     * a toast instead.
     */
    private void setImageFix(String uriStr) {
        if (!TextUtils.isEmpty(uriStr)) {
            try {
                String path = BitmapUtils.parsePicturePath(
                        this, Uri.parse(uriStr));
                File file = new File(path);
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? BitmapUtils.getImageContentUri(this, file) : Uri.fromFile(file);
                ImageLoaderUtils.loadImage(ivPreviewPicture, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            KToast.show(this, R.string.failed_to_get_picture);
        }
    }
}
