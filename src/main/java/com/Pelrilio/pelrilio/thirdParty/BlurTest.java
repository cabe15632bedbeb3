package com.Pelrilio.pelrilio.thirdParty;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Box blur for the study and exam backgrounds. Every bitmap it makes is kept until
 * bitmapRecycle() recycles it, whichever instance calls it.
 */
public class BlurTest {

	/** 模糊半径 */
	private static final int RADIUS = 10;
	/** 模糊次数 */
	private static final int ITERATIONS = 3;
	private static ArrayList<Bitmap> madeBitmaps = new ArrayList<Bitmap>();

	/**
	 * Returns a box-blurred copy of bitmap; bitmap itself is left as it is.
	 */
	public Bitmap BoxBlurFilter(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] inPixels = new int[width * height];
		int[] outPixels = new int[width * height];
		bitmap.getPixels(inPixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < ITERATIONS; i++) {
			blur(inPixels, outPixels, width, height);
			blur(outPixels, inPixels, height, width);
		}
		Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		blurred.setPixels(inPixels, 0, width, 0, 0, width, height);
		synchronized (madeBitmaps) {
			madeBitmaps.add(blurred);
		}
		return blurred;
	}

	/**
	 * Recycles every bitmap that BoxBlurFilter made and forgets them.
	 */
	public void bitmapRecycle() {
		synchronized (madeBitmaps) {
			for (Bitmap bitmap : madeBitmaps) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			madeBitmaps.clear();
		}
	}

	/**
	 * Averages each row of in over a window of 2*RADIUS+1 pixels and writes the result
	 * transposed into out, so two calls blur both directions.
	 */
	private static void blur(int[] in, int[] out, int width, int height) {
		int window = RADIUS * 2 + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -RADIUS; i <= RADIUS; i++) {
				int rgb = in[row + clamp(i, width)];
				a += (rgb >>> 24);
				r += (rgb >> 16) & 0xff;
				g += (rgb >> 8) & 0xff;
				b += rgb & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[x * height + y] = ((a / window) << 24) | ((r / window) << 16)
						| ((g / window) << 8) | (b / window);
				int in1 = in[row + clamp(x + RADIUS + 1, width)];
				int out1 = in[row + clamp(x - RADIUS, width)];
				a += (in1 >>> 24) - (out1 >>> 24);
				r += ((in1 >> 16) & 0xff) - ((out1 >> 16) & 0xff);
				g += ((in1 >> 8) & 0xff) - ((out1 >> 8) & 0xff);
				b += (in1 & 0xff) - (out1 & 0xff);
			}
		}
	}

	private static int clamp(int x, int width) {
		return x < 0 ? 0 : (x >= width ? width - 1 : x);
	}
}
