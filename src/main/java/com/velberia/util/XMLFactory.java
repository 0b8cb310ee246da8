/*
 * Turns XML text into maps and lists with an XmlPullParser, one method per document shape. Every
 * method first lowercases the first quoted "UTF-8" and drops everything before the first '<'. It
 * then walks the parse events: text events append to a StringBuffer, start tags clear it (in
 * parseXML only tags other than the target do), and end tags read it as the element's value. Parse
 * failures are printed, not thrown, and show up as null results.
 */
package com.velberia.util;

import com.velberia.data.AppBean;
import com.velberia.data.AppData;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLFactory{
	
	/*@param xmlStr 传入要分析的xml数据
	 * @param nodeName xml节点标签名称
	 * 方法返回 ArrayList<HashMap<String,String>> 数据或者为null
	 * */
	public ArrayList<HashMap<String, String>> parseXML(String xmlStr,String nodeName){
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
		XmlPullParserFactory factory;
		HashMap<String, String> map = null;
		StringBuffer sb = new StringBuffer();
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// If the string has no '<', indexOf returns -1, substring throws, and the method
			// returns null.
			xmlStr = xmlStr.replaceFirst("\"UTF-8\"", "\"utf-8\"");
			xmlStr = xmlStr.substring(xmlStr.indexOf('<'));
			xpp.setInput(new StringReader(xmlStr));
			int eventType = xpp.getEventType();
			// With no nodeName, the whole document collapses into one map keyed by tag name, which
			// is added to the list after the loop; a later tag with the same name overwrites an
			// earlier value.
			if(nodeName==null){
				map = new HashMap<String, String>();
			}
			while(eventType!=XmlPullParser.END_DOCUMENT){
				if(eventType==XmlPullParser.START_DOCUMENT){
					// nothing to collect at the document start
				}else if(eventType==XmlPullParser.START_TAG){
					String q = xpp.getName();
					// Each start of a nodeName element opens a new record; at its end tag the
					// record joins the list, and other elements' end tags store their text in the
					// current record. For example, nodeName "i" over two i elements with child a
					// holding x and y gives maps a=x and a=y; text before the first record is
					// dropped because map is still null.
					if((nodeName!=null)&&nodeName.equals(q)){
						map = new HashMap<String, String>();
					}else{
						sb.setLength(0);
					}
				}else if(eventType==XmlPullParser.END_TAG){
					String q = xpp.getName();
					if((nodeName!=null)&&nodeName.equals(q)){
						list.add(map);
					}else{
						if(map!=null)
							map.put(q, sb.toString());
					}
				}else if(eventType==XmlPullParser.TEXT){
					sb.append(xpp.getText());
				}
				eventType = xpp.next();
			}
			if(nodeName==null){
				list.add(map);
			}
			return list;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when parsing threw; a successful parse returns the list, possibly empty.
		return null;
	}
	
	
	/**
	 * Builds a list of AppData items, each holding AppBean entries, plus a version string that
	 * defaults to "1". The result map gets both "version" and "list"; after a parse error list is
	 * null but the version read so far is still returned.
	 */
	public HashMap<String, Object> parseAppXML(String xmlStr){
		HashMap<String, Object> res = new HashMap<String, Object>();
		ArrayList<AppData> list = new ArrayList<AppData>();
		AppData appData = new AppData();
		AppBean appBean = new AppBean();
		StringBuffer sb = new StringBuffer();
		XmlPullParserFactory factory;
		String version = "1";
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xmlStr = xmlStr.replaceFirst("\"UTF-8\"", "\"utf-8\"");
			xmlStr = xmlStr.substring(xmlStr.indexOf('<'));
			xpp.setInput(new StringReader(xmlStr));
			int eventType = xpp.getEventType();
			while(eventType!=XmlPullParser.END_DOCUMENT){
				if(eventType==XmlPullParser.START_DOCUMENT){
					// nothing to collect at the document start
				}else if(eventType==XmlPullParser.START_TAG){
					String q = xpp.getName();
					if("item".equals(q)){
						appData = new AppData();
						// The mark is the item's first attribute by index, so it depends on
						// attribute order; an item without attributes throws, and the list becomes
						// null.
						appData.setMark(xpp.getAttributeValue(0));
					}
					if("app".equals(q)){
						appBean = new AppBean();
					}
					sb.setLength(0);
				}else if(eventType==XmlPullParser.END_TAG){
					String q = xpp.getName();
					if("item".equals(q)){
						list.add(appData);
					}
					if("appname".equals(q)){
						appBean.setAppname(sb.toString());
					}
					if("appicon".equals(q)){
						appBean.setAppIconUrl(sb.toString());
					}
					if("appurl".equals(q)){
						appBean.setAppurl(sb.toString());
					}
					if("app".equals(q)){
						// A finished app is added to the item currently open; apps seen before any
						// item go into the initial AppData, which is never added to the list.
						appData.getAppList().add(appBean);
					}
					if("version".equals(q)){
						version = sb.toString();
					}
				}else if(eventType==XmlPullParser.TEXT){
					sb.append(xpp.getText());
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			list = null;
		} catch (IOException e) {
			e.printStackTrace();
			list = null;
		}  catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		res.put("version",version);
		res.put("list",list);
		return res;
	}
	
	/**
	 * Splits a book-sync document into lists stored under "book", "newword" and "info"; on a parse
	 * error res is null and none of them is returned.
	 */
	public HashMap<String,ArrayList<HashMap<String, String>>> parseBookSyncXML(String xmlStr){
		HashMap<String,ArrayList<HashMap<String, String>>> res = new HashMap<String,ArrayList<HashMap<String, String>>>();
		HashMap<String, String> book = new HashMap<String, String>();
		HashMap<String, String> word = new HashMap<String, String>();
		HashMap<String,String> info = new HashMap<String,String>();
		ArrayList<HashMap<String, String>> bookList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> newWordList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> infoList = new ArrayList<HashMap<String,String>>();
		StringBuffer sb = new StringBuffer();
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xmlStr = xmlStr.replaceFirst("\"UTF-8\"", "\"utf-8\"");
			xmlStr = xmlStr.substring(xmlStr.indexOf('<'));
			xpp.setInput(new StringReader(xmlStr));
			int eventType = xpp.getEventType();
			while(eventType!=XmlPullParser.END_DOCUMENT){
				if(eventType==XmlPullParser.START_DOCUMENT){
					// nothing to collect at the document start
				}else if(eventType==XmlPullParser.START_TAG){
					String q = xpp.getName();
					if("book".equals(q)){
						book = new HashMap<String, String>();
					}
					if("word".equals(q)){
						word = new HashMap<String, String>();
					}
					sb.setLength(0);
				}else if(eventType==XmlPullParser.END_TAG){
					String q = xpp.getName();
					if("book".equals(q)){
						bookList.add(book);
					}
					if("word".equals(q)){
						// Each word takes the sid of the book started most recently, so Sid must
						// come before the words inside a book.
						word.put("sid", book.get("sid"));
						newWordList.add(word);
					}
					if("BookName".equals(q)){
						book.put("bookName", sb.toString());
					}
					if("Sid".equals(q)){
						book.put("sid", sb.toString());
					}
					// Type and Time go to the current book the first time it sees them and to the
					// current word afterwards, so a book's own Type and Time must precede its
					// words.
					if("Type".equals(q)){
						if(!book.containsKey("type"))
							book.put("type", sb.toString());
						else
							word.put("type",sb.toString());
					}
					
					if("WordName".equals(q)){
						word.put("wordName", sb.toString());
					}
					if("WordId".equals(q)){
						word.put("wordId", sb.toString());
					}
					if("Time".equals(q)){
						if(!book.containsKey("time"))
							book.put("time", sb.toString());
						else
							word.put("time", sb.toString());
					}
					if("YinBiao".equals(q)){
						word.put("yinBiao",sb.toString());
					}
					if("ShiYi".equals(q)){
						word.put("shiYi", sb.toString());
					}
					// One info map is shared by total, timestamp and totalpage and appended each
					// time one of them ends, so infoList can hold that same map up to three times.
					if("total".equals(q)){
						info.put("total", sb.toString());
						infoList.add(info);
					}
					if("timestamp".equals(q)){
						info.put("timestamp", sb.toString());
						infoList.add(info);
					}
					if("totalpage".equals(q)){
						info.put("totalpage", sb.toString());
						infoList.add(info);
					}
				}else if(eventType==XmlPullParser.TEXT){
					sb.append(xpp.getText());
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			res = null;
		} catch (IOException e) {
			e.printStackTrace();
			res = null;
		}  catch (Exception e) {
			e.printStackTrace();
			res = null;
		}
		// Drops books whose bookName equals the given literal; this runs even when parsing failed,
		// though only a non-null res receives the lists.
		for (int i=0;i<bookList.size();i++){
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap = bookList.get(i);
			String bookName = hashMap.get("bookName");
			if(bookName.equals("历史记录")){
				bookList.remove(i);
			}
		}
		if(res!=null){
			res.put("book", bookList);
			res.put("newword", newWordList);
			res.put("info", infoList);
		}
		return res;
	}
}
