package com.example.tripggroup.approval.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Loads a picture scaled down to fit within a maximum width and height.
 */
public class HMImageCompress {

	public static class CompressOptions {
		public Uri uri;
		public int maxWidth = 1080;
		public int maxHeight = 1920;
	}

	/** The picture at options.uri, sampled down to fit; null when it cannot be read. */
	public Bitmap compressFromUri(Context context, CompressOptions options) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// This first pass reads only the size. The stream is used up by it, so the real decode
			// below opens the uri again.
			bounds.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(options.uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int sample = 1;
			// This halves while the halved size still reaches a limit. Both limits must be above
			// zero. Example: a 4000x3000 picture within 1080x1920 gives 2 here, because 1000 at 4
			// is below 1080.
			while (bounds.outWidth / (sample * 2) >= options.maxWidth
					|| bounds.outHeight / (sample * 2) >= options.maxHeight) {
				sample *= 2;
			}
			// The 4000-wide example is still 2000 wide at 2, so it ends at 4 and decodes to
			// 1000x750.
			if (bounds.outWidth / sample > options.maxWidth || bounds.outHeight / sample > options.maxHeight) {
				sample *= 2;
			}
			BitmapFactory.Options decode = new BitmapFactory.Options();
			decode.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(options.uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, decode);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
