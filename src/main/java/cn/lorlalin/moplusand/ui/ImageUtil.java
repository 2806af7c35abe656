/*
 * Static bitmap helpers: downscaling a file into a JPEG file, bounded decoding, low-memory
 * resource decoding, exact scaling, rounded corners and a text badge. compressImg and
 * compressImg_ex both go through scalePicture. scalePicture first decodes at a power-of-two sample
 * size, then, if the result is still too large, calls zoomBitmap to fit it exactly.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtil {
	/**
	 * Shrinks the image file in place to about w x h.
	 */
	public static boolean compressImg(String path, int w, int h) {
		// The same path can serve as source and destination because scalePicture fully decodes the
		// file before FileOutputStream truncates it.
		return compressImg_ex(path, path, w, h);
	}

	/**
	 * Writes a copy of srcPath, shrunk to about w x h, as JPEG to dstPath.
	 */
	public static boolean compressImg_ex(String srcPath, String dstPath, int w, int h) {
		Bitmap bitmap = scalePicture(srcPath, w, h);
		if (bitmap == null) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(dstPath);
			// Always written as JPEG at quality 80, whatever the source format was.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// Recycled in finally after both success and failure, so only the written file is
			// left.
			bitmap.recycle();
		}
	}

	/**
	 * Decodes the file fitted into w x h; null if it is missing or not an image.
	 */
	public static Bitmap scalePicture(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass only reads the header size into outWidth and outHeight and allocates no
		// pixels; a non-positive value means nothing could be decoded.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while one more halving would still cover both targets. For 1600x1200
		// into 200x200: sample 2 gives 800x600 and sample 4 gives 400x300, but at 8 the height is
		// 150, which is under 200. So 4 is used and the decode is about 400x300.
		while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		// The smaller axis ratio keeps the aspect: 400x300 into 200x200 gives min(0.5, 0.667) =
		// 0.5, so 200x150. A factor of 1 or more returns the decode as it is, so images are never
		// enlarged.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		Bitmap scaled = zoomBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
		// The intermediate decode is freed once the scaled copy exists.
		bitmap.recycle();
		return scaled;
	}

	/**
	 * Low-memory decode of a bitmap resource.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four and drops alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own to exactly w x h, with filtering, so a ratio unlike the
		// source's stretches the image.
		matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		// A filled rounded rectangle is drawn as a mask. SRC_IN then keeps only the source pixels
		// inside it, so the new ARGB_8888 bitmap has transparent corners and the input is left
		// untouched.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * The rank icon with the count written at its top right.
	 */
	public static Bitmap generatorContactCountIcon(Bitmap icon, String text) {
		Bitmap output = icon.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Text one third of the icon height is right-aligned 2 px from the right edge, with its
		// baseline at the text size, which places it in the top-right corner of a mutable copy.
		paint.setTextSize(output.getHeight() / 3f);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(text, output.getWidth() - 2, paint.getTextSize(), paint);
		return output;
	}
}
