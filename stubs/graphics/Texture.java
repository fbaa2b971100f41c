// Stand-in for the engine's texture: reads its image file (failing when it is missing) and keeps its size and filter; it draws nothing.
package graphics;

import backend.FileHandle;

import java.nio.ByteBuffer;

public class Texture {
	private int width;
	private int height;
	private int minFilter;
	private int magFilter;

	public Texture(FileHandle file, int format, boolean mipMaps) {
		byte[] bytes = file.readBytes();
		// a PNG holds its width and height at bytes 16 to 23
		if (bytes.length >= 24 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
			width = ByteBuffer.wrap(bytes).getInt(16);
			height = ByteBuffer.wrap(bytes).getInt(20);
		}
	}

	public void setFilter(int minFilter, int magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
