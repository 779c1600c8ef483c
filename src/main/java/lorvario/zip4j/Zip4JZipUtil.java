/*
 * Writes zip archives with the zip4j library, either of one file or of a whole folder tree, and
 * replaces any archive already at the output path. Both entry points build their compression and
 * encryption settings from the uploader configuration. zip4j failures are wrapped in IOException.
 */
package lorvario.zip4j;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lorvario.jumploader.model.api.IModel;
import lorvario.jumploader.model.api.config.UploaderConfig;
import lorvario.util.E.A.A_2;
import lorvario.util.E.A.C;
import lorvario.util.lang.MutableLong;
import lorvario.util.log.A;
import lorvario.util.log.B;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class Zip4JZipUtil implements A_2 {

	protected A log = B.getInstance().getLog(getClass());

	public Zip4JZipUtil() {
	}

	@Override
	public void zipFolder(IModel model, String pathIn, String pathOut, MutableLong bytesZiped, C pathFilter) throws IOException {
		try {
			// A null model is allowed, and then only the global compression level applies.
			ZipParameters p = createParameters(model);

			// "...<absolute>/folder_name to the root option of the ZipParameters
			p.setDefaultFolderPath(new File(pathIn).getParentFile().getAbsolutePath());

			File f = new File(pathIn);
			// The folder itself is the root, so the filter sees paths relative to it, such as
			// sub/a.txt, and folders end with a slash.
			ArrayList<File> a = listFiles(f, pathFilter, f);

			// keep regular files only
			for (int i = a.size() - 1; i >= 0; i--) {
				File file = a.get(i);
				if (!file.isFile()) {
					a.remove(i);
				}
			}

			deleteExisting(pathOut);

			ZipFile z = new ZipFile(pathOut);
			z.addFiles(a, p);

		} catch (ZipException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void zipFile(IModel model, String pathIn, String pathOut, Long fileOffset, Long fileLength) throws IOException {
		try {
			
			// A file range can't be expressed here, so any offset or length is refused with an
			// unchecked exception rather than an IOException.
			if (fileOffset != null || fileLength != null) {
				throw new RuntimeException("offset/length not supported for " + getClass());
			} 
			
			// Deleting first makes each call produce a fresh archive instead of adding to an
			// existing one.
			deleteExisting(pathOut);
			ZipFile zipFile = new ZipFile(pathOut);

			ZipParameters zipParameters = createParameters(model);
			zipFile.addFile(new File(pathIn), zipParameters);

		} catch (ZipException e) {
			throw new IOException(e);
		}
	}

	private void deleteExisting(String pathOut) {
		// need to remove zip first
		File zip = new File(pathOut);
		if (zip.exists()) {
			zip.delete();
		}
	}

	private ZipParameters createParameters(IModel model) {
		ZipParameters zipParameters = new ZipParameters();
		zipParameters.setCompressionMethod(
				Zip4jConstants.COMP_DEFLATE);
		// The level comes from the shared configuration instance, not from the model's
		// configuration.
		zipParameters.setCompressionLevel(
				UploaderConfig.getInstance().getZipCompressionLevel()
				);
		
		if (model != null) {
			UploaderConfig uploaderConfig = model.getUploaderConfig();
			if (uploaderConfig.getZipEncryptionMethod() != null
					&& uploaderConfig.getZipEncryptionMethod().trim().length() > 0) {
				// Any non-blank method turns encryption on, and only aes (with 256-bit keys) or
				// standard chooses the method.
				zipParameters.setEncryptFiles(true);
				
				// Matching ignores case and surrounding spaces, like the blank check.
				if ("aes".equalsIgnoreCase(uploaderConfig.getZipEncryptionMethod().trim())) {					
					zipParameters.setEncryptionMethod(
							Zip4jConstants.ENC_METHOD_AES
							);
					zipParameters.setAesKeyStrength(
							Zip4jConstants.AES_STRENGTH_256							
							);
				} 
				if ("standard".equalsIgnoreCase(uploaderConfig.getZipEncryptionMethod().trim())) {
					zipParameters.setEncryptionMethod(
							Zip4jConstants.ENC_METHOD_STANDARD
							);					
				}
			}
			// The password is set whenever a model is given, whether or not encryption was
			// enabled.
			zipParameters.setPassword(uploaderConfig.getZipEncryptionPassword());
		}
		return zipParameters;
	}

	/**
	 * Lists the folder's files and folders recursively, hidden ones too, leaving out each path
	 * under root that the filter refuses, with all it holds; a null filter refuses nothing.
	 */
	private static ArrayList<File> listFiles(File folder, C pathFilter, File root) {
		ArrayList<File> result = new ArrayList<File>();
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				// Relativizing URIs gives forward-slash paths whatever the platform's separator
				// is.
				String path = root.toURI().relativize(file.toURI()).getPath();
				if (pathFilter == null || pathFilter.accept(path)) {
					result.add(file);
					result.addAll(listFiles(file, pathFilter, root));
				}
			}
		}
		return result;
	}

	/**
	 * Zips a fixed folder with no model and no filter, and prints any failure.
	 */
	public static void main(String[] args) {
		try {
			Zip4JZipUtil zipUtil = new Zip4JZipUtil();
			zipUtil.zipFolder(null, "D:/temp/linkshare_unzip/", "D:/temp/z.zip",
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
