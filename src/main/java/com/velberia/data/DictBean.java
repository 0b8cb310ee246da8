/*
 * Describes one downloadable dictionary and runs its download through the inherited Downloader.
 * setUrl derives the file name and both paths from the URL. Start checks the SD card, URL, network
 * and type in that order, and either posts a toast or queues the bean with KSysEng. getStatus
 * reconciles the saved download state with the file on disk and the version codes, and
 * getStrStatus turns that state into display text. Download events return through
 * NotifyDataSetChanged, which saves the state under "Status"+ID for setID to reload and forwards
 * each event to mHandler and Res.
 */
package com.velberia.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import com.velberia.DictManagerPage;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.R;
import com.velberia.file.SDFile;
import com.velberia.file.SaveData;
import com.velberia.net.DownloadInfo;
import com.velberia.net.Downloader;
import com.velberia.searchengine.DicInfo;
import com.velberia.syseng.KSysEng;
import com.velberia.util.Const;
import com.velberia.util.KCommand;
import com.velberia.util.Res;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class DictBean extends Downloader implements CharSequence,INotifyDataSetChanged
{
    /**
     * These are the only type codes Start downloads. Any other value, 0 included, gets a
     * version-failure toast and the return value 3.
     */
    public static final int Type_TXT_Base_Dic=11;	
	public static final int Type_free_Voice=3;
	public static final int Type_TXT_Dic=1;  
	
    private String FileName="";
    private String Info="";
	/**
	 * Stays null until setUrl runs, so exists, getStatus and DeleteDic need setUrl to be called
	 * first.
	 */
	private File mFile;
	
	private Drawable logoDrawable;
	private String logoName;
	private String verName;
	private int verCode;
	/**
	 * Optional. NotifyDataSetChanged passes every event on to it after its own handling.
	 */
	private INotifyDataSetChanged mHandler;
	public DictBean(Context context) {
		super();
		this.context=context;
		// localPath has no initializer, so this assignment holds. setUrl builds both paths from
		// it.
		localPath=Const.DICT_DIRECTORY;
	}
	
	/**
	 * 词典本地id
	 */
	private int ID=0;
	/**
	 * 标题
	 */
	private String title = "";
	/**
	 * 描述
	 */
	private String desc = "";
	/**
	 * 日期
	 */
	private String pubDate = "";
	
	private String size="";
	
	private String count="";
	
	private int langFlag = 1;
	
	/**
	 * Defaults to 1, which is Type_TXT_Dic. getStatus and getStrStatus treat type 1 differently
	 * when deciding whether to show an update.
	 */
	private int type = 1;
	
	private boolean spread = false;
	
	private String trait;
	
	private String localPath ;
	
	public int getType(){
	    return type;
	}
	
	public boolean isSpread() {
		return spread;
	}

	public void setSpread(boolean spread) {
		this.spread = spread;
	}

	public void setType(int type){
	    this.type = type;
	}

	public String getTrait() {
		return trait;
	}

	public void setTrait(String trait) {
		this.trait = trait;
	}

	/**
	 * 解析失败时类型置为0
	 */
	public void setType(String type) {
		try {
			this.type = Integer.valueOf(type);
		} catch (Exception e) {
			e.printStackTrace();
			// Type 0 matches none of the three constants, so Start takes its dic_version_fail
			// branch for this bean.
			this.type = 0;					
		}
	}
	private DicInfo mDictInfo;
	
	public DicInfo getDictInfo() {
		return mDictInfo;
	}

	public void setDictInfo(DicInfo mDictInfo) {
		this.mDictInfo = mDictInfo;
	}

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info=info;
	}
	
	public boolean exists()
	{
		return mFile.exists();
	}
	
	public void setUrl(String url) {
		// The file name comes from SDFile.URL2FileName. The Downloader writes to name+".tm", while
		// mFile names the file without the suffix, and exists() checks only mFile.
		setUrlstr( url );
		this.FileName=SDFile.URL2FileName(url);
		setLocalfile(localPath + FileName +".tm");
		mFile= new File(localPath + FileName);	
	}
	
	public String getFileName() {
		return FileName;
	}

	public void setHandler(INotifyDataSetChanged Handler) {
		mHandler=Handler;
	}
	
	/**
	 * Returns -4 for no SD card, -1 for no URL, -2 for no network, 1 when newly queued, 2 when
	 * already queued, and 3 when the type is rejected. Only the first failing check reports, so
	 * with no SD card and no network only the SD toast appears.
	 */
	public int Start(){
		if(!SDFile.checkSDCard())
		{
			DictManagerPage.handler.post(new Runnable() {				
				@Override
				public void run() {
					Toast.makeText(context, context.getString(R.string.toast_msg_unknown_SD_error), Toast.LENGTH_SHORT).show();					
				}
			});
			return -4;
		}
		
		if(getUrlstr() == null)
		{
			DictManagerPage.handler.post(new Runnable() {				
				@Override
				public void run() {
					Toast.makeText(context, context.getString(R.string.toast_msg_unknown_error), Toast.LENGTH_SHORT).show();					
				}
			});
			return -1;
		}

		if(!KCommand.isNetConnectNoMsg(context))
		{
			DictManagerPage.handler.post(new Runnable() {				
				@Override
				public void run() {
					Log.v("wmh", "not KCommand.isNetConnect");
					Toast.makeText(context, context.getString(R.string.toast_msg_no_network), Toast.LENGTH_LONG).show();					
				}
			});
			return -2;
		}

		if( (type != Type_free_Voice)  
				&& (type != Type_TXT_Dic) 
				&& (type != Type_TXT_Base_Dic)){
			DictManagerPage.handler.post(new Runnable() {				
				@Override
				public void run() {
					Toast.makeText(context, context.getString(R.string.toast_msg_dic_version_fail), Toast.LENGTH_SHORT).show();					
				}
			});
			
		}else if(type == 0){
			DictManagerPage.handler.post(new Runnable() {				
				@Override
				public void run() {
					Toast.makeText(context, context.getString(R.string.toast_msg_dic_download_error), Toast.LENGTH_SHORT).show();					
				}
			});
		}else{
			
			Log.v("wmh", "Downloader:RUN start");
			// If KSysEng does not already hold this bean, it gets state 32 (which getStrStatus
			// shows as D_WAIT) and is added to the queue. Otherwise only a toast is shown.
			if(!KSysEng.getInstance().IsDLEvent(this))
			{
				// 等待下载
				setState(32);
				KSysEng.getInstance().addDLEvent(this);
				return 1;
			}
			else
			{
				Toast.makeText(context, context.getString(R.string.toast_msg_dic_download_start), Toast.LENGTH_SHORT).show();					
				return 2;
			}
		}
		return 3;
	}
	public void Pause(){
		Log.v("wmh", title+"PauseDict start");
		// Sets state 2, which getStrStatus shows as D_PAUSE, before removing the bean from the
		// KSysEng queue.
		setState(2);
		KSysEng.getInstance().DelDLEvent(this);
	}
	/**
	 * Unlike Delete, this also disables the linked DicInfo and removes the final file at mFile. It
	 * leaves the KSysEng queue alone.
	 */
	public void DeleteDic(){
		delete();
		if(mDictInfo!=null)
		{
			mDictInfo.setInitEnable(false);
		}
		if( mFile.exists()){
			mFile.delete();
		}
	}
	public  void Delete()
	{
		KSysEng.getInstance().DelDLEvent(this);
		delete();
	}
	
	/**
	 * get id
	 * @return ID
	 */
	public int getID() {
		return ID;
	}
	/**
	 * set id
	 * @param iD
	 */
	public void setID(String iD) {
		// A non-numeric iD throws NumberFormatException. Otherwise it reloads the state saved by
		// NotifyDataSetChanged, defaulting to 1. For example, iD "7" reads the key "Status7".
		ID = Integer.valueOf(iD);
		state = SaveData.readPreferencesInt(context,
				"Status"+getID(),
				1 );//init
	}

	/**
	 * Gets the title 
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * set the title 
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Gets the desc 
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * set the desc
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * Gets the pubDate 
	 */
	public String getPubDate() {
		return pubDate;
	}
	/**
	 * set the pubDate
	 */
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	/**
	 * Gets the size
	 */
	public String getSize() {
		return size;
	}
	/**
	 * set the size
	 */
	public void setSize(String size) {
		this.size = size;
	}
	
	
	public int getCompeletePercentage(){
		// Progress is reported only while getStatus returns 30. In any other state, or when no
		// DownloadInfo exists, it returns 0.
		if(getStatus()==30)
		{
			DownloadInfo temp=getDownloadInfo();
			if(temp!=null)
			return temp.getCompeletePercentage();
			else
		    return 0;	
		}
		else
			return 0;
	}
	
	public String getStrStatus(){
		String str="";
		// Uses getStatus, so states 3 and 1 are already checked against the file. For example,
		// type 1 with verCode 5, a DicInfo at 3 and the file present becomes status 4 and shows
		// D_UPDATE.
		int status=getStatus();
		if(status==3)
		{
			if(type==1)
			{
				str=context.getResources().getString(R.string.D_FINISH);
			}
			else
			{
				// Only types other than 1 reach this comparison. For type 1, getStatus has already
				// turned a newer verCode into status 4.
				if(mDictInfo!=null)
				{
					if(verCode>mDictInfo.getVerCode())
					{
						str=context.getResources().getString(R.string.D_UPDATE);
					}
					else
					{
						str=context.getResources().getString(R.string.D_FINISH);
					}
				}

				else
				{
					str=context.getResources().getString(R.string.D_FINISH);
				}
				
			}
			
		}
		else
		{
			if(status==1)
			{
				str=context.getResources().getString(R.string.D_INIT);
			}
			else if(status==2)
			{
				str=context.getResources().getString(R.string.D_PAUSE);
			}
			else if(status==112)
			{
				str=context.getResources().getString(R.string.D_ERROR);
			}		
			else if(status==119)
			{
				str=context.getResources().getString(R.string.ERROR__NOTNET);
			}
			else if(status==4)
			{
				str=context.getResources().getString(R.string.D_UPDATE);
			}	
			else if(status==30)
			{
				DownloadInfo temp=getDownloadInfo();
				str=temp.getCompeletePercentage()+"%";
			}
			else if(status==32)
			{
				str=context.getResources().getString(R.string.D_WAIT);
			}	
			else if(status==118)
			{
				str=context.getResources().getString(R.string.D_ERROR_CREATEFILE);
			}
			else if(status==117)
			{
				str=context.getResources().getString(R.string.toast_msg_net_connect_fail);
			}
			else
			{
				str=context.getResources().getString(R.string.D_UNKNOWN);
			}
		}
		return str;
	}
	
	public int getDicVerCode()
	{
		// Returns 0 when no DicInfo is linked, so in getStatus any positive verCode counts as
		// newer.
		if(mDictInfo!=null)
		{
			return mDictInfo.getVerCode();
		}
		return 0;
	}
	public int getStatus()
	{
		int state=super.getState();
		// Only states 3 and 1 are replaced. No file gives 1. A file present with type 1 and
		// verCode above getDicVerCode gives 4, and any other case gives 3. For example, state 1,
		// file present, verCode 2 and no DicInfo gives 4. States such as 30 or 32 pass through
		// unchanged.
		if( state == 3 || state==1)
		{
			if(exists())
			{
				if(verCode>getDicVerCode() && (type==1))
				{
					state=4;
				}
				else
					state=3;
			}
			else
			{
				state= 1;
			}
		}
		return state;
	}
	
	/**
	 * Gets the count 
	 */
	public String getCount() {
		return count;
	}
	/**
	 * set the count 
	 */
	public void setCount(String count) {
		this.count = count;
	}

	public int getLangFlag() {
		return langFlag;
	}

	public void setLangFlag(String langFlag) {
		// A non-numeric string throws NumberFormatException, and the same holds for
		// setVerCode(String).
		this.langFlag = Integer.valueOf(langFlag);
	}
	public void setLangFlag(int langFlag)
	{
		this.langFlag = langFlag;
	}
	
	public String getVerName() {
		return verName;
	}

	public String getLocalVerName() {
		// Reports "V1.0" both when no DicInfo is linked and when its version name is "v1.2.5". Any
		// other name is returned as it is.
		if(mDictInfo!=null){
			if(mDictInfo.getVerName().equals("v1.2.5")){
				return "V1.0";
			}
			else
			{
				return mDictInfo.getVerName();
			}
		}
		else
			return "V1.0";
	}	
	public void setVerName(String verName) {
		this.verName = verName;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = Integer.valueOf(verCode);
	}
	public void setVerCode(int verCode)
	{
		this.verCode = verCode;
	}
	public String getLogoName() {
		// Never returns null. An unset name comes back as "".
		return (logoName==null)?"":logoName;
	}
	
	public Drawable getLogoDrawable() {
		return logoDrawable;
	}

	public void setLogoDrawable(Drawable logoDrawable) {
		this.logoDrawable = logoDrawable;
	}
	
	public void setLogoName(String logoName) {
		this.logoName = logoName;
	}

	/**
	 * toString and the three CharSequence methods all read title, which starts as "", so length()
	 * is 0 until setTitle is called.
	 */
	public String toString() {
		return title;
	}

	@Override
	public char charAt(int index) {
		return title.charAt(index);
	}

	@Override
	public int length() {
		return title.length();
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return title.subSequence(start, end);
	}
	
	private void ErrorMsg(int what,Object msg,int arg1,int arg2)
	{
		String strMsg="";
		// Only codes 111, 117 and 118 have a message. Any other code leaves strMsg empty, and
		// nothing is shown.
		switch(what)
		{
		case 111:
			strMsg=context.getString(R.string.toast_msg_file_size_fail);
			break;
		case 117:
			strMsg=context.getString(R.string.toast_msg_net_connect_fail);
			break;
		case 118:
			strMsg=context.getString(R.string.toast_msg_create_file_fail);
			break;
		}
		if(strMsg.length()>0)
		makeText(context, strMsg, Toast.LENGTH_SHORT);
	}
	/**
	 * The toast is posted to DictManagerPage.handler. The parameters are final so the Runnable can
	 * capture them.
	 */
	public void makeText(final Context context,final CharSequence text,final int duration){
		DictManagerPage.handler.post(new Runnable() {				
			@Override
			public void run() {
				Toast.makeText(context, text, duration).show();				
			}
		});
	}
	
	@Override
	public void NotifyDataSetChanged(int what, Object obj, int arg1, int arg2) {
		// Codes of 112 and above go to ErrorMsg, so among its cases only 117 and 118 arrive by
		// this route. Code 111 is handled in its own branch below.
		if(what>=112)
		{
			ErrorMsg(what,obj,arg1,arg2);
		}
		else if(what==2)
		{
			makeText(context, context.getString(R.string.toast_msg_dic_download_success), Toast.LENGTH_SHORT);
			
			// When a download succeeds (code 2) and a DicInfo is linked, the DicInfo is
			// re-initialised and an analytics event is logged with the dictionary name.
			if(mDictInfo!=null)
			{
				mDictInfo.Init();
				MobclickAgent.onEvent(context.getApplicationContext(), "V5DownloadDict",mDictInfo.getDicName());
				mDictInfo.getDicName();
			}
		}
		else if(what==3)
		{
			makeText(context, context.getString(R.string.toast_msg_dic_download_fail), Toast.LENGTH_SHORT);
		}
		else if(what==4)
		{
			// 保存下载状态
			if(arg1>100)
			{
				SaveData.writePreferencesInt(context,
						"Status"+getID(),
						1 );
			}
			else if(arg1>10)
			{
				SaveData.writePreferencesInt(context,
						"Status"+getID(),
						2 );
			}
			else
			{
				SaveData.writePreferencesInt(context,
						"Status"+getID(),
						arg1 );
			}
			if(arg1==32)
			{
				makeText(context, context.getString(R.string.toast_msg_add_download_queue), Toast.LENGTH_SHORT);
			}
		}
		else if(what==111){
			makeText(context, context.getString(R.string.error_net_dic_file_size), Toast.LENGTH_SHORT);
		}
		// This forwarding runs for every code, whichever branch handled the event above.
		if(mHandler!=null)
		{
			mHandler.NotifyDataSetChanged(what, obj, arg1, arg2);
		}
		Res.getInstance().notifyDataSetChanged(what,obj,arg1,arg2);
	}

	@Override
	protected void onDelete() {
	}
}
