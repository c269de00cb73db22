/*
 * Offers two overloads that open a file output stream, one from a File and one from a path string.
 * Each logs the call, opens the real stream, and returns the result of CreativeInfoManager.a given
 * a fixed package label, the path and that stream.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CircularProgressButtonFilesBridge {
	
	public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
		Logger.d("CircularProgressButtonFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CircularProgressButtonFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

		FileOutputStream realFileOutputStream = new FileOutputStream(file);
		// The File overload passes file.getPath() as the path, so both overloads hand
		// CreativeInfoManager.a a plain path string.
		return CreativeInfoManager.a("com.dd", file.getPath(), realFileOutputStream);
	}
	
	public static FileOutputStream fileOutputStreamCtor(String name) throws FileNotFoundException {
		Logger.d("CircularProgressButtonFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CircularProgressButtonFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");

		// If opening fails, FileNotFoundException propagates here and CreativeInfoManager.a is
		// skipped.
		FileOutputStream realFileOutputStream = new FileOutputStream(name);
		// The path string is passed on exactly as the caller gave it.
		return CreativeInfoManager.a("com.dd", name, realFileOutputStream);
	}
}
