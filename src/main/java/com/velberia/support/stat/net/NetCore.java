/*
 * Sends a NetReq over HttpURLConnection and fills a NetResp. doReq routes GET, DELETE and unknown
 * methods to get, which carries parameters in the query string, and routes POST and PUT to post,
 * which writes the body. openConnection builds the URL, installs an SNI socket factory and host
 * check for HTTPS, and then setDefaultHeader applies the method, timeouts and common headers
 * before the request's own headers. readContent then stores status and headers, and keeps the body
 * only on HTTP 200, unzipping it when the server marks it gzip.
 */
package com.velberia.support.stat.net;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.util.Log;

import com.velberia.support.stat.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * <p>Description: 网络请求核心类<br>
 */
final class NetCore {

	/** 连接超时 20s */
	private static final int CONNECT_TIME_OUT = 20 * 1000;
	/** 读取超时 60s */
	private static final int READ_TIME_OUT = 60 * 1000;
	private static final String DEF_AGENT = "Mozilla/5.0 (Linux; Android 6.0.1; MI 4W Build/MMB29M; wv) "
			+ "AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/51.0.2704.81 Mobile Safari/537.36";

	/**
	 * static 静态初始化
	 */
	static {
		// This property lets the JDK HTTP client send restricted headers such as Host, which
		// NetWorker sets from the request's original host.
		System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
	}

	/**
	 * 执行请求
	 *
	 * @param req NetReq
	 * @return NetResp
	 * @throws IOException
	 */
	public NetResp doReq(NetReq req) throws IOException {
		// isAvailable fails for an empty or null url, and that surfaces here as a
		// NullPointerException.
		if (!req.isAvailable()) {
			throw new NullPointerException("req url must not be null");
		}
		switch (req.method) {
		case NetReq.METHOD_GET:
			return get(req);
		case NetReq.METHOD_POST:
		case NetReq.METHOD_PUT:
			return post(req);
		case NetReq.METHOD_DELETE:
			return get(req);
		}
		return get(req);
	}

	/**
	 * GET请求
	 *
	 * @param req NetReq
	 * @return NetResp
	 */
	private NetResp get(NetReq req) throws IOException {
		// get has no body to write, so connecting and reading the response is all it does.
		HttpURLConnection conn = openConnection(req);
		NetResp resp = new NetResp();
		conn.connect();
		readContent(conn, resp);
		return resp;
	}

	/**
	 * POST请求
	 *
	 * @param req NetReq
	 * @return NetResp
	 */
	private NetResp post(NetReq req) throws IOException {
		HttpURLConnection conn = openConnection(req);
		// 设置是否向HttpURLConnection输入，如果是post请求，参数要放在http正文内，因此需要设为true
		conn.setDoInput(true);
		// 设置是否向HttpURLConnection输出
		conn.setDoOutput(true);
		NetResp resp = new NetResp();
		OutputStream os = null;
		try {
			byte[] arr_byte = null;
			// The body is picked in this order: gzipped content when content exists and
			// compression is on, then raw content, then the parameter string; for params {a=1}
			// alone that gives "a=1", three bytes in the platform default charset.
			if (req.body.hashContent() && req.body.isCompress) {
				arr_byte = req.gzipContentBytes(req.body.content);
				if (arr_byte == null) {
					arr_byte = null;
				}
			} else {
				String str = req.body.hashContent() ? req.body.content : req.getParamsStr();
				if (!Utils.isEmpty(str)) {
					arr_byte = str.getBytes();
				}
			}
			if (arr_byte != null) {
				// Content-Length must be set before connect(), since headers cannot change once
				// the connection is open.
				conn.setRequestProperty("Content-Length", String.valueOf(arr_byte.length));
			}
			conn.connect();
			if (arr_byte != null) {
				os = conn.getOutputStream();
				os.write(arr_byte);
				os.flush();
			}
			readContent(conn, resp);
		} finally {
			if (os != null) {
				os.close();
			}
		}
		return resp;
	}

