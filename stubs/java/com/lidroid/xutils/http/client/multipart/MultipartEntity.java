// Stand-in for xUtils' multipart entity: collects named parts and hands the encoding to
// httpmime's MultipartEntityBuilder, so it can be set on an HttpPost as a multipart/form-data body.
package com.lidroid.xutils.http.client.multipart;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class MultipartEntity implements HttpEntity {
    private final MultipartEntityBuilder builder;
    /** The encoded form of the parts added so far; dropped whenever a part is added. */
    private HttpEntity built;

    public MultipartEntity(HttpMultipartMode mode) {
        // A fixed boundary keeps the content type the same however often the entity is rebuilt.
        builder = MultipartEntityBuilder.create()
                .setMode(mode.mimeMode)
                .setCharset(Consts.UTF_8)
                .setBoundary("----" + UUID.randomUUID().toString().replace("-", ""));
    }

    public void addPart(String name, ContentBody body) {
        builder.addPart(name, body);
        built = null;
    }

    private HttpEntity entity() {
        if (built == null) {
            built = builder.build();
        }
        return built;
    }

    @Override
    public boolean isRepeatable() {
        return entity().isRepeatable();
    }

    @Override
    public boolean isChunked() {
        return entity().isChunked();
    }

    @Override
    public long getContentLength() {
        return entity().getContentLength();
    }

    @Override
    public Header getContentType() {
        return entity().getContentType();
    }

    @Override
    public Header getContentEncoding() {
        return entity().getContentEncoding();
    }

    @Override
    public InputStream getContent() throws IOException {
        return entity().getContent();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        entity().writeTo(out);
    }

    @Override
    public boolean isStreaming() {
        return entity().isStreaming();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void consumeContent() throws IOException {
        entity().consumeContent();
    }
}
