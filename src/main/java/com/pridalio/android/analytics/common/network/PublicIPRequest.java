/*
 * Performs one GET request to a configured URL and returns the response body as text, with each
 * line read ending in "\n". request() opens an HTTPS or plain HTTP connection depending on the URL
 * scheme, applies 10-second connect and read timeouts, and throws when the status is anything
 * other than 200, logging the message first. The connection is kept in fields so that close() can
 * disconnect it again and clear the URL.
 */
package com.pridalio.android.analytics.common.network;

import android.annotation.SuppressLint;

import com.pridalio.android.analytics.common.interfaces.IRequest;
import com.pridalio.android.analytics.common.utils.Tracer;
import com.pridalio.android.analytics.model.RequestData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

@SuppressLint("TrulyRandom")
public class PublicIPRequest implements IRequest {
	
	private static final String TAG = "PublicIPRequest";
	
	RequestData mRequestData;
	HttpURLConnection mConnection;
	HttpsURLConnection mHttpsUrlConnection;
	String mUrl;
	
	/**
	 * The platform's default verifier is captured once and set on every HTTPS connection this
	 * class opens.
	 */
	static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		
	public PublicIPRequest(RequestData requestData, String url) {
		mRequestData = requestData;
		mUrl = url;
	}
	
	@Override
	public String request() throws Exception {
		
		StringBuilder resultBuilder = new StringBuilder();
		try {			
			Tracer.debug("WONHO", "Public URL : " + mUrl);
			URL url = new URL(mUrl);
			
			if (url.getProtocol().equals("https")) {
				mHttpsUrlConnection =(HttpsURLConnection) url.openConnection();
				mHttpsUrlConnection.setHostnameVerifier(hostnameVerifier);
				mConnection = mHttpsUrlConnection;
			} else {
				mConnection = (HttpURLConnection) url.openConnection();
			}
			
			mConnection.setConnectTimeout(10000);
			mConnection.setReadTimeout(10000);
			mConnection.setRequestMethod("GET");
			mConnection.setDoInput(true);
			mConnection.setDoOutput(false);
			
			mConnection.connect();
			
			// Only 200 counts as success; a 204 or 302, for example, ends in an exception that
			// carries the code and message.
			if (mConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(mConnection.getInputStream()));
								
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine strips line terminators, so "\n" is added back, and a non-empty
					// body always ends with "\n".
					resultBuilder.append(line + "\n");
				}

				reader.close();
			} else {
				throw new Exception("PublicIPRequestException " + mConnection.getResponseCode() + " " + mConnection.getResponseMessage());
			}
		} catch (Exception e) {
			Tracer.error("WONHO", e.getMessage());
			throw e;
		} finally {
			// This runs on success and on failure, so the fields still hold a connection that is
			// already disconnected; close() may disconnect it a second time.
			if (mConnection != null) {
				mConnection.disconnect();
			}
		}
		return resultBuilder.toString();
	}

	@Override
	public void close() {
		if (mConnection != null) {
			mConnection.disconnect();
		}
		if (mHttpsUrlConnection != null) {
			mHttpsUrlConnection.disconnect();
		}
		
		mConnection = null;
		mHttpsUrlConnection = null;
		mUrl = null;
	}

}
