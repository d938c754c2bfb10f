// Stand-in for the outside utility library's asset helper: does the real work.
package com.raldalin.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** Asset helpers. */
public class AssetUtils {
	/**
	 * Copies the asset file or folder at path into context.getFilesDir(), keeping the relative path
	 * (folders are copied whole).
	 */
	public static void copyAsset(Context context, String path) {
		AssetManager assets = context.getAssets();
		File target = new File(context.getFilesDir(), path);
		try {
			String[] children = assets.list(path);
			if (children != null && children.length > 0) {
				target.mkdirs();
				for (String child : children) {
					copyAsset(context, path + "/" + child);
				}
				return;
			}
			target.getParentFile().mkdirs();
			InputStream in = assets.open(path);
			OutputStream out = new FileOutputStream(target);
			try {
				copy(in, out);
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException("cannot copy asset " + path, e);
		}
	}

	/** Reads the whole stream as UTF-8 text and closes it. */
	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
