/*
 * Lets the user choose a new avatar or background picture, crop it, save it locally and upload it,
 * then hands the outcome back to the calling screen. A click either asks for camera permission and
 * starts a capture into a fixed file, or opens the document picker. onActivityResult turns either
 * result into a URI and starts the crop activity, whose output always goes to URI_BACK_PATH and is
 * remembered in mUri. After cropping, getImageToView decodes that file, writes it as a JPEG named
 * after the user id and a mode suffix, and upLoadImg posts it from a worker thread. The worker
 * reports back only through mHandler, so toasts, setResult and finish all run on the main thread.
 */
package com.velberia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.file.SDFile;
import com.velberia.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that messages sent to mHandler are handled by handleMessage.
 */
public class ChangeBackgroundActivity extends BaseActivity implements Handler.Callback {

	private static final String TAG = "ChangeBackground";

	/**
	 * mode: 0 更换头像， 1 更换背景
	 */
	private int mMode;
	/**
	 * Compared with the "mode" extra; any check against CHANGE_MODE_HEADER treats every other
	 * value as a background change.
	 */
	public static final int CHANGE_MODE_HEADER = 0;
	public final static int CHANGE_MODE_BACKGROUND = 1;

	/**拍照*/
	private static final int PHOTOGRAPH_CODE = 1;

	/**相册*/
	private static final int ALBUM_CODE = 0;

	/**裁剪*/
	private static final int REDUCE_CODE = 2;

	/**
	 * Created while the activity is constructed, so it is bound to the main looper; the upload
	 * thread uses it to get back onto the UI thread.
	 */
	private Handler mHandler = new Handler(this);
	private final int UPDATE_USER_INFORMATION = 1;
	private final int GET_MESSAGE_FAILED = 2;
	private final int UPDATE_INFORMATION_SUCCEED = 3;
	private final int UPDATE_INFORMATION_FAILED = 4;
	private final int SET_USER_IMAGE = 5;
	private final int SET_USER_BG = 9;//更换背景成功
	private final int UPLOAD_USER_IMAGE_FAILED = 6;
	private final int UPDATE_SCORE_FAILED = 7;
	private final int UPDATE_SCORE_SUCCEED = 8;

	private Context mContext;

	/**
	 * Set by startPhotoZoom just before the crop starts; a crop result is ignored while this is
	 * still null.
	 */
	private Uri mUri;// 裁剪输出图片的uri

	/**
	 * Decoded crop, kept so that the upload thread can hand it to the application after a
	 * successful avatar upload.
	 */
	private Bitmap mPhoto;

	/**
	 * Fixed crop output file; it is deleted at the start of each upload, once its content has been
	 * decoded into mPhoto.
	 */
	private static final String URI_BACK_PATH = Const.LOGO_DIRECTORY + "/uri_back.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_background);
		mContext = this;
		// A missing extra means avatar mode; an unknown value leaves the title unset but is
		// cropped 1:1 at 400x400 and uploaded as a background.
		mMode = getIntent().getIntExtra("mode", CHANGE_MODE_HEADER);
		switch(mMode) {
			case CHANGE_MODE_HEADER:
				setTitle(R.string.change_header);
				break;
			case CHANGE_MODE_BACKGROUND:
				setTitle(R.string.change_background);
				break;
			default:
				break;
		}

