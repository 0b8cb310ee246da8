/*
 * Shows a registration form, checks the email and password entries on the device, and if they
 * pass, posts them with an MD5 signature to a remote endpoint on a background thread. onLoad wires
 * the back, user agreement and register buttons. The register handler gathers every failed check
 * into one toast, or else shows a loading indicator and calls sign on a new thread. sign builds
 * the JSON body, reads the whole reply and posts its toasts through MainOld.handler because it
 * runs off the main thread. After a successful sign the email is saved in config, and the page
 * goes back through a runnable posted to the same handler.
 */
package com.velberia.page;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.event.BackPageEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Config;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;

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

public class SignAccountPage extends AbsPage {
	private HttpURLConnection conn;
	/**
	 * Shared application config taken from KApp; written only after a successful registration,
	 * storing the email as the sync user name.
	 */
	private Config config;
	/**
	 * Appended after email and password before hashing in sign to form the k field.
	 */
	private static String key = "SIGN_KEY_PLACEHOLDER";
	public SignAccountPage(MainOld main) {
		super(main);
		// The application context must be a KApp or this cast throws.
		KApp app = (KApp) main.getApplicationContext();
		config = app.config;
		addView(R.layout.v6sign_account);
	}

	@Override
	public void onLoad() {
		Button btnBack = (Button)findViewById(R.id.btn_cancel);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});
		
		Button btnUserAgreement = (Button)findViewById(R.id.sa_user_agreement);
		btnUserAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://my.example/?c=register&m=serviceProtocol");   
				Intent it  = new Intent("android.intent.action.VIEW", uri);  
				main.startActivity(it); 
			}
		});
		
		// All three fields are cleared on every load, so the form always opens empty.
		final EditText etEmail = (EditText)findViewById(R.id.sa_et_email);
		etEmail.setText("");
		
		final EditText etPassword = (EditText)findViewById(R.id.sa_et_password);
		etPassword.setText("");
		
		final EditText etConfirmPassword = (EditText)findViewById(R.id.sa_et_confirm_password);
		etConfirmPassword.setText("");
		
		Button btnSign = (Button)findViewById(R.id.sa_btn_sign);
		btnSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network connection the click does nothing and shows no message.
				if(Utils.isNetConnect(main)){				
					final String email = etEmail.getText().toString();
					final String password = etPassword.getText().toString();
					String confirmPassword = etConfirmPassword.getText().toString();
					boolean isCheckPass = true;// 是否验证通过
					// Each failed check adds its message, with a newline only if text is already
					// there. For example, an empty email and a 3-character password produce three
					// lines: email empty, password too short, email format wrong.
					StringBuffer sbMessage = new StringBuffer();
					
					if (email.length() == 0) {
						isCheckPass = false;
						sbMessage.append(main.getString(R.string.email_is_null));
					}
					
					if (password.length() < 6) {
						isCheckPass = false;
						if(sbMessage.toString().length() > 0) {
							sbMessage.append("\n");
						}
						sbMessage.append(main.getString(R.string.password_less_6));
					}
					
					if (confirmPassword.length() < 6) {
						isCheckPass = false;
						if(sbMessage.toString().length() > 0) {
							sbMessage.append("\n");
						}
						sbMessage.append(main.getString(R.string.confirm_password_less_6));
					}
					
					// The checks are independent, so "abc" and "abd" report both length messages
					// and the mismatch.
					if(!checkPassword(password, confirmPassword)) {
						isCheckPass = false;
						if(sbMessage.toString().length() > 0) {
							sbMessage.append("\n");
						}
						sbMessage.append(main.getString(R.string.password_inconformity));
					}
					
					if(!checkEmailadd(email)){
						isCheckPass = false;
						if(sbMessage.toString().length() > 0) {
							sbMessage.append("\n");
						}
						sbMessage.append(main.getString(R.string.email_wrong));
					}
					if(!isCheckPass){
						Toast.makeText(main, sbMessage.toString(), Toast.LENGTH_LONG).show();
					}else{
						
						// The thread below always calls stopLoad, whether sign succeeds or fails.
						main.startLoad(main.getString(R.string.sign), main.getString(R.string.signing),
					                10000L);
						
						new Thread() {
							public void run() {
								boolean success = sign(email, password);
								main.stopLoad();
								if (!success) {
									return;
								}
								
								// Reached only when sign returned true; the config is written
								// before the back navigation is posted.
								config.NEWWORD_SYNC_USERNAME = email;
								config.writeConfig(main);
								MainOld.handler.post(new Runnable() {
									@Override
									public void run() {
										SysEng.getInstance().runEvent(new BackPageEvent(main));
									}
								});
							}
						}.start();
					}	
				}					
			}
		});
	}
	@Override
	public void onReload() {
	}

	@Override
	public void onExit() {
		
	}

	@Override
	public boolean onBackKey() {
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		// Fires the back event itself and then returns false.
		return false;
	}
	
	public boolean checkEmailadd(String EmailAddress)
	  {
	    boolean ReturnValue = false;
	    try
	    {
	      if (EmailAddress == null)return ReturnValue;
	      /*检验E-Mail的正则表达式*/
	      String Rule="^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$";
	      /*正则表达式的模式 验证是否为邮箱格式*/
	      ReturnValue= EmailAddress.matches(Rule);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    return ReturnValue;
	  }
	
	/**
	 * Case-sensitive exact equality; the caller always passes the non-null strings from the text
	 * fields.
	 */
	public boolean checkPassword(String password1, String password2) {
		boolean result = false;

		if (password1.equals(password2)) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Returns true only when the reply JSON has flag 1. Any exception, including unreadable JSON
	 * or a missing flag, ends in the generic failure toast and false.
	 */
	private boolean sign(String email,String password){
		String signURL = "https://my.example/index.php?c=mobile&m=reg";
		
		
		JSONObject json = new JSONObject();
		try {
			json.put("e", email);
			json.put("p", password);
			// The signature is the MD5 of email, password and key joined in that order, so the
			// server must build the same string.
			json.put("k", MD5Calculator.calculateMD5(email+password+key));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		StringBuffer sbResult = new StringBuffer();
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(
				"http.connection.timeout",
				10000);
		client.getParams().setParameter(
				"http.socket.timeout",
				10000);

		try {
			String param = json.toString();

			URL url = new URL(signURL);

			conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(true);

			conn.setDoInput(true);

			conn.setRequestMethod("POST");
			
			// The body is the JSON text encoded with the platform default charset.
			conn.getOutputStream().write(param.getBytes());

			conn.getOutputStream().flush();
			
			conn.getOutputStream().close();

			InputStream inputStream = conn.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(
					inputStream, "utf-8"));

			if (sbResult.toString().equalsIgnoreCase("")) {
				String data = "";
				// Reads the reply as UTF-8 and joins its lines with no separator.
				while ((data = br.readLine()) != null) {
					sbResult.append(data);
				}
			}

			
			inputStream.close();

			conn.disconnect();
			
			JSONObject jsonResult = new JSONObject(sbResult.toString());
			int flag = jsonResult.getInt("flag");
			if(flag == 1) {
				MainOld.handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(main, main.getString(R.string.sign_success), Toast.LENGTH_LONG).show();
					}
				});				
			}else {
				// On any flag other than 1, the reason is read from msg.msg. If it is missing,
				// this throws and the catch shows the generic failure toast instead.
				JSONObject msgObject = jsonResult.getJSONObject("msg");
				final String msg = msgObject.getString("msg");
				MainOld.handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(main, main.getString(R.string.sign_fail) + msg, Toast.LENGTH_LONG).show();
					}
				});
			}
			
			// Logs the raw reply at error level whatever the outcome.
			Log.e("SignAccount", sbResult.toString());
			return flag == 1;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only through one of the catch blocks above.
		MainOld.handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(main, main.getString(R.string.sign_fail), Toast.LENGTH_LONG).show();
			}
		});
		return false;
	}
	
}
