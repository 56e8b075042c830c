/*
 * Sends form-encoded HTTP POST calls on a shared pool of four threads and delivers each outcome to
 * a callback through a Handler. A request names a method appended to a base URL, its parameters, a
 * flag echoed back to the caller, a target class, and a parser that fills an ARequestResult from
 * the response body. doPost builds the result and posts it with msg.what set to one of the three
 * status constants. Any exception thrown during the call is passed to sendError, which reports it
 * as an error. getUrl reads the settings made by init each time it is called.
 */
package com.brivoza.lib.request;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class ARequest {
	public static final int REQUEST_SUCCESS = 0;
	public static final int REQUEST_FAIL = 1;
	public static final int REQUEST_ERROR = 2;

	public static interface ARequestCallback {
		public abstract void onSuccess(int flag, Object object);

		public abstract void onFail(int flag, String errMsg);

		public abstract void onError(int flag, String errCode);
	}

	/**
	 * Carries one outcome to the handler; flag and callback are copied from the request, and
	 * status is set by the parser.
	 */
	public static class ARequestResult {
		public String errMsg;
		public String errCode;
		public int flag;
		public Object result;
		public ARequestCallback callback;
		public int status;
	}

	private static boolean ISDUBUG = false;

	private static String DEBUG_URL = "http://203.0.113.10:8080/beauty/";

	private static String RELEASE_URL = "http://203.0.113.10:8080/beauty/";

	/**
	 * It is created without a Looper argument, so it posts to the looper of the thread that first
	 * loads this class.
	 */
	private static ARequestHandler handler = new ARequestHandler();

	private static ExecutorService executor = Executors.newFixedThreadPool(4);

	public static void request(final ARequestObject request) {
		executor.submit(new Runnable() {

			@Override
			public void run() {
				try {
					doPost(request);
				} catch (Exception e) {
					e.printStackTrace();
					sendError(request, e);
				}
			}
		});
	}

	public static void request(int flag, Class<?> clazz,
			ARequestCallback callback, String method, HashMap<String, String> params) {
		final ARequestObject request = new ARequestObject();
		request.setCallback(callback);
		request.setClazz(clazz);
		request.setFlag(flag);
		request.setMethod(method);
		request.setParams(params);
		executor.submit(new Runnable() {

			@Override
			public void run() {
				try {
					doPost(request);
				} catch (Exception e) {
					e.printStackTrace();
					sendError(request, e);
				}
			}
		});
	}

	public static void doPost(ARequestObject request) throws Exception {
		int requestFlag = REQUEST_FAIL;
		// The method name is appended directly to the base URL with no separator added, so the
		// base must end with any needed slash.
		String url = getUrl() + request.getMethod();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValueParis = getParams(request);
		httpPost.setEntity(new UrlEncodedFormEntity(nameValueParis, HTTP.UTF_8));
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse = httpClient.execute(httpPost);
        Message msg = new Message();
        ARequestResult result = new ARequestResult();
        result.flag = request.getFlag();
        result.callback = request.getCallback();
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        if (statusCode == 200) {
        	String response = EntityUtils.toString(httpResponse.getEntity());
        	if(ISDUBUG){
        		Log.i("Arvin", "FLAG" + request.getFlag());
        		Log.i("Arvin", "result" + response);
        	}
        	// The parser decides the outcome through result.status; if it never sets it, status
        	// stays 0, which is REQUEST_SUCCESS.
        	request.getParseData().ParseData(result, response, request.getClazz());
            requestFlag = result.status;
        } else {
        	// Any non-200 status becomes an error whose code is the status as text; for example,
        	// 404 gives "404".
        	requestFlag = REQUEST_ERROR;
        	result.errCode = statusCode + "";
		}
        msg.what = requestFlag;
        msg.obj = result;
        handler.sendMessage(msg);
        // A new client is created for each call, and its connections are released only after the
        // message is posted.
        httpClient.getConnectionManager().shutdown();
	}

	private static void sendError(ARequestObject request, Exception e) {
		Message msg = new Message();
		ARequestResult result = new ARequestResult();
		result.flag = request.getFlag();
		result.callback = request.getCallback();
		// The exception message becomes the error code and may be null.
		result.errCode = e.getMessage();
		msg.what = REQUEST_ERROR;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	private static List<NameValuePair> getParams(ARequestObject request)
			throws JSONException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Iterates the HashMap, so form fields follow its iteration order, not the order they were
		// inserted in.
		for (String key : request.getParams().keySet()) {
			params.add(new BasicNameValuePair(key, request.getParams().get(key)));
		}
		return params;
	}

	public static String getUrl() {
		return ISDUBUG ? DEBUG_URL : RELEASE_URL;
	}

	public static void init(boolean isDubug, String debugUrl, String releaseUrl) {
		ISDUBUG = isDubug;
		DEBUG_URL = debugUrl;
		RELEASE_URL = releaseUrl;
	}
}