		initAllViews();
	}

	private void initAllViews() {

		findViewById(R.id.from_take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPermission();
			}
		});

		findViewById(R.id.from_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				useGallery();
			}
		});
	}

	@SuppressLint("CheckResult")
	private void checkPermission() {
		RxPermissions rxPermissions = new RxPermissions(this);
		// requestEachCombined emits a single result for the listed permission, so the camera
		// starts only after the grant.
		rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
				.subscribe(permission -> {
					if (!permission.granted) {
						// Denied but still askable shows a plain notice; otherwise the permission
						// was refused for good, so the button leads to the app settings screen.
						if (permission.shouldShowRequestPermissionRationale) {
							MyDailog.makeDialogOneButton(mContext, "权限申请", "手机拍照需要您的相机权限", null, "确定");

						} else {
							MyDailog.makeDialogOneButton(mContext, "权限申请", "手机拍照需要您的相机权限, 点击确定去设置,然后重试",
									() -> Utils.showApplicationSettingInterface(mContext), "确定");
						}
					} else {
						useCamera();
					}
				});
	}

	private void useCamera() {
		try {
			// Without external storage there is nowhere for the camera to write, so the capture is
			// not started.
			if (SDFile.checkSDCard()) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (SDFile.checkSDCard()) {
					File temp = new File(Const.USER_SETTING_ICON_FILE_PATH);
					/**删除原有文件*/
					SDFile.deleFileSize(temp);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

						Uri contentUri = FileProvider.getUriForFile(mContext,
								"com.velberia.fileprovider", temp);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
					}else{

						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
					}
				}

				// The PHOTOGRAPH_CODE result rebuilds the same file path rather than reading
				// anything from the returned intent.
				startActivityForResult(intent, PHOTOGRAPH_CODE);
			} else {
				KToast.show(mContext, "请确认已经插入SD卡");
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
			KToast.show(mContext, getString(R.string.login_start_camera_fail));
		}
	}

	private void useGallery() {

		try {
			// Returns a document URI, which onActivityResult tries to resolve to a real file path.
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.setType("image/*");
			startActivityForResult(intent, ALBUM_CODE);

		} catch (Exception e) {
			e.printStackTrace();
			KToast.show(mContext, getString(R.string.login_start_media_fail));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not consulted; each branch relies instead on data being non-null, the
		// capture file existing, or mUri being set.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case ALBUM_CODE:
				if (data != null) {
					String path = parsePicturePath(this, data.getData());
					if (path == null) {
						// No file path is known for this document, so the picked URI is cropped
						// as it is.
						startPhotoZoom(data.getData());
						break;
					}
					File image = new File(path);
					Uri imageUri;

					// With a known path, Android N and later need a MediaStore content URI, looked
					// up or inserted by getImageContentUri, instead of a file URI.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
						imageUri = getImageContentUri(this, image);
					}else{
						imageUri = Uri.fromFile(image);
					}
					startPhotoZoom(imageUri);
				}
				break;
			case PHOTOGRAPH_CODE:
				if (SDFile.checkSDCard()) {
					File temp = new File(Const.USER_SETTING_ICON_FILE_PATH);
					// The crop only starts when the capture file exists after the camera returns.
					if (temp.exists()) {

						Uri imageUri = FileProvider.getUriForFile(mContext,
								"com.velberia.fileprovider", temp);
						// The FileProvider URI is built on every version but only passed on for
						// Android N and later.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
							startPhotoZoom(imageUri);
						}else{
							startPhotoZoom(Uri.fromFile(temp));
						}

					}
				}
				break;
			case REDUCE_CODE:
				if (mUri != null) {
					// The suffix is appended to the saved file name, "spare" for the avatar and
					// "bg" for the background.
					getImageToView(data, mMode == CHANGE_MODE_HEADER ? "spare" : "bg");
				}
				break;
		}
	}

	private void getImageToView(Intent data, String mode) {

		// Reads the crop output at mUri; if it cannot be decoded, nothing is saved or uploaded.
		mPhoto = decodeUriAsBitmap(mUri);
		if (mPhoto == null) {
			return;
		}

		// The stored uid falls back to the visitor string both when missing and when stored as an
		// empty value.
		String uid = Utils.getString(mContext, "uid", getString(R.string.visitor));
		if (Utils.isNull(uid)) {
			uid = getString(R.string.visitor);
		}
		// For uid "123" in background mode the file is LOGO_DIRECTORY + "123bg"; no separator is
		// added here.
		File fimg = new File(Const.LOGO_DIRECTORY + uid + mode);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(fimg);
			// Quality 100 keeps the JPEG as close to the cropped bitmap as the format allows.
			mPhoto.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			try {
				fos.flush();
				fos.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// The upload reads this file back by the same name, so the name must be built the same way
		// in both places.
		upLoadImg(mode);//上传
	}

	private void upLoadImg(final String mode) {
		File backupfile = new File(URI_BACK_PATH);
		if(backupfile.exists()){
			backupfile.delete();
		}
		// OkHttp's execute() blocks, so the request runs on a new thread and never on the UI
		// thread.
		new Thread() {
			@Override
			public void run() {
				super.run();
				String BOUNDARY = UUID.randomUUID().toString(); // 边界标识
				try {
					// timestamp is in seconds, nonce is the MD5 of that timestamp, and signature
					// is the MD5 of key, nonce, timestamp and secret concatenated in that order.
					long time = System.currentTimeMillis() / 1000;
					String timestamp = String.valueOf(time);
					String nonce = MD5Calculator.calculateMD5(timestamp);
					String signature = MD5Calculator
							.calculateMD5("AUTH_KEY_PLACEHOLDER" + nonce + timestamp + "AUTH_SECRET_PLACEHOLDER");
					String urlTemp = Const.UPLOAD_BASE_URL;
					// The server method depends on the mode: modifyavatar for the avatar,
					// modifybgpic for anything else.
					urlTemp += (mMode == CHANGE_MODE_HEADER) ? "&m=modifyavatar" : "&m=modifybgpic";
					urlTemp += "&auth_key=AUTH_KEY_PLACEHOLDER";
					urlTemp += "&auth_nonce=" + nonce;
					urlTemp += "&auth_timestamp=" + timestamp;
					urlTemp += "&auth_signature=" + signature;
					urlTemp += "&input=" + Utils.getUID(mContext);
					urlTemp += "&ck=" + Utils.getString(mContext, "ck", "");

					PostFormBuilder post = OkHttpUtils.post().url(urlTemp);
					post.addHeader("Charset", "utf-8");
					post.addHeader("connection", "keep-alive");
					post.addHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
					post.addHeader("cbAuthorization", Utils.getUserToken());//添加token
					String uid = Utils.getString(mContext, "uid", getString(R.string.visitor));
					if (Utils.isNull(uid)) {
						uid = getString(R.string.visitor);
					}

					// Without the suffix, this is where a successful avatar upload copies the
					// file.
					File copyFile = new File(Const.LOGO_DIRECTORY + uid);
					String path = Const.LOGO_DIRECTORY + uid + mode;
					File file = new File(path);
					// Takes the part after the last slash, for example "123spare", as the upload
					// file name.
					String fileName = path.substring(path.lastIndexOf("/") + 1);

					post.addFile("Filedata", fileName, new File(path));
					Response mResponse = post.build().execute();
					// Only HTTP 200 is parsed; any other status is reported as a failed upload.
					if (200 == mResponse.code()) {
						InputStream in = mResponse.body().byteStream();
						StringBuffer sb = new StringBuffer();
						int result = 0;
						// The body is read one byte at a time, each byte appended as a char.
						while ((result = in.read()) != -1) {
							sb.append((char) result);
						}
						try {
							JSONObject json = new JSONObject(sb.toString());
							// getString throws when "error" is absent, which ends in the
							// JSONException branch and a failure message; only "0" counts as
							// success.
							String error = json.getString("error");
							if(error.equals("0")) {
								if (mMode == CHANGE_MODE_HEADER) {
									// The avatar value is saved only when isNull2 rejects it as
									// empty, so an empty field keeps the earlier stored avatar.
									if(!Utils.isNull2(json.optString("avatar"))){
										Utils.saveString(KApp.getApplication(), "avatar", json.optString("avatar"));
									}
									KApp.getApplication().setUserbitmap(mPhoto);
									Utils.fileChannelCopy(file, copyFile, false);
									mHandler.sendEmptyMessage(SET_USER_IMAGE);
								} else {//更换背景
									Message msg = new Message();
									msg.what = SET_USER_BG;
									// A missing "bigpic" field throws JSONException, so a
									// background success without a URL is reported as a failure.
									msg.obj = json.getString("bigpic");
									mHandler.sendMessage(msg);

								}

								// Posted after the result message, so the success toast runs after
								// handleMessage has already set the result and called finish.
								mHandler.post(new Runnable() {
									@Override
									public void run() {

										if (mMode == CHANGE_MODE_HEADER) {
											KToast.show(mContext, R.string.user_setting_icon_upload_success);
										} else {
											KToast.show(mContext, R.string.user_setting_bg_upload_success);
										}
									}
								});

							}else{
								mHandler.sendEmptyMessage(UPLOAD_USER_IMAGE_FAILED);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(UPLOAD_USER_IMAGE_FAILED);
						}
						// The response is closed only on the 200 path.
						mResponse.close();
					} else {
						Log.d(TAG, "request error");
						mHandler.sendEmptyMessage(UPLOAD_USER_IMAGE_FAILED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Network, I/O and other errors from the request all end in the same failure
					// message.
					mHandler.sendEmptyMessage(UPLOAD_USER_IMAGE_FAILED);
				}

			};
		}.start();

	}


	private void startPhotoZoom(Uri uri) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			intent.setDataAndType(uri, "image/*");
			// The extras below are read by the crop activity that answers this intent action.
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			int x = 1;
			int y = 1;
			// The background uses a 648:510 frame; the avatar stays square.
			if(mMode == CHANGE_MODE_BACKGROUND) {
				x = 648;
				y = 510;
			}
			intent.putExtra("aspectX", x);
			intent.putExtra("aspectY", y);
			// outputX outputY 是裁剪图片宽高
			int outputX = 400;
			int outputY = 400;
			if(mMode == CHANGE_MODE_BACKGROUND) {
				outputX = Utils.getScreenMetrics(mContext).widthPixels;//获取屏幕宽
				// Height follows the aspect ratio with integer division, for example width 1080
				// gives 1080 * 510 / 648 = 850, and width 720 gives 566.
				outputY = (outputX * y) / x;
				Log.e(TAG, "outputY = " + outputY);
			}
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
			// With return-data false, the crop is written to EXTRA_OUTPUT instead of coming back
			// inside the result intent.
			intent.putExtra("return-data", false);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			Uri uriBack = Uri.parse("file:///"+URI_BACK_PATH);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uriBack);
			// Recorded before launching, because the REDUCE_CODE result reads the image from mUri
			// and not from the returned intent.
			mUri = uriBack;

			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
			startActivityForResult(intent, REDUCE_CODE);
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
			// The toast uses the application context and is skipped when the application or its
			// resources are not available.
			if (KApp.getApplication() != null && KApp.getApplication().getResources() != null) {
				KToast.show(KApp.getApplication(), KApp.getApplication().getResources().getString(R.string.login_photo_zoom_crop_fail));
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case UPDATE_USER_INFORMATION:
				break;
			case GET_MESSAGE_FAILED:
				KToast.show(mContext, mContext.getString(R.string.personal_failed_to_get_message));
				break;
			case UPDATE_INFORMATION_SUCCEED:
				break;
			case UPDATE_INFORMATION_FAILED:
				KToast.show(mContext, "更改数据失败");
				break;
			case SET_USER_IMAGE:
				// Avatar success returns code 182 and sends a local broadcast so other screens can
				// refresh; background success returns 181 with the image URL under "url".
				setResult(182);
				sendLocalBroadcast(new Intent("action.set.user.avatar"));
				finish();
				break;
			case SET_USER_BG:
				Intent data = new Intent();
				data.putExtra("url", (String)msg.obj);
				setResult(181, data);
				finish();
				break;
			case UPLOAD_USER_IMAGE_FAILED:
				if (mMode == CHANGE_MODE_HEADER) {
					KToast.show(mContext, R.string.user_setting_icon_upload_failed);
				} else {
					KToast.show(mContext, R.string.user_setting_bg_upload_failed);
				}
				break;
			case UPDATE_SCORE_FAILED:
				KToast.show(mContext, mContext.getString(R.string.personal_failed_to_get_score));
				break;
			case UPDATE_SCORE_SUCCEED:

				break;

			default:
				break;
		}
		// Returning false lets the Handler also call its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	private Bitmap decodeUriAsBitmap(Uri uri){
		Bitmap bitmap = null;
		try {
			// decodeStream returns null for data it cannot decode, and that null reaches
			// getImageToView just like a missing file.
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * @param context 上下文语境
	 * @param uri  选择图片返回的 uri
	 * @return 照片路径
	 */
	private String parsePicturePath(Context context, Uri uri) {
		// A null result makes the caller crop the picked URI as it is.
		String path = null;

		if (context == null || uri == null) {
			return null;
		}

		boolean isOverApi19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		// Document URIs are split by provider authority; any other authority leaves the path null.
		if (isOverApi19 && DocumentsContract.isDocumentUri(context, uri)) { //api >= 19
			if (isExternalStorageDocumentsUri(uri)) { // ExternalStorageProvider
				String docId = DocumentsContract.getDocumentId(uri);
				// A document id such as "primary:DCIM/a.jpg" splits into volume and relative path;
				// only the primary volume is mapped to a path.
				String[] split = docId.split(":");
				String type2 = split[0];
				if ("primary".equalsIgnoreCase(type2)) {
					path = Environment.getExternalStorageDirectory() + File.separator + split[1];
				}
			} else if (isDownloadsDocumentsUri(uri)) { // DownloadsProvider
				String id = DocumentsContract.getDocumentId(uri);
				try {
					// A document id that is not a plain number throws NumberFormatException and
					// yields no path.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
					path = getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					path = null;
				}
			} else if (isMediaDocumentsUri(uri)) { //MediaProvider
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(":");
				String type3 = split[0];
				Uri contentUri = null;
				// An id such as "image:42" selects the image table and queries the row whose _id
				// is 42.
				if ("image".equals(type3)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type3)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type3)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				String selection = "_id=?";
				String[] selectionArgs = new String[] { split[1] };
				path = getDataColumn(context, contentUri, selection, selectionArgs);
			}
		} else {
			// Non-document URIs are read as content or file URIs; any other scheme leaves the path
			// null.
			if ("content".equalsIgnoreCase(uri.getScheme())) { // MediaStore (and general) ContentResolver  Provider
				// For this authority the last path segment is used as the path.
				if (isGooglePhotosContentUri(uri))
					path = uri.getLastPathSegment();
				else
					path = getDataColumn(context, uri, null, null);
			} else if ("file".equalsIgnoreCase(uri.getScheme()))  // File
				path = uri.getPath();
		}
		return path;
	}

	/**
	 * Get the value of the data column for this Uri. This is useful for MediaStore Uris, and other file-based ContentProviders
	 */
	private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		// The DATA column holds the file path of a MediaStore row.
		String column = MediaStore.MediaColumns.DATA;
		String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			// Only the first matching row is read; no rows or a null cursor give null.
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} finally {
			// The cursor is closed in finally, so it is released on the return path as well.
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return null;
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is ExternalStorageProvider.
	 */
	private boolean isExternalStorageDocumentsUri(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	private boolean isDownloadsDocumentsUri(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	private boolean isMediaDocumentsUri(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is Google Photos.
	 */
	private boolean isGooglePhotosContentUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}
	/**
	 * Finds the MediaStore row whose DATA equals the file's absolute path and returns its content
	 * URI; otherwise inserts a row for an existing file, or returns null for a missing one.
	 */
	public static Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[] {filePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri baseUri = Uri.parse("content://media/external/images/media");
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				// insert returns the URI of the new row, which then serves as the crop input.
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}
}
