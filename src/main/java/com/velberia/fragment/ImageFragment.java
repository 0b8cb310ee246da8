/*
 * Shows one page of images taken from the hosting Main activity's list, with English and Chinese
 * captions placed in one of four corners. onCreateView reads the thumbnail and large-image URLs
 * for index mNum and keeps a single root view across recreations. onResume either uses a thumbnail
 * cached under Const.SKIN_DIRECTORY or downloads it on a background thread, then posts back
 * through handler to decode and show it. getDefaultImage chooses between the cached file and a
 * bundled asset sized by screen height, and sets isDefaultBg. That flag decides whether a tap
 * opens the large image through main.openDrawer or retries the download.
 */
package com.velberia.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Main;
import com.velberia.R;
import com.velberia.util.Const;
import com.velberia.util.Log;
import com.velberia.util.T;
import com.velberia.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageFragment extends Fragment {

	private int mNum;
	/**
	 * Read from a "color" argument that newInstance does not put, so Bundle.getInt yields 0 unless
	 * a caller adds it.
	 */
	private int mColor;
	private Main main;
	private TextView enTxt;
	private TextView cnTxt;
	private View rootView;
	private ImageView ivImage;
	private LinearLayout pbProgress, llTxt;
	private String smallImageUrl = "";
	private String bigImageUrl = "";
	/**
	 * True while a bundled placeholder is shown instead of the cached thumbnail. getDefaultImage
	 * sets it, and the image click listener reads it.
	 */
	private boolean isDefaultBg = true;
	private String szFileName = smallImageUrl.substring(smallImageUrl
			.lastIndexOf("/") + 1);
	/**
	 * Posts download results back to the thread whose Looper was current when this fragment was
	 * constructed.
	 */
	Handler handler = new Handler();
	/**
	 * Bitmap currently shown, shared by onCreateView, onResume and the download callbacks;
	 * recycled and cleared in onDestroyView.
	 */
	Bitmap bmp;

	/**
	 * Create a new instance of ImageFragment, providing "num" as an
	 * argument.
	 */
	static ImageFragment newInstance(int num) {
		ImageFragment f = new ImageFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	/**
	 * When creating, retrieve this instance's number from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		mColor = getArguments() != null ? getArguments().getInt("color") : 1;
	}

	/**
	 * Builds (or reuses) the view showing this page's image and its caption.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is reused. Before it is returned again it must be detached from the
		// previous container, which is cast to FrameLayout here.
		if (rootView != null && rootView.getParent() != null) {
			((FrameLayout) rootView.getParent()).removeAllViews();
		}
		main = (Main) getActivity();
		// With no host list entry for this index, the existing rootView is returned unchanged; on
		// a first call that is null.
		if (main == null || main.list == null || main.list.get(mNum) == null) {
			return rootView;
		}
		smallImageUrl = main.list.get(mNum).getThumb();
		bigImageUrl = main.list.get(mNum).getLarge();
		// Cache file name is the URL's last path segment, for example ".../img/a1.jpg" gives
		// "a1.jpg".
		szFileName = smallImageUrl.substring(smallImageUrl.lastIndexOf("/") + 1);
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.v6image_fragment, null);
			ivImage = (ImageView) rootView.findViewById(R.id.if_image);
			ivImage.setClickable(true);
			ivImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps do nothing when there is no network connection.
					if (Utils.isNetConnectNoMsg(getActivity())) {
						if (!isDefaultBg) {
							Main main = (Main) getActivity();
							main.openDrawer(bigImageUrl, Const.SKIN_DIRECTORY
									+ szFileName,
									main.list.get(mNum).getBtitle(),
									main.list.get(mNum).getStitle(),
									main.list.get(mNum).getEncontent());
						} else {
							// Placeholder case: retries the thumbnail download, showing the
							// progress bar and hiding the image and captions until the posted
							// callback runs.
							pbProgress.setVisibility(View.VISIBLE);
							ivImage.setVisibility(View.INVISIBLE);
							llTxt.setVisibility(View.INVISIBLE);
							new Thread() {
								public void run() {
									super.run();
									loadImageFromUrl(smallImageUrl);
									handler.post(new Runnable() {
										
										@Override
										public void run() {
											// Runs on the handler thread after the download, so
											// the choice between cached file and placeholder sees
											// whether the file now exists.
											bmp = getDefaultImage();
											loadPic();
											enTxt.setText(main.list.get(mNum).getEn());
											cnTxt.setText(main.list.get(mNum).getCn());
											enTxt.setTextColor(main.list.get(mNum).getEncolor());
											cnTxt.setTextColor(main.list.get(mNum).getCncolor());
											cnTxt.setTextSize(Utils.dip2px(getActivity(),main.list.get(mNum).getCnsize()));
											enTxt.setTextSize(Utils.dip2px(getActivity(),main.list.get(mNum).getEnsize()));
											RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llTxt.getLayoutParams();
											switch (main.list.get(mNum).getPosition()) {
											case 1:
												llTxt.setGravity(Gravity.LEFT);
												params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
												params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
												break;
											case 2:
												llTxt.setGravity(Gravity.LEFT);
												params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
												params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
												break;
											case 3:
												llTxt.setGravity(Gravity.RIGHT);
												params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
												params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
												break;
											case 4:
												llTxt.setGravity(Gravity.RIGHT);
												params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
												params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
												break;
											default:
												break;
											}
										}
									});
								};
							}.start();
						}
					}

				}
			});
			pbProgress = (LinearLayout) rootView.findViewById(R.id.if_progress);
			llTxt = (LinearLayout) rootView.findViewById(R.id.if_msg);
			enTxt = (TextView) rootView.findViewById(R.id.if_en_txt);
			cnTxt = (TextView) rootView.findViewById(R.id.if_cn_txt);
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llTxt.getLayoutParams();
		File file = new File(Const.SKIN_DIRECTORY + szFileName);
		// Captions are filled when the "g2loadimage" setting is "0" and any network is connected,
		// or on Wi-Fi, or when the thumbnail is already cached; otherwise they are blanked.
		if (("0".equals(Utils.getString(getActivity(), "g2loadimage", "0")) && Utils
				.isNetConnectNoMsg(getActivity()))
				|| Utils.isNetWifi(getActivity())
				|| file.exists()) {
			enTxt.setText(main.list.get(mNum).getEn());
			cnTxt.setText(main.list.get(mNum).getCn());
			enTxt.setTextColor(main.list.get(mNum).getEncolor());
			cnTxt.setTextColor(main.list.get(mNum).getCncolor());
			cnTxt.setTextSize(Utils.dip2px(getActivity(),main.list.get(mNum).getCnsize()));
			enTxt.setTextSize(Utils.dip2px(getActivity(),main.list.get(mNum).getEnsize()));
		}else{
			enTxt.setText("");
			cnTxt.setText("");
		}
		// Position codes: 1 is top-left, 2 bottom-left, 3 top-right, 4 bottom-right; any other
		// value adds no alignment rule.
		switch (main.list.get(mNum).getPosition()) {
		case 1:
			llTxt.setGravity(Gravity.LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			break;
		case 2:
			llTxt.setGravity(Gravity.LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			break;
		case 3:
			llTxt.setGravity(Gravity.RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			break;
		case 4:
			llTxt.setGravity(Gravity.RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			break;
		default:
			break;
		}
		ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// bmp may still be null on a first creation; onResume supplies it afterwards.
		ivImage.setImageBitmap(bmp);
		return rootView;
	}

	/**
	 * Re-fetches the image, progress and caption-container views, inflating the layout only if
	 * onCreateView has not done so.
	 */
	private void initView() {
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.v6image_fragment, null);
		}
		ivImage = (ImageView) rootView.findViewById(R.id.if_image);
		pbProgress = (LinearLayout) rootView.findViewById(R.id.if_progress);
		llTxt = (LinearLayout) rootView.findViewById(R.id.if_msg);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		initView();
		File file = new File(Const.SKIN_DIRECTORY + szFileName);
		// Downloads only when the thumbnail is not cached and either the setting is "0" or Wi-Fi
		// is on. No connection check is made here, so a failed download leaves no file and
		// getDefaultImage falls back to the placeholder.
		if (!file.exists()
				&& ("0".equals(Utils.getString(getActivity(), "g2loadimage",
				"0")) || Utils.isNetWifi(getActivity()))) {
			pbProgress.setVisibility(View.VISIBLE);
			ivImage.setVisibility(View.INVISIBLE);
			llTxt.setVisibility(View.INVISIBLE);
			new Thread() {
				public void run() {
					super.run();
					loadImageFromUrl(smallImageUrl);
					handler.post(new Runnable() {

						@Override
						public void run() {
							bmp = getDefaultImage();
							loadPic();
						}
					});
				};
			}.start();
		} else {
			// A bitmap kept from earlier is shown again without decoding.
			if(bmp == null)
				bmp = getDefaultImage();
			loadPic();
		}

	}
	
	/**
	 * Hides the progress bar and shows the image and captions; it must run on the UI thread, which
	 * is why the download paths call it through handler.
	 */
	private void loadPic(){
		pbProgress.setVisibility(View.INVISIBLE);
		ivImage.setVisibility(View.VISIBLE);
		llTxt.setVisibility(View.VISIBLE);
		ivImage.setImageBitmap(bmp);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Recycling frees the pixel memory. Nulling bmp makes the next onResume decode again
		// instead of showing a recycled bitmap.
		if (bmp != null) {
			bmp.recycle();
			bmp = null;
		}
		ivImage.setImageBitmap(null);
	}

	protected void loadImageFromUrl(String url) {

		// 文件夹名称

		String path = Const.SKIN_DIRECTORY;
		// This local name shadows the field but gives the same last-segment name, used only for
		// the exists check.
		String szFileName = url.substring(url.lastIndexOf("/") + 1);
		path += szFileName;
		File file = new File(path);
		// A cached file skips the network entirely.
		if (!file.exists()) {
			try {
				Log.e("imgloader", "small image url is " + url);
				InputStream is = new URL(url).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				WriteImageFile(url, bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 
	 * 存储图片
	 * 
	 * 
	 * 
	 * @param url
	 * 
	 * @param bitmap
	 * 
	 */

	public boolean WriteImageFile(String url, Bitmap bitmap) {

		boolean ret = false;

		// Writes only when T.checkSDCard() returns true; otherwise returns false without touching
		// disk.
		if (T.checkSDCard()) {

			String path = Const.SKIN_DIRECTORY;// 文件夹名称

			try {
				File fpath = new File(path);// 文件夹

				fpath.mkdirs();// 创建文件夹

				// The file name comes from the szFileName field set in onCreateView; url is used
				// only in the log line.
				path += szFileName;// 文件名称
				File file = new File(path);// 文件名称
				file.createNewFile();

				// 压缩并写入文件

				bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						new FileOutputStream(file));

				ret = true;

			} catch (Exception e) {
				Log.v("imgloader", "url is " + url);

				// 存储文件失败

				// 删除创建的文件，以便下次文件可以被完整下载

				File file = new File(path);
				file.delete();
			}

		}

		return ret;

	}

	/**
	 * 
	 * 获取URL中的文件扩展名
	 * 
	 * 
	 * 
	 * @param url 网络路径
	 * 
	 * @return 扩展名（含“.”），没有时返回空串
	 * 
	 */

	public String URL2FileEnd(String url) {

		int pos = url.lastIndexOf(".");

		if (pos > 0)

			return url.substring(pos);

		return "";

	}

	private Bitmap getDefaultImage() {

		Bitmap bmp = null;

		File file = new File(Const.SKIN_DIRECTORY + szFileName);
		// Grouping is ((setting "0" and connected) or Wi-Fi) and file exists and name not blank.
		// For example, on Wi-Fi with the file cached this decodes the cached file; if the file is
		// missing, the placeholder is used.
		if (("0".equals(Utils.getString(getActivity(), "g2loadimage", "0")) && Utils
				.isNetConnectNoMsg(getActivity())
				|| Utils.isNetWifi(getActivity()))
				&& file.exists() && szFileName.trim().length() > 0) {
			isDefaultBg = false;
			bmp = BitmapFactory.decodeFile(Const.SKIN_DIRECTORY + szFileName);
			// Only a real cached image makes the view clickable; the placeholder branch turns
			// clicks off.
			ivImage.setClickable(true);
		} else {
			try {
				isDefaultBg = true;
				ivImage.setClickable(false);
				// 800 is used when the fragment has no activity to measure.
				float dStandard = 800;
				if (getActivity() != null) {
					WindowManager wm = getActivity().getWindowManager();
					Display display = wm.getDefaultDisplay();
					dStandard = display.getHeight();
				}
				// Picks the asset by screen height in pixels: 480 or less, up to 800, up to 854,
				// else 1280; for example, a height of 720 loads h800.jpg and 1080 loads h1280.jpg.
				if (dStandard <= 480) {
					bmp = BitmapFactory.decodeStream(getActivity().getAssets()
							.open("cache/h480.jpg"));
				} else if (dStandard <= 800) {
					bmp = BitmapFactory.decodeStream(getActivity().getAssets()
							.open("cache/h800.jpg"));
				} else if (dStandard <= 854) {
					bmp = BitmapFactory.decodeStream(getActivity().getAssets()
							.open("cache/h854.jpg"));
				} else {
					bmp = BitmapFactory.decodeStream(getActivity().getAssets()
							.open("cache/h1280.jpg"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return bmp;
	}

}
