/*
 * Parses a GIF stream into a list of full-canvas Bitmap frames, each with its own delay. read()
 * resets state and reads the header and logical screen descriptor. readContents() then loops over
 * blocks: a graphic control extension sets disposal, transparency and delay for the next image.
 * Each image block is LZW-decoded by decodePixels() into indexPixels, and composeFrame() paints
 * those indices over a base built from the previous frame. resetFrameState() carries the finished
 * frame's bounds and disposal over to the next one, and any failure sets a nonzero status, which
 * ends the block loop.
 */
package com.selneria.yuikemall.cache;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

/**
 * Decodes a GIF image into a list of Bitmap frames together with their delay
 * times.
 */
public class GifDecoder {

	/** 0: decode successfully, 1: decode error, 2: non-existent file */
	protected int status;

	/**
	 * Set only during read(), and closed when read() ends.
	 */
	protected InputStream input;

	/** The frame that is currently being composed. */
	protected Bitmap currentImage;

	/** Width & height of the GIF image */
	protected int width, height;

	/** LCT: Local Color Table. GCT: Global Color Table. */
	protected boolean hasGlobalColorTable;
	/**
	 * Always 256 entries of opaque ARGB when present, whatever size the descriptor gives.
	 */
	protected int[] globalColorTable;
	/**
	 * Entry count set by readLogicalScreen, a power of two from 2 to 256.
	 */
	protected int globalColorTableSize;
	protected int[] localColorTable;

	/**
	 * Active color table points to either the local or the global color table.
	 */
	protected int[] activeColorTable;

	/**
	 * Index into the global table, taken from the logical screen descriptor.
	 */
	protected int backgroundColorIndex;
	/**
	 * ARGB taken from the global table; readImage sets it to 0 when the background index equals
	 * the transparent index.
	 */
	protected int backgroundColor;
	/**
	 * Background of the frame before, used as the fill color when that frame's disposal is 2 and
	 * there is no transparency.
	 */
	protected int previousBackgroundColor;

	/** Pixel aspect ratio byte of the logical screen descriptor. */
	protected int aspectRatio;

	protected boolean hasLocalColorTable;
	protected boolean interlaced;
	protected int localColorTableSize;

	/**
	 * Incremented once per image that decodes without error, so it matches frames.size().
	 */
	protected int frameCount;
	protected Vector<GifFrame> frames;

	/** Loop count read from the NETSCAPE2.0 application extension. */
	protected int loopCount = 1;

	/**
	 * Boundaries of the current image block, relative to the GIF image
	 * dimensions.
	 * 
	 */
	protected int frameLeft, frameTop, frameWidth, frameHeight;

	/**
	 * Boundaries of the previous image block, used by this.composeFrame() to
	 * update GIF frames.
	 */
	protected int lastFrameX, lastFrameY, lastFrameWidth, lastFrameHeight;
	/**
	 * Last composed frame; composeFrame copies its pixels as the base for the next canvas.
	 */
	protected Bitmap previousImage;

	/** Contains the accumulated bytes of a data block. */
	protected byte[] block = new byte[256];

	/** Block size of a data block, process it in byte[] blocks. */
	protected int blockSize = 0;

	// State parameters of the current frame.
	protected int disposalMethod = 0;
	/**
	 * Disposal of the frame before, which decides how composeFrame builds the new base.
	 */
	protected int lastDisposalMethod = 0;

	/**
	 * Set from the graphic control extension and cleared after each frame by resetFrameState.
	 */
	protected boolean hasTransparency = false;
	protected int transparentIndex;
	/**
	 * Milliseconds, stored with the frame that follows the graphic control extension.
	 */
	protected int delay = 0;

	// LZW decoding parameters.
	protected byte[] indexPixels;
	/**
	 * Sized 4096 because GIF LZW codes are at most 12 bits; pixelStack has one spare slot for the
	 * extra first pixel.
	 */
	protected short[] prefixTable;
	protected byte[] suffixTable;
	protected byte[] pixelStack;

	/**
	 * Returns null when nothing has been decoded.
	 */
	public Bitmap getFirstFrame() {
		return this.getFrame(0);
	}

