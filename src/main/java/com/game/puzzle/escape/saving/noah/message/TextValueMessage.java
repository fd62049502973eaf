/*
 * Has the same single-string layout as OptionalStringMessage: an optional field 1 that counts
 * toward the size and the output only after setText. The size is cached lazily in cachedSize.
 */
package com.game.puzzle.escape.saving.noah.message;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class TextValueMessage extends MessageMicro
{
  /**
   * Stays at -1 until getSerializedSize runs; getCachedSize relies on this.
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
      // An unset field adds nothing, so an empty message serializes to 0 bytes.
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
  
  public TextValueMessage setText(String value)
  {
    this.textSet = true;
    this.text = value;
    return this;
  }
  
  public TextValueMessage mergeFromStream(CodedInputStreamMicro input)
    throws IOException
  {
    for (;;)
    {
      // 10 = (field 1 << 3) | wire type 2. readTag returns 0 at the end of input, which ends the
      // loop.
      int i = input.readTag();
      switch (i)
      {
      default: 
        // When an unknown field cannot be skipped, control falls into case 0 and returns what has
        // been parsed so far.
        if (parseUnknownField(input, i)) {
          continue;
        }
      case 0: 
        return this;
      case 10: 
        break;
      }
      // Each occurrence of the string replaces the previous one.
      setText(input.readString());
    }
  }
}
