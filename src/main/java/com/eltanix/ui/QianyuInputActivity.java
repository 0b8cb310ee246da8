/*
 * Runs one voice-input session on screen. On the first window focus it starts a StreamingAudio
 * recorder, or shows a not-initialised panel if the system is not set up. The recorder reports
 * back through the QianyuInterface callbacks, which update the shared state field and post
 * Runnables that swap the visible panels. A top result whose weight reaches Common.srThreshold is
 * returned to the caller at once; otherwise the candidates are listed for the user to pick from.
 * Each choice is appended to userBehavior as an XML fragment, and onDestroy uploads it.
 */
package com.eltanix.ui;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.eltanix.common.ClientVersion;
import com.eltanix.common.Common;
import com.eltanix.common.QianyuInterface;
import com.eltanix.common.QianyuLog;
import com.eltanix.common.Response;
import com.eltanix.common.SRResult;
import com.eltanix.common.SRResultList;
import com.eltanix.platform.HttpGetRequest;
import com.eltanix.platform.HttpMultipartRequest;
import com.eltanix.platform.StreamingAudio;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes itself to StreamingAudio as the QianyuInterface, so showProgress, showSRResult, showError
 * and showErrResult are the recorder's way back in; each UI change they make is posted with
 * runOnUiThread.
 */
public class QianyuInputActivity extends ListActivity implements QianyuInterface{
 
