/*
 * Exposes glossary data and word meanings to other apps through a bound service whose binder is a
 * GlossaryAidlInterface.Stub. Glossary and word queries go to DBManage, which onCreate fetches and
 * each query method fetches again if it is still null. Meaning lookups try the local search engine
 * first and fall back to a network request, replying through a client callback either during the
 * call or later. createMeanAndSymbolString packs the first result into a JSON string for that
 * callback.
 */
package com.velberia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velberia.searchengine.WordLine;
import com.velberia.Application.KApp;
import com.velberia.BookBeanAidl;
import com.velberia.CreateGlossaryActivity;
import com.velberia.GetMeansCallBack;
import com.velberia.GlossaryAidlInterface;
import com.velberia.R;
import com.velberia.StartActivity;
import com.velberia.WordBeanAidl;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.interfaces.IOnlyGetNetBaseInfo;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AidlService extends Service {

	private DBManage mDBManage;
	@Override
	public void onCreate() {
		mDBManage= DBManage.getInstance(this);
		super.onCreate();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		Log("service on destroy");
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	@Override
	public void onStart(Intent intent, int startId) {
		
	}
	GlossaryAidlInterface.Stub mBinder=new GlossaryAidlInterface.Stub() {



		public List<BookBeanAidl> getGlossaryList(){
			if(mDBManage==null){
				mDBManage=DBManage.getInstance(getApplicationContext());
			}
			ArrayList<BookBeanAidl> bookList=new ArrayList<BookBeanAidl>();
			// Integer.MAX_VALUE is passed as the limit so every glossary not marked deleted is
			// returned.
			ArrayList<BookBean> booklist = mDBManage.fetchNoDeleteGlossary(Integer.MAX_VALUE);
			if(booklist!=null&&booklist.size()>0){
				for(BookBean book:booklist){
					BookBeanAidl bean=new BookBeanAidl();
					String sre =getString(R.string.create_glossary_system);
					// A background URL from GlossaryUtils takes priority over the book's own image
					// URL; with neither present, the background stays unset.
					String usBookBgUrl= GlossaryUtils.getUpdateBookBgUrl(getApplicationContext(),book.getBookName());
					if (!Utils.isNull2(usBookBgUrl)) {
						bean.setBookBgUrl(usBookBgUrl);
					} else if(!Utils.isNull2(book.getImageUrl())){
						bean.setBookBgUrl(book.getImageUrl());
					}
					// The system-glossary marker string is removed from the displayed name.
					bean.setBookName(book.getBookName().replace(sre,""));
					bean.setBookId(book.getBookId());
					bookList.add(bean);
				}
			}
			return bookList;
		}
		public List<WordBeanAidl> getWord(int offset,int limit){
			if(mDBManage==null){
				mDBManage=DBManage.getInstance(getApplicationContext());
			}
			return mDBManage.getListByWordRam(offset,limit);
		}
		public void registerMeansListener(final String measWord,final GetMeansCallBack callBack){

			// The word's hashCode is passed as the third argument of the XiaobaiUtil constructor.
			final XiaobaiUtil mXiaoBaiUtil = new XiaobaiUtil(getApplicationContext(), null,measWord.hashCode());
			WordLine root = KApp.getApplication().getKSearchEngine().getSimpleWordLine(measWord);
			ArrayList<BaseInfoBean> baseInfoBeans = mXiaoBaiUtil.getOnlyBaseInfoBean(root, measWord, -1);
			// An empty local result starts a network request, and the callback then fires from the
			// listener. Otherwise it fires right away within this call.
			if(baseInfoBeans.size()==0){
					// 本地没有释义时从网络获取
					mXiaoBaiUtil.setIOnlyGetNetBaseInfo(new IOnlyGetNetBaseInfo() {
						@Override
						public void onNetSuccess(ArrayList<BaseInfoBean> baseInfoBeans,String word) {
							try {

								// Exceptions thrown by the client callback are caught and printed
								// so they do not escape the listener.
								callBack.getMeasSuccess(word, createMeanAndSymbolString(word,baseInfoBeans));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onNetFail(final String word) {
							try {
								callBack.getMeasFail(word);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					mXiaoBaiUtil.startRequestNet(measWord, false);

			}else {
				try {
					callBack.getMeasSuccess(measWord,createMeanAndSymbolString(measWord,baseInfoBeans));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		@Override
		public void startGlossaryActivity() {
			//开启词汇本页面
			Intent intent =	new Intent(getApplicationContext(),StartActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
			// context, which has no activity task of its own.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// The "AIDL" extra tells StartActivity it was opened through this service.
			intent.putExtra("AIDL", true);
			AidlService.this.startActivity(intent);
		}
		@Override
		public void startCreateGlossaryActivity() {
			//开启创建词汇本页面
			Intent intent =	new Intent(getApplicationContext(),CreateGlossaryActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The "need_close" extra is passed as true to CreateGlossaryActivity.
			intent.putExtra("need_close",true);
			AidlService.this.startActivity(intent);
		}
		@Override
		public int getGlossarySize(int bookid) {
			if(mDBManage==null){
				mDBManage=DBManage.getInstance(getApplicationContext());
			}
			return mDBManage.getWordAllCount(bookid);
		}
		};




	/**
	 * Returns "{}" when the list is null or empty. Otherwise it uses only the first bean and
	 * always writes "word" and "phonetic", plus "interpret" when no exception occurs first.
	 */
	public String createMeanAndSymbolString(String word,ArrayList<BaseInfoBean> baseInfoBeans) {
		StringBuilder builder = new StringBuilder();
		JSONObject jsonObject = new JSONObject();
		if(baseInfoBeans!=null&&baseInfoBeans.size()>0) {
			BaseInfoBean baseInfoBean = baseInfoBeans.get(0);

			try {
				jsonObject.put("word",word);
				// Takes the UK symbol, then the US symbol, then the TTS symbol, using the first
				// that Utils.isNull2 does not reject.
				jsonObject.put("phonetic",!Utils.isNull2(baseInfoBean.ukSymbol)?baseInfoBean.ukSymbol
						:!Utils.isNull2(baseInfoBean.usSymbol)?baseInfoBean.usSymbol:baseInfoBean.ttsSymbol);
				if(baseInfoBean.shiyiBeans!=null&&baseInfoBean.shiyiBeans.size()>0){

					// Each sense becomes "cixing   shiyi", or just shiyi when cixing is empty,
					// with newlines between senses and none after the last. For example, senses
					// (n., apple) and (v., eat) give "n.   apple\nv.   eat".
					for(int i = 0;i<baseInfoBean.shiyiBeans.size();i++){
						ShiyiBean shiyiBean = baseInfoBean.shiyiBeans.get(i);
						if(i==baseInfoBean.shiyiBeans.size()-1){
							if(Utils.isNull2(shiyiBean.cixing)) {
								builder.append(shiyiBean.shiyi);
							}else{
								builder.append(shiyiBean.cixing)
										.append("   ")
										.append(shiyiBean.shiyi);
							}
						}else {

							if(Utils.isNull2(shiyiBean.cixing)) {
								builder.append(shiyiBean.shiyi)
										.append("\n");
							}else{
								builder.append(shiyiBean.cixing)
										.append("   ")
										.append(shiyiBean.shiyi)
										.append("\n");
							}
						}
					}


				}

				jsonObject.put("interpret",builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject.toString();
	}
	private void Log(String info){
	    }

}