	/**
	 * Composes the current frame from the previous image (according to the
	 * last disposal method) and the decoded index pixels of the current image
	 * block.
	 */
	protected void composeFrame() {
		// The canvas covers the whole logical screen, not just the image block, so every frame is
		// a full-size Bitmap.
		int pixelsCount = width * height;
		int[] pixels = new int[pixelsCount];

		// With disposal 0, which resetFrameState leaves when no graphic control extension came
		// before, the base stays all zeros, that is, fully transparent.
		if (lastDisposalMethod > 0) {
			switch (lastDisposalMethod) {
			case 3:
				int checkPos = frameCount - 2;
				if (checkPos > 0)// 可以用的前一帧
					previousImage = getFrame(checkPos-1);
				else // 前一帧不可以用，用透明代替
					previousImage = null;
				break;
			}

			// Lets see if we have the pixel data for the last image:
			if (previousImage != null) {// 可以用的前一帧
				// 从前一帧的图像数据中填充
				previousImage.getPixels(pixels, 0, width, 0, 0, width, height);				
				// Clears the previous block's rectangle, clipped to the canvas, before the new
				// block is drawn over it.
				if (lastDisposalMethod == 2)// RestoreToBkg//还原到背景色
				{

					int c = 0;
					if (!hasTransparency)// 没有透明就用前一帧的背景色
					{
						c = previousBackgroundColor;
						
					}
					for (int i = 0; i < lastFrameHeight && lastFrameY + i < height; i++) {
						int s = (lastFrameY + i) * width + lastFrameX;
						// Clips each row at the right edge: for example, with lastFrameX 10,
						// lastFrameWidth 50 and width 40, only 30 pixels per row are filled.
						int e = Math.min(lastFrameWidth, width - lastFrameX) + s;
						while (s<e){
							pixels[s++] = c;
						}
					}
				}
			}
		}
		// Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
		// from 2, then every 2nd from 1; for frameHeight 10 the row order is 0,8,4,2,6,1,3,5,7,9.
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;

			// Process interlaced rgbImages by calculate the interlaced line
			// position.
			// 对隔行扫描的支持
			if (interlaced) {
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
					}
				}
				line = iline;// 把需要隔行读的行控制在 0,4,2,1 这四个值间循环
				iline += inc;
			}
			line += frameTop;
			// Rows below the canvas are skipped, while sx is still derived from i, so the source
			// stays aligned with decode order.
			if (line < height) {
				int k = line * width;// width为整幅图像的宽
				// Start of line in pixels
				int dx = k + frameLeft;
				// End of dest pixels to be copied
				int dlim = dx + frameWidth;
				// 防止超出这一行的范围
				if ((k + width) < dlim) {
					dlim = k + width;
				}

				// 这一行在 indexPixels 中的起始位置
				int sx = i * frameWidth;
				while (dx < dlim) {
					// 从indexPixels中逐个复制到pixels中
					// map color and insert in destination
					int index = ((int) indexPixels[sx++]) & 0xff;
					// Unsigned int .
					int c = activeColorTable[index];
					// readImage zeroes the transparent entry before decoding, so transparent
					// pixels leave the base from the previous frame showing through.
					if (c != 0) {// 透明色为0，只有不透明的颜色才覆盖
						pixels[dx] = c;
					}
					dx++;
				}
			}
		}

		// ARGB_4444 keeps 4 bits per channel, so colors are quantized from the table's 8-bit
		// values.
		currentImage = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_4444);
	}

	/**
	 * Gets the n-th (0 == first) frame within the GIF image. The frame number
	 * wraps around modulo the frame count.
	 * 
	 * @param frameNumber
	 * @return the frame as a Bitmap, or null if there are no frames
	 */
	public Bitmap getFrame(int frameNumber) {
		if (frameCount <= 0) {
			return null;
		}
		// For example, frameCount 5 and frameNumber 7 give frame 2; frameNumber must be
		// non-negative, because a negative remainder is not a valid index.
		int frame = frameNumber % frameCount;
		Bitmap bit = frames.elementAt(frame).bitmap;
		return bit;
	}

	/**
	 * Reads GIF image from InputStream <code>input</code>. Returns 0 if no
	 * errors occurred.
	 * 
	 * @param input
	 *            the InputStream object to read GIF image from.
	 * @return 0 for successfully decode the whole input image, 1 for some
	 *         error occurred when read the image from the InputStream object,
	 *         and 2 if the InputStream <code>input</code> points to an null
	 *         (non-existent) resource.
	 * @see #reset()
	 */
	public int read(InputStream input) {
		// Clears status, the frame list and the color tables, so one decoder can be reused for
		// another stream.
		reset();

		if (input != null) {
			this.input = input;
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = 1;
				}
			}
		} else {
			status = 2;
		}
		
		// Trying to close the InputStream while ignoring any exceptions (just in case).
		try {
			// When input is null this throws a NullPointerException, which is caught, so status 2
			// is still returned.
			input.close();
		} catch (Exception ignored) {
		}
		return status;
	}

	/**
	 * Decodes LZW image data into pixel array.
	 */
	protected void decodePixels() {
		// Minimum code size; codes start one bit wider, and values above 11 are rejected because
		// the codes would then exceed 12 bits.
		int dataSize = readByte();
		if (dataSize < 0 || dataSize > 11) {
			status = 1;
			return;
		}

		// For example, dataSize 8 gives clear 256, end 257, first free code 258, code size 9 and
		// mask 511.
		int clear = 1 << dataSize;
		int end_of_information = clear + 1;
		int available = clear + 2;
		int old_code = -1;
		int code_size = dataSize + 1;
		int code_mask = (1 << code_size) - 1;
		int code = 0;
		int bits = 0;
		int count = 0;
		int i = 0;
		int first = 0;
		int in = 0;
		int bi = 0;
		int top = 0;
		int pi = 0;

		int imageSize = frameWidth * frameHeight;

		// Buffers are reused across frames, and indexPixels grows only when a block needs more
		// room than it has.
		if (indexPixels == null || indexPixels.length < imageSize) {
			indexPixels = new byte[imageSize];
		}

		if (prefixTable == null) {
			prefixTable = new short[4096];
		}

		if (suffixTable == null) {
			suffixTable = new byte[4096];
		}

		if (pixelStack == null) {
			pixelStack = new byte[4097];
		}

		// Each single-pixel code is its own suffix with no prefix.
		for (code = 0; code < clear; code++) {
			prefixTable[code] = 0;
			suffixTable[code] = (byte) code;
		}

		// Decode GIF pixel data.
		for (i = 0; i < imageSize;) {
			// An empty stack means the next pixel needs a new code; otherwise one already-expanded
			// pixel is popped.
			if (top == 0) {
				if (bits < code_size) {
					// Load bytes until there are enough bits for a code.
					if (count == 0) {
						// Read a new data block.
						count = readBlock();
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					in += (((int) block[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}

				code = in & code_mask;
				in >>= code_size;
				bits -= code_size;

				// Stops on end of information or on a code past the next free entry; any pixels
				// not reached are zeroed after the loop.
				if ((code > available) || (code == end_of_information)) {
					break;
				}

				// A clear code resets code width and the table to the single-pixel codes, and the
				// next code is emitted without adding an entry.
				if (code == clear) {
					code_size = dataSize + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = -1;

					continue;
				}

				if (old_code == -1) {
					pixelStack[top] = suffixTable[code];
					top++;
					old_code = code;
					first = code;
					continue;
				}

				int code_in = code;

				// A code equal to the next free entry is not in the table yet; its string is the
				// previous string plus that string's own first pixel.
				if (code == available) {
					pixelStack[top] = (byte) first;
					top++;
					code = old_code;
				}

				// Walks the prefix chain, pushing suffixes last-to-first, which is why a stack is
				// used and popped later.
				while (code > clear) {
					pixelStack[top] = suffixTable[code];
					top++;
					code = prefixTable[code];
				}

				first = ((int) suffixTable[code]) & 0xff;

				// Decoding stops once the 4096-entry table is full.
				if (available >= 4096) {
					break;
				}
				pixelStack[top] = ((byte) first);
				top++;
				// The new entry is the previous code's string extended by the first pixel of the
				// current string.
				prefixTable[available] = ((short) old_code);
				suffixTable[available] = ((byte) first);
				available++;

				// The code widens when the table fills the current width: with code_size 9 and
				// mask 511, available reaching 512 gives code_size 10 and mask 1023.
				if (((available & code_mask) == 0) && (available < 4096)) {
					code_size++;
					code_mask += available;
				}
				old_code = code_in;
			}

			// Pop a pixel off the pixel stack.
			top--;
			indexPixels[pi++] = pixelStack[top];
			i++;
		}

		// Pixels the data never reached get index 0.
		for (i = pi; i < imageSize; i++) {
			indexPixels[i] = 0; // Clear missing pixels.
		}
	}

	/**
	 * Returns true if an error was encountered during reading/decoding.
	 * 
	 * @return true if an error was encountered during reading/decoding, and
	 *         false otherwise.
	 */
	protected boolean hasError() {
		return status != 0;
	}

	/**
	 * Resets all state variables to their initial state, in preparation for
	 * loading of a new image.
	 */
	protected void reset() {
		status = 0;

		frameCount = 0;
		frames = new Vector<GifFrame>();
		globalColorTable = null;
		localColorTable = null;
	}

	/**
	 * Reads a single byte from the input stream.
	 * 
	 * @return the byte read from the input stream, which has been converted to
	 *         a integer.
	 */
	protected int readByte() {
		// At end of stream InputStream.read gives -1, which is returned as is; an exception sets
		// status 1 and returns 0.
		int d = 0;
		try {
			d = input.read();
		} catch (Exception e) {
			status = 1;
		}
		return d;
	}

	/**
	 * Reads next variable length data block (a byte array) from the input
	 * stream, whose size is given by the byte preceding it.
	 * 
	 * @return the number of bytes successfully read.
	 */
	protected int readBlock() {
		// The length byte precedes each sub-block, and a length of 0 ends a sequence.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int tread = 0;
				// Ensure the block size is read successfully.
				while (n < blockSize) {
					// Reads in a loop because InputStream.read may return fewer bytes than asked.
					tread = input.read(block, n, blockSize - n);
					if (tread == -1) {
						break;
					}
					n += tread;
				}
			} catch (Exception e) {
			}

			// A short block marks the decode as failed.
			if (n < blockSize) {
				status = 1;
			}
		}
		return n;
	}

	/**
	 * Reads a color table of ncolors RGB values, and encodes each RGB value
	 * to Alpha-Red-Green-Blue format (in this order, each taking a byte, alpha
	 * is stored as the most significant byte).
	 * 
	 * @param ncolors
	 *            size of the color table to be read.
	 * @return the result color table, whose length is 256, which is the maximum
	 *         size of a GIF color table.
	 */
	protected int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			int tread = 0;
			// Keep reading until the whole color table has been read.
			while (n < nbytes) {
				tread = input.read(c, n, nbytes - n);
				if (tread == -1) {
					break;
				}
				n += tread;
			}
		} catch (Exception e) {
		}
		if (n < nbytes) {
			status = 1;
		} else {
			// 256 entries keep any 8-bit index in range; unused entries stay 0 and so draw as
			// transparent.
			tab = new int[256]; // Max size to avoid overflows.
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				// 加入0xff000000使不透明的颜色不会与透明色0混淆
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;// alpha, red,
								// green, blue from most to least
								// significant byte
			}
		}
		return tab;
	}

	/**
	 * The main loop for reading a GIF file.
	 */
	protected void readContents() {
		// Reads GIF file content blocks.
		boolean done = false;
		// Ends on the terminator or on any error, including an unrecognised block byte, which sets
		// status 1.
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {
			case 0x2C: // Image separator.
				readImage();
				break;
			case 0x21: // Extension.
				code = readByte();
				switch (code) {
				case 0xf9: // Graphics control extension.
					readGraphicControl();
					break;
				case 0xff: // Application extension.
					readBlock();
					// Compares the first 11 bytes of the application block with the NETSCAPE2.0
					// identifier to pick the loop-count reader.
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExtension();
					} else {
						skipBlocks();
					}
					break;
				case 0xfe: // Comment extension.
					skipBlocks();
					break;
				case 0x01: // Plain text extension.
					skipBlocks();
					break;
				default: // Unknown extension.
					skipBlocks();
					break;
				}
				break;
			case 0x3b: // Terminator.
				done = true;
				break;
			default:
				status = 1;
			}
		}
	}

	/**
	 * Reads Graphics Control Extension values.
	 */
	protected void readGraphicControl() {
		readByte(); // Block size, fixed byte 0x04.
		int packed = readByte(); // Packed fields
		// Disposal method sits in bits 2 to 4 of the packed byte.
		disposalMethod = (packed & 0x1c) >> 2; // Disposal method.
		if (disposalMethod == 0) {
			disposalMethod = 1; // Keep the old image if unspecified.
		}

		hasTransparency = (packed & 1) != 0;
		// The stored delay is in hundredths of a second, so 5 becomes 50 ms.
		delay = readShort() * 10; // Delay in milliseconds.
		transparentIndex = readByte();
		readByte(); // Block terminator, fixed byte 0x00.
	}

	/**
	 * Reads GIF file header (GIF signature, size of GIF image, Global Color
	 * Table flag and values, etc).
	 */
	protected void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		// Only the "GIF" prefix is checked; the three version characters are read but ignored.
		if (!id.startsWith("GIF")) {
			status = 1;
		} else {
			readLogicalScreen();
			if (hasGlobalColorTable && !hasError()) {
				globalColorTable = readColorTable(globalColorTableSize);
				if (globalColorTable != null && backgroundColorIndex >= 0
						&& backgroundColorIndex < globalColorTable.length) {
					backgroundColor = globalColorTable[backgroundColorIndex];
				}
			}
		}
	}

	/**
	 * Reads next frame image data into the buffer.
	 */
	protected void readImage() {
		frameLeft = readShort();
		frameTop = readShort();
		frameWidth = readShort();
		frameHeight = readShort();

		int packed = readByte();
		hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table
							// flag
		interlaced = (packed & 0x40) != 0; // 2 - interlace flag

		// Loads Local Color Table information, it will override the existing
		// Global Color Table if there is one.
		localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
		// The size is computed even without a local table: low bits 2 give 2^3 = 8 entries.
		if (hasLocalColorTable) {
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable;
			// With the global table, the background counts as transparent when its index matches
			// the transparent index.
			if (backgroundColorIndex == transparentIndex) {
				backgroundColor = 0;
			}
		}
		// The long products make sure the int sizes used for the arrays in decodePixels and
		// composeFrame cannot overflow.
		if (activeColorTable == null || frameLeft < 0 || frameTop < 0
				|| frameWidth < 0 || frameHeight < 0 || width <= 0 || height <= 0
				|| (long) width * height > Integer.MAX_VALUE
				|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
			status = 1;
		}

		if (hasError()) {
			return;
		}

		// Saves the color at the transparent index so it can be restored
		// after the frame has been composed.
		int save = 0;
		// The active table may be the shared global one, so the transparent entry is zeroed only
		// for this frame and restored after composition.
		boolean hasTransparentEntry = hasTransparency && transparentIndex >= 0
				&& transparentIndex < activeColorTable.length;
		if (hasTransparentEntry) {
			save = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0;
		}

		decodePixels();
		// Consumes any remaining sub-blocks up to the terminator, so the next readByte sees a
		// block introducer.
		skipBlocks();

		if (hasError()) {
			return;
		}

		frameCount++;
		currentImage = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);

		composeFrame();
		
		frames.addElement(new GifFrame(currentImage, delay));
		if (hasTransparentEntry) {
			activeColorTable[transparentIndex] = save;
		}
		// Must run after the frame is stored, so the just-composed image becomes previousImage for
		// the next frame.
		resetFrameState();
	}

	/**
	 * Reads the Logical Screen Descriptor.
	 */
	protected void readLogicalScreen() {
		width = readShort(); // Logical screen size.
		height = readShort();

		int packed = readByte();
		// 1 - Global Color Table flag.
		hasGlobalColorTable = (packed & 0x80) != 0;
		// 3 - Size of Global Color Table: 2 ^ (N + 1).
		globalColorTableSize = 2 << (packed & 7);
		backgroundColorIndex = readByte(); // Background color index.
		aspectRatio = readByte(); // Pixel aspect ratio.
	}

	/**
	 * Reads Netscape extension to obtain iteration count.
	 */
	protected void readNetscapeExtension() {
		// Sub-block id 1 carries the loop count as a little-endian 16-bit value in bytes 1 and 2;
		// reading stops at the zero-length terminator.
		do {
			readBlock();
			if (block[0] == 1) {
				loopCount = (((int) block[1]) & 0xff) | ((((int) block[2]) & 0xff) << 8);
			}
		} while (blockSize > 0 && !hasError());
	}

	/**
	 * Reads next 16-bit value, LSB first.
	 */
	protected int readShort() {
		// Read 16-bit value.
		return readByte() | readByte() << 8;
	}

	/**
	 * Resets frame state for reading next image.
	 */
	protected void resetFrameState() {
		// Records this frame's disposal and rectangle so the next composeFrame can apply them.
		lastDisposalMethod = disposalMethod;
		lastFrameX = frameLeft;
		lastFrameY = frameTop;
		lastFrameWidth = frameWidth;
		lastFrameHeight = frameHeight;

		previousImage = currentImage;
		previousBackgroundColor = backgroundColor;

		// A following image with no graphic control extension gets disposal 0, no transparency and
		// a delay of 0.
		disposalMethod = 0;
		hasTransparency = false;
		delay = 0;
		localColorTable = null;
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	protected void skipBlocks() {
		// Reads and discards sub-blocks until a zero-length one or an error.
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}
}