	/**
	 * Set to null after stopAll in FinishRecord, Cancel and onDestroy, so a later stop path skips
	 * an instance that is already stopped.
	 */
	private StreamingAudio streamAudio; 
	private LinearLayout mainPanel;
	private LinearLayout listPanel; 
	private LinearLayout debugPanel;
	private CheckBox streamingFlag;
	private CheckBox debugStreamingFlag;
	private EditText serverIPET;
	private LinearLayout logPanel;
	private LinearLayout voiceInput;
	private LinearLayout errPanel;
	private FrameLayout processPanel;
	private LinearLayout noInitPanel;
	private LinearLayout retryPanel;
	private LinearLayout recordPanel;
	private LinearLayout titlePanel;
	private WaveView waveView;
	private Context context; 
	private ListView lv;   
	/**
	 * Selection moved by key or trackball; setListUI resets it to 0.
	 */
	private int position;   
	/**
	 * The list text as shown; with Common.showWeight it carries a " (weight)" suffix, and
	 * onListItemClick returns that text unchanged.
	 */
	private ArrayList<String> srStrings;
	private SRResultList srList;
	private String inputStr;
	private ImageView img;
	private AnimationDrawable animRecord; 	 
	private Button cancelB,finishB, empty1, empty2;
	private Button retryB;
	private TextView titleText; 
	private Button confirmDebugB; 
	private Button uploadDebugB; 
	/**
	 * Parsed from the keyword extra, or 0 when the extra is absent; it picks the hint in
	 * setRecordUI and is sent with every recorder and upload.
	 */
	private int keywordId; 
	private int requestId;// request id sent from application
	private TextView helpText;  
	private String errStr; 
	/**
	 * Lets the recording setup in onWindowFocusChanged run just once per activity instance.
	 */
	boolean firstRunning = true; 
	private QianyuInterface qianyuInterface;
	LayoutInflater mInflater;  
	/**
	 * Holds a Common state constant; Cancel branches on it, and showError ignores errors once it
	 * is RESULT.
	 */
	int state; 
	/**
	 * Counts taps on the empty image; the seventh tap opens the debug panel and resets the count.
	 */
	private int emptyClickCount = 0;
	/**
	 * Collects <list .../> elements for the whole session; onDestroy wraps and uploads them.
	 */
	private String userBehavior = ""; 
	private String ophone = "OMS"; 
	/**
	 * Set by a substring match of "OMS" in Build.MODEL; it routes recording start through the
	 * delayed setOphoneUI.
	 */
	private boolean isOphone = false; 
	/**
	 * Must run after setContentView, because findViewById looks only in the inflated layout. The
	 * checkboxes start from the current static Common flags.
	 */
	private void initUI(){    
		mainPanel = (LinearLayout)this.findViewById(R.id.main_panel);     
		noInitPanel = (LinearLayout)this.findViewById(R.id.noInit_panel);
		debugPanel = (LinearLayout)this.findViewById(R.id.debug_panel);
		logPanel = (LinearLayout)this.findViewById(R.id.log_block);
		retryPanel = (LinearLayout)this.findViewById(R.id.retry_panel);   
		titleText = (TextView)this.findViewById(R.id.titleId);    
		listPanel = (LinearLayout)this.findViewById(R.id.list_panel);  
		voiceInput = (LinearLayout)this.findViewById(R.id.voice_input);  
		recordPanel = (LinearLayout)this.findViewById(R.id.record_panel);  
		titlePanel = (LinearLayout)this.findViewById(R.id.title_panel);  
		img = (ImageView)this.findViewById(R.id.anim_image);   
		errPanel = (LinearLayout)this.findViewById(R.id.err_panel);
		processPanel = (FrameLayout)this.findViewById(R.id.process_panel);
		empty1 = (Button)this.findViewById(R.id.empty1);
		empty2= (Button)this.findViewById(R.id.empty2);
		waveView = (WaveView)this.findViewById(R.id.waveView);
		cancelB = (Button)this.findViewById(R.id.cancel);
		cancelB.setOnClickListener(new Cancel());    
		finishB= (Button)this.findViewById(R.id.finish_record);
		finishB.setOnClickListener(new FinishRecord());
		confirmDebugB = (Button)this.findViewById(R.id.confirm_debug);
		confirmDebugB.setOnClickListener(new ConfirmDebug());
		uploadDebugB = (Button)this.findViewById(R.id.upload_debug);
		uploadDebugB.setOnClickListener(new UploadDebug());
		retryB = (Button)this.findViewById(R.id.retry_record);
		retryB.setOnClickListener(new StartRecord()); 
		helpText = (TextView) this.findViewById(R.id.help_info);
		ImageView emptyView = (ImageView) this.findViewById(R.id.emptyImg); 	  
		emptyView.setOnClickListener(new ClickEmptyImg(this));
		
		ImageView logoView = (ImageView) this.findViewById(R.id.logoImg);
		logoView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the vendor page in whatever app handles ACTION_VIEW for the URI.
				Uri uri = Uri.parse("http://www.speechvendor.example");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
		
		serverIPET =(EditText)this.findViewById(R.id.ipET);  
		streamingFlag = (CheckBox)this.findViewById(R.id.streamingCB);
		streamingFlag.setChecked(Common.streaming); 
		debugStreamingFlag = (CheckBox)this.findViewById(R.id.debugstreamingCB);
		debugStreamingFlag.setChecked(Common.debug);
		// Resets the shared static Common.bgEnergy each time the screen is built, before any
		// recorder starts.
		Common.bgEnergy = -1;
	}   
	/**
	 * The list stays unfocusable in touch mode until setListUI makes it focusable.
	 */
	private void initListUI(){  
		lv = this.getListView();  
		lv.setDividerHeight(1);  
		lv.clearChoices();  
		lv.setFocusableInTouchMode(false);   
		lv.setOnItemSelectedListener(new OnItemSelectedListener(){ 
            public void onItemSelected(AdapterView parent, View v, int pos, long id) {   
            	 position = pos;    
            } 
            public void onNothingSelected(AdapterView parent) {   
            }
		});    
	}   
	@Override
	protected void onListItemClick(ListView l,View v,int position,long id){  
		String posStr = new Integer(position).toString();
		String s = srStrings.get(position);
		sendResultBack(10000,s,100);
		SRResult sr = srList.getSRResult(position);
		
        setUserBehavior(sr.getResultId(), sr.getListId(), posStr, s, "");   
        emptyClickCount = 0;
	}   
	
