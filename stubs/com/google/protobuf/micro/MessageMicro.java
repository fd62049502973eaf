// Stand-in for protobuf micro's MessageMicro (outside code not served here): the base of the
// generated messages, serialising through the coded streams (protobuf-java underneath).
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {
    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        try {
            CodedOutputStreamMicro output = CodedOutputStreamMicro.newInstance(result);
            writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
        return result;
    }

    /**
     * Malformed bytes throw protobuf-java's InvalidProtocolBufferException in this stub, unlike
     * protobuf micro, which throws its own InvalidProtocolBufferMicroException.
     */
    public MessageMicro mergeFrom(byte[] data) throws IOException {
        CodedInputStreamMicro input = CodedInputStreamMicro.newInstance(data);
        mergeFrom(input);
        input.checkLastTagWas(0);
        return this;
    }

    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
