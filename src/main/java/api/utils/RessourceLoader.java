package api.utils;

import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Paths;

public class RessourceLoader {

	/**
	 * Returns the file-system path of a file that the bundle ships on the class path. Outside an
	 * OSGi framework every bundle shares that one class path, so the bundle name selects nothing.
	 * A backslash separates folders as a slash does, and an absolute path comes back unchanged,
	 * as does a path that no file on the class path matches.
	 */
	public static String getFilePath(final String bundle, final String path) {
		if (Paths.get(path).isAbsolute()) {
			return path;
		}
		final URL url = RessourceLoader.class.getClassLoader().getResource(path.replace('\\', '/'));
		if (url == null) {
			return path;
		}
		try {
			return Paths.get(url.toURI()).toString();
		} catch (final URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
