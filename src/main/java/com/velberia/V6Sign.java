/*
 * Registers a new account. onCreate takes the shared Config from the application, then onLoad
 * wires the back, user-agreement and sign buttons. The sign button checks the email and password,
 * shows a progress dialog, and runs sign on a worker thread. sign POSTs a JSON body with e, p and
 * a k check value, then parses the reply's flag. Every UI change is posted through handler. On
 * success the activity returns RESULT_OK with the user and pass extras, and the worker thread
 * saves the email into config.
 */
package com.velberia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.util.Config;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Statistic;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class V6Sign extends Activity {
	private HttpURLConnection conn;
	/**
	 * Appended after the email and password before hashing, to build the k check value sent with
	 * each registration request.
	 */
	private static String key="SIGN_KEY_PLACEHOLDER";
	public ProgressDialog loaddialog;
	private Config config;
	
	/**
	 * Created when the activity is constructed on the main thread, so Runnables posted from the
	 * worker thread run on the UI thread; toasts, dialog changes and finish all go through it.
	 */
	Handler handler  = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v6sign_account);
		KApp app = (KApp)getApplicationContext();
		config = app.config;
		
		onLoad();
	}

	public void onLoad() {
		KApp app = (KApp)getApplicationContext();
		// The application's theme color is applied to the title bar and to the text of both input
		// fields.
		final int color = app.colorFactory.getColor();
		
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.search_area);
		rlTitle.setBackgroundColor(color);
		
		Button btnBack = (Button) findViewById(R.id.btn_cancel);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		Button btnUserAgreement = (Button) findViewById(R.id.sa_user_agreement);
		btnUserAgreement.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse("http://accounts.example/?c=register&m=serviceProtocol");  
				Intent it = new Intent(Intent.ACTION_VIEW, uri);  
				startActivity(it); 
			}
		});
		
		final EditText etEmail = (EditText) findViewById(R.id.sa_et_email);
		etEmail.setText("");
		etEmail.setTextColor(color);
		final EditText etPassword = (EditText) findViewById(R.id.sa_et_password);
		etPassword.setText("");
		etPassword.setTextColor(color);
		final Button btnSign = (Button) findViewById(R.id.sa_btn_sign);
		
		btnSign.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When Utils.isNetConnect reports no connection, the click does nothing and shows
				// no message.
				if(Utils.isNetConnect(V6Sign.this))
				{
					final String email = etEmail.getText().toString();
					final String password = etPassword.getText().toString();
					
					boolean isCheckPass = true;
					StringBuffer sbMessage = new StringBuffer();
					
					// Every failing rule adds its own message, joined by newlines; e.g. email ""
					// with password "abc" gives three lines: empty email, password under 6, and
					// invalid email, because "" also fails the regex.
					if(email.length() == 0) {
						isCheckPass = false;
						sbMessage.append(getString(R.string.email_is_null));
					}
					if(password.length() < 6) {
						isCheckPass = false;
						if(sbMessage.toString().length() > 0) {
							sbMessage.append("\n");
						}
						sbMessage.append(getString(R.string.password_less_6));
					}
					if(!checkEmailadd(email))
					{
						isCheckPass =false;
						if(sbMessage.toString().length()>0){
							sbMessage.append("\n");
						}
						sbMessage.append(getString(R.string.email_wrong));
					}
					
					if(isCheckPass == false) {
						Toast.makeText(V6Sign.this, sbMessage.toString(),
								Toast.LENGTH_LONG).show();
					} else {
						startLoad(getString(R.string.signing));
						// stopLoad is posted before ok is inspected, so the dialog closes whether
						// or not registration succeeded.
						Thread newthread = new Thread() {
							public void run() {
								boolean ok = sign(email,password);
								stopLoad();
								// sign returns false only when it caught an exception; a parsed
								// reply with flag 0 still returns true here.
								if (ok) {
									//设置登录成功后要显示的邮箱
									config.NEWWORD_SYNC_USERNAME = email;
									config.writeConfig(V6Sign.this);
								}
							}
						};
						newthread.start();
					}
				}
			}
		});
		
	}
	
	public boolean checkEmailadd(String emailAddress){
		boolean flag = false; 
		try {
			if(emailAddress != null) {
				String check = "^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$";
				flag = emailAddress.matches(check);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} 
		return flag;
	}
	
	/**
	 * Returns true only when both strings are exactly equal; a null password1 throws
	 * NullPointerException.
	 */
	public boolean checkPassword(String password1, String password2) {
		boolean result = false;
		if(password1.equals(password2)) {
			result = true;
		}
		return result;
	}
	
	//注册
	private boolean sign(final String email,final String password)
	{
		/**
		 * 功能：注册
		 * 接口方法类型：POST
		 * 参数说明：
		* e：   注册邮箱
		* p：   注册密码
		* k:    md5校验码, k=md5(e.p.key)
		*返回内容：
		* 成功： {"flag":1,...}
		* 失败： {"flag":0,"msg":{"msg":"xxx"}}
		 */
		String SignURL="https://accounts.example/index.php?c=mobile&m=reg";
		JSONObject json = new JSONObject();
    	try {
			json.put("e", email);
			json.put("p",password);
			json.put("k", MD5Calculator.calculateMD5(email+password+key));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		StringBuffer sbResult = new StringBuffer();
		HttpClient client=new DefaultHttpClient();
		client.getParams().setParameter("http.connection.timeout", 10000);
		client.getParams().setParameter("http.socket.timeout", 10000);
		
		InputStream inputStream;
		try {
			String param =json.toString(); 
			// The JSON body is written as the default-charset bytes of a POST, and the reply is
			// decoded as UTF-8.
			conn = (HttpURLConnection) (new URL(SignURL)).openConnection();
			conn.setDoOutput(true);
	        conn.setDoInput(true);
	        conn.setRequestMethod("POST");
	        conn.getOutputStream().write(param.getBytes());
	        conn.getOutputStream().flush();
	        conn.getOutputStream().close();
	        inputStream = conn.getInputStream();
	        BufferedReader br =new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
				// sbResult is still empty here, so the body is always read; its lines are
				// concatenated without line breaks before being parsed as JSON.
				if(sbResult.toString().equalsIgnoreCase(""))
				{
					String data = null;
					while ((data = br.readLine()) != null) {
						sbResult.append(data);
					}
						
				}
			
			inputStream.close();
			conn.disconnect();
			JSONObject jsonResult = new JSONObject(sbResult.toString());
			// A reply that is not JSON, or that lacks flag, throws into the generic catch, which
			// shows the plain failure toast.
			int flag =jsonResult.getInt("flag");
			if(flag==1){
				//success
				handler.post(new Runnable() {
					
					public void run() {
						Toast.makeText(V6Sign.this, getString(R.string.sign_success),
					    Toast.LENGTH_LONG).show();
						Intent intent = new Intent();
						intent.putExtra("user",email);
						intent.putExtra("pass",password);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				});
			}else{
				// The server's reason is nested as msg.msg and is appended directly to the
				// sign_fail text.
				JSONObject msgObject =  jsonResult.getJSONObject("msg");
				final String msg =msgObject.getString("msg");
				handler.post(new Runnable() {
					
					public void run() {
						Toast.makeText(V6Sign.this, getString(R.string.sign_fail)+msg,
					    Toast.LENGTH_LONG).show();
					}
				});
			}
			Log.e("V6Sign", sbResult.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			showSignFail();
			return false;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			showSignFail();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			showSignFail();
			return false;
		}catch (Exception e2) {
			e2.printStackTrace();
			showSignFail();
			return false;
		}
		return true;
	}
	private void showSignFail() {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(V6Sign.this, getString(R.string.sign_fail),
				    Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * On the UI thread, closes any open dialog, then shows a non-cancelable one using the
	 * load_type1 layout with con as its label.
	 */
	private void startLoad( final String con) {
		handler.post(new Runnable() {
			
			public void run() {
				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}
				try {
					loaddialog = ProgressDialog.show(V6Sign.this, "", "", true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				loaddialog.setCancelable(false);
				loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					public void onCancel(DialogInterface dialog) {
					}
				});
				loaddialog.setContentView(R.layout.load_type1);
				TextView txt = ((TextView) loaddialog
						.findViewById(R.id.loadtxt1));
				txt.setText("" + con);
			}
		});
	}

	/**
	 * Posted to the same queue as startLoad, so it runs after a startLoad posted earlier, and the
	 * dialog it closes is the one just shown.
	 */
	private void stopLoad() {
		handler.post(new Runnable() {
			
			public void run() {
				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}
			}
		});
	}
	
	/**
	 * Ends the analytics session started in onResume; both calls pair with the calls in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Statistic.end(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Statistic.start(this);
	}
}
