// Stand-in for b.a.a.a.c, an obfuscated zip library class (not served): a()/a(String) hand on to zip4j's ZipFile.
package b.a.a.a;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class c {

	private final ZipFile zipFile;

	public c(String path) throws ZipException {
		zipFile = new ZipFile(path);
	}

	public boolean a() {
		return zipFile.isValidZipFile();
	}

	public void a(String dir) throws ZipException {
		zipFile.extractAll(dir);
	}
}
