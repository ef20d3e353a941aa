/*
 * A settings object for the CPP ad view, with defaults for layout style, popup-button visibility
 * and a no-op listener, plus a Builder whose chained setters fill one instance.
 */
package com.tnkfactory.ad.cpp

import androidx.annotation.Keep
import com.tnkfactory.ad.TnkLayout
import offerwall.LayoutStyles

@Keep
data class CppConfig(
    var tnkLayout: TnkLayout = LayoutStyles.getBlueTabStyle_01(),
    var visiblePopupBtn: Boolean = true,
    var listener: CppAdViewListener = object : CppAdViewListener {}
) {

    @Keep
    class Builder {
        private val config = CppConfig()

        fun tnkLayout(tnkLayout: TnkLayout): Builder {
            config.tnkLayout = tnkLayout
            return this
        }

        fun visiblePopupBtn(visible: Boolean): Builder {
            config.visiblePopupBtn = visible
            return this
        }

        fun listener(listener: CppAdViewListener): Builder {
            config.listener = listener
            return this
        }

        /**
         * Returns the builder's own instance, not a copy, so later setter calls on this builder
         * still change it.
         */
        fun build(): CppConfig {
            return config
        }
    }
}
