/*
 * A protobuf-micro message with one optional string, field number 1. setText marks the field
 * present, and only a present field is counted in the size and written out. getSerializedSize
 * stores its result in cachedSize, which getCachedSize computes on first use.
 */
package com.game.puzzle.escape.saving.noah.message;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class OptionalStringMessage extends MessageMicro
{
  /**
   * -1 means not yet computed; getSerializedSize overwrites it on each call.
   */
  private int cachedSize = -1;
  private String text = "";
  private boolean textSet;
  
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public int getSerializedSize()
  {
    int i = 0;
    if (hasText()) {
      // The size covers the tag, the length prefix and the string bytes.
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, getText());
    }
    this.cachedSize = i;
    return i;
  }
  
  public boolean hasText()
  {
    return this.textSet;
  }
  
  public MessageMicro mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return mergeFromStream(input);
  }
  
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasText()) {
      output.writeString(1, getText());
    }
  }
  
  public OptionalStringMessage setText(String value)
  {
    this.textSet = true;
    this.text = value;
    return this;
  }
  
  public OptionalStringMessage mergeFromStream(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. Tag 0 marks the
      // end of input.
      int i = input.readTag();
      switch (i)
      {
      default: 
        // Unknown fields are skipped. If parseUnknownField returns false, control falls through to
        // case 0 and parsing stops.
        if (parseUnknownField(input, i)) {
          continue;
        }
      case 0: 
        return this;
      case 10: 
        break;
      }
      // A repeated field 1 overwrites the earlier value, so the last one wins.
      setText(input.readString());
    }
  }
}
