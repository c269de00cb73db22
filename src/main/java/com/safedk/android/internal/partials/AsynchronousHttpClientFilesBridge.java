/*
 * Opens a file output stream for the given file, logging each call first, then hands the stream
 * with a fixed package label and the file's path to CreativeInfoManager.a and returns whatever
 * that call returns.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AsynchronousHttpClientFilesBridge {
	
	public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
		Logger.d("AsynchronousHttpClientFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/AsynchronousHttpClientFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

		// The stream is opened before CreativeInfoManager.a runs, so a FileNotFoundException
		// reaches the caller and CreativeInfoManager.a is never called.
		FileOutputStream realFileOutputStream = new FileOutputStream(file);
		return CreativeInfoManager.a("com.loopj.android.http", file.getPath(), realFileOutputStream);
	}
}
