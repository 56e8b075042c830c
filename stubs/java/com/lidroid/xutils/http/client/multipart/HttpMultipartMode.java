// Stand-in for xUtils' multipart mode: names the httpmime mode the entity is built with.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    BROWSER_COMPATIBLE(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);

    final org.apache.http.entity.mime.HttpMultipartMode mimeMode;

    HttpMultipartMode(org.apache.http.entity.mime.HttpMultipartMode mimeMode) {
        this.mimeMode = mimeMode;
    }
}
