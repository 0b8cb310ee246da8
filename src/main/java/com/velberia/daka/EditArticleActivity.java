/*
 * Lets the user pick a gallery image, crop it with the system crop activity, show it as a cover,
 * and post it with a title, a link and body text as a multipart upload. Tapping the top view
 * starts the gallery pick, and onActivityResult chains each result into the next step: the picked
 * image goes to the crop request, and the crop result goes to getImageToView. getImageToView
 * decodes the cropped file into mPhoto and writes a JPEG copy under Const.LOGO_DIRECTORY, which
 * the send handler uploads. mPhoto is shared by the crop path, the send check and onDestroy, which
 * recycles it.
 */
package com.velberia.daka;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditArticleActivity extends BaseActivity {

    private ImageView mIvCover = null;
    private View mViewCoverHint = null;
    private Button btnSend = null;
    private Context mContext;

    private Bitmap mPhoto;
    private EditText etUrl, etContent, etTitle;
    private static final String TAG = "EditArticleActivity";

    /**
     * The crop activity writes its output here through EXTRA_OUTPUT, and the file is read back
     * through mUri.
     */
    private static final String URI_BACK_PATH = Const.LOGO_DIRECTORY + "/uri_article_cover.jpg";

    /**
     * Request codes that onActivityResult uses to tell the gallery result from the crop result.
     */
    private static final int ALBUM_CODE = 0;
    private static final int REDUCE_CODE = 2;
    /**
     * Set only in startPhotoZoom just before the crop starts, so the REDUCE_CODE branch has
     * nothing to decode until a crop has been launched.
     */
    private Uri mUri;

    private CheckBox cbIsAgree;
    private TextView tvMianze;

    private static final String POST_ARTICLE_URL = Const.COMMUNITY_REPLY_URL_POST + "tuwen";

    /**
     * Time in milliseconds of the last accepted send tap. It starts at 0, so the first tap always
     * passes the one-second check.
     */
    private long currentSendTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_edit_article);
        setTitle(R.string.edit_article);

        initAllViews();
    }

    private void initAllViews() {
        View view = findViewById(R.id.top);
        mIvCover = (ImageView) findViewById(R.id.cover);
        mViewCoverHint = findViewById(R.id.cover_hint);
        // Tapping the top area is the only way the gallery pick, and so the crop chain, is
        // started.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                useGallery();
            }
        });

        // 发送按钮.
        btnSend = (Button) findViewById(R.id.send_article);
        etUrl = (EditText) findViewById(R.id.bottom_edit);
        etTitle = (EditText) findViewById(R.id.middle_edit);
        etContent = (EditText) findViewById(R.id.edit_content);
        cbIsAgree = (CheckBox) findViewById(R.id.is_agree);
        tvMianze = (TextView) findViewById(R.id.to_mianze);
        // Opens MessageDetailActivity with the page address in the "url" extra.
        tvMianze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditArticleActivity.this, MessageDetailActivity.class);
                String url = UrlConst.WAP_URL + "/mobile/20160504/index.html";
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check runs before the throttle, so a tap refused for an unchecked
                // box does not update currentSendTime.
                if (!cbIsAgree.isChecked()) {
                    KToast.show(getApplicationContext(), R.string.please_agree_mianze);
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // Taps at 5000 and 5600 ms differ by 600, so the second is ignored. A third tap at
                // 6100 passes, because the gap is measured from the last accepted tap at 5000.
                if (currentTime - currentSendTime < 1000) {
                    return;
                }
                currentSendTime = currentTime;
                if (null == mPhoto) {
                    KToast.show(getApplicationContext(), R.string.please_choosw_img);
                } else {
                    if (!TextUtils.isEmpty(etUrl.getText().toString()) && !etUrl.getText().toString().startsWith("http")) {
                        etUrl.setText("http://" + etUrl.getText().toString());
                    }
                    // This is the same path getImageToView writes to, so the upload sends the
                    // re-encoded JPEG copy and not the crop output file.
                    File file = new File(Const.LOGO_DIRECTORY + "cover_back");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client", String.valueOf(1));
                    params.put("sourceId", "2");
                    params.put("uuid", Utils.getUUID(getApplicationContext()));
                    params.put("v", Utils.getVersionName(getApplicationContext()));
                    params.put("sv", "android" + Build.VERSION.RELEASE);
                    params.put("uid", Utils.getUID(getApplicationContext()));
                    params.put("zid", "19");
                    params.put("wid", "0");
                    params.put("fid", "");
                    params.put("fname", "");

                    params.put("retype", "1");
                    params.put("contentType", "5");
                    params.put("textUrl", etUrl.getText().toString());
                    params.put("title", etTitle.getText().toString());
                    params.put("text", etContent.getText().toString());

                    params.put("commentId", Utils.getUID());
                    params.put("commentUserId", Utils.getUID());

                    // Seconds since the epoch as a string; 1700000000123 ms gives "1700000000".
                    String timestamp = "" + System.currentTimeMillis() / 1000;
                    params.put("timestamp", timestamp);
                    params.put("key", "1000005");

                    // The digest covers the key, the timestamp, the secret and the body text,
                    // concatenated in that order. Changing the order, or the text after this line,
                    // changes the signature, and the same key and timestamp strings are also sent
                    // as params.
                    String signature =
                            MD5Calculator.calculateMD5("1000005" + timestamp + Crypto.getKey05Secret() + etContent.getText().toString());
                    params.put("signature", signature);

                    // The dialog is shown before the request, and each outcome below dismisses it:
                    // network error, error code, success and unparsable body.
                    showProgressDialog();
                    OkHttpUtils.post().addFile("file", "", file).url(POST_ARTICLE_URL).params(params).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call arg0, Exception arg1, int arg2) {
                                    dismissProgressDialog();
                                    KToast.show(getApplicationContext(), getString(R.string.upload_article_fali));
                                }

                                @Override
                                public void onResponse(String arg0) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(arg0);
                                        // A response without errno defaults to 1, so only an
                                        // explicit 0 counts as success.
                                        int errno = jsonObject.optInt("errno", 1);
                                        if (errno == 0) {
                                            KToast.show(getApplicationContext(), R.string.upload_article_success);
                                            dismissProgressDialog();
                                            EditArticleActivity.this.setResult(Activity.RESULT_OK);
                                            // The soft keyboard is hidden before finish so it does
                                            // not stay open over the previous screen.
                                            ControlSoftInput.hideSoftInput(EditArticleActivity.this);
                                            finish();
                                        } else {
                                            String errmsg = jsonObject.optString("errmsg");
                                            KToast.show(getApplicationContext(), getString(R.string.upload_article_fali) + " " + errmsg);
                                            dismissProgressDialog();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dismissProgressDialog();
                                        KToast.show(getApplicationContext(), getString(R.string.upload_article_fali));
                                    }
                                }

                                @Override
                                public void inProgress(float progress) {
                                    super.inProgress(progress);
                                }
                            });
                }
            }
        });
    }

    private void useGallery() {
        try {
            // Picks from external image storage. If no activity can take the intent, the exception
            // is caught and a toast is shown.
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(openAlbumIntent, ALBUM_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            KToast.show(mContext, "打开相册失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled gallery pick that returns no intent is skipped by the null check. The crop
        // branch decodes whatever file mUri points to.
        switch (requestCode) {
            case ALBUM_CODE:
                if (null != data) {
                    startPhotoZoom(data.getData());
                }
                break;
            case REDUCE_CODE:
                if (mUri != null) {
                    getImageToView();
                }

                break;

            default:
                break;
        }
    }

    private void startPhotoZoom(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1080);
            // 780 / 2 is integer division, so the requested ratio is 1080 : 390.
            intent.putExtra("aspectY", 780 / 2);
            // outputX outputY 是裁剪图片宽高
            int outputX = Utils.getScreenMetrics(mContext).widthPixels;
            // Multiplying before dividing keeps precision: a 1080-pixel screen gives 1080 * 390 /
            // 1080 = 390, and a 720-pixel screen gives 720 * 390 / 1080 = 260.
            int outputY = outputX * (780 / 2) / 1080;
            Log.e(TAG, "outputY = " + outputY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            // With return-data false, the cropped image is not delivered in the result intent and
            // must be read from the EXTRA_OUTPUT file.
            intent.putExtra("return-data", false);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            Uri uri1 = Uri.parse("file:///" + URI_BACK_PATH);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri1);
            // Kept so the REDUCE_CODE branch knows which file to decode.
            mUri = uri1;
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, REDUCE_CODE);
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            KToast.show(mContext, "照片裁剪失败");
        }
    }

    /**
     * Returns null when the uri cannot be opened. BitmapFactory.decodeStream also returns null for
     * data it cannot decode, so callers only need the null check.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    // save bitmap to file in LOGO_DIRECTORY
    private void getImageToView() {
        // A failed decode leaves mPhoto null, so the send button keeps refusing until a later crop
        // decodes.
        mPhoto = decodeUriAsBitmap(mUri);
        if (null != mPhoto) {
            mIvCover.setImageBitmap(mPhoto);
            mViewCoverHint.setVisibility(View.GONE);
        } else {
            KToast.show(mContext, "照片裁剪失败");
            return;
        }

        // Each crop overwrites this fixed file as a quality-80 JPEG. Open and write errors are
        // only printed, not shown to the user.
        File dirFile = new File(Const.LOGO_DIRECTORY + "cover_back");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(dirFile);
            mPhoto.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The isRecycled check avoids recycling twice, and clearing the field drops the reference
        // before the activity is torn down.
        if (mPhoto != null && !mPhoto.isRecycled()) {
            mPhoto.recycle();
            mPhoto = null;
        }

        super.onDestroy();
    }
}
