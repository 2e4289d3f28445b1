// Stand-in for the platform's android.net.http.AndroidHttpClient (gone from SDK 35; NetworkThread names it
// without an import, so it resolves in this package): hands on to Apache httpclient 4.5.
package com.elrotec.android.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public final class AndroidHttpClient {

	private final CloseableHttpClient client;

	private AndroidHttpClient(CloseableHttpClient client) {
		this.client = client;
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		// Unlike the platform client, this one follows redirects and sets no 60-second timeouts.
		return new AndroidHttpClient(HttpClientBuilder.create().setUserAgent(userAgent).build());
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() {
		try {
			client.close();
		} catch (IOException e) {
		}
	}
}
