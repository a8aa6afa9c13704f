// A stand-in for the Spid account SDK's sign-in, which can't run here.
package stubs.spid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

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

/**
 * The sign-in screen: user name and password, checked at the account service's stand-in (the backend stand-in's
 * authorization page, under the reader.api.url property), give the one-time code; back cancels.
 */
class SpidSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        val username = EditText(this).apply { id = android.R.id.text1; hint = "Username" }
        val password = EditText(this).apply { id = android.R.id.text2; hint = "Password" }
        val signIn = Button(this).apply { text = "Sign in" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(username); addView(password); addView(signIn)
        })
        signIn.setOnClickListener {
            val form = "username=${enc(username.text)}&password=${enc(password.text)}&redirect_uri=spid-signin://done"
            Thread {
                val connection = URL(System.getProperty("reader.api.url") + "oauth2/authorize").openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = false
                connection.doOutput = true
                connection.outputStream.use { it.write(form.toByteArray()) }
                val code = connection.getHeaderField("Location")?.let { Uri.parse(it).getQueryParameter("code") }
                runOnUiThread {
                    if (code != null) {
                        setResult(RESULT_OK, Intent().putExtra(SpidSignIn.EXTRA_ONE_TIME_CODE, code))
                        finish()
                    } else username.error = "Wrong user name or password"
                }
            }.start()
        }
    }

    private fun enc(text: CharSequence) = URLEncoder.encode(text.toString(), "UTF-8")
}
