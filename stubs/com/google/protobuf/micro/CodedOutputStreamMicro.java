// Stand-in for protobuf micro's CodedOutputStreamMicro (outside code not served here): hands on to
// protobuf-java's CodedOutputStream, which writes the same wire format.
package com.google.protobuf.micro;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class CodedOutputStreamMicro {
    private final CodedOutputStream output;

    private CodedOutputStreamMicro(CodedOutputStream output) {
        this.output = output;
    }

    public static CodedOutputStreamMicro newInstance(byte[] flatArray) {
        return newInstance(flatArray, 0, flatArray.length);
    }

    public static CodedOutputStreamMicro newInstance(byte[] flatArray, int offset, int length) {
        return new CodedOutputStreamMicro(CodedOutputStream.newInstance(flatArray, offset, length));
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return CodedOutputStream.computeStringSize(fieldNumber, value);
    }

    /**
     * Running out of room throws protobuf-java's CodedOutputStream.OutOfSpaceException in this
     * stub, unlike protobuf micro, which throws its own
     * CodedOutputStreamMicro.OutOfSpaceException.
     */
    public void writeString(int fieldNumber, String value) throws IOException {
        output.writeString(fieldNumber, value);
    }

    public void checkNoSpaceLeft() {
        output.checkNoSpaceLeft();
    }
}
