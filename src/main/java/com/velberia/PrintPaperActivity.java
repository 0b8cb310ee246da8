/*
 * Lets a user get an exam paper in one of two ways: the server emails it, or the app downloads it
 * and hands it to one of two chat apps through an ACTION_SEND intent. onCreate reads the paper URL
 * and its size label from a JSON extra, or from separate extras when that extra is empty. The two
 * share buttons run saveFile on a new thread. saveFile either reuses a cached file or, after an
 * optional mobile-data prompt, runs downLoadFile on mHandler, and both report through a
 * DownLoadListener whose success path builds the share intent. The fileName field is written
 * during saveFile and downLoadFile and read when that intent is built.
 */
package com.velberia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableEditText;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CommonDialog;
import com.velberia.comui.DownloadProgressDialog;
import com.velberia.comui.PaperSendSuccessDialog;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PrintPaperActivity extends BaseActivity implements View.OnClickListener {

	private StylableEditText emailText;
	private StylableTextView submitBt;
	private TextView errorMessageText;
	private RelativeLayout sendWeixinrL;
	private RelativeLayout sendQQRl;

	/**
	 * Remote paper address. Its last path segment becomes the cached file name, and the whole
	 * string also serves as the request tag used to cancel the download.
	 */
	private String examPaperUrl;
	/**
	 * Size text shown as-is in the mobile-data warning; it is never parsed.
	 */
	private String examPageSize;

	/**
	 * Maps the paper URL to a hash-based name, so a partial download lands in the same .tmp file
	 * on every attempt and can be resumed.
	 */
	private Md5FileNameGenerator cacheFileNameGenerator = new Md5FileNameGenerator();
	/**
	 * Last path segment of examPaperUrl, e.g. a/b/paper.pdf gives paper.pdf. It is set by saveFile
	 * and downLoadFile and read by both share intents.
	 */
	private String fileName;

	/**
	 * Created on first use and reused for every later mobile-data warning.
	 */
	private CommonDialog noticeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_paper_layout);
		emailText = (StylableEditText) findViewById(R.id.emailText);
		submitBt = (StylableTextView) findViewById(R.id.submitBt);
		sendWeixinrL = (RelativeLayout) findViewById(R.id.sendWeixinrL);
		sendQQRl = (RelativeLayout) findViewById(R.id.sendQQRl);
		errorMessageText = (TextView) findViewById(R.id.errorMessageText);
		submitBt.setOnClickListener(this);
		sendWeixinrL.setOnClickListener(this);
		sendQQRl.setOnClickListener(this);

		// A non-empty JSON extra takes priority. If it fails to parse, both fields keep their
		// unset values.
		String intentData = getIntent().getStringExtra(
				"web_bean_data_tag");
		if (!Utils.isNull2(intentData)) {
			try {
				JSONObject json = new JSONObject(intentData);
				// optString gives an empty string rather than null when a key is absent.
				examPaperUrl = json.optString("examPaperUrl");
				examPageSize = json.optString("examPageSize");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			examPaperUrl =getIntent().getStringExtra("examPaperUrl");
			examPageSize =getIntent().getStringExtra("examPageSize");
		}
		setTitle("打印纸质试卷");
		sendWeixinrL.setVisibility(View.VISIBLE);
		KsoStatic.onEvent(EventParcel.newBuilder()
				.eventName( "papers_download_show").eventType(
						EventType.GENERAL).build());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBt:
			String string = emailText.getText().toString();
			if (Utils.isNull2(string)) {
				KToast.show(this, "请输入邮箱地址");
			} else {
				sendExamDataToMail(string);
			}
			// The click is logged after the address check, whether or not an address was entered.
			KsoStatic.onEvent(EventParcel.newBuilder()
					.eventName( "papers_download_click")
					.eventType(EventType.GENERAL)
					.eventParam("btn", "mail")
					.build());
			break;
		case R.id.sendWeixinrL:
			try {
				// The download decision runs off the UI thread; the success path posts its intent
				// building back through mHandler.
				new Thread() {
					public void run() {
						saveFile(new DownLoadListener() {

							@Override
							public void downLoadSuccess(boolean isSuccess) {
								if (isSuccess) {
									mHandler.post(new Runnable() {

										@Override
										public void run() {
											// Finds the file that saveFile or downLoadFile left
											// under Const.CATCH_DIRECTORY, using the shared
											// fileName field.
											File imageFile = new File(
													Const.CATCH_DIRECTORY,
													fileName);
											Intent intent = new Intent(
													android.content.Intent.ACTION_SEND);
											// Targets one app's share screen directly by package
											// and class, so no chooser is shown.
											intent.setClassName(
													"com.tencent.mm",
													"com.tencent.mm.ui.tools.ShareImgUI");
											intent.setType("*/*");
											// From Android N (API 24) a file URI placed in an
											// intent throws FileUriExposedException, so a
											// FileProvider content URI with read and write grants
											// is used there; older versions get the plain file
											// URI.
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
												Uri contentUri = FileProvider.getUriForFile(
														PrintPaperActivity.this,
														"com.velberia.fileprovider",
														imageFile);
												intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
												intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
												intent.putExtra(
														Intent.EXTRA_STREAM,
														contentUri);
											} else {
												intent.putExtra(
														Intent.EXTRA_STREAM,
														Uri.fromFile(imageFile));
											}
											// With an explicit class, the query returns an empty
											// list when that app or activity is missing, which
											// routes to the install-or-update toast instead of
											// calling startActivity.
											List<ResolveInfo> queryIntentActivities = getPackageManager()
													.queryIntentActivities(
															intent,
															PackageManager.MATCH_DEFAULT_ONLY);
											if (queryIntentActivities != null
													&& queryIntentActivities
															.size() > 0) {
												startActivity(intent);
												// Records that a paper has been sent at least once;
												// the mail path sets the same flag.
												SharedPreferencesHelper.setBoolean(
														PrintPaperActivity.this,
														"isFirstSend", true);
											} else {
												KToast.show(
														PrintPaperActivity.this,
														"请安装微信或者更新微信到最新版本");
											}
										}
									});
								} else {
									KToast.show(PrintPaperActivity.this,
											"试卷下载失败，请重试");
								}
							}
						});
					}
				}.start();
				KsoStatic.onEvent(EventParcel.newBuilder()
						.eventName( "papers_download_click")
						.eventType(EventType.GENERAL)
						.eventParam("btn", "wechat")
						.build());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.sendQQRl:
			try {
				// Same flow as the branch above, differing only in target package and class, the
				// toast text and the logged button parameter.
				new Thread() {
					public void run() {
						saveFile(new DownLoadListener() {

							@Override
							public void downLoadSuccess(boolean isSuccess) {
								if (isSuccess) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											File imageFile = new File(
													Const.CATCH_DIRECTORY,
													fileName);
											Intent intent = new Intent(
													android.content.Intent.ACTION_SEND);
											intent.setClassName("com.tencent.mobileqq",
														"com.tencent.mobileqq.activity.JumpActivity");
											intent.setType("*/*");
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
												Uri contentUri = FileProvider.getUriForFile(PrintPaperActivity.this,
														"com.velberia.fileprovider",
														imageFile);
												intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
												intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
												intent.putExtra(
														Intent.EXTRA_STREAM,
														contentUri);
											} else {
												intent.putExtra(
														Intent.EXTRA_STREAM,
														Uri.fromFile(imageFile));
											}
											List<ResolveInfo> queryIntentActivities = getPackageManager()
													.queryIntentActivities(
															intent,
															PackageManager.MATCH_DEFAULT_ONLY);
											if (queryIntentActivities != null
													&& queryIntentActivities
															.size() > 0) {
												startActivity(intent);
												SharedPreferencesHelper.setBoolean(
														PrintPaperActivity.this,
														"isFirstSend", true);
											} else {
												KToast.show(
														PrintPaperActivity.this,
														"请安装QQ或者更新QQ到最新版本");
											}
										}
									});
								} else {
									KToast.show(PrintPaperActivity.this,
											"试卷下载失败，请重试");
								}
							}
						});
					}
				}.start();
				KsoStatic.onEvent(EventParcel.newBuilder()
						.eventName( "papers_download_click")
						.eventType(EventType.GENERAL)
						.eventParam("btn", "qq")
						.build());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks MediaMetadataRetriever for the MIME type stored in the file's metadata. setDataSource
	 * throws a RuntimeException for paths it cannot open, and that case maps to text/plain;
	 * extractMetadata may return null when the key is absent.
	 */
	public String getMimeType(String filePath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
		} catch (RuntimeException ex) {
			return "text/plain";
		}
	}
	
	/**
	 * Asks the server to email the paper through a signed GET request. The signature is computed
	 * over the URL and every parameter put before it, so the signature put must stay last.
	 */
	private void sendExamDataToMail(String email) {
		try {
			showProgressDialog(false);
			String uriAPI = UrlConst.ACTIVITY_URL + "/index.php";
			Map<String, String> params = Utils
					.getCommonParams(getApplicationContext());
			params.put("key", "1000001");
			params.put("c", "tiny_activity");
			params.put("m", "sendUserExamPaper");
			params.put("user_email", email);
			params.put("exam_type", Utils.getV10Identity()+"");
			String localSig = Utils.getSignatureWithPath(params, uriAPI,
					Crypto.getOxfordDownloadSecret());
			params.put("signature", localSig);
			OkHttpUtils.get().url(uriAPI)
					.params(params).build()
					.execute(new StringCallback() {

				@Override
				public void onError(Call call, Exception e, int id) {
					sendMailFail("发送失败，请重试");
				}

				@Override
				public void onResponse(final String response) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							try {
								JSONObject jsonObject = new JSONObject(response);
								if (jsonObject.optInt("errno") == 0) {
									sendMailSuccess();
									SharedPreferencesHelper.setBoolean(PrintPaperActivity.this,
											"isFirstSend", true);
								} else {
									sendMailFail(jsonObject.optString("errmsg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								sendMailFail("发送失败，请重试");
							}
						}
					});
				}
			});
		} catch (Exception e) {
			// Catches failures while building the parameters or the signature, before any request
			// is sent.
			e.printStackTrace();
			sendMailFail("发送失败，请重试");
		}

	}

	/**
	 * Posts to mHandler, so it may be called from any thread. The success dialog's button closes
	 * the activity.
	 */
	private void sendMailSuccess() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
				errorMessageText.setVisibility(View.INVISIBLE);
				new PaperSendSuccessDialog(PrintPaperActivity.this)
						.setOnClickListener(new PaperSendSuccessDialog.OnClickListener() {
							@Override
							public void onClick() {
								finish();
							}
						})
						.show();
			}
		});
	}

	/**
	 * An empty message only dismisses the progress dialog and leaves the error text as it was.
	 */
	private void sendMailFail(final String showMessage) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
				if (!Utils.isNull2(showMessage)) {
					errorMessageText.setVisibility(View.VISIBLE);
					errorMessageText.setText(showMessage);
				}
			}
		});
	}

	/**
	 * Reports false at once when there is no URL, and true at once when a file with the same name
	 * is already cached. Otherwise, on Wi-Fi it runs downLoadFile on the handler. On another
	 * network it asks first, downloading on confirm and reporting false on cancel. When no network
	 * is reported it returns without calling the listener.
	 */
	private void saveFile(final DownLoadListener downLoadListener) {
		if (Utils.isNull2(examPaperUrl)) {
			downLoadListener.downLoadSuccess(false);
			return;
		}
		String[] fileNames = examPaperUrl.split("/");
		// The cache check uses only the URL's last segment, so two URLs ending in the same name
		// map to one file.
		fileName = fileNames[fileNames.length-1];
		if (new File(Const.CATCH_DIRECTORY, fileName).exists()) {
			downLoadListener.downLoadSuccess(true);
			return;
		}
		if (Utils.isNetConnect(this)) {
			if (!Utils.isWifiConnected(this)) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (noticeDialog == null) {
							noticeDialog = new CommonDialog();
						}
						noticeDialog
								.makeDialog(
										PrintPaperActivity.this,
										PrintPaperActivity.this,
										getString(R.string.dialog_titile),
										"发送到微信qq前需要先下载试卷，将消耗" + examPageSize + "流量");
						noticeDialog.setEnterButton(
								getString(R.string.dialog_sure_bt),
								new CommonDialog.CommonDialogEnterListener() {
									@Override
									public void onClick(View v) {
										if (noticeDialog != null) {
											noticeDialog.dismiss();
										}
										downLoadFile(downLoadListener);

									}
								});

						noticeDialog.setCancelButton(
								"取消", new CommonDialog.CommonDialogCancelListener() {
									@Override
									public void onClick(View v) {
										downLoadListener.downLoadSuccess(false);
									}
								});
					}
				});
			} else {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						downLoadFile(downLoadListener);
					}
				});

			}
		}
	}

	/**
	 * Downloads into the hash-named .tmp file and resumes from its current length with an HTTP
	 * Range header, e.g. a 40000-byte partial file sends bytes=40000-. The dialog's negative
	 * button reports failure and cancels the request by its URL tag.
	 */
	private void downLoadFile(final DownLoadListener downLoadListener) {
		File file = new File(Const.CATCH_DIRECTORY,
				cacheFileNameGenerator.generate(examPaperUrl) + ".tmp");
		String range = null;
		if (file.exists()) {
			range = "bytes=" + file.length() + "-";
		}
		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(range)) {
			headers.put("Range", range);
		}
		final DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog.Builder(this)
				.setTitle("发送前需下载试卷<br>" + "<small><font>(试卷下载中)</font></small>")
				.setNegativeButtonClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						downLoadListener.downLoadSuccess(false);
						OkHttpUtils
								.getInstance().cancelTag(
										examPaperUrl);
					}
				}).show();
		OkHttpUtils
				.get()
				.url(examPaperUrl)
				.tag(examPaperUrl)
				.headers(headers)
				.build()
				.execute(
						new FileResumeCallBack(Const.CATCH_DIRECTORY,
								cacheFileNameGenerator.generate(examPaperUrl)
										+ ".tmp") {

							@Override
							public void inProgress(float p, long total) {
								// p is treated as a fraction of one, e.g. 0.37 shows 37.
								if (downloadProgressDialog != null) {
									downloadProgressDialog.setProgress((int) (p * 100));
								}
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								if (downloadProgressDialog != null) {
									downloadProgressDialog.dismiss();
								}
								downLoadListener.downLoadSuccess(false);
							}

							@Override
							public void onResponse(File response) {
								if (downloadProgressDialog != null) {
									downloadProgressDialog.dismiss();
								}
								// Derives the same last-segment name that saveFile derived, so the
								// renamed file matches the cache check on later attempts.
								String[] fileNames = examPaperUrl.split("/");
								fileName = fileNames[fileNames.length-1];
								response.renameTo(new File(Const.CATCH_DIRECTORY,
										fileName));
								downLoadListener.downLoadSuccess(true);
							}
						});

	}

	/**
	 * Single callback shared by saveFile and downLoadFile. true means a file named fileName is
	 * ready under Const.CATCH_DIRECTORY.
	 */
	interface DownLoadListener {
		void downLoadSuccess(boolean isSuccess);
	}
}
