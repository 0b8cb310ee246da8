/*
 * Shows an about screen inflated from a layout: a version line built from HTML with the version
 * number coloured, a back button, and a link-styled text view that opens an external address
 * through an ACTION_VIEW intent. The back button and the back key both run a BackPageEvent through
 * the SysEng singleton, so leaving the page takes one path. Views are looked up and wired only in
 * onLoad, after the constructor has added the layout they live in.
 */
package com.velberia.page;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.event.BackPageEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;

public class AboutPage extends AbsPage {

  private Button btnBack;
  private TextView  tvVersion, tvTencentAd;

  public AboutPage(MainOld main) {
    super(main);
    super.addView(R.layout.v6about);
  }

  @Override
  public void onReload() {
  }

  @Override
  public void onExit() {
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) { 
    // Touches are not handled here; this always returns false.
    return false;
  } 

  @Override
  public boolean onBackKey() { 
    // Same back path as the back button, so both ways out behave alike.
    SysEng.getInstance().runEvent(new BackPageEvent(this.main));
    return false;
  }

  @Override
  public void onLoad() {
    this.initView();
  }

  private void initView() {

    btnBack = (Button) this.findViewById(R.id.sa_back);
    this.btnBack.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        SysEng.getInstance().runEvent(
        new BackPageEvent(AboutPage.this.main));
      }
    });
    
    // The version string sits inside a font tag so Html.fromHtml colours only the number and
    // leaves the label in default style.
    Spanned versionInfo = Html.fromHtml(main.getResources().getString(R.string.sa_ciba_version_text)
        + "<font color = \"#2c5ea9\">" + main.getResources().getString(R.string.sa_ciba_version) + "</font>");
    tvVersion = (TextView) findViewById(R.id.sa_version);         
    tvVersion.setText(versionInfo);
    
    tvTencentAd = (TextView) findViewById(R.id.tencent_ad);         
    // The anchor markup only gives the text its link look; the click listener below does the
    // navigation, using the same address.
    Spanned tencentAd = Html.fromHtml("<a href=\"http://app.qq.com/g/s?aid=index&g_f=990424\">" + main.getString(R.string.tencent_ad) + "</a> ");
    tvTencentAd.setText(tencentAd);
    tvTencentAd.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        // The address is opened with ACTION_VIEW, started from the main activity.
        Uri uri = Uri.parse("http://app.qq.com/g/s?aid=index&g_f=990424");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        main.startActivity(it);
      }
    });
  }

}
