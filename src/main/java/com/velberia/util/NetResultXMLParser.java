/*
 * Turns a dictionary response, given as an XML string, into a NetDictResult. parseFromInputStream
 * first clears the section fields. It then walks the document with an XmlPullParser, and for each
 * recognised section tag it keeps the text gathered since the latest start tag, plus a found flag
 * taken from that tag's result attribute. The collected strings and flags go to NetDictResult
 * through its constructor, setters, public flag fields and finally init. All working state lives
 * on the instance, so calls on one parser share it.
 */
package com.velberia.util;

import android.content.Context;

import java.io.StringReader;

import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NetResultXMLParser extends DefaultHandler{
	private String shiyiHtml = "";
	private String lijuHtml = "";
	private String jiangjieHtml = "";
	private String baikeHtml = "";
	/**
	 * Holds the result attribute of the most recent start tag: the attribute value for a section
	 * tag, and "false" for any other tag, so a nested non-section tag overwrites it.
	 */
	private String result = "";
	
	/**
	 * Public and not cleared by reset, so a document without a baseinfo element passes the
	 * previous parse's value on again.
	 */
	public String baseMean = "";
	private String suggestion = "";
	private String hunXiao = "";
	private String collins = "";
	private String ee = "";
	private String trade = "";
	private String tongYiCi = "";
	private String fanYiCi = "";
	private String sameantonyms = "";
	private String cizu = "";
	private String stemsaffixes = "";
	private String yuYuan = "";
	private String zongHe = "";

	/**
	 * Each flag turns true only when its end tag is reached while result equals "true"; sections
	 * absent from the document leave it false.
	 */
	private boolean shiyiFound = false;
	private boolean lijuFound = false;
	private boolean jiangjieFound = false;
	private boolean baikiFound = false;
	private boolean suggestionFound = false;
	private boolean hunXiaoFound = false;
	private boolean collinsFound = false;
	private boolean eeFound = false;
	private boolean tradeFound = false;
	private boolean tongYiCiFound = false;
	private boolean fanYiCiFound = false;
	private boolean sameantonymsFound = false;
	private boolean cizuFound = false;
	private boolean stemsaffixesFound = false;
	private boolean yuYuanFound = false;
	private boolean zongHeFound = false;
	/**
	 * Emptied at every start tag, so at an end tag it holds only text read since the latest start
	 * tag. For example, <cizu result="true">a<b>c</b>d</cizu> yields cizu "cd", and cizuFound is
	 * false because the b tag set result to "false".
	 */
	private StringBuffer _cdata = new StringBuffer();
	
	String errorhtml = "";
	/**
	 * Puts the section strings and flags back to empty and false before each parse; baseMean and
	 * _cdata are left as they are, _cdata being cleared anyway at the first start tag.
	 */
	private void reset()
	{
		shiyiHtml = "";
		lijuHtml = "";
		jiangjieHtml = "";
		baikeHtml = "";
		result = "";
		
		suggestion = "";
		hunXiao = "";
		collins = "";
		ee = "";
		trade = "";
		tongYiCi = "";
		fanYiCi = "";
		sameantonyms = "";
		cizu = "";
		stemsaffixes = "";
		yuYuan = "";
		zongHe = "";
		
		shiyiFound = false;
		lijuFound = false;
		jiangjieFound = false;
		baikiFound = false;
		suggestionFound = false;
		hunXiaoFound = false;
		collinsFound = false;
		eeFound = false;
		tradeFound = false;
		tongYiCiFound = false;
		fanYiCiFound = false;
		sameantonymsFound = false;
		cizuFound = false;
		stemsaffixesFound = false;
		yuYuanFound = false;
		zongHeFound = false;
	}
	/**
	 * Returns the filled NetDictResult on success; on any exception it logs the input and returns
	 * the placeholder built below. html must contain a '<', since without one substring(-1) throws
	 * and the placeholder is returned.
	 */
	public NetDictResult parseFromInputStream(Context main, String html, String key, boolean isTransparentBG)
    {	
		reset();
    	
    	NetDictResult netDictResult;
    	// Placeholder with every section empty and not found, kept if parsing throws before the
    	// full result is built.
    	netDictResult = new NetDictResult(main, key, "", false, "", false, "", false,
    			"", false, "", false, "");
       	try {

	    	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			//统一编码声明为小写
			html = html.replaceFirst("\"UTF-8\"", "\"utf-8\"");
			// Drops any characters before the first '<' so the pull parser starts at markup; only
			// the first quoted "UTF-8" was lowered above.
			html = html.substring(html.indexOf('<'));
			StringReader reader = new StringReader(html);
			xpp.setInput(reader);
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{
			     if(eventType == XmlPullParser.START_DOCUMENT) 
			     {
			     } 
			     else if(eventType == XmlPullParser.START_TAG) 
			     {
					String localname = xpp.getName();
					Log.e("trace", "localname is " + localname);
					_cdata.setLength(0);

		        	// Names are compared ignoring case. baseinfo is not listed, so its start tag
		        	// sets result to "false", which its end branch never reads.
		        	if(!localname.equalsIgnoreCase("shiyi") && 
		        			!localname.equalsIgnoreCase("djmeans") && 
		        			!localname.equalsIgnoreCase("jiangjie") && 
		        			!localname.equalsIgnoreCase("baike") &&
		        			!localname.equalsIgnoreCase("suggestion") &&
		        			!localname.equalsIgnoreCase("xiaobai") &&
		        			!localname.equalsIgnoreCase("hunxiao") &&
		        			!localname.equalsIgnoreCase("collins") &&
		        			!localname.equalsIgnoreCase("eemean") && 
		        			!localname.equalsIgnoreCase("trade") && 
		        			!localname.equalsIgnoreCase("tongyici") && 
		        			!localname.equalsIgnoreCase("fanyici") && 
		        			!localname.equalsIgnoreCase("sameantonyms") &&
		        			!localname.equalsIgnoreCase("cizu") && 
		        			!localname.equalsIgnoreCase("stemsaffixes") && 
		        			!localname.equalsIgnoreCase("yuyuan") && 
		        			!localname.equalsIgnoreCase("zonghe"))
		            {
		        		this.result = "false";
		            }
	        		else
	        		{
	        			// getAttributeValue returns null when the attribute is absent; an end-tag
	        			// branch that then reads result.equals throws NullPointerException, ending
	        			// the parse in the catch block.
	        			this.result = xpp.getAttributeValue(null, "result");
	        		}
			   }
			   else if(eventType == XmlPullParser.END_TAG) 
			   {
					String localname = xpp.getName();
					// shiyi is recognised at its start, but its end keeps nothing; the shiyi
					// fields are filled from xiaobai instead.
					if(localname.equalsIgnoreCase("shiyi")){
					}
					else if(localname.equalsIgnoreCase("djmeans")){
						lijuHtml = _cdata.toString();
						// For <djmeans result="true">text</djmeans> the buffer holds "text" and
						// lijuFound becomes true; "false" or any other value gives false.
						lijuFound = result.equals("true");
						Log.e("trace", "liju found is " + lijuFound);
					}
					else if(localname.equalsIgnoreCase("jiangjie")){
						jiangjieHtml = _cdata.toString();
						jiangjieFound = result.equals("true");
					}
					else if(localname.equalsIgnoreCase("baike")){
						baikeHtml = _cdata.toString();
						baikiFound = result.equals("true");
					}
					else if(localname.equalsIgnoreCase("hunxiao")){
						this.hunXiao = _cdata.toString();
						hunXiaoFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("collins")){
						this.collins = _cdata.toString();
						collinsFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("eemean")){
						this.ee = _cdata.toString();
						eeFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("trade")){
						this.trade = _cdata.toString();
						tradeFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("tongyici")){
						this.tongYiCi = _cdata.toString();
						tongYiCiFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("fanyici")){
						this.fanYiCi = _cdata.toString();
						fanYiCiFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("sameantonyms")){
						this.sameantonyms = _cdata.toString();
						sameantonymsFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("cizu")){
						this.cizu = _cdata.toString();
						cizuFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("stemsaffixes")){
						this.stemsaffixes = _cdata.toString();
						stemsaffixesFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("yuyuan")){
						this.yuYuan = _cdata.toString();
						yuYuanFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("zonghe")){
						this.zongHe = _cdata.toString();
						zongHeFound = this.result.equals("true");
					}
					else if(localname.equalsIgnoreCase("xiaobai"))
					{
						this.shiyiFound = this.result.equals("true");
						this.shiyiHtml = _cdata.toString();
					}
					else if(localname.equalsIgnoreCase("baseinfo"))
					{
						// baseinfo has no found flag; its text is stored whatever result holds.
						this.baseMean = _cdata.toString();
					}
					else if(localname.equalsIgnoreCase("suggestion")){
						this.suggestion = _cdata.toString();
						suggestionFound = this.result.equals("true");
					}
				}
			   else if (eventType == XmlPullParser.TEXT) 
			   {
		    	 // Appended rather than assigned, so text following a child's end tag adds to what
		    	 // that child contributed.
		    	 _cdata.append(xpp.getText());
		       }
			   eventType = xpp.next();
			}
			reader.close();
			// The main sections go through the constructor, the rest go through setters and public
			// flag fields, and init runs last with the four HTML strings.
			netDictResult = new NetDictResult(main, key, shiyiHtml, shiyiFound, lijuHtml, lijuFound, 
					jiangjieHtml, jiangjieFound, baikeHtml, baikiFound,	baseMean, suggestionFound, suggestion);
			netDictResult.setCizu(cizu);
			netDictResult.setHunXiao(hunXiao);
			netDictResult.setCollins(collins);
			netDictResult.setEe(ee);
			netDictResult.setTrade(trade);
			netDictResult.setTongYiCi(tongYiCi);
			netDictResult.setFanYiCi(fanYiCi);
			netDictResult.setSameantonyms(sameantonyms);
			netDictResult.setStemsaffixes(stemsaffixes);
			netDictResult.setYuYuan(yuYuan);
			netDictResult.setZongHe(zongHe);
			netDictResult.cizuFound = cizuFound;
			netDictResult.hunXiaoFound = hunXiaoFound;
			netDictResult.collinsFound = collinsFound;
			netDictResult.eeFound = eeFound;
			netDictResult.tradeFound = tradeFound;
			netDictResult.tongYiCiFound = tongYiCiFound;
			netDictResult.fanYiCiFound = fanYiCiFound;
			netDictResult.sameantonymsFound = sameantonymsFound;
			netDictResult.stemsaffixesFound = stemsaffixesFound;
			netDictResult.yuYuanFound = yuYuanFound;
			netDictResult.zongHeFound = zongHeFound;
			netDictResult.init(main, this.shiyiHtml, this.lijuHtml, this.jiangjieHtml, this.baikeHtml);
    	}
    	catch (Exception e)
    	{
    		Utils.writelog(html, "errorXml.log");
    		// 分段输出，避免单条日志过长
    		int i = 0;
    		// Logs the input in 5000-character slices. For length 12000 the loop prints [0,5000)
    		// and [5000,10000), then the last line prints [10000,12000); for an exact multiple
    		// such as 10000 the last slice is empty.
    		for(; i < html.length() / 5000; i++) {
    			Log.e("trace", "xml" + i + " is " + html.substring(i * 5000, (i + 1) * 5000));
    		}
    		Log.e("trace", "xml" + i + " is " + html.substring(i * 5000, html.length()));
    		e.printStackTrace();
    	}
    	return netDictResult;
    }
}
