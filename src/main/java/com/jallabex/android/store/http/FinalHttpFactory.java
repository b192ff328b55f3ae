/*
 * Lazily builds one shared FinalHttp, configured once with a 20000 ms timeout, 10 retries, UTF-8,
 * the default SSL socket factory and an X-Requested-With header. Actions later add headers to this
 * same instance.
 */
package com.jallabex.android.store.http;

import net.tsz.afinal.FinalHttp;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class FinalHttpFactory {
	private static FinalHttp intance;

	public synchronized static FinalHttp getIntance() {
		if (intance != null) {
			return intance;
		}
		intance = new FinalHttp();
		// 超时
		intance.configTimeout(20000);
		intance.configRequestExecutionRetryCount(10);
		intance.configCharset("UTF-8");
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		intance.configSSLSocketFactory(sslSocketFactory);

		// 请求头
		intance.addHeader("X-Requested-With", "XMLHttpRequest");
		return intance;
	}
}
