/*
 * Shows the detail list of the shared BeanFactory.mIWantTalk bean, with a title and an ad line
 * taken from its mBean. While the screen is in front, the application's hyperLinkIsColor flag is
 * set; it is set in onCreate and onResume and cleared in onPause. A back press first removes the
 * application's hyperlink text view if one is held. Only when none is held does the activity
 * close.
 */
package com.velberia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.admob.AdmobStat;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.util.Utils;

public class TalkViewMoreActivity extends BaseActivity {

	private static final String TAG = "TalkViewMoreActivity";
	
	private static final int MAX_SIZE = 100;
	
	private Handler mHandler = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KApp.getApplication().hyperLinkIsColor = true;
		
		setContentView(R.layout.talk_view_more);
		
		// The Handler is created on the UI thread in onCreate, so anything posted to it by
		// getListView runs on that thread.
		mHandler = new Handler();
		
		ListView listView = (ListView) findViewById(R.id.talk_view_more_list);
		TextView adTitleText = (TextView) findViewById(R.id.talk_ad);
		adTitleText.setText(BeanFactory.mIWantTalk.mBean.adTitle);
		adTitleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//广告跳转
				urlJump(TalkViewMoreActivity.this,BeanFactory.mIWantTalk.mBean.adLink,BeanFactory.mIWantTalk.mBean.adJumpType,BeanFactory.mIWantTalk.mBean.finalUrl, BeanFactory.mIWantTalk.mBean.id);
				//广告跳转统计
				AdmobStat stat=new AdmobStat(TalkViewMoreActivity.this);
				stat.sendAdmobDetailStat(BeanFactory.mIWantTalk.mBean.id, 1003, 2);
			}
		});
		super.setTitle(BeanFactory.mIWantTalk.mBean.title);
		setTitleName("查看详细词典");
		
		// The list is filled by the bean itself, which receives this activity, the handler and the
		// ListView.
		BeanFactory.mIWantTalk.getListView(this, mHandler, listView);
	}
	
	@Override
	protected void onResume()
	{
		KApp.getApplication().hyperLinkIsColor = true;
		super.onResume();
		
	}
	@Override
	protected void onPause() {
		KApp.getApplication().hyperLinkIsColor = false;
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		
		// The activity finishes only when no hyperlink text view is held. Otherwise
		// removeView(null) is called on that view and the activity stays open.
		if(KApp.getApplication().getHyperLinkTextView()!=null)
		{
			KApp.getApplication().getHyperLinkTextView().removeView(null);
		}else{
			super.onBackPressed();
		}
	}
	
	private void urlJump(Context mContext,String word,String trans,String finalUrl, long id){
		// adJumpType must hold a decimal integer. A null or non-numeric value throws
		// NumberFormatException here, before Utils.urlJump is reached.
		Integer jumpType = Integer.valueOf(trans);
		Utils.urlJump(mContext, jumpType.intValue(), word,finalUrl,id);
	}
}
