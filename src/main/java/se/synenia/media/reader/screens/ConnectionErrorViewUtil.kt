/*
 * Fills in and shows the connection error panel from a cause, two click listeners and an optional
 * tint. The title and first instruction line depend on whether the server was unreachable, and a
 * second line about downloaded content always follows.
 */
package se.synenia.media.reader.screens

import android.view.View
import se.synenia.media.reader.base.R
import se.synenia.media.reader.base.ui.font.PrenlyFont
import se.synenia.media.reader.databinding.DialogConnectionErrorBinding
import se.synenia.media.reader.event.net.NoInternetCause

/** Shows the connection error panel: why nothing loads, Retry, and Show downloaded. */
object ConnectionErrorViewUtil {
    fun displayConnectionErrorView(
        cause: NoInternetCause,
        binding: DialogConnectionErrorBinding,
        onOpenMyContent: View.OnClickListener,
        onRetry: View.OnClickListener,
        tintColor: Int,
    ) {
        val context = binding.root.context
        // Only UNREACHABLE_SERVER picks the server texts; every other cause gets the no-internet
        // texts.
        val unreachable = cause == NoInternetCause.UNREACHABLE_SERVER
        binding.connectionErrorTitle.setText(if (unreachable) R.string.connection_error_server_unavailable else R.string.connection_error_no_internet)
        binding.connectionErrorTitle.typeface = PrenlyFont.getDefaultFont(context)
        binding.connectionErrorInstructions.text = context.getString(
            if (unreachable) R.string.connection_error_server_unavailable_instructions else R.string.connection_error_instructions_retry,
        ) + "\n" + context.getString(R.string.connection_error_instructions_downloaded)
        // A tint of 0 leaves both buttons in the layout's own text color.
        if (tintColor != 0) {
            binding.retryButton.setTextColor(tintColor)
            binding.showDownloadedButton.setTextColor(tintColor)
        }
        binding.retryButton.setOnClickListener(onRetry)
        binding.showDownloadedButton.setOnClickListener(onOpenMyContent)
        // The panel is made visible here, and nothing in this method hides it again.
        binding.root.visibility = View.VISIBLE
    }
}
