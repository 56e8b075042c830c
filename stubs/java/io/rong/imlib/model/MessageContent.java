// Stand-in for the Rong SDK's message content base class: a parcelable payload that
// encodes itself to bytes and is rebuilt from them by its (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    protected MessageContent() {
    }

    protected MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
