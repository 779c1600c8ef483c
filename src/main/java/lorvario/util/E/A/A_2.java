/*
 * Declares zipping of a folder tree, filtered by a C and counting into a MutableLong, and of a
 * byte range of one file. Both may fail with IOException.
 */
package lorvario.util.E.A;

import java.io.IOException;

import lorvario.jumploader.model.api.IModel;
import lorvario.util.lang.MutableLong;

/**
 * Zips a folder or a file.
 */
public interface A_2 {

  void zipFolder(IModel model, String pathIn, String pathOut, MutableLong bytesZiped, C pathFilter)
    throws IOException;

  void zipFile(IModel model, String pathIn, String pathOut, Long fileOffset, Long fileLength)
    throws IOException;
}
