/*
 * Zips files from a temporary folder with Zip4JZipUtil and reads the archives back, using
 * java.util.zip for names and sizes and zip4j for encryption. The tests cover the path filter,
 * both encryption methods taken from a model's config, the shared compression level, and errors
 * that reach the caller.
 */
package lorvario.zip4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lorvario.jumploader.model.api.IModel;
import lorvario.jumploader.model.api.config.UploaderConfig;
import lorvario.util.E.A.C;
import net.lingala.zip4j.model.FileHeader;

public class Zip4JZipUtilTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  final Zip4JZipUtil util = new Zip4JZipUtil();

  File write(String path, String text) throws IOException {
    File file = new File(tmp.getRoot(), path);
    // Creates parent folders so that nested paths such as data/sub/b.txt can be written.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  @Test
  public void zipFolderKeepsFilesTheFilterAccepts() throws IOException {
    write("data/a.txt", "a");
    write("data/.hidden", "h");
    write("data/sub/b.txt", "b");
    write("data/skip/c.txt", "c");
    String out = new File(tmp.getRoot(), "out.zip").getPath();
    C filter = new C() {
      public boolean accept(String path) {
        // Rejecting only skip/ is enough to drop skip/c.txt, as the expected names show.
        return !path.equals("skip/");
      }
    };

    util.zipFolder(null, new File(tmp.getRoot(), "data").getPath(), out, null, filter);

    TreeSet<String> names = new TreeSet<String>();
    try (ZipFile zip = new ZipFile(out)) {
      for (ZipEntry entry : Collections.list(zip.entries())) {
        names.add(entry.getName());
      }
    }
    // Entry names start with the folder name data/, and the hidden file is kept because only the
    // filter decides.
    assertEquals("[data/.hidden, data/a.txt, data/sub/b.txt]", names.toString());
  }

  @Test
  public void encryptedWithTheModelsMethodAndPassword() throws Exception {
    File in = write("data/a.txt", "secret text");
    for (String method : new String[] {"aes", "Standard"}) {
      final UploaderConfig config = new UploaderConfig();
      config.setZipEncryptionMethod(method);
      config.setZipEncryptionPassword("pw");
      File out = new File(tmp.getRoot(), method + ".zip");

      util.zipFolder(new IModel() {
        public UploaderConfig getUploaderConfig() {
          return config;
        }
      }, in.getParent(), out.getPath(), null, null);

      net.lingala.zip4j.core.ZipFile zip = new net.lingala.zip4j.core.ZipFile(out);
      assertTrue(zip.isEncrypted());
      zip.setPassword("pw");
      FileHeader header = zip.getFileHeader("data/a.txt");
      // Only the aes run should give the entry an AES extra data record; Standard gives none.
      assertEquals(method.equals("aes"), header.getAesExtraDataRecord() != null);
      try (InputStream stream = zip.getInputStream(header)) {
        assertEquals("secret text", new Scanner(stream, "UTF-8").nextLine());
      }
    }
  }

  @Test
  public void zipFileUsesSharedLevelWithoutEncryption() throws IOException {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < 1000; i++) {
      text.append("repeat ");
    }
    File in = write("one.txt", text.toString());
    String out = new File(tmp.getRoot(), "one.zip").getPath();
    // The level is shared through the UploaderConfig singleton, so finally sets it back to 5 even
    // if zipping fails, keeping it out of other tests.
    UploaderConfig.getInstance().setZipCompressionLevel(0);
    try {
      util.zipFile(null, in.getPath(), out, null, null);
    } finally {
      UploaderConfig.getInstance().setZipCompressionLevel(5);
    }
    try (ZipFile zip = new ZipFile(out)) {
      ZipEntry entry = zip.getEntry("one.txt");
      // At level 0 the 7000 bytes of repeated text are not shrunk.
      assertFalse(entry.getCompressedSize() < entry.getSize());
      assertEquals(text.toString(), new Scanner(zip.getInputStream(entry), "UTF-8").nextLine());
    }
    util.zipFile(null, in.getPath(), out, null, null);
    try (ZipFile zip = new ZipFile(out)) {
      // At level 5 the same repetitive text compresses to under 100 bytes.
      assertTrue(zip.getEntry("one.txt").getCompressedSize() < 100);
    }
  }

  @Test
  public void zipFileErrors() {
    String out = new File(tmp.getRoot(), "x.zip").getPath();
    try {
      util.zipFile(null, new File(tmp.getRoot(), "missing").getPath(), out, null, null);
      fail();
    } catch (IOException e) {
      // a zip4j error reaches the caller as IOException
    }
    try {
      // A non-null offset, even 0L, is rejected; the check accepts either exception type and looks
      // only at the start of the message.
      util.zipFile(null, out, out, 0L, null);
      fail();
    } catch (RuntimeException | IOException e) {
      assertTrue(e.getMessage().startsWith("offset/length not supported"));
    }
  }
}
