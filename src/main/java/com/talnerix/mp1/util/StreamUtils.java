/*
 * Copies an input stream into a file through a buffered stream and closes streams with close
 * errors only logged; errors while copying still propagate.
 */
package com.talnerix.mp1.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
	public static void copyStream(InputStream in, File out) throws IOException {

		BufferedOutputStream bos = null;
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(out);
			bos = new BufferedOutputStream(fos);
			byte[] buffer = new byte[1024];
			int length = -1;

			while ((length = in.read(buffer)) != -1) {
				bos.write(buffer, 0, length);
			}

		} finally {

			// Runs even when copying fails; the buffered stream closes first so its pending bytes
			// reach the file, and the input stream is closed too, so callers give up ownership of
			// it.
			closeQuietly(bos);
			closeQuietly(fos);
			closeQuietly(in);

		}
	}
	
	
	public static void closeQuietly(InputStream in){
		if(null != in){
			try {
				in.close();
			} catch (IOException e) {
				Logger.error("关闭InputStream出错",e);
			}
		}
	}
	
	public static void closeQuietly(OutputStream o){
		if(null != o){
			try {
				// Flushing before close writes out buffered bytes.
				o.flush();
				o.close();
			} catch (IOException e) {
				Logger.error("关闭OutputStream出错",e);
			}
		}
	}
}
