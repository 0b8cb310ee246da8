/*
 * Builds and shares an image of a listening result. onCreate decodes a Config from the JSON
 * "config" extra into the text views, shows a loading dialog and asks ListeningShareViewModel for
 * the background and code image URLs. When the bean arrives, a worker thread fetches both images,
 * draws snapshots of the top and bottom layout strips onto them and saves the composite. It then
 * posts back to the main thread to show the preview and wire the share button. A null bean or any
 * exception shows a failure toast and finishes, as does a local broadcast with action
 * "share_succeefull".
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityListeningShareBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ListeningShareActivity extends BaseActivity {

    private MyReceiver mReceiver = new MyReceiver();

    @Override
    protected void onDestroy() {
        // Unregisters the same receiver instance that onCreate registered.
        unregisterLocalBroadcast(mReceiver);
        super.onDestroy();
    }

    /**
     * Gson target for the "config" extra; the field names must match the JSON keys.
     */
    public static class Config{
        public String title;
        public String content;
        public String time;
        public String speed;

        @Override
        public String toString() {
            return "Config{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", time='" + time + '\'' +
                    ", speed='" + speed + '\'' +
                    '}';
        }
    }
    
    
    private ActivityListeningShareBinding mBinding;
    private ListeningShareViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mLoadingDialog.show();
        // Registered before loading starts, so a matching broadcast closes the screen at any point
        // afterwards.
        registerLocalBroadcast(mReceiver, new IntentFilter("share_succeefull"));
        String configStr = getIntent().getStringExtra("config");
        // Gson maps the JSON keys title, content, time and speed straight onto the same-named
        // fields.
        Config config = new Gson().fromJson(configStr,Config.class);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_listening_share);
        mBinding.tvTitle.setText(config.title);
        mBinding.tvContent.setText(config.content);
        mBinding.tvSpeed.setText(config.speed);
        mBinding.tvTime.setText(config.time);

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // Today's date, formatted with the yyyy-MM-dd pattern.
        mBinding.tvDate.setText(f.format(System.currentTimeMillis()));
        // The strips are INVISIBLE, not GONE, so they are still laid out with real width and
        // height; the worker thread relies on those sizes for createBitmap, which rejects zero
        // dimensions.
        mBinding.llTop.setVisibility(View.INVISIBLE);
        mBinding.llBottom.setVisibility(View.INVISIBLE);
        // The preview stays hidden until the composite image is ready.
        mBinding.sharePreview.setVisibility(View.GONE);
        mBinding.ivClose.setOnClickListener(v->finish());
        Bitmap userBmp = KApp.getApplication().getUserbitmap();
        // Falls back to the default avatar when there is no cached user bitmap or the user is not
        // logged in.
        if (userBmp == null || !BaseUtils.isLogin(mContext)){
            userBmp = BitmapFactory.decodeResource(getResources(),R.drawable.default_personal_image);
        }
        ImageLoaderUtils.loadImage(mBinding.ivAvatar,userBmp,true,R.drawable.default_personal_image);
        mViewModel = ViewModelProviders.of(this).get(ListeningShareViewModel.class);
        // The view model posts null on a network or parse failure, so null is handled as an error
        // here.
        mViewModel.getLiveData().observe(this,bean->{
            if (bean != null){
                // Downloading and drawing run on a new thread; the UI is touched only through the
                // post in step 6.
                new Thread(()->{
                    try {

                        //1.获取背景图
                        Bitmap bgBitmap = ImageLoaderUtils.getAsBitmap(this,bean.getData().getBgImg());

                        //2.获取二维码图片
                        Bitmap bottomImg = ImageLoaderUtils.getAsBitmap(this, bean.getData().getCodeImg(),true);


                        //3.底部区域添加到二维码图上
                        Paint paint = new Paint();
                        // Centres the code image horizontally on the background; for example, a
                        // 1080-wide background and a 600-wide code image give 240.
                        int bottomLeft = (bgBitmap.getWidth() - bottomImg.getWidth())/2;
                        // This canvas draws straight into bottomImg, so the bottom strip becomes
                        // part of the code image.
                        Canvas cv1 = new Canvas(bottomImg);
                        
                        // Snapshot of llBottom at its laid-out size, drawn at the code image's
                        // top-left corner.
                        Bitmap bBottom = Bitmap.createBitmap(mBinding.llBottom.getWidth(),mBinding.llBottom.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas cv = new Canvas(bBottom);
                        mBinding.llBottom.draw(cv);
                        cv1.drawBitmap(bBottom,0f,0f,paint);
                        // Its pixels are already copied onto bottomImg, so the snapshot bitmap is
                        // freed here.
                        bBottom.recycle();

                        
                        //3.二维码添加到背景图上
                        Canvas cv2 = new Canvas(bgBitmap);
                        // Places the code image flush with the bottom edge; a 1920-high background
                        // and a 600-high code image give y = 1320.
                        cv2.drawBitmap(bottomImg,bottomLeft,bgBitmap.getHeight()-bottomImg.getHeight(),paint);
                        Utils.saveBitmap(mContext,bottomImg);
                        // Recycled only after it has been drawn onto the background and passed to
                        // saveBitmap.
                        bottomImg.recycle();
                        
                        //4.头部区域添加到上边
                        Bitmap bTop = Bitmap.createBitmap(mBinding.llTop.getWidth(),mBinding.llTop.getHeight(),Bitmap.Config.ARGB_8888);
                        Canvas canvas1 = new Canvas(bTop);
                        mBinding.llTop.draw(canvas1);
                        // The top strip overlays the background starting at its top-left corner.
                        cv2.drawBitmap(bTop,0f,0f,paint);
                        bTop.recycle();

                        //5.生成分享图片
                        String shareImg = Utils.saveBitmap(mContext,bgBitmap);

                        //6.显示在界面上
                        mBinding.getRoot().post(()->{
                            mBinding.sharePreview.setImageBitmap(bgBitmap);
                            mBinding.sharePreview.setVisibility(View.VISIBLE);
                            mBinding.shareBtn.setOnClickListener(view -> {
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("sharing_click")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("where","listen")
                                        .eventParam("role", "your-value")
                                        .build());
                                // Shares only when a saved path exists; otherwise a toast is shown
                                // and the screen closes.
                                if (!TextUtils.isEmpty(shareImg)) {
                                    ShareUtils.shareImageToWeixin(mContext,true,shareImg);
                                }else {
                                    KToast.show(mContext,"获取分享信息失败");
                                    finish();
                                }
                            });
                            mLoadingDialog.dismiss();
                        });
                    } catch (Exception e) {
                        // Any failure while fetching or drawing, such as missing bean data, ends
                        // the screen with the same message as a null bean.
                        KToast.show(mContext,"获取分享信息失败");
                        finish();
                        e.printStackTrace();
                    }
                }).start();
            }else {
                KToast.show(mContext,"获取分享信息失败");
                finish();
            }
        });
        mViewModel.loadData();
    }

    /**
     * Non-static inner class, so it can call finish on the enclosing activity.
     */
    class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if("share_succeefull".equals(intent.getAction())){
                finish();
            }
        }
    }

}
