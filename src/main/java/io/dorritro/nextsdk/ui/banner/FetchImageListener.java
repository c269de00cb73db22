/*
 * Receives a fetched Bitmap, or the Throwable when fetching fails.
 */
package io.dorritro.nextsdk.ui.banner;

import android.graphics.Bitmap;

public interface FetchImageListener {
	void onLoaded(Bitmap image);

	void onError(Throwable error);
}
