/*
 * Parses an XML list of dictionary entries into DictBean objects. Entries can sit inside gitem
 * groups collected as DictGroupBean, and an optional version value is read as an int. Each parse
 * method builds a SAX reader with this object as handler. The text comes from a URL, from a GZip
 * stream or from a string. The handler callbacks share three pieces of state: flag for the current
 * element kind, sb for pending text, and rb/gb for the current item and group. Each end tag is
 * routed to Item or GItem by flag. Finished items land in ItemList, which the parse methods return
 * directly.
 */
package com.velberia.xml;

import android.content.Context;
import android.util.Log;

import com.velberia.bean.DictBean;
import com.velberia.bean.DictGroupBean;
import com.velberia.util.KCommand;
import com.velberia.util.T;
import com.velberia.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class KMyGroupParser extends DefaultHandler {
	/**
	 * The parse methods return this same list object, so a later parse clears and refills what an
	 * earlier caller holds.
	 */
	private List<DictBean> ItemList = new ArrayList<DictBean>();
	private List<DictGroupBean> ItemGroup = new ArrayList<DictGroupBean>();
	private StringBuilder sb = new StringBuilder();
	/**
	 * The item currently being filled. It is created at each item start tag and added to ItemList
	 * only at its end tag.
	 */
	private DictBean rb = null;
	/**
	 * Most recently opened group. It is assigned only in startElement and is never reset, so after
	 * its gitem ends, later items, including those from a later parse, are still added to it.
	 */
	private DictGroupBean gb = null;
	private String buffer;
	private String errorMsg = "";

	private int flag = 0
			/* 为0未开始，1为item单个，2为组群gitem，3为version */
			;
	/**
	 * Keeps the last value parsed and is not reset between parses.
	 */
	private int version = 0;
	private Context context;

	public int getVersion() {
		return version;
	}

	public String GetBuffer() {
		return buffer;
	}

	public String GetLastError() {
		return errorMsg;
	}

	// 关闭外部实体解析，解析器不支持时忽略。
	private static void disableExternalEntities(XMLReader xmlReader) {
		// setFeature throws when the reader does not recognise or support a feature. Each call is
		// caught on its own, so the second feature is still tried if the first fails.
		try {
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception ignored) {
		}
		try {
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
		}
	}

	/**
	 * 从URL中获取内容并以当前对象为ContentHandler解析。
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            要获取Array的地址。
	 * @return 解析得到的Array，出错时返回已解析的部分
	 */
	public List<DictBean> parseByUrl(Context context, String path) {
		ItemList.clear();
		ItemGroup.clear();
		try {
			// 获取XMLReader。SAXParserFactory是一个工厂类。
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// 产生一个SAXParser的类。这个类中存在一个parse方法。
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			disableExternalEntities(xmlReader);
			// 设置内容处理器为当前对象。
			xmlReader.setContentHandler(this);
			URL url = new URL(path);
			URLConnection connection = url.openConnection();
			// Sends the user token in the cbAuthorization header. The header must be set before
			// connect().
			connection.setRequestProperty("cbAuthorization", Utils.getUserToken());
			// Ten seconds, given in milliseconds, for opening the connection only.
			connection.setConnectTimeout(10 * 1000);
			connection.addRequestProperty("User-Agent", "J2me/MIDP2.0");
			connection.connect();
			InputStream in = connection.getInputStream();
			// The whole body is read into buffer before parsing, so GetBuffer returns the raw text
			// even if parsing then fails.
			buffer = T.StreamToString(in);
			Log.v("wmh", "KDM:value=" + buffer);
			sb.setLength(0);
			byte[] bytes = buffer.getBytes();
			InputStream stream = new ByteArrayInputStream(bytes);
			InputSource source = new InputSource(stream);
			// 然后将它载入到XML的解析器中。
			xmlReader.parse(source);
		} catch (Exception e) {
			// Failures are only printed. errorMsg is not updated, and the method returns the items
			// completed before the failure.
			e.printStackTrace();
		}
		return ItemList;
	}

	/**
	 * 解析GZip压缩的数据流。
	 * 
	 * @param data
	 *            GZip压缩的内容。
	 * @return 返回的Array队列，出错时为空。
	 */
	public List<DictBean> parseRssByUrl(InputStream data) {
		try {
			// 获取XMLReader。SAXParserFactory是一个工厂类。
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// 产生一个SAXParser的类。这个类中存在一个parse方法。
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			disableExternalEntities(xmlReader);
			// 设置内容处理器为当前对象。
			xmlReader.setContentHandler(this);
			buffer = KCommand.GZipStreamToString(data, 0);
			sb.setLength(0); // 此处将缓存清空。
			// flag is reset so that a parse which stopped inside an element does not route this
			// parse's first end tags to Item or GItem.
			flag = 0;
			ItemList.clear(); // 但每扫描一次解析一次的时候，就需要将原来解析的工作全部作废。
			ItemGroup.clear();
			byte[] bytes = buffer.getBytes();
			InputStream stream = new ByteArrayInputStream(bytes);
			InputSource source = new InputSource(stream);
			// 然后将它载入到XML的解析器中。
			xmlReader.parse(source);
			return ItemList;
		} catch (Exception re) {
			re.printStackTrace();
			errorMsg = re.getMessage();
			// Unlike parseByUrl, a failure returns a fresh empty list and stores the message for
			// GetLastError.
			return new ArrayList<DictBean>();
		}
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param strText
	 *            解析Array的内容。
	 * @return 反馈Array
	 */
	public List<DictBean> parseStringByData(Context context, String strText) {
		// Stored so that startElement can pass it to each new DictBean. The other two parse
		// methods do not store their context, so their items get whatever was stored last.
		this.context = context;
		ItemList.clear();
		ItemGroup.clear();
		try {
			// 获取XMLReader。SAXParserFactory是一个工厂类。
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// 产生一个SAXParser的类。这个类中存在一个parse方法。
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			disableExternalEntities(xmlReader);
			// 设置内容处理器为当前对象。
			xmlReader.setContentHandler(this);
			// Reads the string through a StringReader, so no byte or charset conversion happens on
			// this path.
			StringReader reader = new StringReader(strText);
			InputSource source = new InputSource(reader);
			// 然后将它载入到XML的解析器中。
			xmlReader.parse(source);
		} catch (Exception re) {
			re.printStackTrace();
		}
		return ItemList;
	}

	public List<DictGroupBean> getItemGroup() {
		return ItemGroup;
	}

	/**
	 * Replaces the list that the handler fills. Later parses clear and add to the list passed in
	 * here.
	 */
	public void setItemGroup(List<DictGroupBean> itemGroup) {
		ItemGroup = itemGroup;
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Both names are checked because a parser that is not namespace-aware reports the element
		// name in qName, while a namespace-aware one reports it in localName.
		if (qName.equals("item") || "item".equals(localName)) {
			flag = 1;
			// An item opened while a group is known is added to that group now, and to ItemList at
			// its end tag.
			rb = new DictBean(context);
			if (gb != null) {
				gb.AddDictBean(rb);
			}
		}
		if (qName.equals("gitem") || "gitem".equals(localName)) {
			flag = 2;
			gb = new DictGroupBean();
			ItemGroup.add(gb);
		}
		if ((qName.equals("version") || "version".equals(localName))) {
			flag = 3;
		}
	}

	@Override
	public void characters(char[] chars, int star, int length)
			throws SAXException {
			// SAX may split one text node into several calls, so the chunks are appended and read
			// only at the end tag.
			this.sb.append(new String(chars, star, length));
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// 按当前所在元素类型处理结束标签
		if (flag == 1) {
			Item(uri, localName, qName);
		} else if (flag == 2) {
			GItem(uri, localName, qName);
		} else if (flag == 3) {
			try {
				// A value that is not a number, such as "1.2", throws. The exception is caught and
				// version keeps its earlier value.
				version = Integer.valueOf(sb.toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// sb is cleared only at end tags, so indentation after a start tag reaches the next
		// child's text. For "<item>\n  <id>7</id>", sb holds "\n  7" at </id>, and trim() gives
		// "7".
		sb.setLength(0);
	}

	private void GItem(String uri, String localName, String qName) {
		// Runs only while flag is 2, that is, before the group's first item starts. An id or title
		// written after an item inside the gitem is therefore ignored.
		if (qName.equals("gitem") || "gitem".equals(localName)) {
			// gitem结束。
			flag = 0;
		} else if (qName.equals("id") || "id".equals(localName)) {
			gb.setID(sb.toString().trim());
		} else if (qName.equals("title") || "title".equals(localName)) {
			gb.setTitle(sb.toString().trim());
		}
	}

	private void Item(String uri, String localName, String qName) {
		// The end of item sets flag to 0, so child tags that come after it are not applied to rb.
		if (qName.equals("item") || "item".equals(localName)) {
			// Item结束。Array需要添加。
			flag = 0;
			ItemList.add(rb);
		} else if (qName.equals("id") || "id".equals(localName)) {
			rb.setID(sb.toString().trim());
		} else if (qName.equals("title") || "title".equals(localName)) {
			rb.setTitle(sb.toString().trim());
		} else if (qName.equals("desc") || "desc".equals(localName)) {
			rb.setDesc(sb.toString().trim());
		} else if (qName.equals("trait") || "trait".equals(localName)) {
			rb.setTrait(sb.toString().trim());
		} else if (qName.equals("url") || "url".equals(localName)) {
			rb.setUrl(sb.toString().trim());
		} else if (qName.equals("logourl") || "logourl".equals(localName)) {
			rb.setLogoName(sb.toString().trim());
		} else if (qName.equals("pubdate") || "pubdate".equals(localName)) {
			rb.setPubDate(sb.toString().trim());
		} else if (qName.equals("size") || "size".equals(localName)) {
			rb.setSize(sb.toString().trim());
		} else if (qName.equals("count") || "count".equals(localName)) {
			rb.setCount(sb.toString().trim());
		} else if (qName.equals("type") || "type".equals(localName)) {
			rb.setType(sb.toString().trim());
		} else if (qName.equals("langflag") || "langflag".equals(localName)) {
			rb.setLangFlag(sb.toString().trim());
		} else if (qName.equals("info") || "info".equals(localName)) {
			rb.setInfo(sb.toString().trim());
		} else if (qName.equals("vername") || "vername".equals(localName)) {
			rb.setVerName(sb.toString().trim());
		} else if (qName.equals("vercode") || "vercode".equals(localName)) {
			rb.setVerCode(sb.toString().trim());
		} else if (qName.equalsIgnoreCase("md5")
				|| "md5".equalsIgnoreCase(localName)) {
			rb.setMD5(sb.toString().trim());
		}
	}

}
