package com.eltanix.platform;

import com.eltanix.common.QianyuInterface;
import com.eltanix.common.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Common part of the server requests: the parsed answer and the UI to report to.
 */
public abstract class RequestBase {
	protected Response response;
	protected QianyuInterface callback;

	/**
	 * The whole stream as UTF-8 text.
	 */
	protected final String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		// Reads until end of stream, so it blocks until the other side closes it.
		while ((n = is.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// Decoded once at the end, so multi-byte characters split across two reads stay whole.
		return out.toString("UTF-8");
	}
}
