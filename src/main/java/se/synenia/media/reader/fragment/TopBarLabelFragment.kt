package se.synenia.media.reader.fragment

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

/** A tab fragment whose top bar label is given by the tab's config, or else a default string. */
open class TopBarLabelFragment : BaseFragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    var labelParam: String?
        get() = arguments?.getString(ARG_EXTRA_LABEL)
        set(value) {
            arguments = (arguments ?: Bundle()).apply { putString(ARG_EXTRA_LABEL, value) }
        }

    fun getFragmentLabel(@StringRes defaultLabel: Int): String = labelParam ?: getString(defaultLabel)

    companion object {
        const val ARG_EXTRA_LABEL = "ARG_EXTRA_LABEL"
    }
}
