/*
 * Static pass-through that hands every writeFile argument unchanged to FileIoUtils.writeFile,
 * adding no logic of its own.
 */
package io;

import java.io.File;
import java.nio.charset.Charset;

public final class FileUtils extends BaseFileUtils {

  public static void writeFile(
      final File file,
      final String content,
      final Charset charset,
      final int flags,
      final Object extra) {
    FileIoUtils.writeFile(file, content, charset, flags, extra);
  }
}