	/**
	 * Appends one element. For example, ("-1","-1","-4","","") yields <list resultId="-1" id="-1"
	 * selected ="-4" content="" newContent=""/>. The selected codes are: a list index, -1 cancel
	 * on results, -2 retry, -4 cancel while recording, -5 cancel while processing, -6
	 * auto-accepted.
	 */
	private void setUserBehavior(String resultId, String listId, String selected, String orgContent, String modifiedContent)
    {
		
		userBehavior += "<list resultId=\""+resultId +"\"" + " id=" + "\"" + listId + "\""+ " selected =" + "\""+ selected + "\""+ " content=" + "\"" + orgContent +"\"" +" newContent=" + "\"" + modifiedContent +"\"" +"/>";
    } 
	@Override
	public void onConfigurationChanged(Configuration newConfig){ 
		super.onConfigurationChanged(newConfig);
		
	}  
	public void startAnimation(){
		animRecord.start();
	}
	   
	/**
	 * runOnUiThread here receives the Runnable field startAnimation, not the method of the same
	 * name.
	 */
	public void showAnimation(){
		runOnUiThread(startAnimation);
	}
	@Override
	public void onCreate(Bundle savedInstanceState){ 
		super.onCreate(savedInstanceState);   
		Bundle bundle = getIntent().getExtras(); 
		// The title is the inputStr resource followed by the caller's display string.
		inputStr = getString(R.string.inputStr) + bundle.getString(QianyuUICommon.displayStr);
		requestId = bundle.getInt(QianyuUICommon.REQUEST_ID);
		String deviceModel = Build.MODEL;
		if(deviceModel.indexOf(ophone) != -1){
			isOphone = true;
		}  
		keywordIdStr = bundle.getString(QianyuUICommon.keyword);
		 
		if(keywordIdStr != null){
			keywordId = new Integer(keywordIdStr).intValue(); 
		}else{
			keywordId = 0;
		}
		// The layout is set before initUI, which looks up its views.
		setContentView(R.layout.qianyuinput);
		firstRunning = true; 
		state = Common.NONE;
		initUI();    
		initListUI();      
		titleText.setText(inputStr);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = this;
		// These aliases let the inner classes and the anonymous adapter reach the activity.
		qianyuInterface = this;
	}    
	String keywordIdStr;   // received from the application    
	public void setState(int state){
		this.state = state; 
	}
	/**
	 * Setup runs on the first focus change, whatever the value of hasFocus.
	 */
	public void onWindowFocusChanged(boolean hasFocus){ 
		super.onWindowFocusChanged(hasFocus);  
		
		if(this.firstRunning == true){    
			// ! applies to initSystem first, so this branch runs when Common.initSystem is false.
			if(!Common.initSystem == true){
              state = Common.SYSTEMNOTINIT;
			  runOnUiThread(setNoInitUI);          
		    }else{  
              streamAudio = new StreamingAudio(this,this.keywordId,Common.appId);  
		      if(isOphone == false){
		    	  runOnUiThread(setRecordUI);   
		      }else{
		    	  runOnUiThread(setOphoneUI);
		      }
		      // onWindowFocusChanged runs on the UI thread, where runOnUiThread executes
		      // immediately. So the chosen UI Runnable has already assigned animRecord before
		      // recording starts.
		      streamAudio.startRecording();
		    } 
			firstRunning = false;
		}  
	}  

