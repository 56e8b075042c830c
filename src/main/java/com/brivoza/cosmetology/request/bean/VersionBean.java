package com.brivoza.cosmetology.request.bean;

/**
 * Adds versionNo and downUrl alongside the inherited String res.
 */
public class VersionBean extends BaseBean {
	public String versionNo;
	public String downUrl;
}
