// A stand-in for the Spid account SDK's sign-in, which can't run here: its sign-in screen signs no one in.
package stubs.spid

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** The SDK's sign-in: the screen to start, and the one-time code for the app's server that a sign-in gives. */
object SpidSignIn {
    const val EXTRA_ONE_TIME_CODE = "spid.one_time_code"

    fun signInExtras(environment: String, clientId: String, serverClientId: String) = Bundle().apply {
        putString("spid.environment", environment)
        putString("spid.client_id", clientId)
        putString("spid.server_client_id", serverClientId)
    }

    fun oneTimeCode(resultCode: Int, data: Intent?): String? =
        data?.getStringExtra(EXTRA_ONE_TIME_CODE)?.takeIf { resultCode == Activity.RESULT_OK }
}

/** The sign-in screen: there is no account service here, so it ends at once as canceled. */
class SpidSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