	/**
	 * Stops any live recorder with a false flag and the current state before the uploads.
	 */
	public void onDestroy(){
		super.onDestroy(); 
		if(streamAudio != null){
			streamAudio.stopAll(false,state);
			streamAudio = null;
		}

		// Any appended element is longer than 5 characters, so this uploads whenever at least one
		// choice was recorded; an empty string (length 0) skips.
		if(userBehavior.length() > 5){
			userBehavior = "<pachira><lists>" + userBehavior + "</lists></pachira>" ;
			System.out.println(userBehavior);
			byte[] data = userBehavior.getBytes();
			// The upload runs on its own thread, so onDestroy does not wait for it.
			HttpMultipartRequest hmr = new HttpMultipartRequest(null,"user_selection",data, keywordId,Common.appId);
			Thread t = new Thread(hmr);
			t.start();
		}
		Cleanup c = new Cleanup();
		c.start();
		this.state = Common.NONE;  
		// If the keyword list is not loaded yet, requests "keyword/getallids/aid/<appId>/" and
		// tags the reply with Common.getKeywordList.
		if(Common.initKeyword == false){
		  String getKeywordListStr = "keyword/getallids/aid/" + Common.appId + "/" ;
		  HttpGetRequest getRequest = new HttpGetRequest(getKeywordListStr,this,Common.getKeywordList);
		  Thread d = new Thread(getRequest); 
		  d.start();
		}
		System.gc();
	}      
	/**
	 * Each set*UI Runnable calls this first and then shows only its own views; it also clears the
	 * help text.
	 */
	private void inVisibleAll(){ 
		cancelB.setVisibility(View.GONE);
		empty1.setVisibility(View.GONE);
		empty2.setVisibility(View.GONE);
		retryB.setVisibility(View.GONE);   
		uploadDebugB.setVisibility(View.GONE);
		confirmDebugB.setVisibility(View.GONE);
		errPanel.setVisibility(View.GONE);
		titlePanel.setVisibility(View.GONE);
		mainPanel.setVisibility(View.GONE);
		noInitPanel.setVisibility(View.GONE);
		listPanel.setVisibility(View.GONE);
		debugPanel.setVisibility(View.GONE);
		logPanel.setVisibility(View.GONE);
		retryPanel.setVisibility(View.GONE);
		errPanel.setVisibility(View.GONE);
		helpText.setText("");
		finishB.setVisibility(View.GONE);
		processPanel.setVisibility(View.GONE);
		recordPanel.setVisibility(View.GONE);  
	}   

	public void showFinishBtn(){
	}
	public void showErrResult(String s){ 
		errStr = s;  
		state = Common.RETRY;  	
		runOnUiThread(this.setRetryUI);      
	} 
	/**
	 * A nonzero response state shows retry only on the first update; later failed updates are
	 * dropped. A first update replaces srList; later ones append their non-null entries.
	 */
	public void showSRResult(Response response,boolean firstUpdate){ 
		errStr = ""; 
		if(response.getState() != 0){
			if(firstUpdate){   
			  errStr = "识别失败"; 
			  state = Common.RETRY;
			  runOnUiThread(this.setRetryUI);
			}  
			return;
		}
		if(firstUpdate){
			srList = (SRResultList) response.getResult(); 
		}else{ 
			SRResultList newList = (SRResultList) response.getResult();  
			for(int i = 0; i < newList.getSize(); i ++){   
				SRResult sr = newList.getSRResult(i);  
				if(sr != null) { 
					srList.addList(sr);       
				}
			} 
		} 
		
		// The top entry decides the outcome. For example, with srThreshold 70, a weight of 85
		// returns at once with code "-6", while 60 shows the list.
		SRResult srResult = srList.getSRResult(0);  
		int weight = srResult.getWeight();  
		if(weight >= Common.srThreshold){ 
            setUserBehavior(srResult.getResultId(), srResult.getListId(), "-6", srResult.getResult(), ""); 
			sendResultBack(10000,srResult.getResult(),weight);
			state = Common.RESULT;  
		}else{ 
			state = Common.RESULT;
			runOnUiThread(setListUI);   
		}   
    }      
	
	@Override
	public void showProgress() { 
	   runOnUiThread(this.setProcessUI); 	
	}      
	  
