package se.synenia.media.reader.screens.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import se.synenia.media.reader.web.showCustomTabs

/**
 * Opens an OAuth2 authorization page in the browser and ends at once: the login itself comes back through the
 * app's redirect. The result tells whether the page could be opened.
 */
class OAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val error = when {
            uri == null -> ERROR_GENERAL
            else -> try {
                showCustomTabs(uri)
                null
            } catch (e: ActivityNotFoundException) {
                ERROR_NO_BROWSER
            }
        }
        if (error == null) setResult(RESULT_OK) else setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_ERROR_CODE, error))
        finish()
    }

    sealed class LoginResult {
        object Success : LoginResult()

        data class Error(val errorCode: Int) : LoginResult()
    }

    /** Starts OAuthActivity on the authorization page's address. */
    class LoginContract : ActivityResultContract<Uri, LoginResult>() {
        override fun createIntent(context: Context, input: Uri): Intent = Intent(context, OAuthActivity::class.java).setData(input)

        override fun parseResult(resultCode: Int, intent: Intent?): LoginResult =
            if (resultCode == RESULT_OK) LoginResult.Success
            else LoginResult.Error(intent?.getIntExtra(EXTRA_ERROR_CODE, ERROR_GENERAL) ?: ERROR_GENERAL)
    }

    private companion object {
        const val EXTRA_ERROR_CODE = "error_code"
        const val ERROR_GENERAL = 100
        const val ERROR_NO_BROWSER = 101
    }
}
