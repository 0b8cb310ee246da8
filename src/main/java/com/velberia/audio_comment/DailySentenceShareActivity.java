/*
 * Shows a daily sentence as a shareable image in two versions, plain and with the reader's data,
 * and lets the user share or save either. onCreate asks DailyShareViewModel for data for the "id"
 * extra. On code 0, a worker thread fetches the background image and buildBitmap runs twice: the
 * first pass captures the plain image, and its pre-draw callback starts the second pass. The
 * second pass captures the data image, fills the two-page ViewPager and binds the share buttons.
 * The fields mPurePath, mPureBitmap, mDataPath and mDataBitmap carry results between passes, and a
 * "fresh" broadcast repeats the whole sequence.
 */
package com.velberia.audio_comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityDailySentenceShareBinding;
import com.velberia.databinding.LayoutDailyShareEachViewBinding;
import com.velberia.dialogs.PureTextDialogWithTwoButton;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Utils;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

public class DailySentenceShareActivity extends BaseActivity {

    /**
     * Registered for two actions in onCreate and unregistered in onDestroy, so broadcasts reach it
     * only while the activity exists.
     */
    private MyReceiver mReceiver = new MyReceiver();
    private DailyShareViewModel mViewModel;
    private ActivityDailySentenceShareBinding mBinding;

    /**
     * Set by the first, plain pass; page 0 of MyAdapter and the default share handlers read it.
     */
    private Bitmap mPureBitmap;
    /**
     * Set by the second pass, which shows the avatar and bottom info row; page 1 of MyAdapter
     * reads it.
     */
    private Bitmap mDataBitmap;

    /**
     * Files written by Utils.saveBitmap; an empty path makes initClick call handleError and close
     * the screen.
     */
    private String mPurePath;
    private String mDataPath;

    /**
     * Mirrors the selected pager page (0 or 1) and is handed to the binding, which observes it.
     */
    private ObservableInt mSelectedId = new ObservableInt(0);

    /**
     * Sentence id from the "id" extra; each load, including a reload after "fresh", sends it
     * again.
     */
    private String mid;

    private FragmentFactoryImpl mFragmentFactory;

    @Override
    protected void onDestroy() {
        unregisterLocalBroadcast(mReceiver);

        super.onDestroy();
    }

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, DailySentenceShareActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The factory must be set before super.onCreate, because fragments restored there are
        // built through it; a restored PureTextDialogWithTwoButton then still gets both button
        // listeners.
        mFragmentFactory = new FragmentFactoryImpl(mOnNegativeButtonClickListener, mOnPositiveButtonClickListener);
        getSupportFragmentManager().setFragmentFactory(mFragmentFactory);
        super.onCreate(savedInstanceState);
        // Created before loadData shows it; the first-pass pre-draw callback dismisses it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");

        IntentFilter intentFilter = new IntentFilter("share_succeefull");
        intentFilter.addAction("fresh");
        registerLocalBroadcast(mReceiver, intentFilter);

