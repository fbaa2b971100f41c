// Stand-in for the engine's file handle: an internal file is one of the app's assets, a local one lives under getFilesDir() (or at its absolute path).
package backend;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class FileHandle {
	private final String path;
	// null for a local file
	private final AssetManager assets;
	private final File file;

	public FileHandle(String path, AssetManager assets, File localDir) {
		// as the engine does, '\' separates folders too
		this.path = path.replace('\\', '/');
		this.assets = assets;
		file = assets != null || this.path.startsWith("/") ? new File(this.path) : new File(localDir, this.path);
	}

	public String path() {
		return path;
	}

	public String name() {
		return file.getName();
	}

	public File file() {
		return file;
	}

	public boolean exists() {
		if (assets == null)
			return file.exists();
		try {
			assets.open(path).close();
			return true;
		} catch (IOException e) {
			// a folder of the assets exists too
			try {
				return assets.list(path).length > 0;
			} catch (IOException e2) {
				return false;
			}
		}
	}

	// 0 when the file is missing
	public long length() {
		if (assets == null)
			return file.length();
		try (InputStream in = assets.open(path)) {
			return in.readAllBytes().length;
		} catch (IOException e) {
			return 0;
		}
	}

	public InputStream read() {
		try {
			return assets != null ? assets.open(path) : new FileInputStream(file);
		} catch (IOException e) {
			throw new RuntimeException("Cannot read " + path, e);
		}
	}

	public byte[] readBytes() {
		try (InputStream in = read()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new RuntimeException("Cannot read " + path, e);
		}
	}

	// The whole file as text; a null charset reads UTF-8.
	public String readString(String charset) {
		try {
			return new String(readBytes(), charset == null ? "UTF-8" : charset);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	// Replaces the file's content, making its folders as needed.
	public void write(byte[] bytes) {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		} catch (IOException e) {
			throw new RuntimeException("Cannot write " + path, e);
		}
	}

	public void writeString(String text) {
		try {
			write(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
