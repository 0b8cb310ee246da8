/*
 * Hosts a translation screen: the user types text, a button press builds a GET query for the
 * translation service, and a worker thread fetches the JSON reply. The reply is turned into a
 * styled HTML page for the WebView, and its raw text goes into the TextView. The inflated view is
 * cached in a field and reused, so later onCreateView calls only re-tint the title and button. A
 * Handler created on the main thread shows and dismisses a progress dialog (codes startload and
 * stopload) and carries the worker thread's results back to the views. The three HTML builders
 * share one stylesheet and differ only in accent colour and whether reply content is filled in.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.comui.SquareButton;
import com.velberia.event.ShowOrHideInputpadEvent;
import com.velberia.syseng.SysEng;
import com.velberia.util.Const;
import com.velberia.util.Log;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslatePage extends Fragment implements Handler.Callback {

	private SquareButton btnTranslate;
	private TextView tvResult;
	private WebView wvResult;
	private EditText etTranslate;
	private Button btnDelete;
	/**
	 * Activity captured on first inflation. It is the context for the progress dialog, string
	 * lookups, the network check and the theme colour in parseJSONToHtml.
	 */
	private Activity main;
	/**
	 * Written by the worker thread after a successful parse and read by the runnable it posts to
	 * the handler.
	 */
	private String html = "";
	private int mNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 1 when the fragment was created without an arguments bundle.
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
	}

	/**
	 * Created in onCreateView on the main thread with this fragment as callback, so handleMessage
	 * and every runnable posted from the worker thread run on the main thread.
	 */
	public Handler handler;

	/**
	 * Gets the input method service from the view's own context, so any attached view can be
	 * passed.
	 */
	public static void showInputpad(View edit) {
		InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit, 0);
	}
	
	public void onPause() {
		super.onPause();
		etTranslate.clearFocus();
	}

	@Override
	public void onResume() {
		super.onResume();
		// etTranslate is assigned during the first onCreateView, which runs before onResume. The
		// keyboard is requested first and the field's focus is cleared afterwards.
		showInputpad(etTranslate);
		etTranslate.clearFocus();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The cached view may still sit in the container from an earlier pass. The cast assumes
		// that parent is a FrameLayout, and clearing it lets the same view be returned again.
		if(v!=null && v.getParent()!=null)
		{
			((FrameLayout)v.getParent()).removeAllViews();
		}

		// On reuse only the theme-dependent parts are refreshed: the button background and the
		// title colour from the application's colour factory.
		if(v!=null)
		{
			btnTranslate.changeBg();
			KApp app = (KApp) getActivity().getApplicationContext() ;
			int currentColor = app.colorFactory.getColor();
			tp_title.setBackgroundColor(currentColor);
			return v;
		}
		else {
			// The analytics event is sent only on first inflation, since reuse returns early
			// above.
			MobclickAgent.onEvent(getActivity(), "V6-translation");
			handler = new Handler(this);

			if (v == null) {
				// With a null root the attachToRoot flag has no effect, and the inflated layout
				// itself is returned and cached.
				v = inflater.inflate(R.layout.translate_page, null, true);
				main = getActivity();
				tp_title = v.findViewById(R.id.tp_title);
				btnDelete = (Button) v.findViewById(R.id.tp_delete);
				btnDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						etTranslate.getText().clear();
					}

				});
				wvResult = (WebView)v.findViewById(R.id.tp_web_result);
				wvResult.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The detector is fed only for its long-press handling. Returning false
						// leaves the WebView to handle the touch itself.
						mGestureDetector.onTouchEvent(event);
						return false;
					}
				});
				etTranslate = (EditText) v.findViewById(R.id.tp_translate_text);
				etTranslate.addTextChangedListener(new TextWatcher(){

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {


					}

					@Override
					public void afterTextChanged(Editable s) {
						// An empty field hides the delete button and blanks both result views. Any
						// edit re-enables the translate button, which translation() disables while
						// a request runs.
						if(etTranslate.getText().toString().length() == 0)
						{
							btnDelete.setVisibility(View.INVISIBLE);
							tvResult.setText("");
							wvResult.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "about:blank");
						}
						else
						{
							
							btnDelete.setVisibility(View.VISIBLE);
						}
						btnTranslate.setEnabled(true);
					}
					
				});
				
				btnTranslate = (SquareButton) v.findViewById(R.id.tp_translate);
				btnTranslate.findFocus();
				btnTranslate.clearFocus();
				tvResult = (TextView) v.findViewById(R.id.tp_result_text);
				btnTranslate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						translation();

					}
				});

				// The WebView starts with the empty styled page so its background matches later
				// results.
				wvResult.loadDataWithBaseURL(null, parseJSONToHtmlIsNull(), "text/html", "UTF-8", "about:blank");
			}

			btnTranslate.changeBg();
			KApp app = (KApp) getActivity().getApplicationContext() ;
			int currentColor = app.colorFactory.getColor();
			tp_title.setBackgroundColor(currentColor);
			return v;
			
		}
		
	}
	View tp_title;
	private View v;

	/**
	 * startload replaces any open dialog with a new indeterminate one whose text comes from the
	 * "con" key, and stopload dismisses it. Both leave loaddialog null after dismissing, so a
	 * repeated stopload does nothing.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case startload:
			// An open dialog is dismissed first so repeated startload messages never stack
			// dialogs.
			if (loaddialog != null) {
				loaddialog.dismiss();
				loaddialog = null;
			}
			Bundle bun = msg.getData();
			String con = bun.getString("con");
			long timeouts = bun.getLong("timeout");
			try {
				loaddialog = ProgressDialog.show(main, "", "",
						true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The dialog cannot be cancelled by the user, so it stays up until a stopload message
			// arrives.
			loaddialog.setCancelable(false);
			loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

				}

			});
			// Replaces the dialog's default content with a custom layout whose loadtxt1 view shows
			// the message.
			loaddialog.setContentView(R.layout.load_type1);
			TextView txt = (TextView) loaddialog
					.findViewById(R.id.loadtxt1);
			txt.setText(con + "");
			// A timer is scheduled only for a positive timeout; translation() passes 0, so no
			// timer is set there.
			if (timeouts > 0) {
				handler.postAtTime(new Runnable() {
					public void run() {
						stopLoad();
					}
				}, timeouts);
			}
			break;
		case stopload:
			if (loaddialog != null) {
				loaddialog.dismiss();
				loaddialog = null;
			}
			break;
		}
		// Returns true for every code, including unknown ones, so the Handler does no further
		// handling.
		return true;
	}

	/**
	 * Called on the main thread from the translate button. With no network it blanks the page.
	 * With only whitespace (full-width spaces U+3000 count as spaces) it shows a locally built
	 * notice and sends no request. Otherwise it opens the dialog, disables the button, hides the
	 * keyboard, builds the query and starts a worker thread.
	 */
	private void translation() {

		if (!Utils.isNetConnect(main)) {
			wvResult.loadDataWithBaseURL(null, "", "text/html", "UTF-8", "about:blank");
			return;
		}

		//为空不做联网提交
		if(etTranslate.getText().toString().replace("\u3000", " ").trim().length() == 0)
		{
			// The notice is wrapped in a one-field JSON object so it can go through the same page
			// builder as a server reply.
			JSONObject js = new JSONObject();
			try {
				js.put("translation", getString(R.string.transtion_is_empty));
				wvResult.loadDataWithBaseURL(null, parseJSONToHtmlIsNull(js.toString()), "text/html", "UTF-8", "about:blank");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}
		// A timeout of 0 means the dialog closes only through stopLoad.
		startLoad("", main.getResources().getString(R.string.transtion_loading),
				0);
		btnTranslate.setEnabled(false);
		tvResult.setText(R.string.transtion_loading);
		// Final so the worker thread and the runnables it posts can share the buffer.
		final StringBuffer sbResult = new StringBuffer();
		
		//收起输入法
		SysEng.getInstance().runEvent(new ShowOrHideInputpadEvent(main, etTranslate, false));

		// The query carries the URL-encoded text plus a hash, which is the MD5 of
		// Const.TRANSTION_KEY followed by the raw, unencoded text. For input "hi", q=hi and the
		// hash is MD5 of the key followed by "hi".
		final StringBuffer url = new StringBuffer();
		url.append(Const.TRANSTION_URL);
		url.append("?version=");
		url.append("v5.5");
		url.append("&key=");
		url.append("YOUR_APP_KEY");
		url.append("&q=");
		url.append(URLEncoder.encode(etTranslate.getText().toString()));
		url.append("&hash=");
		url.append(MD5Calculator.calculateMD5(Const.TRANSTION_KEY + etTranslate.getText().toString()));
		url.append("&output=json");
		Log.e("chenjg", "translate url is" + url.toString());
		Utils.writelog(url.toString(), "powerword translation.log");
		// Network I/O runs off the main thread, and every view update goes back through
		// handler.post.
		new Thread() {
			public void run() {
				try {
						URL urlU = new URL(url.toString());
						HttpURLConnection conn = (HttpURLConnection) urlU
								.openConnection();
						conn.setDoOutput(true);
						conn.setDoInput(true);
						conn.setRequestMethod("GET");
						conn.getOutputStream().close();
						String data;

						InputStream is = conn.getInputStream();
						BufferedReader br = new BufferedReader(
								new InputStreamReader(is, "utf-8"));
						// The buffer is empty for a fresh request, so the reply is read once. Its
						// lines are joined without separators.
						if (sbResult.toString().equalsIgnoreCase("")) {
							while ((data = br.readLine()) != null) {
								sbResult.append(data);
							}
						}
						Utils.writelog(sbResult.toString(), "powerword translation.log");
						is.close();
						// A reply that is not a JSON object or lacks a translation field empties
						// sbResult, which routes the outcome to the no-result message below.
						try {
							html = parseJSONToHtml(sbResult.toString());
						} catch (JSONException e) {
							e.printStackTrace();
							sbResult.setLength(0);
						}
					
					if(wvResult == null)
					{
						return;
					}
					// An empty buffer, from an empty reply or a failed parse, shows the no-result
					// string. Otherwise the WebView gets the built page and the TextView gets the
					// raw JSON text.
					if(sbResult.toString().length() == 0)
					{
						handler.post(new Runnable() {

							@Override
							public void run() {
								wvResult.loadDataWithBaseURL(null, main.getString(R.string.transtion_no_result), "text/html", "UTF-8", "about:blank");
								tvResult.setText(R.string.transtion_no_result);
							}
						});
					}
					else
					{
						handler.post(new Runnable() {

							@Override
							public void run() {
								wvResult.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "about:blank");
								tvResult.setText(sbResult.toString());
							}
						});
					}
				} catch (MalformedURLException e) {
					// A malformed URL, a protocol error and any other I/O failure all show the
					// same no-result message on the main thread.
					e.printStackTrace();
					if(wvResult == null)
					{
						return;
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							wvResult.loadDataWithBaseURL(null, main.getString(R.string.transtion_no_result), "text/html", "UTF-8", "about:blank");
							tvResult.setText(R.string.transtion_no_result);
						}
					});
				} catch (ProtocolException e) {
					e.printStackTrace();
					if(wvResult == null)
					{
						return;
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							wvResult.loadDataWithBaseURL(null, main.getString(R.string.transtion_no_result), "text/html", "UTF-8", "about:blank");
							tvResult.setText(R.string.transtion_no_result);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					if(wvResult == null)
					{
						return;
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							wvResult.loadDataWithBaseURL(null, main.getString(R.string.transtion_no_result), "text/html", "UTF-8", "about:blank");
							tvResult.setText(R.string.transtion_no_result);
						}
					});
				}
				// Posts the dismissal through the handler, so the dialog is closed on the main
				// thread.
				stopLoad();
			};
		}.start();

	}
	
	/**
	 * The open progress dialog, or null when none is shown. It is read and written only inside
	 * handleMessage.
	 */
	public ProgressDialog loaddialog;
	/**
	 * Message codes dispatched by handleMessage.
	 */
	public static final int startload = 3;
	public static final int stopload = 4;

	/**
	 * Packs the text and timeout into a Bundle message, so the dialog is created on the handler's
	 * thread whichever thread calls this.
	 */
	public void startLoad(String title, String con, long timeout) {

		Message msg = new Message();
		msg.what = startload;
		Bundle bun = new Bundle();
		bun.putString("title", title);
		bun.putString("con", con);
		bun.putLong("timeout", timeout);
		msg.setData(bun);
		handler.sendMessage(msg);

	}

	/**
	 * Callable from the worker thread because the dismissal itself runs in handleMessage.
	 */
	public void stopLoad() {
		handler.sendEmptyMessage(stopload);
	}

	/**
	 * Builds the result page from the service JSON. Highlight tags are turned into spans, the
	 * required translation field fills the main block, and each entry of an optional examples
	 * array becomes a numbered example with its translation. Throws JSONException when the text is
	 * not an object or a required field is missing.
	 */
	private String parseJSONToHtml(String json) throws JSONException
	{
		//批量替换掉 <em class='text_blue'><b> 7 </b></em>
		json = json.replace("<em class='text_blue'><b>", "<span>").replace("<\\/b><\\/em>", "</span>");
		JSONObject jsonObj = new JSONObject(json);
		String transStr = jsonObj.getString("translation");
		StringBuffer result = new StringBuffer();
		result.append("<html>");
		result.append("<head>");
		result.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
		result.append("<meta charset=\"utf-8\" />");
		result.append("<title>无标题</title>");
		result.append("<meta http-equiv=\"\" content=\"no-cache\" />");
		result.append("<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\" />");
		result.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\" />");
		result.append("<meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\" />");
		result.append("<meta content=\"telephone=no\" name=\"format-detection\" />");
		result.append("<meta content=\"email=no\" name=\"format-detection\" />");
		result.append("<meta content=\"false\" id=\"twcClient\" name=\"twcClient\" />");
		result.append("<style type=\"text/css\">");
		result.append("body{background-color:#eee;}");
		result.append(".tb{background:#eee;border-radius:1px;margin:0;padding:8px}");
		result.append(".tra{font-size:18px;color:#3d3d3d;line-height:21px;word-wrap: break-word;}");
		result.append(".tra_t{margin-top:25px;color:#646464;font-size:14px;}");
		result.append(".tra_l{font-size:16px;color:#646464;margin-top:10px;padding-left:13px}");
		result.append(".tra_l em{margin-right:3px;font-style:normal}");
		result.append(".tra_l p{line-height:22px;margin:0}");
		result.append(".tra_l p.tra_e{margin-bottom:5px; text-indent:-13px}");
		// Highlighted spans take the current theme colour. toHexString of an opaque ARGB value
		// gives eight digits, and substring(2) drops the alpha pair: 0xFF59AE7D gives ff59ae7d,
		// then 59ae7d.
		KApp app = (KApp) main.getApplicationContext() ;
		int currentColor = app.colorFactory.getColor();
		result.append(".tra_c span,.tra_e span{color:#" +
				Integer.toHexString(currentColor).substring(2) + ";}");
		result.append("</style>");
		result.append("</head> ");
		result.append("<body>");
		result.append("<div class=\"tb\">");
		/*start translation区域*/
		result.append("<div class=\"tra\">");
		result.append(transStr);
		result.append("</div>");
		/*end translation区域*/
		
		/*start sentence区域*/
		if(!jsonObj.isNull("examples"))
		{
			result.append("<div class=\"tra_t\">相关例句</div>");
			JSONArray array = jsonObj.getJSONArray("examples");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				result.append("<div class=\"tra_l\">");
				result.append("\t<p class=\"tra_e\">");
				// Numbering is one-based, so the first example is labelled 1.
				result.append("<em>" + (i + 1) + ".</em>" + obj.getString("example"));
				result.append("</p>");
				result.append("    <p class=\"tra_c\">");
				result.append(obj.getString("translation"));
				result.append("</p>");
				result.append("</div>");
			}
		}
		/*end sentence区域*/
		
		result.append("</div>");
		result.append("</body>");
		result.append("</html>");
		return result.toString();
	
	}
	
	/**
	 * Empty page with the shared stylesheet and a fixed accent colour, used as the WebView's first
	 * content.
	 */
	private String parseJSONToHtmlIsNull() {
		StringBuffer result = new StringBuffer();
		result.append("<html>");
		result.append("<head>");
		result.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
		result.append("<meta charset=\"utf-8\" />");
		result.append("<title>无标题</title>");
		result.append("<meta http-equiv=\"\" content=\"no-cache\" />");
		result.append("<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\" />");
		result.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\" />");
		result.append("<meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\" />");
		result.append("<meta content=\"telephone=no\" name=\"format-detection\" />");
		result.append("<meta content=\"email=no\" name=\"format-detection\" />");
		result.append("<meta content=\"false\" id=\"twcClient\" name=\"twcClient\" />");
		result.append("<style type=\"text/css\">");
		result.append("body{background-color:#eee;}");
		result.append(".tb{background:#eee;border-radius:1px;margin:0;padding:8px}");
		result.append(".tra{font-size:18px;color:#3d3d3d;line-height:21px}");
		result.append(".tra_t{margin-top:25px;color:#646464;font-size:14px;}");
		result.append(".tra_l{font-size:16px;color:#646464;margin-top:10px;padding-left:13px}");
		result.append(".tra_l em{margin-right:3px;font-style:normal}");
		result.append(".tra_l p{line-height:22px;margin:0}");
		result.append(".tra_l p.tra_e{margin-bottom:5px; text-indent:-13px}");
		result.append(".tra_c span,.tra_e span{color:#59ae7d;}");
		result.append("</style>");
		result.append("</head> ");
		result.append("<body>");
		result.append("<div class=\"tb\">");

		/*start translation区域*/
		result.append("<div class=\"tra\">");
		result.append("</div>");
		/*end translation区域*/
		
		result.append("</div>");
		result.append("</body>");
		result.append("</html>");
		return result.toString();
	}

	/**
	 * Same layout as parseJSONToHtml but with the fixed accent colour instead of the theme colour.
	 * translation() uses it to show the empty-input notice from a JSON object built locally.
	 */
	private String parseJSONToHtmlIsNull(String json) throws JSONException
	{
		//批量替换掉 <em class='text_blue'><b> 7 </b></em>
		json = json.replace("<em class='text_blue'><b>", "<span>").replace("<\\/b><\\/em>", "</span>");
		JSONObject jsonObj = new JSONObject(json);
		String transStr = jsonObj.getString("translation");
		StringBuffer result = new StringBuffer();
		result.append("<html>");
		result.append("<head>");
		result.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
		result.append("<meta charset=\"utf-8\" />");
		result.append("<title>无标题</title>");
		result.append("<meta http-equiv=\"\" content=\"no-cache\" />");
		result.append("<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\" />");
		result.append("<meta content=\"yes\" name=\"apple-mobile-web-app-capable\" />");
		result.append("<meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\" />");
		result.append("<meta content=\"telephone=no\" name=\"format-detection\" />");
		result.append("<meta content=\"email=no\" name=\"format-detection\" />");
		result.append("<meta content=\"false\" id=\"twcClient\" name=\"twcClient\" />");
		result.append("<style type=\"text/css\">");
		result.append("body{background-color:#eee;}");
		result.append(".tb{background:#eee;border-radius:1px;margin:0;padding:8px}");
		result.append(".tra{font-size:18px;color:#3d3d3d;line-height:21px;word-wrap: break-word;}");
		result.append(".tra_t{margin-top:25px;color:#646464;font-size:14px;}");
		result.append(".tra_l{font-size:16px;color:#646464;margin-top:10px;padding-left:13px}");
		result.append(".tra_l em{margin-right:3px;font-style:normal}");
		result.append(".tra_l p{line-height:22px;margin:0}");
		result.append(".tra_l p.tra_e{margin-bottom:5px; text-indent:-13px}");
		result.append(".tra_c span,.tra_e span{color:#59ae7d;}");
		result.append("</style>");
		result.append("</head> ");
		result.append("<body>");
		result.append("<div class=\"tb\">");
		/*start translation区域*/
		result.append("<div class=\"tra\">");
		result.append(transStr);
		result.append("</div>");
		/*end translation区域*/
		
		/*start sentence区域*/
		if(!jsonObj.isNull("examples"))
		{
			result.append("<div class=\"tra_t\">相关例句</div>");
			JSONArray array = jsonObj.getJSONArray("examples");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				result.append("<div class=\"tra_l\">");
				result.append("\t<p class=\"tra_e\">");
				result.append("<em>" + (i + 1) + ".</em>" + obj.getString("example"));
				result.append("</p>");
				result.append("    <p class=\"tra_c\">");
				result.append(obj.getString("translation"));
				result.append("</p>");
				result.append("</div>");
			}
		}
		/*end sentence区域*/
		
		result.append("</div>");
		result.append("</body>");
		result.append("</html>");
		return result.toString();
	
	}

	/**
	 * The detector consumes single and double taps, but the WebView still receives them because
	 * the touch listener returns false. A long press sends a left-Shift key-down event to the
	 * WebView.
	 */
	final GestureDetector mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}
		@Override
		public void onLongPress(MotionEvent e) {
			KeyEvent shiftPressEvent = new KeyEvent(0,0, android.view.KeyEvent.ACTION_DOWN,android.view.KeyEvent.KEYCODE_SHIFT_LEFT,0,0);
			shiftPressEvent.dispatch(wvResult);
		};
	});

}