	@Override
	public void showError(String s) { 
		if(state != Common.RESULT){ 	
		    errStr = s;
		    state = Common.RETRY;   
		    runOnUiThread(this.setRetryUI); 
		}
	}      
	/**
	 * Only status 10000 attaches the chosen text and weight plus the full string and weight
	 * arrays; other statuses return an empty Intent before finishing.
	 */
	public void sendResultBack(int status,String result,int weight){
		Intent data = new Intent();
		if(status == 10000){ 
		  String[] srResults = srList.getStringArray();  
		  int[] srWeights = srList.getWeights();   
		  data.putExtra(QianyuUICommon.firstSrResult,result);  
		  data.putExtra(QianyuUICommon.firstSrWeight, weight);
		  data.putExtra(QianyuUICommon.srResults, srResults);
		  data.putExtra(QianyuUICommon.srWeights, srWeights);  
		}  
		setResult(status, data); 
		finish(); 
	}   
	public void showRecordUI(){
	    
	}         
	/**
	 * When srList is null, srStrings keeps its previous value.
	 */
	private Runnable setListUI = new Runnable(){      
	   public void run(){  
		  inVisibleAll(); 
		  titlePanel.setVisibility(View.VISIBLE);
		  logPanel.setVisibility(View.VISIBLE);
		  listPanel.setVisibility(View.VISIBLE);     
		  titleText.setText(R.string.confirmSrResult); 
		  cancelB.setVisibility(View.VISIBLE);      
		  retryB.setVisibility(View.VISIBLE);       
		  if(srList != null){  
			  if(Common.showWeight){
                 ArrayList<String> aList = new ArrayList<String>();
  		         ArrayList<String> words = srList.getStrings();
  		         int[] weights = srList.getWeights(); 
                 for(int k = 0; k < words.size(); k ++){
  		           int tmpWeight = weights[k]; 
  		           // Displayed weights are capped, so 130 shows as "word (100)".
  		           if(tmpWeight > 100) tmpWeight = 100;
  		           String s = words.get(k) + " (" + (tmpWeight) + ")";
  		           aList.add(s);
  		         }
  		         srStrings = aList;
			  }else{
		         srStrings = srList.getStrings();
			  }
			}
		  setListAdapter(new ArrayAdapter<String>(context,R.layout.listitem,srStrings){ 
			   // Reuses convertView when given and inflates listitem otherwise, then clears the
			   // row's selected flag.
			   public View getView(int position, View convertView, ViewGroup parent) {   
	              View row;  
	              if(null==convertView) {    
		              row = mInflater.inflate(R.layout.listitem, null);   
	              }     
	              else{ 
		              row=convertView;    
	              }    
	              TextView tv = (TextView)row.findViewById(android.R.id.text1);   
                  tv.setText(getItem(position));      
         		  tv.setSelected(false);
	              return row;   
              }        
		  });     
		  // Puts the selection on the first row and enables focus, so keys can move through the
		  // list.
		  position = 0;
		  QianyuInputActivity.this.getListView().setFocusable(true);
          QianyuInputActivity.this.getListView().setFocusableInTouchMode(true); 
		  QianyuInputActivity.this.setSelection(position);   
	   } 
	};          

	private Runnable setNoInitUI = new Runnable(){ 
		public void run() { 
			inVisibleAll();
			titlePanel.setVisibility(View.VISIBLE);
			logPanel.setVisibility(View.VISIBLE);
			titleText.setText(R.string.sysErrStr);
			noInitPanel.setVisibility(View.VISIBLE);
			cancelB.setVisibility(View.VISIBLE);
		}
	}; 

