/*
 * Shows a grammar-book certificate screen that picks one of two layouts from the "progress" extra.
 * Below 100 it shows an animated circular wave that fills to the progress percent. At exactly 100
 * it shows a certificate with the nickname, book name and today's date, and lets the user rename,
 * save or share it. Save and share first put a snapshot of mainView over the screen and swap the
 * button areas, then wait a second and start SaveImageThread or ShareImageThread. Those threads
 * read bookId, operaView, shareView and editButton from this activity and restore the views on the
 * UI thread.
 */
package com.velberia.grammar;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.accessibility.ui.WaveHelper;
import com.velberia.accessibility.ui.WaveView;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;

public class GrammarCertificateActivity extends BaseActivity {

    private WaveView waveView;

    private WaveHelper mWaveHelper;

    private Handler handler = new Handler();
    private int mWaveColor;
    private int mWaveColor2;
    private int mBorderColor = Color.parseColor("#0000ff");
    private int mBorderWidth = 0;
    private TextView tvProgress;
    String bookId;
    private int progress = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra("book_id");
        // The progress extra may come as a String or an int; when the String form is missing or
        // empty the int form is read, and it falls back to 0 if absent, so the field's initial 100
        // is always overwritten here.
        if (TextUtils.isEmpty(getIntent().getStringExtra("progress"))){
            progress = getIntent().getIntExtra("progress", 0);
        }else {
            progress = Integer.valueOf(getIntent().getStringExtra("progress"));
        }
        // Only a value of exactly 100 selects the finished certificate; any other value, including
        // values above 100, gets the unfinished layout.
        if (progress == 100){
            initFinishCertView();
        }else {
            initUnfinishCertView();
        }

    }

    private void initUnfinishCertView() {
        setContentView(R.layout.grammar_unfinish_certificate_activity);
        mWaveColor = ThemeUtil.getThemeColor(this, R.color.color_11);
        // Both wave colors keep color_11's RGB and differ only in alpha: 40/255 for the front wave
        // and 20/255 for the second wave.
        mWaveColor = Color.argb(40, Color.red(mWaveColor), Color.green(mWaveColor), Color.blue(mWaveColor));
        mWaveColor2 = ThemeUtil.getThemeColor(this, R.color.color_11);
        mWaveColor2 = Color.argb(20, Color.red(mWaveColor), Color.green(mWaveColor), Color.blue(mWaveColor));
        waveView = (WaveView) findViewById(R.id.wave);
        waveView.setBorder(mBorderWidth, mBorderColor);
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(
                mWaveColor2,
                mWaveColor);
        mWaveHelper = new WaveHelper(waveView);
        mWaveHelper.start();
        // The level starts empty so progressRunnable can raise it step by step toward
        // progress/100.
        waveView.setWaterLevelRatio(0);
        tvProgress = (TextView) findViewById(R.id.progress_text);
        // With 0 progress no animation is scheduled and the label is set directly.
        if (progress == 0) {
            tvProgress.setText(String.valueOf(0));
        } else {
            startProgerss();
        }
        TextView name = (TextView) findViewById(R.id.cert_name);
        name.setText( getString(R.string.name_continue_try, Utils.getString(KApp.getApplication(), "nickname","")));

        TextView tvBookName = (TextView) findViewById(R.id.cert_book_name);
        tvBookName.setText(getIntent().getStringExtra("book_name"));

        Button btnGoNext = (Button) findViewById(R.id.goto_next_chapter);
        btnGoNext.setOnClickListener(v -> finish());

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
    }

    private void startProgerss() {
        handler.postDelayed(progressRunnable, 30);
    }

    /**
     * Raises the water level by 0.01 every 30 ms until it reaches progress/100 and rewrites the
     * label with the truncated percent each step; for progress 60 that is about 60 ticks, roughly
     * 1.8 seconds.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (waveView.getWaterLevelRatio() >= (float)progress/100){
                return;
            }
            waveView.setWaterLevelRatio(waveView.getWaterLevelRatio() + 0.01f);
            tvProgress.setText(String.valueOf((int)(waveView.getWaterLevelRatio() * 100)));
            startProgerss();
        }
    };

    private void initFinishCertView() {
        setContentView(R.layout.grammar_certificate_activity);
        Utils.addIntegerTimes(this, "book1_text_certificate_100",1);
        operaView = findViewById(R.id.opear_area);
        shareView = findViewById(R.id.share_area);
        editButton = findViewById(R.id.edit_button);
        View mainView = findViewById(R.id.main_view);
        // The drawing cache is enabled up front so the save and share handlers can read a bitmap
        // of the certificate at once.
        mainView.setDrawingCacheEnabled(true);
        View saveButton = findViewById(R.id.download_local);
        // The cached bitmap is shown in cache_view as a frozen overlay while the controls are
        // swapped for the share area and the edit button is hidden. The save thread starts after a
        // one-second delay so that the layout with the share area is what it captures.
        saveButton.setOnClickListener(v -> {
            Utils.addIntegerTimes(this, "book1_text_certificate_save",1);
            mainView.setDrawingCacheEnabled(true);
            Bitmap bitmap = mainView.getDrawingCache();
            ImageView ivCache = (ImageView) findViewById(R.id.cache_view);
            ivCache.setImageBitmap(bitmap);
            ivCache.setVisibility(View.VISIBLE);
            operaView.setVisibility(View.GONE);
            shareView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            handler.postDelayed(() -> {
                new SaveImageThread(this, mainView, ivCache).start();
            }, 1000);
            KToast.show(this, R.string.saveing_to_mobile);
        });

        Button shareButton = (Button) findViewById(R.id.share);
        shareButton.setOnClickListener(v -> {
            // Share is refused offline before anything changes on screen, so no view restore is
            // needed on this path.
            if (!Utils.isNetConnectNoMsg(this)){
                KToast.show(this, R.string.not_found_net);
                return;
            }
            Utils.addIntegerTimes(this, "book1_text_certificate_share",1);
            mainView.setDrawingCacheEnabled(true);
            Bitmap bitmap = mainView.getDrawingCache();
            ImageView ivCache = (ImageView) findViewById(R.id.cache_view);
            ivCache.setImageBitmap(bitmap);
            ivCache.setVisibility(View.VISIBLE);
            operaView.setVisibility(View.GONE);
            shareView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            handler.postDelayed(() -> {
                new ShareImageThread(this, mainView, ivCache).start();
            }, 1000);
            KToast.show(this, R.string.building_to_local);
        });
        ImageView ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(v -> finish());

        TextView name = (TextView) findViewById(R.id.name);
        name.setText(Utils.getString(KApp.getApplication(), "nickname",""));

        TextView bookName = (TextView) findViewById(R.id.book_name);
        bookName.setText(getIntent().getStringExtra("book_name"));

        TextView date = (TextView) findViewById(R.id.cert_date);
        date.setText(Utils.getFormattedDateStr("yyyy/MM/dd", System.currentTimeMillis()));
        View editName = findViewById(R.id.edit_name);
        // The dialog is seeded with the name as currently displayed, which may already be an
        // edited one.
        editName.setOnClickListener(v -> changeNickDialog(name.getText().toString()));
    }

    View operaView;
    View shareView;
    View editButton;

    @Override
    protected void onDestroy() {
        // mWaveHelper is only created by the unfinished layout, so it is null when the finished
        // certificate was shown.
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
        super.onDestroy();
    }

    private void changeNickDialog(String nick) {
        final Dialog pDialog = new Dialog(this,	R.style.dialog);
        pDialog.setContentView(R.layout.dialog_change_sign);
        Window window = pDialog.getWindow();
        // The dialog is one pixel wider than the screen by default; on pads the width is replaced
        // with the guid_view_width dimension.
        int screenWidth = Utils.getScreenMetrics(this).widthPixels + 1;
        WindowManager.LayoutParams params = window.getAttributes();
        boolean isPad = KApp.getApplication().isPad();

        EditText etBook = (EditText) window.findViewById(R.id.dcb_edit);
        // An empty nick leaves the field blank; otherwise the cursor is placed at the end and the
        // whole text is selected so typing replaces it.
        if (!TextUtils.isEmpty(nick)) {
            etBook.setText(nick);
            etBook.setSelection(etBook
                    .getText().toString().length());
            etBook.selectAll();
        }

        params.width = screenWidth;
        if (isPad)
            params.width =  getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        etBook.requestFocus();
        TextView dbo_title = (TextView) pDialog.getWindow().findViewById(
                R.id.dbo_title);
        dbo_title.setText(getResources().getString(
                R.string.change_sign));
        // 为"确定"按钮设置点击事件
        pDialog.getWindow().findViewById(R.id.btn_ok)
                .setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The entered text only replaces the certificate's name TextView; nothing
                        // in this handler stores it elsewhere, and an empty entry blanks the name.
                        String content = ((EditText) pDialog.getWindow()
                                .findViewById(R.id.dcb_edit)).getText()
                                .toString();
                        ControlSoftInput.hideSoftInput(GrammarCertificateActivity.this, etBook);
                        TextView name = (TextView) findViewById(R.id.name);
                        name.setText(content);
                        pDialog.dismiss();
                    }
                });
        pDialog.getWindow().findViewById(R.id.btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ControlSoftInput.hideSoftInput(GrammarCertificateActivity.this, etBook);
                        try {
                            pDialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        // The keyboard is requested 50 ms after the dialog is shown, so the EditText is attached
        // when the focus request runs.
        pDialog.setOnShowListener(dialog -> handler.postDelayed(() -> ControlSoftInput.showSoftInput(GrammarCertificateActivity.this,
                etBook), 50));
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }
}
