/*
 * Lets the user activate the app by entering a ten-character code that a remote service checks. A
 * click validates the length, shows a progress dialog and starts a background thread that sends a
 * GET request with the device UUID, the code and an MD5 signature, then reads the "stat" field of
 * the JSON reply. Every UI step is posted through mHandler, which is created on the main thread,
 * so dialogs, toasts and activity changes never run on the worker thread. On success the screen
 * closes and opens either the guide or the main screen. On failure a toast is shown, and any
 * exception only closes the dialog.
 */
package com.velberia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class V6ActiveActivity extends Activity implements Handler.Callback{
	private EditText ed_mynum;
	private Button btn_act;

	private Handler mHandler;
	private Context context;
	 private ProgressDialog loaddialog;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v6_activity_active);
		mHandler=new Handler(this);
        context = this;
		ed_mynum=(EditText)findViewById(R.id.et_mynum);
		btn_act=(Button)findViewById(R.id.btn_active);
		btn_act.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the length is checked, so any ten characters pass; other lengths stop here
				// with a toast before any network work starts.
				if (ed_mynum.getText().length()!=10){
					Toast toast=  Toast.makeText(context, "激活码为十位纯数字~", Toast.LENGTH_SHORT);
			          toast.show();
			          return;
				}
				startLoad("正在尝试激活...");
				new Thread(){
					public void run() {
						String url="http://dict.example/msg/index.php?mod=active&uuid=";
						// Hyphens are stripped from the UUID, and the same compact form is used
						// again in the signature, so both values stay consistent.
						url+=Utils.getUUID(context).replaceAll("-", "");
						url+="&acode="+ed_mynum.getText();
						// The signature is the MD5 of the compact UUID, the code and a fixed
						// suffix, in that order, so the server can recompute it from the uuid and
						// acode parameters.
						url+="&sign="+MD5Calculator.calculateMD5(Utils.getUUID(context).replaceAll("-", "")+ed_mynum.getText()+"YOUR_SIGN_SALT");
						
						HttpGet get = new HttpGet(url);
						try {
							// 发出HTTP request
							HttpResponse httpResponse = new DefaultHttpClient().execute(get);
							String ret=EntityUtils.toString(httpResponse.getEntity());
							JSONObject obj=new JSONObject(ret);
							// getString throws if "stat" is missing, which lands in the catch
							// below and only closes the dialog; any value other than "1" counts as
							// failure.
							if (obj.getString("stat").equals("1")) {
								mHandler.post(new Runnable() {
									
									@Override
									public void run() {
										stopLoad();
										// A stored "v6showhelp" of "0" (also the default) means
										// the guide has not been shown yet; it is set to "1"
										// first, so the guide opens only once.
										if (Utils.getString(getApplicationContext(), "v6showhelp", "0").equals("0")) {
											Utils.saveString(getApplicationContext(), "v6showhelp", "1");
											Intent i = new Intent(V6ActiveActivity.this, Guide.class);
											// The extras of the intent that started this screen
											// are copied on to the next screen.
											i.putExtras(getIntent());
											V6ActiveActivity.this.finish();
											startActivity(i);
										    
										}else{
											Intent i = new Intent(V6ActiveActivity.this, Main.class);
											i.putExtras(getIntent());
											V6ActiveActivity.this.finish();
											startActivity(i);
										}
							            
										Utils.saveString(context, "actived", "1");
									}
								});
								
							} else {
								mHandler.post(new Runnable() {
									
									@Override
									public void run() {
										stopLoad();
										Toast toast=  Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT);
								          toast.show();
									}
								});
								
							}
						} catch (Exception e) {
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									stopLoad();
								}
							});
						}
					};
				}.start();
			}
		});
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Returns false so no message is consumed; the handler is used here only for posting
		// runnables.
		return false;
	}
	
	 private void startLoad(final String con){
	 	mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Any earlier dialog is dismissed first, so repeated calls never stack dialogs.
				if(loaddialog!=null){
		 			loaddialog.dismiss();
		 			loaddialog=null;
		 		}
	 			try {
					loaddialog = ProgressDialog.show(context, "", "",true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Not cancelable, so the back key cannot close it; only stopLoad removes it.
				loaddialog.setCancelable(false);
		 		loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		 			public void onCancel(DialogInterface dialog) {
		 			}
		 		});
				// The default dialog content is replaced with a custom layout, and the message
				// goes into its loadtxt1 view.
				loaddialog.setContentView(R.layout.load_type1);
				TextView txt = (TextView) loaddialog.findViewById(R.id.loadtxt1);
				txt.setText(""+con);
			}
		});
	     
	    }
	 private void stopLoad(){
	 	mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				 // With the null check and the reset, a stopLoad with no open dialog, or a second
				 // stopLoad, does nothing.
				 if(loaddialog!=null){
			 			loaddialog.dismiss();
			 			loaddialog=null;
			 		}
			}
		});
	     
	    }
}