	private Runnable setDebugUI = new Runnable(){ 
		public void run() { 
		    inVisibleAll(); 
		    titlePanel.setVisibility(View.GONE);
		    debugPanel.setVisibility(View.VISIBLE);   
		    EditText et1 = (EditText) findViewById(R.id.uidET);
		    // Shows the device id, imei, os and client version joined into one string.
		    et1.setText(Common.userDeviceId + "/" + Common.imei + "os=" + Common.os + "/" + ClientVersion.version);   
		    serverIPET.setSingleLine();        
		    serverIPET.setText(Common.serverIp);  
		    TextView tView = (TextView)findViewById(R.id.debugText);   
		    tView.setText(Common.debugInfo);           
		    confirmDebugB.setVisibility(View.VISIBLE);
		    cancelB.setVisibility(View.VISIBLE); 
		    uploadDebugB.setVisibility(View.VISIBLE);
		}    
	}; 
	/**
	 * state becomes PROCESS only when this Runnable runs. It stops animRecord, which the record UI
	 * has already assigned.
	 */
	private Runnable setProcessUI = new Runnable(){     
		public void run() {     
			inVisibleAll(); 
			empty1.setVisibility(View.GONE);
			empty2.setVisibility(View.GONE);
			titlePanel.setVisibility(View.VISIBLE);  
			titleText.setText(getString(R.string.processStr1));  
			helpText.setText(getString(R.string.processStr2));         
			animRecord.stop();   
			mainPanel.setVisibility(View.VISIBLE);
			logPanel.setVisibility(View.VISIBLE);
			state = Common.PROCESS;  
			processPanel.setVisibility(View.VISIBLE);
			cancelB.setVisibility(View.VISIBLE);            
		}
	}; 
	/**
	 * The title depends on an exact match of errStr against a fixed literal. The literal that
	 * showSRResult sets on a failed first update selects retryPanel, and any other text selects
	 * errPanel.
	 */
	private Runnable setRetryUI = new Runnable(){   
		public void run() {
			inVisibleAll();
			titlePanel.setVisibility(View.VISIBLE);   
			if(errStr.equals("系统没有初始化，稍后再用") == true){
				titleText.setText(getString(R.string.sysInitStr)); 
			}else{
			    titleText.setText(getString(R.string.retryPromptStr)); 
			}
			mainPanel.setVisibility(View.VISIBLE);
			logPanel.setVisibility(View.VISIBLE);
            cancelB.setVisibility(View.VISIBLE);      
            if(animRecord != null && animRecord.isRunning()){
              animRecord.stop();
            }
            retryB.setVisibility(View.VISIBLE); 
            helpText.setVisibility(View.VISIBLE);   
            helpText.setText(errStr);  
            // An empty errStr, as showSRResult leaves it on success, gets a default help text.
            if(errStr.equals("")) helpText.setText("网络失败");
            if(errStr.equals("识别失败") == true){
              retryPanel.setVisibility(View.VISIBLE);
            }else{
              errPanel.setVisibility(View.VISIBLE);
            }  	
		}
	};  
		
	/**
	 * Shows a preparing screen, then, after 2000 ms on a new Timer, switches to the normal record
	 * UI.
	 */
	private Runnable setOphoneUI = new Runnable(){ 
		public void run() {   
			inVisibleAll();
			titlePanel.setVisibility(View.VISIBLE);
			titleText.setText(getString(R.string.prepareRecord));
			helpText.setText(getString(R.string.prepareHint));
            logPanel.setVisibility(View.VISIBLE); 
			mainPanel.setVisibility(View.VISIBLE);  
			img.setBackgroundResource(R.anim.eltanix_recording);
			img.setVisibility(View.VISIBLE);
			animRecord = (AnimationDrawable)img.getBackground();
			Timer t = new Timer();    
			showOphoneUI showOphoneUI =  new showOphoneUI();
			t.schedule(showOphoneUI, 2 * 1000);
		}         
	}; 
	/**
	 * Keyword ids 46, 47 and 48 get their own hints; other ids keep the help text that
	 * inVisibleAll cleared.
	 */
	private Runnable setRecordUI = new Runnable(){ 
		
		public void run() {    
			inVisibleAll();
			titlePanel.setVisibility(View.VISIBLE);
			titleText.setText(inputStr);
	        switch(keywordId){
	            case 46:
	              helpText.setText(getString(R.string.hintStrE)); break;
	            case 47:
	              helpText.setText(getString(R.string.hintStrC)); break;
	            case 48:
	        	  helpText.setText(getString(R.string.hintStrEW));break;
	        } 
	        empty1.setVisibility(View.GONE);
			empty2.setVisibility(View.GONE);
            logPanel.setVisibility(View.VISIBLE);
            voiceInput.setVisibility(View.VISIBLE);
			mainPanel.setVisibility(View.VISIBLE);  
			img.setBackgroundResource(R.anim.eltanix_recording);
			recordPanel.setVisibility(View.VISIBLE);
			animRecord = (AnimationDrawable)img.getBackground(); 
            cancelB.setVisibility(View.VISIBLE);        
            finishB.setVisibility(View.VISIBLE);       
            // The animation starts here only when neither Common.streaming nor Common.silence is
            // set.
            if(!Common.streaming && !Common.silence){
              animRecord.start(); 
            }        
		}         
	};     
   
