/*
 * Holds the settings for one request as plain mutable fields with a getter and a setter each.
 * Nothing is checked, copied or defaulted, so getParams returns the same map that was given to
 * setParams, every unset object field stays null and flag stays 0.
 */
package com.brivoza.lib.request;

import java.util.HashMap;

/**
 * One request: where it goes, what it sends, and who hears the parsed answer.
 */
public class ARequestObject {
	private ARequest.ARequestCallback callback;
	private Class<?> clazz;
	private int flag;
	private String method;
	private HashMap<String, String> params;
	private ParseData parseData;

	public ARequest.ARequestCallback getCallback() {
		return callback;
	}

	public void setCallback(ARequest.ARequestCallback callback) {
		this.callback = callback;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	public ParseData getParseData() {
		return parseData;
	}

	public void setParseData(ParseData parseData) {
		this.parseData = parseData;
	}
}
