/*
 * Adapts the Google Mobile Ads video lifecycle callbacks to NextVideoListener. Each of the five
 * events is logged with the unit's format and id and then forwarded, and a null listener still
 * gets the logging.
 */
package io.dorritro.nextsdk.ui.nativeads

import com.google.android.gms.ads.VideoController

import io.dorritro.nextsdk.data.model.AdUnit
import io.dorritro.nextsdk.utils.logging.LogType
import io.dorritro.nextsdk.utils.logging.NextLogger

class MobileAdsVideoListener(private val listener: NextVideoListener?, private val unit: AdUnit?) : VideoController.VideoLifecycleCallbacks() {


    override fun onVideoEnd() {
        super.onVideoEnd()
        log("end")
        listener?.onEnd()
    }

    override fun onVideoMute(isMuted: Boolean) {
        super.onVideoMute(isMuted)
        log("mute")
        listener?.onMute(isMuted)
    }

    override fun onVideoPause() {
        super.onVideoPause()
        log("pause")
        listener?.onPause()
    }

    override fun onVideoPlay() {
        super.onVideoPlay()
        log("play")
        listener?.onPlay()
    }

    override fun onVideoStart() {
        super.onVideoStart()
        log("start")
        listener?.onStart()
    }

    /**
     * With a null unit, the string template writes null for both format and id rather than
     * failing.
     */
    private fun log(event: String) {
        NextLogger.log("${unit?.format} unit ${unit?.id} video $event event successfully occurred", LogType.APP)
    }
}