	/**
	 * Runs on the Timer's thread, so it posts setRecordUI back to the UI thread.
	 */
	class showOphoneUI extends TimerTask{
		public void run(){   
			runOnUiThread(setRecordUI);  
		}
	}
	private Runnable startAnimation = new Runnable(){       
		public void run(){  
			animRecord.start();
		}
	};
    /**
     * showProgress runs setProcessUI at once on the UI thread, setting PROCESS. A live recorder
     * then sets state back to RECORDING before stopAll(true, ...).
     */
    class FinishRecord implements OnClickListener{  
		public void onClick(View v){   
		    showProgress();
		    if(streamAudio != null){
		    	state = Common.RECORDING; 
			    streamAudio.stopAll(true,state); 
			    streamAudio = null;  
		    }
		}
	}	 
	class ClickEmptyImg implements OnClickListener{
		Activity hostActivity; 
		public ClickEmptyImg(Activity activity){
		  hostActivity = activity;
		}

		public void onClick(View v){
		  emptyClickCount++;
		  // seven taps on the empty image open the debug panel
		  if(emptyClickCount == 7){
			emptyClickCount = 0; 
			if(streamAudio != null)  
			   streamAudio.stopAll(false,state);
			state = Common.DEBUG;
			runOnUiThread(setDebugUI); 

		  }
		}

	} 
	
	/**
	 * Applies the trimmed server IP and copies both checkboxes into the static Common flags, so
	 * later sessions use them too.
	 */
	class ConfirmDebug implements OnClickListener{
		public void onClick(View v){
			String serverIp = serverIPET.getText().toString().trim(); 
			Common.updateServerInfo(serverIp);
			if(streamingFlag.isChecked()){
			   Common.streaming = true;
			}else{
			   Common.streaming = false;
			}
			if(debugStreamingFlag.isChecked()){
			   Common.debug = true;
			}else{ 
			   Common.debug = false;
			}
		}
	}	 
	
	/**
	 * Sends the bytes from QianyuLog.getLog() as a "debug_log" upload on a background thread.
	 */
	class UploadDebug implements OnClickListener{
		QianyuInterface qInterface;
		public void onClick(View v){ 
			String log = QianyuLog.getLog();
		    String s = "os=" + Common.os + " uid=" + Common.userDeviceId + "\n" + log;
			byte[] b = QianyuLog.getLog().getBytes();
		    HttpMultipartRequest hmr = new HttpMultipartRequest(null,"debug_log",b,keywordId,Common.appId);
            Thread thread = new Thread(hmr);
		    thread.start();
		}
	}		 
	/**
	 * Recording and processing record -4 or -5, return status 0 and stop the recorder. RESULT
	 * records -1 with the top result's ids. MODIFY goes back to the list. DEBUG, RETRY and
	 * SYSTEMNOTINIT finish without setResult, so the caller gets the default canceled result.
	 */
	class Cancel implements OnClickListener{ 
		public void onClick(View v){      
		    if(state == Common.RECORDING || state == Common.PROCESS){
		    	if(state == Common.RECORDING){   
		    	    setUserBehavior("-1", "-1", "-4", "", "");
		    	}else{ 
		    		setUserBehavior("-1", "-1", "-5", "", "");
		    	}
		    	sendResultBack(0,"",0);
		    	if(streamAudio != null){
		    	   streamAudio.stopAll(false,state); 
		    	   streamAudio = null;
		    	}
		    	state = Common.NONE;
		    	finish();
		    }else if(state == Common.RESULT){  
				emptyClickCount = 0;
		    	SRResult srResult = srList.getSRResult(0); 
		    	String resultId = srResult.getResultId();  
		        setUserBehavior(resultId, srResult.getListId(), "-1", "", "");
		    	state = Common.NONE;
		    	sendResultBack(0,"",0);
		    	finish();
		    }else if(state == Common.NONE){
		    	state = Common.NONE; 
		    	sendResultBack(0,"",0);
		    	finish();
		    }else if(state == Common.MODIFY){
			    state = Common.RESULT;
			    runOnUiThread(setListUI);  
		    }else if(state == Common.DEBUG){
		    	finish();
		    }else if(state == Common.RETRY){
		    	finish();
		    }else if(state == Common.SYSTEMNOTINIT){
		    	finish();
		    }   
		}
	}               
	