        mid = getIntent().getStringExtra("id");
        mViewModel = ViewModelProviders.of(this).get(DailyShareViewModel.class);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_daily_sentence_share);
        // A null bean means the view model hit a network or parse error; code 0 is success; any
        // other code shows the server message and closes the screen.
        mViewModel.getLiveData().observe(this, dailySentenceShareBean -> {
            if (dailySentenceShareBean == null) {
                handleError();
            } else if (dailySentenceShareBean.getCode() == 0){
                mIsOnDrawListenerCalled = false;
                // The background image is fetched on a new thread and fed to the first, plain pass
                // (valid false); any exception ends in handleError.
                new Thread(()-> {
                    try {
                        buildBitmap(dailySentenceShareBean, ImageLoaderUtils.getAsBitmap(mContext, dailySentenceShareBean.getData().getShareImgUrl()), false);
                    } catch (Exception e) {
                        handleError();
                    }
                }).start();
            } else {
                KToast.show(mContext, dailySentenceShareBean.getMsg());
                finish();
            }
        });

        loadData();

        mBinding.tvCancel.setOnClickListener(v-> {
            finish();
        });
    }

    /**
     * Shows the loading dialog first; the dialog stays up until a rendered view reaches its
     * pre-draw callback.
     */
    private void loadData() {
        mLoadingDialog.show();
        mViewModel.loadData(mid);
    }

    private boolean mIsOnDrawListenerCalled;

    // Renders the share image off-screen; the pure version is built first, then the version with user data.
    private void buildBitmap(DailySentenceShareBean dailySentenceShareBean, Bitmap bitmap, boolean valid) {
        try {
        // Inflated against root for layout params but not attached; it is added on the UI thread
        // below, because it needs a real layout size before it can be captured.
        View newView = LayoutInflater.from(mContext).inflate(R.layout.layout_daily_share_canvas, mBinding.root, false);
        TextView tvUserName = newView.findViewById(R.id.tv_user_name);
        TextView tvDay1 = newView.findViewById(R.id.tv_day1);
        TextView tvDay2 = newView.findViewById(R.id.tv_day2);
        TextView tvDay3 = newView.findViewById(R.id.tv_day3);
        TextView tvFrom = newView.findViewById(R.id.tv_from);
        ImageView ivAvatar = newView.findViewById(R.id.iv_avatar);
        View llBottom = newView.findViewById(R.id.ll_bottom);
        View ivBottom = newView.findViewById(R.id.iv_bottom);
        View rlContent = newView.findViewById(R.id.rl_content);

        ImageView ivBg = newView.findViewById(R.id.iv_bg);


        // Logged-out users get a placeholder name and fixed sample figures ("99", "99W+") instead
        // of their own counts.
        if (BaseUtils.isLogin(mContext)) {
            tvUserName.setText(Utils.getUserName(mContext));
        } else {
            tvUserName.setText("词霸用户");
        }

        ivBg.setImageBitmap(bitmap);

        // Numbers are joined with "" to turn them into text for setText.
        tvDay1.setText(BaseUtils.isLogin(mContext) ? dailySentenceShareBean.getData().getTotalFollowDays() + "" : "99");
        tvDay2.setText(BaseUtils.isLogin(mContext) ? dailySentenceShareBean.getData().getContinuousFollowDays() + "" : "99");
        tvDay3.setText(BaseUtils.isLogin(mContext) ? dailySentenceShareBean.getData().getUserViewedCount() + "" : "99W+");
        tvFrom.setText(dailySentenceShareBean.getData().getDesc());

        // With valid true the avatar and bottom info row show and ivBottom hides; with false it is
        // the reverse, so the plain image carries no personal details.
        if (valid) {
            ivAvatar.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            ivBottom.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            ivBottom.setVisibility(View.VISIBLE);
        }

        // Runs once the view added below has been measured and laid out, so rlContent has its real
        // width and height here.
        rlContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }

                    int width = rlContent.getWidth();
                    int height = rlContent.getHeight();

                    // One ARGB_8888 bitmap the size of rlContent; for example 1080 by 1920 pixels
                    // takes 1080 × 1920 × 4 = 8,294,400 bytes.
                    Bitmap drawingCache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                    // Removed before drawing so each pass captures only one frame, even though the
                    // view stays attached until removeView below.
                    rlContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    Canvas canvas = new Canvas(drawingCache);
                    rlContent.draw(canvas);

                    // Second pass: the data image is now ready, so the pager and buttons can be
                    // set up with both bitmaps.
                    if (valid) {
                        mDataBitmap = drawingCache;
                        mDataPath = Utils.saveBitmap(mContext, drawingCache);
                        // Both pages start with the plain image's path and bitmap, until a page
                        // change rebinds the handlers.
                        initClick(mPurePath, mPureBitmap);

                        // The adapter is created only here, after both mPureBitmap and mDataBitmap
                        // are set, since its pages read those fields.
                        mBinding.viewPager.setAdapter(new MyAdapter());
                        // After a "fresh" reload, the pager opens on the data page instead of the
                        // plain one.
                        if (mReloadFlag) {
                            mBinding.viewPager.setCurrentItem(1);
                        }
                        mBinding.setSelectedId(mSelectedId);
                        mBinding.tvPure.setOnClickListener(v-> {
                            mBinding.viewPager.setCurrentItem(0);
                        });

                        mBinding.tvData.setOnClickListener(v-> {
                            mBinding.viewPager.setCurrentItem(1);
                        });

                        // Keeps mSelectedId in step with the page and rebinds every share button
                        // to the shown image; opening the data page while logged out also asks the
                        // user to log in.
                        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                mSelectedId.set(position);
                                if (position == 0) {
                                    initClick(mPurePath, mPureBitmap);
                                } else {
                                    // In this pass drawingCache is the same bitmap as mDataBitmap.
                                    initClick(mDataPath, drawingCache);
                                    if (!BaseUtils.isLogin(mContext)) {
                                        PureTextDialogWithTwoButton.DataBean dataBean = new PureTextDialogWithTwoButton.DataBean();
                                        dataBean.title = "";
                                        dataBean.content = "您暂未登陆\n无法保存带个人信息图片";
                                        dataBean.confirmText = "去登录";
                                        dataBean.cancelText = "取消";
                                        dataBean.isConfirmBlue = true;
                                        // The negative button returns to page 0 and the positive
                                        // button opens Login, through the listener fields below.
                                        PureTextDialogWithTwoButton dialogWithTwoButton = PureTextDialogWithTwoButton.newInstance(dataBean);
                                        dialogWithTwoButton.setOnNegativeButtonClickListener(mOnNegativeButtonClickListener);
                                        dialogWithTwoButton.setOnPositiveButtonClickListener(mOnPositiveButtonClickListener);
                                        dialogWithTwoButton.show(getSupportFragmentManager(), "");
                                    }
                                }
                            }
                        });
                    } else {
                        // First pass: save the plain image, show the dialog again while the second
                        // pass builds, then start that pass on a new thread with the same
                        // background bitmap.
                        mPurePath = Utils.saveBitmap(mContext, drawingCache);
                        mPureBitmap = drawingCache;
                        mLoadingDialog.show();
                        new Thread(() -> buildBitmap(dailySentenceShareBean, bitmap, true)).start();
                    }

                    // The off-screen view is dropped once captured, so it never stays in the
                    // visible layout.
                    mBinding.root.removeView(newView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true lets the current frame draw as usual.
                return true;
            }
        });

        // buildBitmap runs on a worker thread, so the avatar load and the addView call move to the
        // UI thread; addView triggers the layout that fires onPreDraw.
        runOnUiThread(() -> {
            // The cached avatar is used only when a user is logged in; otherwise the default image
            // is shown.
            Bitmap userbitmap = KApp.getApplication().getUserbitmap();
            if (userbitmap != null && BaseUtils.isLogin(mContext)) {
                ImageLoaderUtils.loadImage(ivAvatar, userbitmap, true);
            } else {
                ImageLoaderUtils.loadImage(ivAvatar, R.drawable.default_personal_image, true);
            }
            mBinding.root.addView(newView);
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared failure path for a failed load, a failed image build and an empty saved path: shows a
     * toast and closes the activity.
     */
    private void handleError() {
        KToast.show(mContext, "获取分享图片失败");
        finish();
    }

    /**
     * Points all five share buttons at one image; each call replaces the earlier click listeners,
     * so the buttons always act on the most recently selected page.
     */
    private void initClick(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path)) {
            handleError();
            return;
        }
        // Each button logs the same event name with a different "btm" value before sharing.
        mBinding.ivMoments.setOnClickListener(v-> {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_newdailysentence_click").eventType(EventType.GENERAL)
                    .eventParam("btm", "momentsshare").build());
            ShareUtils.shareImageToWeixin(mContext, true, path);
        });

        mBinding.ivWechat.setOnClickListener(v-> {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_newdailysentence_click").eventType(EventType.GENERAL)
                    .eventParam("btm", "wechatfriends").build());
            ShareUtils.shareImageToWeixin(mContext, false, path);
        });

        mBinding.ivQq.setOnClickListener(v-> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("sharing_newdailysentence_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btm", "qqshare").build());
            // The QQ share starts from this activity, and its result returns through
            // onActivityResult.
            ShareUtils.doShareToQQ(this,path);
        });

        mBinding.ivWeibo.setOnClickListener(v-> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("sharing_newdailysentence_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btm", "weiboshare").build());
            // Weibo gets the bitmap itself rather than the saved path.
            ShareBean shareBean = new ShareBean(mContext);
            shareBean.setShareBitmap(bitmap);
            shareBean.setShareWeiboText("\u3000");
            ShareUtils.shareWeibo(mContext, shareBean);
        });

        mBinding.ivDownload.setOnClickListener(v-> {
            // Saving happens only after storage permission is granted; a denial leaves the screen
            // as it is.
            PermissionUtils.checkStoragePermission(this, new OnPermissionResult() {
                @Override
                public void onGranted() {
                    savePicAfterPermissionGranted(path, bitmap);
                }

                @Override
                public void onDenied(boolean shouldAskAgain) {

                }
            });
        });
    }

    /**
     * Copies the image into Const.DAILY_SENTENCE_SHARE_DIRECTORY as "daily" + current milliseconds
     * + ".png", creating the directory if needed, then asks the media store and scanner to index
     * it.
     */
    final void savePicAfterPermissionGranted(String path, Bitmap bitmap){
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("sharing_newdailysentence_click")
                .eventType(EventType.GENERAL)
                .eventParam("btm", "savealbum").build());
        File outdir = new File(Const.DAILY_SENTENCE_SHARE_DIRECTORY);
        if (!outdir.exists()) {
            outdir.mkdirs();
        }
        String filename = "daily"
                + System.currentTimeMillis() + ".png";
        File newFile = new File(outdir.getAbsolutePath()
                + File.separator + filename);
        File sourceFile = new File(path);

        // If the cached file is gone, the bitmap is saved again; an empty result ends in
        // handleError.
        if (!sourceFile.exists()) {
            String path1 = Utils.saveBitmap(mContext, bitmap);
            if (TextUtils.isEmpty(path1)) {
                handleError();
                return;
            }
            sourceFile = new File(path1);
        }

        Utils.fileChannelCopy(sourceFile, newFile, false);

        // Failures from the media store insert are printed and ignored, so the copied file still
        // stands.
        try {
            MediaStore.Images.Media.insertImage(
                    getContentResolver(),
                    Const.DAILY_SENTENCE_SHARE_DIRECTORY,
                    filename, "金山词霸每日一句");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both the scan broadcast and MediaScannerConnection ask the system to index the new file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + Const.DAILY_SENTENCE_SHARE_DIRECTORY
                + filename);
        intent.setData(uri);
        sendBroadcast(intent);
        MediaScannerConnection.scanFile(mContext,
                new String[]{newFile.getAbsolutePath()},
                new String[]{"image/jpeg"}, (path1, uri1) -> {

                });
        KToast.show(mContext, "图片保存至:" + newFile.getAbsolutePath());

    }

    /**
     * Cancelling the login prompt sends the user back to the plain page.
     */
    private PureTextDialogWithTwoButton.OnButtonClickListener mOnNegativeButtonClickListener = v-> {
        mBinding.viewPager.setCurrentItem(0);
    };

    private PureTextDialogWithTwoButton.OnButtonClickListener mOnPositiveButtonClickListener = v-> {
        startActivity(new Intent(mContext, Login.class));
    };

    /**
     * Set by a "fresh" broadcast so that the rebuilt pager opens on page 1.
     */
    private boolean mReloadFlag = false;

    /**
     * "share_succeefull" closes the screen; "fresh" marks a reload and fetches the data again,
     * which reruns both capture passes.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("share_succeefull".equals(intent.getAction())) {
                finish();
            } else if ("fresh".equals(intent.getAction())) {
                mReloadFlag = true;
                loadData();
            }
        }
    }

    /**
     * Always two pages: page 0 shows mPureBitmap, and page 1 shows mDataBitmap with the
     * not-logged-in notice visible only when nobody is logged in.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with attachToRoot true, so the page is already in the container; its root
            // is returned as the key, which isViewFromObject matches by identity.
            LayoutDailyShareEachViewBinding dailyShareEachViewBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_daily_share_each_view, container, true);
            if (position == 0) {
                dailyShareEachViewBinding.ivShareImg.setImageBitmap(mPureBitmap);
                dailyShareEachViewBinding.tvNoLogin.setVisibility(View.INVISIBLE);
            }else {
                dailyShareEachViewBinding.ivShareImg.setImageBitmap(mDataBitmap);
                dailyShareEachViewBinding.tvNoLogin.setVisibility(BaseUtils.isLogin(mContext) ? View.INVISIBLE : View.VISIBLE);
            }
            return dailyShareEachViewBinding.getRoot();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the QQ share result to Tencent; on completion it broadcasts "share_succeefull"
        // with type 4, and an error or cancel shows a toast.
        Tencent.handleResultData(data, new DefaultUiListener() {
            @Override
            public void onComplete(Object o) {
                Intent intent = new Intent("share_succeefull");
                intent.putExtra("type", 4);
                sendBroadcast(intent);
            }

            @Override
            public void onError(UiError uiError) {
                KToast.show(mContext, "分享失败");
            }

            @Override
            public void onCancel() {
                KToast.show(mContext, "取消分享");

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
