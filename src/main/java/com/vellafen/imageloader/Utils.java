/*
 * Copies an input stream to an output stream in 1024-byte chunks until end of stream; any
 * exception ends the copy silently, keeping whatever was already written.
 */
package com.vellafen.imageloader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Help copy files from URL source to OutputStream
 */
public final class Utils
{
  public static void copyStream(InputStream input, OutputStream output)
  {
    try
    {
      byte[] buf = new byte[1024];
      int len;
      while ((len = input.read(buf, 0, buf.length)) != -1) {
          output.write(buf, 0, len);
      }
    }
    catch (Exception localException) {}
  }
}
