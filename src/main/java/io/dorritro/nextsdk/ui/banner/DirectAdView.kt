/*
 * Shows a direct ad as one ImageView whose bitmap is downloaded from the ad's adUrl; a click opens
 * clickUrl in a browser chooser. init builds the NextDirectAd from an AdUnitDto, replaces all
 * children with one ImageView and sets the click handler. loadAd must run after init, because it
 * reads child 0 as that ImageView. The download runs on NextExecutorService, and the bitmap or any
 * Throwable is posted back to the main thread through mainHandler, where the listener updates the
 * view and notifies fetchListener. The view's size comes from the banner's width and height in dp.
 */
package io.dorritro.nextsdk.ui.banner

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import io.dorritro.nextsdk.data.model.banners.NextDirectAd
import io.dorritro.nextsdk.network.NextExecutorService
import io.dorritro.nextsdk.network.dto.AdUnitDto
import io.dorritro.nextsdk.ui.BaseAdContainer
import io.dorritro.nextsdk.utils.logging.NextLogger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DirectAdView : BaseAdContainer {

    /**
     * Bound to the main looper so the download callbacks touch the view only on the UI thread.
     */
    private var mainHandler: Handler? = Handler(context.mainLooper)
    var banner: NextDirectAd? = null
    /**
     * Only onDataLoaded sets this; it stays false for views built from the AdUnitDto constructor.
     */
    private var loadedByService = false
    private var defaultLayoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, adUnitDto: AdUnitDto) : this(context) {
        init(adUnitDto)
    }

    override fun onDataLoaded(adUnitDto: AdUnitDto) {
        // load() tells the fetch listener of this success itself, so the image does not again.
        loadedByService = true
        init(adUnitDto)
        loadAd()
    }

    private fun init(adUnitDto: AdUnitDto) {
        banner = NextDirectAd(adUnitDto)
        unitId = banner?.id
        // Clearing first keeps exactly one child, which loadAd reads at index 0.
        this.removeAllViews()
        this.addView(ImageView(context))
        this.setOnClickListener {
            val url = banner?.clickUrl ?: return@setOnClickListener
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when context is not an Activity.
            context.startActivity(
                Intent.createChooser(intent, "Choose browser").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    fun loadAd() {
        val adUrl = banner?.adUrl.orEmpty()
        // With no adUrl, nothing is requested and no listener callback fires.
        if (adUrl.isEmpty()) return

        // Throws if loadAd runs before init has added the ImageView.
        val adView = getChildAt(0) as ImageView
        val listener = object: FetchImageListener {
            override fun onLoaded(result: Bitmap) {
                adView.setImageBitmap(result)
                if (!loadedByService) fetchListener?.onSuccess()
            }

            override fun onError(throwable: Throwable) {
                NextLogger.log(
                    throwable,
                    "Error while handling bitmap from URL in direct ad in unit ${banner?.id}. Ad url: ${banner?.adUrl}"
                )
                // Errors reach fetchListener whatever loadedByService is.
                fetchListener?.onError(throwable)
            }

        }
        getImageByUrl(listener)
    }

    private fun getImageByUrl(fetchImageListener: FetchImageListener) {
        NextExecutorService
            .instance
            .execute {
                try {
                    // A null or malformed adUrl throws here and reaches onError through the catch
                    // below.
                    val url = URL(banner?.adUrl)
                    with(url.openConnection() as HttpURLConnection) {
                        doInput = true
                        connect()
                        // Content that is not an image decodes to null and goes to onError.
                        val image = BitmapFactory.decodeStream(inputStream)
                            ?: throw IOException("Not an image: ${banner?.adUrl}")
                        mainHandler?.post {
                            fetchImageListener.onLoaded(image)
                        }
                    }
                } catch (e: Throwable) {
                    mainHandler?.post {
                        fetchImageListener.onError(e)
                    }
                }

            }
    }

    override fun getLayoutParams(): FrameLayout.LayoutParams {
        val density: Float = context.resources.displayMetrics.density
        // Converts dp to pixels. For example, a width of 320 at density 2.0 gives 640 px. A null
        // banner gives a 0 by 0 size.
        return FrameLayout.LayoutParams(
            ((banner?.width ?: 0) * density).toInt(),
            ((banner?.height ?: 0) * density).toInt(),
            Gravity.CENTER
        )
    }

    override fun destroy() {}
}
