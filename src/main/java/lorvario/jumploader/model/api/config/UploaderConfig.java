/*
 * One shared settings object returned by getInstance, holding the zip compression level,
 * encryption method and password. Plain accessors read and write them without checking values.
 */
package lorvario.jumploader.model.api.config;

/**
 * Uploader settings.
 */
public class UploaderConfig {
  /**
   * Created when the class loads, so every getInstance call returns the same object.
   */
  private static final UploaderConfig instance = new UploaderConfig();

  /** Deflate level, 0 to 9. */
  protected int zipCompressionLevel = 5;
  /** "aes", "standard", or none. */
  protected String zipEncryptionMethod;
  protected String zipEncryptionPassword;

  public static UploaderConfig getInstance() {
    return instance;
  }

  public int getZipCompressionLevel() {
    return zipCompressionLevel;
  }

  public void setZipCompressionLevel(int zipCompressionLevel) {
    // Stored as given; nothing here keeps the level within 0 to 9.
    this.zipCompressionLevel = zipCompressionLevel;
  }

  public String getZipEncryptionMethod() {
    return zipEncryptionMethod;
  }

  public void setZipEncryptionMethod(String zipEncryptionMethod) {
    this.zipEncryptionMethod = zipEncryptionMethod;
  }

  public String getZipEncryptionPassword() {
    return zipEncryptionPassword;
  }

  public void setZipEncryptionPassword(String zipEncryptionPassword) {
    this.zipEncryptionPassword = zipEncryptionPassword;
  }
}
