/*
 * Drives the username and password login dialog against a Backend started for each test. Before
 * each test, login is already called on the user-pass authority and the test waits until
 * LoginModalDialog is attached to the host under its static tag. The helpers then find views
 * inside that dialog, type the credentials and press the login button. The login callback stores
 * its FailureReason in result and sets done. Tests wait either on done or on the error label
 * turning visible.
 */
package se.synenia.media.reader.account

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.R
import se.synenia.media.reader.dialog.LoginModalDialog
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.net.authorization.BaseAuthority.FailureReason
import se.synenia.media.reader.net.authorization.UserPassAuthority
import se.synenia.media.reader.testutil.idleUntil
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.Preferences
import stubs.backend.Backend

/** Login with user name and password: the app config's in-app-user-pass module shows the login dialog. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var backend: Backend
    private lateinit var host: HostActivity
    /**
     * Starts at CANCELED rather than null, so a null result can only come from the callback
     * reporting success.
     */
    private var result: FailureReason? = FailureReason.CANCELED
    /**
     * Tells "callback not run yet" apart from a result, since both success and the initial value
     * can sit in result.
     */
    private var done = false

    @Before
    fun start() {
        backend = Backend.start()
        startAccountKoin(backend)
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        AuthorityFactory.getAuthority().also { assert(it is UserPassAuthority) }.login { result = it; done = true }
        // The dialog is shown asynchronously after login, so the tests cannot touch its views
        // until it is attached.
        idleUntil(30_000) { dialog() != null }
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    /**
     * Null before the dialog is shown and again after it is dismissed.
     */
    private fun dialog() = host.supportFragmentManager.findFragmentByTag(LoginModalDialog.getStaticDialogTag()) as LoginModalDialog?

    private fun <T : View> view(id: Int): T = dialog()!!.requireView().findViewById<T>(id)!!

    private fun typeAndLogIn(username: String, password: String) {
        view<EditText>(R.id.username_input).setText(username)
        view<EditText>(R.id.password_input).setText(password)
        view<Button>(R.id.login_button).performClick()
    }

    @Test
    fun rightCredentialsLogIn() {
        // A good login must save the token, mark the user logged in, set the transfer-favorites
        // flag, then dismiss the dialog and clear the host's dialogOpen.
        typeAndLogIn("anna", "anna-pass")
        idleUntil(30_000) { done }
        assertEquals(null, result)
        assertEquals("tok-anna-7f3a", Preferences.getPrenlyToken())
        assert(UserManager.isLoggedIn)
        assert(Preferences.showTransferFavorites())
        idleUntil(30_000) { dialog() == null }
        assertFalse(host.dialogOpen)
    }

    @Test
    fun wrongCredentialsShowTheError() {
        typeAndLogIn("anna", "wrong")
        // A rejected password leaves no token, and the error label shows the message
        // asynchronously once the Backend answers.
        idleUntil(30_000) { view<TextView>(R.id.login_error_label).visibility == View.VISIBLE }
        assertEquals("Wrong customer number, email or password", view<TextView>(R.id.login_error_label).text.toString())
        assertEquals("", Preferences.getPrenlyToken())
    }

    @Test
    fun anEmptyFieldKeepsLoginOff() {
        // With the password empty the button stays disabled. Moving focus into the password field
        // and back out of it shows the password's error label.
        view<EditText>(R.id.username_input).setText("anna")
        assertFalse(view<Button>(R.id.login_button).isEnabled)
        view<EditText>(R.id.password_input).requestFocus()
        view<EditText>(R.id.username_input).requestFocus()
        assertEquals(View.VISIBLE, view<TextView>(R.id.password_error_label).visibility)
    }

    @Test
    fun tooManyDevicesOffersTheForcedLogin() {
        // The too-many-devices answer keeps the user logged out and turns the login button into
        // the forced login; pressing it again must complete with a token.
        typeAndLogIn("carl", "carl-pass")
        idleUntil(30_000) { view<TextView>(R.id.login_error_label).visibility == View.VISIBLE }
        assertEquals("Too many devices are logged in", view<TextView>(R.id.login_error_label).text.toString())
        assertEquals("", Preferences.getPrenlyToken())
        val button = view<Button>(R.id.login_button)
        assertEquals("Log out other devices", button.text.toString())
        button.performClick()
        idleUntil(30_000) { done }
        assertEquals(null, result)
        assertEquals("tok-carl-5d0e", Preferences.getPrenlyToken())
    }
}
