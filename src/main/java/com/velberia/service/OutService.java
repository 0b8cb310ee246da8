/*
 * Shows a floating word-explanation panel over other apps. onStart reads the word, its explanation
 * and a screen position from the start intent, fills the shared static searchView and hands it to
 * FloatingFun to display. A one-shot timer created in onCreate posts message 0 to handleMessage
 * three seconds later, and that message hides the header row. The close button broadcasts an
 * action that this service's own receiver catches to call stopSelf, and onDestroy then removes the
 * panel and resets isShow.
 */
package com.velberia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.FloatingFun;

import java.util.Timer;
import java.util.TimerTask;

public class OutService extends Service implements Handler.Callback {

    private Button btn_gopawerword, btn_setting, btn_close;
    private ImageView btn_logo;
    private RelativeLayout rl_header;
    private String word = null;
    /**
     * Read from the posx and posy extras on every start, but only used when the panel is first
     * shown.
     */
    private int pox = 0, poy = 0;
    private TextView tv_word, tv_explian, tv_symbol;
    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    public static boolean isShow = false;// 用来判断当前视图是否在界面上显示
    public static View		searchView;// 单词解释视图
    public static ImageView	closeView;// 关闭图片
    private myBroadCast broadCast;
    private Spanned explain = null;
    private Spanned wordl = null;



    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(this);
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        // Runs the task once, 3000 ms after onCreate, not repeatedly; its message 0 is handled in
        // handleMessage.
        mTimer.schedule(mTimerTask, 3000);
    }



    @Override
    public void onDestroy() {
        // The panel is removed before isShow is reset, so the next start of the service shows a
        // fresh panel instead of only updating text.
        FloatingFun.close(getBaseContext());
        unregisterReceiver(broadCast);
        isShow = false;
        super.onDestroy();
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Maps orientation to an index for FloatingFun.updateViewW: 0 for landscape, 1 for
        // portrait or any other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FloatingFun.updateViewW(0);
        } else {
            FloatingFun.updateViewW(1);
        }
        super.onConfigurationChanged(newConfig);
    }



    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        try {
            IntentFilter intentFilter = new IntentFilter();
            broadCast = new myBroadCast();
            // Listens for the same action the close button sends, so closing the panel goes
            // through this broadcast to stopSelf.
            intentFilter.addAction("com.velberia.closeOutService");
            registerReceiver(broadCast, intentFilter);

            // A null intent or missing extras throws here and lands in the catch, which stops the
            // service.
            Bundle bundle = intent.getExtras();
            word = bundle.getString("word");
            explain = (Spanned) bundle.getCharSequence("explain");
            pox = bundle.getInt("posx");
            poy = bundle.getInt("posy");

             // The view is static and inflated only once per process, so later starts reuse it and
             // only refresh its text and listeners.
             if(searchView == null){
                  searchView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.result,
                          null);
             }
            tv_word		 = (TextView) searchView.findViewById(R.id.word);
            tv_explian	 = (TextView) searchView.findViewById(R.id.explain);
            tv_symbol	 = (TextView) searchView.findViewById(R.id.symbol);
            btn_gopawerword	 = (Button) searchView.findViewById(R.id.float_power);
            btn_gopawerword.setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            btn_logo = (ImageView)  searchView.findViewById(R.id.float_log);
            btn_setting = (Button)  searchView.findViewById(R.id.float_setting);//设置按钮
            btn_setting.setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Switches the header to its expanded state: the settings button and logo give
                    // way to the close and power buttons.
                    btn_setting.setVisibility(View.GONE);
                    btn_close.setVisibility(View.VISIBLE);
                    btn_logo.setVisibility(View.INVISIBLE);
                    btn_gopawerword.setVisibility(View.VISIBLE);

                }
            });
            btn_close = (Button)searchView.findViewById(R.id.float_close);// 关闭按钮
            btn_close.setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent("com.velberia.closeOutService");
                    sendBroadcast(mIntent);
                }
            });
            rl_header = (RelativeLayout) searchView.findViewById(R.id.floatheader);//单词上方视图
            // The word is parsed as HTML, so markup in the extra is rendered as styling rather
            // than shown as text.
            wordl = Html.fromHtml(word);
            tv_word.setText(wordl);
            tv_explian.setText(explain);
            tv_symbol.setText("");

            // Only a start while the panel is hidden sizes and shows it; repeated starts just
            // update the text already on screen.
            if(!isShow){

                int[] position = new int[] { pox, poy };// 获得tsc字符串的屏幕位置([0]为左边距，[1]为上边距)
                countResultPosition();
                FloatingFun.show(getBaseContext(), searchView, position, 0);

                searchView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                         // Returning true consumes every touch on the panel's background so it is
                         // not handled further.
                         return true;
                    }
                });

                isShow = true;
            }
            LinearLayout lin = (LinearLayout) searchView.findViewById(R.id.word_liner);
            lin.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The word row and the header share this behaviour, passing the touched view
                    // as both view arguments together with the timer, handler and header buttons;
                    // the touch is always consumed.
                    FloatingFun.onTouchEvent(event, v, v, mTimer, mHandler, rl_header, btn_setting, btn_logo, btn_gopawerword, btn_close);
                    return true;
                }
            });
            rl_header.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    FloatingFun.onTouchEvent(event, v, v, mTimer, mHandler, rl_header, btn_setting, btn_logo, btn_gopawerword, btn_close);
                    return true;
                }
            });

             searchView.invalidate();
            super.onStart(intent, startId);

        } catch (Exception e) {
              // Any failure while reading extras or building the panel ends the service instead of
              // leaving a half-filled panel.
              stopSelf();
              e.printStackTrace();
        }
    }



    public class myBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }

    }



    /**
     * 设置单词解释视图的布局大小
     */
	private void countResultPosition() {
        // Fixed 100 by 100 pixel layout params, not converted through dip2px.
        LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(100, 100);
        searchView.setLayoutParams(viewparams);
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.0, 10.3 dp gives
        // 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dpValue * scale + 0.5f);
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public boolean handleMessage(Message msg) {
        // Message 0 comes only from the timer task; it hides the header but keeps its space, and
        // the null check covers the timer firing before onStart has looked up the header.
        switch (msg.what) {
            case 0: {
                if (rl_header != null) {
                    rl_header.setVisibility(View.INVISIBLE);
                }
            }
                break;
            default:
                break;
        }
        return false;
    }
}
