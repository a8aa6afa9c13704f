package se.synenia.media.reader.replica.screens

import android.app.ProgressDialog
import se.synenia.media.reader.base.R
import se.synenia.media.reader.utils.SnackBarHelper

/** Sharing a spread failed: the progress dialog goes and the user is told. */
class ShareFailureAction(private val dialog: ProgressDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
        SnackBarHelper.showSnackBar(dialog.context.getString(R.string.share_spread_error_message))
    }
}
