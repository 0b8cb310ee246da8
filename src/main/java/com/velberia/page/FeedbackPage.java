/*
 * Runs a feedback form where the user types a message and an email address and sends them. A send
 * tap is accepted at most once every 2 seconds, and then sendFeedBack checks, in this order, the
 * network, that the content is not empty, that the email is not empty and that the email has a
 * valid form. On each failure it colours the matching label red and shows a toast. When every
 * check passes it hides the keyboard, disables the button, goes back a page and builds the form
 * POST in submitFeedback on a new thread, which hands it to SysEng as a SendFeedBackEvent.
 * initView runs from onLoad and finds all the views, so the view fields are null until the page
 * has loaded.
 */
package com.velberia.page;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.event.BackPageEvent;
import com.velberia.event.SendFeedBackEvent;
import com.velberia.event.ShowOrHideInputpadEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackPage extends AbsPage {
	private Button btnBack;
	private Button btnSend;
	private EditText etContent;
	private EditText etEmail;
	/**
	 * Holds the time in milliseconds of the last accepted send tap; because it starts at 0, the
	 * first tap always passes the 2-second check.
	 */
	private long     feedbackTime = 0 ;
	private TextView tvContent;//反馈界面的文字
	private TextView tvEmail ;//反馈邮箱的文字
	public FeedbackPage(MainOld context) {
		super(context);
		super.addView(R.layout.v6eedback);
	}
	
	@Override
	public boolean onBackKey() {
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		return true;
	}

	@Override
	public void onExit() {
	}

	@Override
	public void onLoad() {
		initView();
	}

	@Override
	public void onReload() {
	}
	
	/**
	 * initialize controls.
	 */
	private void initView() {
		btnBack = (Button) findViewById(R.id.sf_back);  
		// If either text field has focus, the input pad is hidden before the back event runs.
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(etContent.hasFocus()){
					SysEng.getInstance().runEvent(new ShowOrHideInputpadEvent(main, etContent, false));
				} else if (etEmail.hasFocus()){
					SysEng.getInstance().runEvent(new ShowOrHideInputpadEvent(main, etContent, false));
				}
				SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});
		
		btnSend = (Button) findViewById(R.id.sf_submit);
		btnSend.setEnabled(true);
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// ignore clicks within 2 seconds of the previous submit
				if (System.currentTimeMillis() - feedbackTime >= 2000) {
				    // The channel number is only logged; nothing else here uses it.
				    int channelNum = Utils.getChannelNum(main);
				    Log.e("CHANNEL_NUM","CHANNEL_NUM is "+channelNum);//友盟渠道号显示
					// The timestamp is set before validation, so a tap that fails validation still
					// starts a new window. With taps at 5000 ms and 6500 ms the second is ignored;
					// a tap at 7000 ms goes through.
					feedbackTime = System.currentTimeMillis();
					sendFeedBack();//完成反馈的提交
				}
			}
		});
		etContent = (EditText) findViewById(R.id.sf_content);
		etContent.setText("");
		etEmail = (EditText) findViewById(R.id.sf_email);
		
		tvContent = (TextView)findViewById(R.id.sf_content_text);
		tvEmail = (TextView)findViewById(R.id.sf_email_text);
		String ueserName = "" ;
		etEmail.setText(ueserName);
	}
	
	/**
	 * With no network connection the method returns without any toast or label change. Each failed
	 * check ends the method after its toast.
	 */
	private void sendFeedBack() {
		if (Utils.isNetConnect(main)) {
			// The texts are read on the calling thread and kept as finals, so the background
			// thread sends them as they were at the tap.
			final String feedbackContent = etContent.getText().toString();
			final String feedbackEmail = etEmail.getText().toString();
			if(feedbackContent.length() == 0){//反馈内容为空的状态下
				// Colour changes go through MainOld.handler, so they run on the handler's thread.
				MainOld.handler.post(new Runnable(){
					@Override
					public void run() {
						tvContent.setTextColor(Color.RED);
					}			
				});
				showFeedbackContentErrorToast(); 
			}else{
				MainOld.handler.post(new Runnable(){
					@Override
					public void run(){
						tvContent.setTextColor(Color.BLACK);
					}
					
				});
			  if(feedbackEmail.length() == 0){//反馈邮箱为空的状态下
				  MainOld.handler.post(new Runnable(){
						@Override
						public void run() {
							tvEmail.setTextColor(Color.RED);
						}			
					});
				  showFeedbackContentErrorToast();
			  }else{
					MainOld.handler.post(new Runnable(){
						@Override
						public void run(){
							tvEmail.setTextColor(Color.BLACK);
						}
						
					});
					 if(!checkEmailadd(feedbackEmail)) {//反馈邮箱不合法的状态下			
						MainOld.handler.post(new Runnable(){
							@Override
							public void run() {
								tvEmail.setTextColor(Color.RED);
							}			
						});
						showFeedBackEmailErrorToast();
				     }
					 else { //用户以上都合法状态下   
						MainOld.handler.post(new Runnable(){
							@Override
							public void run(){
								tvEmail.setTextColor(Color.BLACK);
							}
							
						});
						 
						// Hiding the pad, disabling the button and going back all happen before
						// the submit thread starts. The success toast appears at once and does not
						// wait for any network result.
						SysEng.getInstance().runEvent(new ShowOrHideInputpadEvent(main, etContent, false));
						MainOld.handler.post(new Runnable() {						
							public void run() {
								btnSend.setEnabled(false);
							}
						});
						SysEng.getInstance().runEvent(new BackPageEvent(main));
						new Thread(){
							@Override
							public void run() {
								submitFeedback(feedbackContent, feedbackEmail);
							}
						}.start();
						showFeedBackSuccessToast();
				    }
			  }
			}
		}
	}

	
	/**
	 * actual submit method.
	 * 
	 * @param content
	 * @param Email
	 */
	private void submitFeedback(String content, String Email) {
		String feedbackURL = "http://feedback.example/uedplat/service/ued_post_result.php?";
		// Builds the device id as MODEL.BRAND.DEVICE.PRODUCT; for example, values A1, B2, C3 and
		// D4 give "A1.B2.C3.D4".
		StringBuffer idBuf = new StringBuffer();
		idBuf.append(android.os.Build.MODEL);
		idBuf.append(".");
		idBuf.append(android.os.Build.BRAND);
		idBuf.append(".");
		idBuf.append(android.os.Build.DEVICE);
		idBuf.append(".");
		idBuf.append(android.os.Build.PRODUCT);
		String id = idBuf.toString();

		HttpPost request = new HttpPost(feedbackURL);// 这里是一个URL地址
		// The form fields are added in a fixed order. Only content, the email (sent under the key
		// "mobile") and the device id vary; the other four values are constants.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		BasicNameValuePair mbn = new BasicNameValuePair("pid", "23");// 固定为23
		nvps.add(mbn);
		BasicNameValuePair nbn = new BasicNameValuePair("version",
				"5.9.1");// 版本号
		nvps.add(nbn);
		BasicNameValuePair abn = new BasicNameValuePair("versionid",
				"2_430");// 内部版本号
		nvps.add(abn);
		BasicNameValuePair fbn = new BasicNameValuePair("canal", "client");// 来源渠道，来自手机的一律为“client”
		nvps.add(fbn);
		BasicNameValuePair tabn = new BasicNameValuePair("mobiletype", id);// 手机的型号：MODEL.BRAND.DEVICE.PRODUCT
		nvps.add(tabn);
		BasicNameValuePair abn1 = new BasicNameValuePair("content", content);
		nvps.add(abn1);
		BasicNameValuePair tabn1 = new BasicNameValuePair("mobile", Email);// 输入者的电子邮件
		nvps.add(tabn1);
		// If building the entity fails, the error is only logged and the request is still passed
		// on, without a body.
		try {
			request.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.v("cmd", "submitFeedback ex." + e.toString());
		}
		  catch (Exception e) { 
			e.printStackTrace();
			Log.v("cmd", "submitFeedback ex." + e.toString());
		}
		// The request is not executed here; SendFeedBackEvent receives it unsent.
		SysEng.getInstance().runEvent(new SendFeedBackEvent(main, request));		
	}
	
	/**
	 * show feedback content empty error.
	 */
	private void showFeedbackContentErrorToast()
	{
			// The toast is posted to MainOld.handler, so it is created on the handler's thread
			// even when the caller runs elsewhere.
			MainOld.handler.post(new Runnable() {			
				public void run() {
					Toast.makeText(main, main.getResources().getString(R.string.feedback_content_empty), 1000).show();
				}
			});
	}
	/**
	 * show email error 
	 */
	private void showFeedBackEmailErrorToast(){
			MainOld.handler.post(new Runnable(){
				public void run(){
					Toast.makeText(main, main.getResources().getString(R.string.feedback_email_error), 1000).show();
				}
			});		
	}

	private void showFeedBackSuccessToast() {
		MainOld.handler.post(new Runnable(){
			public void run(){
				Toast.makeText(main, main.getResources().getString(R.string.feedback_submit_sucess), 1000).show();			
			}
		});
	}
	
	/**
	 * Returns false, so this page does not consume touch events.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	/**
	 * check email address.
	 * 
	 * @param emailAddress
	 * @return
	 */
	public boolean checkEmailadd(String emailAddress) {
		// Stays false for a null address or if matching throws.
		boolean iscontinue = false;
		if(emailAddress != null)
		{
			try {
				String check = "^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$";
				iscontinue = emailAddress.matches(check);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return iscontinue;
	}
}
