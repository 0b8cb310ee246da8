/*
 * Presents a share-card preview, builds the image to share, and records a check-in once a share
 * succeeds. On start it reads the source and flags from the launching intent, then asks the
 * presenter for card data. Each presenter callback starts the next step: card data, then QR code,
 * then the composed image. The finished image path comes back through the handler, which shows the
 * preview and stores the path for the share button. A local broadcast for a completed share either
 * closes the screen or posts the check-in, whose success is passed on as another local broadcast
 * before the screen finishes.
 */
package com.velberia.sharecard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.mvpfornewlearnword.activity.FoundationMvpActivity;
import com.velberia.sharecard.bean.MessageHBean;
import com.velberia.sharecard.bean.PickPointBean;
import com.velberia.sharecard.bean.ShareCardBean;
import com.velberia.sharecard.presender.ShareCardPresenter;
import com.velberia.sharecard.utils.ShareCardUtils;
import com.velberia.sharecard.view.PickPointMessageTextView;
import com.velberia.sharecard.viewIm.ShareCardViewIm;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class ShareCardActivity extends FoundationMvpActivity<ShareCardViewIm, ShareCardPresenter> implements ShareCardViewIm {

    ImageView      share_preview;
    PickPointMessageTextView       message;
    ImageView      weixin_icon;
    ImageView      qq_icon;
    ImageView      weibo_icon;
    StylableTextView    star_word;
    ImageView      close_image;
    StylableRelativeLayoutWithLine    share_btn;
    LottieAnimationView mProgressBar;
    private IntentFilter intentFilter;
    /**
     * Background image address of the current card, stored trimmed by initData and read only
     * there.
     */
    String url = "";
    /**
     * Path of the composed image to share. It stays empty until the handler or the initData
     * callback fills it, and the share click refuses to share while it is empty.
     */
    private String shareFilePath = "";
    /**
     * Source code from the share_source_key extra, 0 when absent. It is sent with every presenter
     * request and picks the statistics type in sendFinishActivityBroadcast: 0 gives speaking, any
     * other value gives column.
     */
    public int sourse = 0;
    RelativeLayout share_layout;
    NoNetHintLinearLayout noNetHintLinearLayout;
    /**
     * Value of the share_source_from extra, reported as the from parameter of the preview events;
     * null when the intent lacks that extra.
     */
    String shareStrFrom = "";
    /**
     * When true, a successful share only closes the screen and no check-in is posted.
     */
    boolean isPick = false;

    /**
     * Hides the preview, share button and message together; it is paired with ShowUi through the
     * progress-bar methods.
     */
    public void hideUi() {
        share_preview.setVisibility(View.GONE);
        share_btn.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
    }

    public void ShowUi() {
        share_preview.setVisibility(View.VISIBLE);
        share_btn.setVisibility(View.VISIBLE);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_card;
    }

    @Override
    public void init() {
        initView();
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            noNetHintLinearLayout.show(0);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {

                    // The retry makes the same presenter request as the connected path, so the
                    // usual callback chain takes over if it succeeds.
                    if (presenter != null) {
                        presenter.getShareCardData(ShareCardActivity.this, sourse);
                    }
                }
            });
        } else {
            noNetHintLinearLayout.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.getShareCardData(this, sourse);
            }
        }
    }


    @Override
    public void showdata() {

    }

    @Override
    public void hide() {
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    public ShareCardPresenter createPresent() {
        return new ShareCardPresenter();
    }

    @Override
    public ShareCardViewIm CreateView() {
        return ShareCardActivity.this;
    }


    /**
     * Binds views and click handlers, reads the launch extras, shows the progress indicator,
     * registers the share-success receiver and logs the preview-shown event. The extras must be
     * read here, before init sends its first request, because sourse is passed to the presenter.
     */
    private void initView() {
        share_layout = findViewById(R.id.share_layout);
        share_layout.setVisibility(View.INVISIBLE);
        share_btn = findViewById(R.id.share_btn);
        star_word = findViewById(R.id.star_word);
        share_preview = findViewById(R.id.share_preview);
        message = findViewById(R.id.message);
        weixin_icon = findViewById(R.id.weixin_icon);
        qq_icon = findViewById(R.id.qq_icon);
        weibo_icon = findViewById(R.id.weibo_icon);
        close_image = findViewById(R.id.close_image);
        share_btn.setOnClickListener(listener);
        weixin_icon.setOnClickListener(listener);
        qq_icon.setOnClickListener(listener);
        weibo_icon.setOnClickListener(listener);
        star_word.setOnClickListener(listener);
        close_image.setOnClickListener(listener);
        mProgressBar = findViewById(R.id.yd_progressbar);
        noNetHintLinearLayout = findViewById(R.id.change_list_activity_no_net);
        // Missing extras fall back to 0 and false, and shareStrFrom becomes null.
        if (getIntent() != null) {
            sourse = getIntent().getIntExtra("share_source_key", 0);
            shareStrFrom = getIntent().getStringExtra("share_source_from");
            isPick = getIntent().getBooleanExtra("share_is_pick", false);
        }
        showProgressBar();
        registerReceiver();
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("punch_preview_show")
                .eventType(EventType.GENERAL)
                .eventParam("role", Utils.getV10IdentityString())
                .eventParam("from", shareStrFrom)
                .build());

    }

    /**
     * One click handler shared by all registered views; it dispatches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_image:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("punch_preview_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", Utils.getV10IdentityString())
                            .eventParam("from", shareStrFrom)
                            .eventParam("btn", "close")
                            .build());
                    finish();
                    break;
                // No break here: the share button falls through to the star_word branch, so both
                // log the moment click and run the same share.
                case R.id.share_btn:

                case R.id.star_word:
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("punch_preview_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", Utils.getV10IdentityString())
                            .eventParam("from", shareStrFrom)
                            .eventParam("btn", "moment")
                            .build());
                    // shareFilePath is non-empty only after the composed image has arrived, so a
                    // tap before loading finishes shows a toast asking the user to reopen the
                    // screen instead of sharing.
                    if (!TextUtils.isEmpty(shareFilePath))
                        ShareUtils.shareImageToWeixin(ShareCardActivity.this, true, shareFilePath);
                    else {
                        KToast.show(ShareCardActivity.this, "分享数据加载失败，请重新进入");
                    }
                    break;
            }
        }
    };


    /**
     * Helper used only by initData and downQrCode.
     */
    ShareCardUtils spokenShareUtils = new ShareCardUtils();

    /**
     * 初始化数据
     *
     * @param shareCardBean 分享卡片数据
     */
    public void initData(ShareCardBean shareCardBean, Bitmap qrCode) {
        url = shareCardBean.getBkImage().trim();
        spokenShareUtils.getShareData(this, url,
                shareCardBean,
                qrCode,
                new OnDownloadImageListener() {
                    @Override
                    public void onDownloadFinishListener(String filePath, String filePreViewPath, ShareCardBean cardBean) {
                        shareFilePath = filePath;
                        // Decoding catches Error as well as Exception, so an OutOfMemoryError from
                        // a large preview file is logged rather than crashing, and the progress
                        // bar is still hidden afterwards.
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(filePreViewPath);
                            share_preview.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                        hideProgressBar();
                    }

                    @Override
                    public void onDownloadFailListener() {
                        KToast.show(ShareCardActivity.this, "数据有误，请重试");
                    }
                },
                sourse
        );
    }

    @Override
    public void getDataSucess(ShareCardBean shareCardBean) {
        if (shareCardBean != null) {
            message.setMessageTime(shareCardBean.getAwardLimitDay(), shareCardBean.getLaveAwardDays());
            if (Utils.isNetConnectNoMsg(KApp.getApplication()) && presenter != null) {
                if (shareCardBean != null) {
                    presenter.downQrCode(ShareCardActivity.this, shareCardBean);
                } else {
                    KToast.show(ShareCardActivity.this, "数据加载有误，请重试");
                }
            } else {
                KToast.show(ShareCardActivity.this, "请连接网络");
            }
        }
    }

    @Override
    public void getDataFail() {
        KToast.show(ShareCardActivity.this, "数据加载有误，请重试");
    }

    @Override
    public void getPickPointDataSucess(PickPointBean pickPointBean) {
        if (pickPointBean != null) {
            sendFinishActivityBroadcast(ShareCardActivity.this, pickPointBean, sourse);
            KToast.show(ShareCardActivity.this, "打卡成功");
            finish();
        }
    }

    @Override
    public void getPickPointDataFail() {
        // Every check-in failure shows this same message, which says the user has already checked
        // in.
        KToast.show(ShareCardActivity.this, "打卡失败,已打过卡");
    }

    @Override
    public void getQrCodeDataSucess(Bitmap qrCode, ShareCardBean shareCardBean) {
        if (Utils.isNetConnectNoMsg(KApp.getApplication()) && presenter != null) {
            if (shareCardBean != null) {
                presenter.downShareImageData(ShareCardActivity.this, shareCardBean, qrCode);
            } else {
                KToast.show(ShareCardActivity.this, "数据加载有误，请重试");
            }
        } else {
            KToast.show(ShareCardActivity.this, "请连接网络");
        }
    }

    @Override
    public void getQrCodeDataFail(Bitmap qrCode, ShareCardBean shareCardBean) {
        if (Utils.isNetConnectNoMsg(KApp.getApplication()) && presenter != null) {
            if (shareCardBean != null) {
                presenter.downShareImageData(ShareCardActivity.this, shareCardBean, qrCode);
            } else {
                KToast.show(ShareCardActivity.this, "数据加载有误，请重试");
            }
        } else {
            KToast.show(ShareCardActivity.this, "请连接网络");
        }
    }

    @Override
    public void getShareImageDataSucess(String filePath, String filePreViewPath, ShareCardBean shareCardBean) {
        Message message = Message.obtain();
        MessageHBean messageHBean = new MessageHBean();
        messageHBean.filePath = filePath;
        messageHBean.filePreViewPath = filePreViewPath;
        message.obj = messageHBean;
        handler.sendMessage(message);
    }

    @Override
    public void getShareImageDataFail(String filePath, String filePreViewPath, ShareCardBean shareCardBean) {
        KToast.show(ShareCardActivity.this, "数据有误 ，请重试");
    }


    /**
     * A second route through ShareCardUtils rather than the presenter. Either outcome continues
     * into initData, with a null QR bitmap on failure.
     */
    public void downQrCode(final ShareCardBean shareCardBean) {
        spokenShareUtils.downLoadBitmapQrCode(this, shareCardBean.getQrCodeImage(), new OnDownloadImageQrCODEListener() {
            @Override
            public void onDownloadFinishListener(Bitmap qrCode) {
                initData(shareCardBean, qrCode);
            }

            @Override
            public void onDownloadFailListener() {
                initData(shareCardBean, null);
            }
        });

    }

    /**
     * Listens for the share_succeefull local broadcast. The receiver is created once and reused,
     * and onDestroy unregisters it.
     */
    private void registerReceiver() {
        intentFilter = new IntentFilter("share_succeefull");
        if (null == broadcastReceiver) {
            broadcastReceiver = new Receiver();
        }
        registerLocalBroadcast(broadcastReceiver, intentFilter);
    }

    Receiver broadcastReceiver;

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("share_succeefull")) {
                if (isPick) {
                    finish();
                } else {
                    if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
                        if (presenter != null) {
                            presenter.postPickPoint(ShareCardActivity.this, sourse);
                        }
                    } else {
                        KToast.show(ShareCardActivity.this, "请连接网络");
                    }
                }

            }
        }
    }


    /**
     * 网络数据回调
     */
    public interface OnDownloadImageListener {
        /**
         * filePath is the image to share; filePreViewPath is the image shown in the preview.
         */
        void onDownloadFinishListener(String filePath, String filePreViewPath, ShareCardBean shareCardBean);

        void onDownloadFailListener();
    }

    /**
     * 网络数据回调
     */
    public interface OnDownloadImageQrCODEListener {
        void onDownloadFinishListener(Bitmap qrCode);

        void onDownloadFailListener();
    }


    /**
     * Built with the default constructor, so it is bound to the looper of the thread that
     * constructs the activity, the main thread. It accepts only a MessageHBean with both paths
     * non-empty and otherwise shows an error toast. In every case it then hides the progress
     * indicator and shows the card views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageHBean obj = (MessageHBean) msg.obj;
            if (obj != null && (!TextUtils.isEmpty(obj.filePath)) && (!TextUtils.isEmpty(obj.filePreViewPath))) {
                shareFilePath = obj.filePath;
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(obj.filePreViewPath);
                    share_preview.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            } else {
                KToast.show(ShareCardActivity.this, "数据有误 ，请重试");
            }
            hideProgressBar();
        }
    };


    /**
     * Loading state: spinner visible, card views hidden. hideProgressBar reverses both.
     */
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        hideUi();
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        ShowUi();
    }


    /**
     * Logs punch_success_show with the streak count, typed speaking for source 0 and column for
     * any other source. It then sends share_pick_point with the source and the bean through
     * KLocalReceiverManager. Being static, it needs only a context.
     */
    public static void sendFinishActivityBroadcast(Context context, PickPointBean pickPointMessage, int source) {
        if (source == 0) {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("punch_success_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", Utils.getV10IdentityString())
                    .eventParam("type", "speaking")
                    .eventParam("runningdays", pickPointMessage.getContinuousPunchNum())
                    .build()
            );
        } else {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("punch_success_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", Utils.getV10IdentityString())
                    .eventParam("type", "column")
                    .eventParam("runningdays", pickPointMessage.getContinuousPunchNum())
                    .build()
            );
        }
        Intent intent = new Intent("share_pick_point");
        intent.putExtra("share_source_key", source);
        intent.putExtra("pickPointBean", pickPointMessage);
        KLocalReceiverManager.sendBroadcast(context, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterLocalBroadcast(broadcastReceiver);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
