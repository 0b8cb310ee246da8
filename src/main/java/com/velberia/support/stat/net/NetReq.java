/*
 * Describes one HTTP request for NetCore: method code, url, headers, parameters, a NetBody and a
 * flag for domain rewriting. innerUrl keeps the url given to the constructor, so getHost and
 * getPort report the original host and port even after NetWorker replaces url. getParamsStr joins
 * parameters for use either as a query string in buildFullUrl or as a POST body, and
 * gzipContentBytes prepares compressed bodies.
 */
package com.velberia.support.stat.net;

import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.zip.GZIPOutputStream;

/**
 * <p>Description: 网络请求<br>
 */
public class NetReq {

	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;
	public static final int METHOD_PUT = 3;
	public static final int METHOD_DELETE = 4;

	public int method = METHOD_GET;
	public String url;
	public HashMap<String, String> heads = null;
	public HashMap<String, String> params = null;
	public NetBody body = new NetBody();
	/**
	 * When true, NetWorker rewrites url through DNSWorker and adds a Host header before sending.
	 */
	public boolean transDomain = true;

	private String innerUrl;

	public NetReq(String url, int method) {
		this.method = method;
		this.url = url;
		// innerUrl is never reassigned, so it keeps this first value while url may change.
		this.innerUrl = this.url;
	}

	public NetReq(String url) {
		this(url, METHOD_GET);
	}

	/**
	 * 设置请求参数
	 *
	 * @param key
	 * @param value
	 * @return
	 */
	public NetReq setParams(String key, String value) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// A repeated key replaces its earlier value, so each key is sent once.
		params.put(key, value);
		return this;
	}

	/**
	 * 设置请求头
	 *
	 * @param key
	 * @param value
	 * @return
	 */
	public NetReq setHeads(String key, String value) {
		if (heads == null) {
			heads = new HashMap<String, String>();
		}
		heads.put(key, value);
		return this;
	}

	/**
	 * 设置请求的body
	 *
	 * @param content
	 * @return
	 */
	public NetReq setBodyContent(String content) {
		body.setContent(content);
		return this;
	}

	/**
	 * 设置gzip压缩
	 *
	 * @param enable
	 * @return
	 */
	public NetReq setGzipCompress(boolean enable) {
		body.setCompress(enable);
		return this;
	}

	/**
	 * 是否可用
	 *
	 * @return
	 */
	public boolean isAvailable() {
		return !Utils.isEmpty(url);
	}

	/**
	 * 构建参数
	 *
	 * @return
	 */
	public String getParamsStr() {
		if (Utils.isEmpty(params)) {
			return "";
		}
		int index = 0;
		StringBuilder sb = new StringBuilder(32);
		Iterator<Entry<String, String>> iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			// The counter stops "&" after the last pair, so {a=1,b=2} gives "a=1&b=2" in HashMap
			// iteration order; keys and values are not URL-encoded.
			index++;
			sb.append(entry.getKey()).append("=").append(entry.getValue());
			if (index != params.size()) {
				sb.append("&");
			}
		}
		return sb.toString();
	}

	/**
	 * 使用GZIP压缩
	 *
	 * @param content
	 * @return
	 * @throws IOException
	 */
	public byte[] gzipContentBytes(String content) throws IOException {
		// Empty or null content gives null, and post then sends no body.
		if (Utils.isEmpty(content)) {
			return null;
		}
		ByteArrayOutputStream baos = null;
		GZIPOutputStream os = null;
		try {
			baos = new ByteArrayOutputStream();
			os = new GZIPOutputStream(baos);
			byte[] arr_byte = content.getBytes();
			os.write(arr_byte, 0, arr_byte.length);
			os.flush();
			// finish() writes the gzip trailer, which has to happen before toByteArray or the
			// bytes would be incomplete.
			os.finish();
			return baos.toByteArray();
		} finally {
			if (baos != null) {
				baos.close();
			}
			if (os != null) {
				os.close();
			}
		}
	}

	/**
	 * 获取URL路径
	 *
	 * @return
	 */
	public String buildFullUrl() {
		String url = this.url;
		String str_params = getParamsStr();
		if (!Utils.isEmpty(str_params)) {
			// When the url already has "?", the params are appended after a separating "&"; a
			// "?" at index 0 counts as absent.
			if (url.indexOf("?") > 0) {
				url += "&" + str_params;
			} else {
				url += "?" + str_params;
			}
		}
		return url;
	}

	/**
	 * 获取host
	 * @return
	 */
	public String getHost() {
		if (Utils.isEmpty(innerUrl)) {
			return "";
		}
		try {
			URL urlObj = new URL(innerUrl);
			return urlObj.getHost();
		} catch (MalformedURLException e) {
			LogUtil.e(e.getMessage(), e);
		}
		return "";
	}

	/**
	 * 获取端口
	 * @return
	 */
	public int getPort() {
		if (Utils.isEmpty(innerUrl)) {
			return -1;
		}
		try {
			URL urlObj = new URL(innerUrl);
			// URL.getPort gives -1 when the URL names no explicit port, the same value as the
			// empty or malformed cases.
			return urlObj.getPort();
		} catch (MalformedURLException e) {
			LogUtil.e(e.getMessage(), e);
		}
		return -1;
	}

}