	/**
	 * Logs -2 with the top result's ids when results are showing, else with -1 ids. It then shows
	 * the record UI before starting a new recorder.
	 */
	class StartRecord implements OnClickListener{
		public void onClick(View v){   
			if(QianyuInputActivity.this.state == Common.RESULT){
				SRResult srResult = srList.getSRResult(0);
				String resultId = srResult.getResultId(); 
			    setUserBehavior(resultId, srResult.getListId(), "-2", "", "");
			}else{ 
				setUserBehavior("-1","-1", "-2", "", ""); 
			}  
		    
		    if(isOphone == false){ 
			  runOnUiThread(setRecordUI); 
		    }else{
		      runOnUiThread(setOphoneUI);
		    }  
	        QianyuInputActivity.this.state = Common.RECORDING;
	        streamAudio = new StreamingAudio(qianyuInterface,keywordId,Common.appId);  
	        streamAudio.startRecording();  
			emptyClickCount = 0;
		}
	}    
	
	/**
	 * Asks the recorder to stop with a true flag and RECORDING, keeping the reference.
	 */
	class StopRecord implements OnClickListener{
		public void onClick(View v){  
			System.out.println("stop record");
			if(streamAudio != null){  
			   streamAudio.stopAll(true,Common.RECORDING);       
			}
			emptyClickCount = 0;
		}
	}     
	
	/**
	 * Creates and starts a recorder on this thread instead of the UI thread.
	 */
	class StartRecording extends Thread{  
		public void run(){
			streamAudio = new StreamingAudio(qianyuInterface,keywordId,Common.appId); 
			streamAudio.startRecording();
		}
	}
	/**
	 * When Common.debug is off, deletes files in the external storage root whose names contain
	 * Common.PREFIX and that were last modified over 20 s ago. A file modified 25,000 ms earlier
	 * is deleted; one at 15,000 ms is kept.
	 */
	private class Cleanup extends Thread {  
		public void run(){ 
			boolean debug = Common.debug;
			try{ 
				if(!debug){ 
				  File sDir = Environment.getExternalStorageDirectory();
				  if(sDir.isDirectory()){ 
					 String[] files = sDir.list();
				     for(int i = 0; i < files.length; i ++){
					   if(files[i].indexOf(Common.PREFIX) != -1){
				  	      File f = new File(sDir,files[i]);
				  	      long modifiedTime = f.lastModified();
				  	      long currentTime = System.currentTimeMillis();
				  	      if(currentTime - modifiedTime > 20 * 1000) f.delete();
				       }
				     } 
				  } 
				}
			}catch(Exception e){
				// A failure ends the scan and is written to QianyuLog.
				e.printStackTrace();
				QianyuLog.addLog(QianyuInputActivity.class,e,"delete file");
			} 
		}	
	}
}
