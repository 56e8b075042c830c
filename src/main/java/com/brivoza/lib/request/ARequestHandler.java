/*
 * Runs each request's callback on the handler's thread, choosing onSuccess, onFail or onError from
 * msg.what. Other values are ignored, and the callback is called without a null check.
 */
package com.brivoza.lib.request;

import android.os.Handler;
import android.os.Message;

public class ARequestHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ARequest.ARequestResult result = (ARequest.ARequestResult) msg.obj;
		switch (msg.what) {
		case ARequest.REQUEST_SUCCESS:
			result.callback.onSuccess(result.flag, result.result);
			break;
		case ARequest.REQUEST_FAIL:
			result.callback.onFail(result.flag, result.errMsg);
			break;
		case ARequest.REQUEST_ERROR:
			result.callback.onError(result.flag, result.errCode);
			break;
		default:
			break;
		}
	}
}
