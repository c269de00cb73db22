/*
 * Plain FrameLayout subclass that NextAds uses as the overlay holding both banners.
 */
package io.dorritro.nextsdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NextAdsView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
