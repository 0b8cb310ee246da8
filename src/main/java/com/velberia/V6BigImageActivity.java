/*
 * Shows an image full screen from the URL passed in the "url" extra and can save a copy. The text
 * after the last '/' in the URL is the file name, which keys a cache in Const.SKIN_DIRECTORY. If
 * that file exists, it is decoded and shown at once. If not, a background thread downloads the
 * image, writes it there as PNG, and posts back to the main thread to decode and show it. The
 * download button writes the shown bitmap to IMAGE_PATH under the same name, and analytics
 * sessions start and end with onResume and onPause.
 */
package com.velberia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velberia.util.Const;
import com.velberia.util.Log;
import com.velberia.util.Statistic;
import com.velberia.util.T;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 
 * 描述: 查看大图，可以下载图片
 */
public class V6BigImageActivity extends Activity {

	/**
	 * The folder the download button saves to, separate from the Const.SKIN_DIRECTORY cache that
	 * holds downloaded images.
	 */
	private static final String IMAGE_PATH = Const.SDCard + File.separator + "powerword_skin" + File.separator;// 应用存储图片缓存路径
	
	private ImageView ivImage;
	private ImageButton ibDownload;
	
	Bitmap bmp;
	String url;
	private long createTime = 0;
	private String szFileName;
	private ProgressBar pbProgress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v6big_image);
		createTime = System.currentTimeMillis();
		if (getIntent() != null && getIntent().getExtras() != null) {
			url = getIntent().getExtras().getString("url");//获取传递过来的图片地址;
		}
		// Example: "x/y/pic.png" gives "pic.png"; a URL with no '/' gives the whole string,
		// because lastIndexOf returns -1 and the substring then starts at 0.
		szFileName = url.substring(url.lastIndexOf("/") + 1);
		ivImage = (ImageView) findViewById(R.id.bi_image);
		ivImage.setClickable(true);
		ivImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(System.currentTimeMillis() - createTime < 1000) {
				}else {
				}
			}
		});

		pbProgress = (ProgressBar) findViewById(R.id.bi_progress);
		ibDownload = (ImageButton) findViewById(R.id.bi_download);
		File f = new File(Const.SKIN_DIRECTORY + szFileName);
		if (!f.exists()) {
			new Thread(){

				@Override
				public void run() {
					loadImageFromUrl(url);
					// The runnable runs on the main thread through the handler field. If the
					// download failed, decodeFile finds no readable file and returns null, so no
					// image appears.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							bmp=BitmapFactory.decodeFile(Const.SKIN_DIRECTORY + szFileName);
							pbProgress.setVisibility(View.INVISIBLE);
							ivImage.setVisibility(View.VISIBLE);
							ibDownload.setVisibility(View.VISIBLE);
							ivImage.setImageBitmap(bmp);
						}
					});
					
				}
				
			}.start();

		} else {
			bmp=BitmapFactory.decodeFile(Const.SKIN_DIRECTORY + szFileName);
			pbProgress.setVisibility(View.INVISIBLE);
			ivImage.setVisibility(View.VISIBLE);
			ibDownload.setVisibility(View.VISIBLE);
			ivImage.setImageBitmap(bmp);
		}
		ibDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String szPath = IMAGE_PATH
						+ url.substring(url.lastIndexOf("/") + 1);
				File fileDown = new File(szPath);
				// The file is written only if none exists at that path; the toast shows the path
				// in either case.
				if (!fileDown.exists()) {
					WriteImageFile(bmp);
				}
				Toast.makeText(getApplicationContext(), "图片已保存在"+szPath,
						Toast.LENGTH_LONG).show();
			}
		});
	}
	
	Handler handler=new Handler();

	/**
	 * Downloads and caches one image, skipping the download if the cache file already exists;
	 * errors are printed and leave no file behind.
	 */
	protected void loadImageFromUrl(String imageurl) {
		String path=Const.SKIN_DIRECTORY;
		String szFileName = imageurl.substring(imageurl.lastIndexOf("/") + 1);
		path+=szFileName;
		File f=new File(path);
		if(f.exists())
			return;
		URL m;
		InputStream i;
		Bitmap bitmap = null;
		try {
			m = new URL(imageurl);
			i = m.openStream();
			bitmap = BitmapFactory.decodeStream(i);
			WriteImageFile(imageurl,bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the bitmap as PNG into the cache folder. It returns true once compress has run, and
	 * false if there is no SD card or an exception occurred, in which case the partial file is
	 * deleted. The file name comes from the szFileName field, and url appears only in the log.
	 */
	public boolean WriteImageFile(String url, Bitmap bitmap) {
		boolean bFlag = false;
		FileOutputStream fos = null;
		String szPath = "";
		if (T.checkSDCard()) {
			szPath = Const.SKIN_DIRECTORY;
			File filePath = new File(szPath);// 创建目录
			try {
				filePath.mkdirs();// 创建目录
				szPath = szPath + szFileName;
				File fileDown = new File(szPath);
				fileDown.createNewFile();
				fos = new FileOutputStream(fileDown);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				bFlag = true;
			} catch (Exception e) {
				Log.v("imgsave", "url is " + url);
				File f = new File(szPath);
				f.delete();
			}
		}
		return bFlag;
	}
	/**
	 * Same steps as the two-argument overload, but writes into IMAGE_PATH, and the log shows the
	 * url field.
	 */
	public boolean WriteImageFile(Bitmap bitmap) {
		boolean bFlag = false;
		FileOutputStream fos = null;
		String szPath = "";
		if (T.checkSDCard()) {
			szPath = IMAGE_PATH;
			File filePath = new File(szPath);// 创建目录
			try {
				filePath.mkdirs();// 创建目录
				szPath = szPath + szFileName;
				File fileDown = new File(szPath);
				fileDown.createNewFile();
				fos = new FileOutputStream(fileDown);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				bFlag = true;
			} catch (Exception e) {
				Log.v("imgsave", "url is " + url);
				File f = new File(szPath);
				f.delete();
			}
		}
		return bFlag;
	}

	/**
	 * Returns the suffix from the last '.', such as ".jpg" for "a/b.jpg"; it returns "" when there
	 * is no dot or the only dot is at index 0.
	 */
	public String URL2FileEnd(String url) {
		String endFile = "";
		int pos = url.lastIndexOf(".");
		if (pos > 0) {
			endFile = url.substring(pos);
		}
		return endFile;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the start calls in onResume, so each visible period is reported as one
		// session.
		MobclickAgent.onPause(this);
		Statistic.end(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Statistic.start(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