	/**
	 * 获取HttpURLConnection
	 *
	 * @param req NetReq
	 * @return HttpURLConnection
	 * @throws IOException
	 */
	private HttpURLConnection openConnection(final NetReq req)
			throws IOException {
		String url;
		// GET and DELETE carry parameters in the query string; POST and PUT use the bare url and
		// send parameters in the body.
		if (req.method == NetReq.METHOD_GET || req.method == NetReq.METHOD_DELETE) {
			url = req.buildFullUrl();
		} else {
			url = req.url;
		}
		URL realUrl = new URL(url);
		HttpURLConnection con;
		// Any URL that contains "https" anywhere takes this branch and is cast to
		// HttpsURLConnection.
		if (url.indexOf("https") >= 0) {
			HttpsURLConnection httpsConn = (HttpsURLConnection) realUrl.openConnection();
			httpsConn.setInstanceFollowRedirects(false);
			httpsConn.setSSLSocketFactory(new SniSSLSocketFactory(httpsConn));
			httpsConn.setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String s, SSLSession sslSession) {
					// The check uses req.getHost(), which parses the url given to the constructor,
					// so a URL whose host NetWorker has rewritten is still checked against the
					// original name.
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(req.getHost(),
							sslSession);
				}
			});
			con = httpsConn;
		} else {
			con = (HttpURLConnection) realUrl.openConnection();
		}
		setDefaultHeader(req, con);
		return con;
	}

	/**
	 * 设置默认的请求头
	 *
	 * @param con
	 * @throws IOException
	 */
	private void setDefaultHeader(NetReq req, HttpURLConnection con) throws IOException {
		switch (req.method) {
		case NetReq.METHOD_GET:
			con.setRequestMethod("GET");
			break;
		case NetReq.METHOD_POST:
			con.setRequestMethod("POST");
			// POST uses the gzip Content-Encoding and octet-stream type only for compressed
			// non-empty bodies, and form encoding otherwise; PUT gets no Content-Type here.
			if (req.body.hashContent() && req.body.isCompress) {
				con.setRequestProperty("Content-Encoding", "gzip");
				con.setRequestProperty("Content-Type",
						"application/octet-stream");
			} else {
				con.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
			}
			break;
		case NetReq.METHOD_PUT:
			con.setRequestMethod("PUT");
			break;
		case NetReq.METHOD_DELETE:
			con.setRequestMethod("DELETE");
			break;
		}
		con.setConnectTimeout(CONNECT_TIME_OUT);
		con.setReadTimeout(READ_TIME_OUT);
		con.setUseCaches(false);
		con.setRequestProperty("accept", "*/*");
		con.setRequestProperty("connection", "Keep-Alive");
		con.setRequestProperty("Accept-Encoding", "gzip");
		con.setRequestProperty("Charset", "UTF-8");
		con.setRequestProperty("User-Agent", DEF_AGENT);
		// Caller headers are applied last, so they override any default set above with the same
		// name.
		setRequestHeaders(req, con);
	}

	/**
	 *  设置请求的属性
	 * @param req
	 * @param conn
	 */
	private void setRequestHeaders(NetReq req, HttpURLConnection conn) {
		if (Utils.isEmpty(req.heads)) {
			return;
		}
		Iterator<Entry<String, String>> it = req.heads.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			conn.setRequestProperty(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * 读取响应内容
	 *
	 * @param con
	 * @param resp
	 */
	private void readContent(HttpURLConnection con, NetResp resp)
			throws IOException {
		InputStream in = null;
		try {
			// getResponseCode sends the request if it has not gone out yet; for a status other
			// than 200 the content field is left untouched.
			resp.status = con.getResponseCode();
			resp.heads = con.getHeaderFields();
			if (resp.status == HttpURLConnection.HTTP_OK) {
				String content_encoding = con.getContentEncoding();
				if (content_encoding != null
						&& content_encoding.contains("gzip")) {
					in = new GZIPInputStream(con.getInputStream());
				} else {
					in = con.getInputStream();
				}
				resp.content = stringFromInputStream(in);
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * 将InputStream转换成字符串
	 * @param is
	 * @return
	 * @throws IOException
	 */
	private String stringFromInputStream(InputStream is) throws IOException {
		// InputStreamReader without a charset decodes with the platform default.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sTotalString = new StringBuilder(128);
		String sCurrentLine;
		final int CAP = 4 * 1024;
		char[] chars = new char[CAP];
		try {
			// read returns the number of chars or -1; joining it with "" never gives null, so the
			// loop ends only when the parsed count is zero or less, and each pass appends that
			// many chars from the 4096-char buffer.
			while ((sCurrentLine = br.read(chars, 0, CAP) + "") != null
					&& Integer.valueOf(sCurrentLine) > 0) {
				sTotalString.append(chars, 0, Integer.valueOf(sCurrentLine));
			}
		} finally {
			br.close();
		}
		return sTotalString.toString();
	}


	/**
	 * Opens the TLS socket itself so it can send SNI with the request's Host header instead of the
	 * host HttpURLConnection connected to.
	 */
	class SniSSLSocketFactory extends SSLSocketFactory {
		private HttpsURLConnection mConn;

		public SniSSLSocketFactory(HttpsURLConnection conn) {
			mConn = conn;
		}

		@Override
		public Socket createSocket(Socket plainSocket, String host, int port, boolean autoClose) throws IOException {
			// NetWorker sets Host to the original host, so SNI and the name check use that name
			// even when the URL holds another host.
			String peerHost = mConn.getRequestProperty("Host");
			if (peerHost == null)
				peerHost = host;
			Log.i("ContentValues", "customized createSocket host is: " + peerHost);
			InetAddress address = plainSocket.getInetAddress();
			// Only the address of the plain socket is kept; a fresh SSL socket is opened to that
			// address and port.
			if (autoClose) {
				// we don't need the plainSocket
				plainSocket.close();
			}
			// create the SSL socket
			SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory)
					SSLCertificateSocketFactory.getDefault(0);
			SSLSocket ssl = (SSLSocket) sslSocketFactory.createSocket(address, port);
			// Every protocol the socket supports is enabled, not only the default set.
			ssl.setEnabledProtocols(ssl.getSupportedProtocols());
			// API 17 adds setHostname to SSLCertificateSocketFactory; older versions try the
			// socket's own setHostname by reflection and go on without SNI if that fails.
			if (Build.VERSION.SDK_INT >= 17) {
				Log.i("ContentValues", "Setting SNI hostname");
				sslSocketFactory.setHostname(ssl, peerHost);
			} else {
				Log.d("ContentValues", "No documented SNI support on Android < 4.2, trying with reflection");
				try {
					java.lang.reflect.Method setHostnameMethod = ssl.getClass().getMethod("setHostname", String.class);
					setHostnameMethod.invoke(ssl, peerHost);
				} catch (Exception e) {
					Log.w("ContentValues", "SNI not useable", e);
				}
			}
			// verify hostname
			HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
			// getSession runs the handshake if needed, so the certificate check against peerHost
			// happens here, and a mismatch aborts the connection.
			SSLSession session = ssl.getSession();
			if (!hostnameVerifier.verify(peerHost, session)) {
				throw new SSLPeerUnverifiedException("Cannot verify hostname: " + peerHost);
			}
			Log.i("ContentValues", "Established " + session.getProtocol()
					+ " connection with " + session.getPeerHost() + " using " + session.getCipherSuite());
			return ssl;
		}

		@Override
		public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
			return null;
		}

		@Override
		public String[] getDefaultCipherSuites() {
			return new String[0];
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return new String[0];
		}

		@Override
		public Socket createSocket() throws IOException {
			return null;
		}

		@Override
		public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
			return null;
		}

		@Override
		public Socket createSocket(InetAddress address, int port) throws IOException {
			return null;
		}

		@Override
		public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
			return null;
		}
	}

	/**
	 * 获取网络时间
	 *
	 * @param webUrl
	 * @return
	 * @throws IOException
	 */
	public long getWebsiteDatetime(String webUrl) throws IOException {
		HttpURLConnection uc = null;
		try {
			URL url = new URL(webUrl);
			uc = (HttpURLConnection) url.openConnection();
			uc.connect();
			// getDate returns the Date header in milliseconds since the epoch, or 0 when the
			// response has none.
			return uc.getDate();
		} finally {
			if (uc != null) {
				uc.disconnect();
			}
		}
	}
}
