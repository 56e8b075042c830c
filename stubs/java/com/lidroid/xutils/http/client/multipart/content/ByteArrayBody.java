// Stand-in for xUtils' multipart file part: an httpmime binary body with a file name.
package com.lidroid.xutils.http.client.multipart.content;

public class ByteArrayBody extends org.apache.http.entity.mime.content.ByteArrayBody {

    public ByteArrayBody(byte[] data, String filename) {
        super(data, filename);
    }
}
