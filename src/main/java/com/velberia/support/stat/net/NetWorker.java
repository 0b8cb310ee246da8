/*
 * Runs each NetReq through one shared NetCore and converts every failure into a null response
 * after logging it. Before sending, checkTransDomain optionally rewrites the URL through DNSWorker
 * and sets a Host header to the request's original host, which NetCore's SNI factory reads.
 * requestNetworkDateTime reads the server's Date header and returns 0 on failure.
 */
package com.velberia.support.stat.net;

import com.velberia.support.stat.net.dns.DNSWorker;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

/**
 * <p>Description: 网络请求工作类<br>
 */
public class NetWorker {

	private static final NetCore mCore = new NetCore();

	/**
	 * 单例实现
	 */
	private static final class InstanceHolder {
		private static NetWorker sInstance = new NetWorker();
	}

	public static NetWorker getInstance() {
		return InstanceHolder.sInstance;
	}

	/**
	 * 私有构造函数，单例模式
	 */
	private NetWorker(){
		super();
	}

	/**
	 * 发起网络请求
	 *
	 * @param req
	 * @return
	 */
	public NetResp request(NetReq req) {
		NetResp resp = null;
		try {
			checkTransDomain(req);
			// Callers must handle a null result, since any Throwable from domain rewriting or the
			// request is caught here.
			resp = mCore.doReq(req);
		} catch (Throwable e) {
			LogUtil.e(e.getMessage(), e);
		}
		return resp;
	}

	private void checkTransDomain(NetReq req) {
		if (req.transDomain) {
			req.url = DNSWorker.getInstance().transUrlDomain(req.url);
			LogUtil.d("after trans domain url is: {}",req.url);
			// getHost parses the constructor URL, not the rewritten one, so the Host header keeps
			// the original name.
			String host = req.getHost();
			if (!Utils.isEmpty(host)) {
				req.setHeads("Host", host);
			}
		}
	}

	/**
	 * 获取网络时间（毫秒）
	 * @param url
	 * @return
	 */
	public long requestNetworkDateTime(String url) {
		long netDateTime = 0;

		try {
			netDateTime = mCore.getWebsiteDatetime(url);
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
		return netDateTime;
	}
}
