package se.synenia.media.reader.host

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.review.ReviewManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.ByteArrayOutputStream
import java.io.File
import se.synenia.media.reader.web.JavascriptBridge
import se.synenia.prenly.domain.model.IssueIdentifier

/**
 * The start command: runs the app with Robolectric as its host. It starts the application and the launcher
 * activity (or -Dactivity=class, or -Dintent=uri as a VIEW intent), then carries out -Dsteps, separated by ';':
 * `tap:<text or #id>`, `tap:@<x>,<y>` (a touch at that fraction of the screen), `longtap:<text>`, `type:<#id or hint>=<text>`, `enter:<#id or hint>` (the keyboard's search action),
 * `swipe:@<x1>,<y1>,<x2>,<y2>` (a drag between those fractions of the screen),
 * `back`, `rotate`, `wait:<seconds>`, `browse[:<form fields a=b&c=d>]` (the
 * browser GETs its page, or POSTs the fields to it, and follows a redirect back into the app), `push:<link>` (a push message's notification tapped), `open:<uri>` (a VIEW intent to the
 * current activity, or `open:<activity class>` to start that activity), `bridge:<message json>` (the web tab's page posts
 * the message to the app's bridge; `{root}` in it is the backend stand-in's address), `restart` (the activities end and the launcher opens again on the same app data, as
 * when the app is started anew while Android keeps its process); -Dextra.<key>=<value> adds extras to the first or
 * opened activity. After each step it prints the texts on
 * screen and writes target/screen-<n>.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [HostWebView::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val intents = HashMap<Activity, Intent>()
    private var shot = 0
    private var tracked = 0
    private var logged = 0
    private var posted = 0
    private var updates = 0
    private var reviews = 0
    private var speech: TextToSpeech? = null
    private var said = 0
    private val frame by lazy { Canvas(Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888)) }
    private var browserPage: Uri? = null

    @Test
    fun run() {
        println("Backend stand-in at ${HostApplication.backend.baseUrl}")
        // Native graphics set up their JNI constants on the first decode; on a worker thread that can abort the JVM.
        ByteArrayOutputStream().also { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            .toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        start(firstIntent())
        report("start")
        for (step in System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            try {
                perform(step)
            } catch (e: Exception) {
                println("step '$step' failed: $e")
            }
            report(step)
        }
    }

    private fun firstIntent(): Intent {
        System.getProperty("intent")?.let { return Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName) }
        val intent = System.getProperty("activity")?.let { Intent().setClassName(app, it) }
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        return withExtras(intent)
    }

    /** -Dextra.<key>=<value>: a number, <titleId>/<issueId> (an IssueIdentifier) or a text. */
    private fun withExtras(intent: Intent): Intent {
        for (name in System.getProperties().stringPropertyNames().filter { it.startsWith("extra.") }) {
            val key = name.removePrefix("extra."); val value = System.getProperty(name); val parts = value.split('/')
            when {
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                parts.size == 2 && parts[0].toIntOrNull() != null -> intent.putExtra(key, IssueIdentifier(parts[0].toInt(), parts[1]))
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    private fun start(intent: Intent) {
        val target = intent.component?.className
            ?: app.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo?.name
            ?: error("no activity for $intent")
        val top = stack.lastOrNull()
        if (top != null && top.get().javaClass.name == target &&
            app.packageManager.getActivityInfo(top.get().componentName, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP) {
            top.newIntent(intent)
            return settle(1.0)
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent)
        stack.lastOrNull()?.pause()?.stop()
        stack.add(controller)
        intents[controller.get()] = intent
        controller.setup()
        settle(1.0)
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> tap(arg)
            "longtap" -> longTap(arg)
            "type" -> type(arg.substringBefore('='), arg.substringAfter('='))
            "enter" -> field(arg)?.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) ?: println("no field '$arg'")
            "back" -> back()
            "push" -> push(arg)
            "rotate" -> rotate()
            "open" -> if ("://" in arg) stack.last().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setPackage(app.packageName))
                else start(withExtras(Intent().setClassName(app, arg)))
            "wait" -> settle(arg.toDoubleOrNull() ?: 1.0)
            "browse" -> browse(arg)
            "swipe" -> swipe(arg.removePrefix("@").split(',').map { it.toFloat() })
            "bridge" -> bridge(arg)
            "restart" -> restart()
            else -> println("unknown step '$step'")
        }
        settle(0.5)
    }

    /** Runs the main looper, its clock going on as the real one does, and lets background work (HTTP, jobs) go on for the given seconds. */
    private fun settle(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // A device draws its frames; a pager's turn, for one, goes on as it is drawn.
            roots().forEach { it.draw(frame) }
            startSpeechEngine()
            Thread.sleep(20)
            followStartedActivities()
        } while (System.currentTimeMillis() < end)
    }

    /** The host's speech engine (Robolectric's shadow) is ready as soon as the app makes it. */
    private fun startSpeechEngine() {
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()?.takeIf { it !== speech } ?: return
        speech = tts
        shadowOf(tts).onInitListener?.onInit(TextToSpeech.SUCCESS)
    }

    /** Does the host's part when the app starts an activity: creates and shows it; finished ones are closed. */
    private fun followStartedActivities() {
        // A permission request goes to the system's dialog, which the host leaves unanswered.
        shadowOf(app).nextStartedActivity?.takeUnless { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }?.let {
            // A web page goes to the browser, which is the host: it notes the page for the browse step.
            if (it.data?.scheme?.startsWith("http") == true && app.packageManager.queryIntentActivities(it, 0).isEmpty()) {
                browserPage = it.data
                println("browser opens ${it.data}")
            } else start(it)
        }
        while (stack.size > 1 && stack.last().get().isFinishing) {
            val finished = stack.removeAt(stack.size - 1).pause().stop().destroy().get()
            // One started for a result hands it back to the activity below.
            runCatching { shadowOf(stack.last().get()).receiveResult(intents.remove(finished), shadowOf(finished).resultCode, shadowOf(finished).resultIntent) }
            stack.last().restart().resume()
        }
    }

    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.filterIsInstance<View>().filter { it.isShown }
    }

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    private fun semantics(view: View): Sequence<SemanticsNode> {
        val root = (view as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode ?: return emptySequence()
        fun walk(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { walk(it) }
        return walk(root)
    }

    private fun texts(): List<String> = roots().flatMap { root ->
        // A web view shows its page however little of it is laid out here.
        all(root).filter { onScreen(it) || it is WebView && it.isShown }.flatMap { view ->
            val own = when {
                view is EditText && view.text.isEmpty() -> listOfNotNull(view.hint?.let { "[$it]" })
                view is android.webkit.WebView -> listOfNotNull(shadowOf(view).lastLoadedUrl?.let { "[web page $it]" })
                view is TextView -> listOf(view.text.toString())
                else -> emptyList()
            }
            own.asSequence() + semantics(view).flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.asSequence()
            }
        }.filter { it.isNotBlank() }.toList()
    }

    /** Shown and at least partly inside the window (not a pager's page beside the current one). */
    private fun onScreen(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

    private fun inCurrentPage(view: View): Boolean {
        var v: View = view
        while (true) {
            val parent = v.parent as? View ?: return true
            if (parent is androidx.recyclerview.widget.RecyclerView && parent.parent is androidx.viewpager2.widget.ViewPager2 &&
                !v.getGlobalVisibleRect(Rect())) return false
            v = parent
        }
    }

    private fun viewById(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return roots().asReversed().firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }
    }

    /** Taps a view by its text, #id or place; a disabled view takes the tap and does nothing, as under a finger. */
    private fun tap(target: String) {
        if (target.startsWith("@")) {
            val root = roots().last()
            val (x, y) = target.drop(1).split(',').map { it.toFloat() }.let { (fx, fy) -> fx * root.width to fy * root.height }
            val time = android.os.SystemClock.uptimeMillis()
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, action, x, y, 0))
            }
            return
        }
        if (target.startsWith("#")) {
            val view = viewById(target.drop(1)) ?: return println("no view #${target.drop(1)}")
            if (!view.isEnabled) return println("$target is disabled")
            if (view.hasOnClickListeners()) view.performClick() else touch(view)
            return
        }
        for (root in roots().asReversed()) {
            val matches = listOf<(View) -> Boolean>({ it is TextView && it.text.toString() == target },
                { it.contentDescription?.toString() == target }, { it is TextView && it.text.contains(target) })
            // A view scrolled out of sight (not a pager's other page) is scrolled into sight first.
            val view = matches.firstNotNullOfOrNull { m -> all(root).lastOrNull { onScreen(it) && m(it) } }
                ?: matches.firstNotNullOfOrNull { m -> all(root).lastOrNull { it.isShown && m(it) && inCurrentPage(it) } }
                    ?.also { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true); settle(0.3) }
            if (view != null) {
                var clickable: View? = view
                while (clickable != null && !clickable.isClickable && clickable.parent !is AdapterView<*>) clickable = clickable.parent as? View
                val list = clickable?.parent as? AdapterView<*>
                if (list != null && !clickable.isClickable) list.performItemClick(clickable, list.getPositionForView(clickable), 0)
                else if (!(clickable ?: view).isEnabled) println("'$target' is disabled")
                else (clickable ?: view).performClick()
                return
            }
            for (v in all(root)) {
                val node = semantics(v).firstOrNull { n ->
                    n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(target) }
                } ?: continue
                var n: SemanticsNode? = node
                while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
                n?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
                return
            }
        }
        println("nothing shows '$target'")
    }

    /** Long-presses a long-clickable view that holds a text view showing the text. */
    private fun longTap(target: String) {
        val view = roots().asReversed().firstNotNullOfOrNull { root ->
            all(root).lastOrNull { v -> v.isShown && v.isLongClickable && all(v).any { it is TextView && it.text.toString() == target } }
        }
        view?.performLongClick() ?: println("nothing long-clickable shows '$target'")
    }

    private fun field(target: String): EditText? = if (target.startsWith("#")) viewById(target.drop(1)) as? EditText
        else roots().asReversed().flatMap { all(it).toList() }.filterIsInstance<EditText>()
            .firstOrNull { it.isShown && it.hint?.toString() == target }

    private fun type(target: String, text: String) {
        field(target)?.setText(text) ?: println("no field '$target'")
    }

    /** The system's part of a push: the app's messaging service gets a message with the link, then its notification is tapped. */
    private fun push(url: String) {
        val service = Robolectric.buildService(se.synenia.media.reader.pushmessages.PrenlyFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        val before = notifications.allNotifications
        service.onMessageReceived(com.google.firebase.messaging.RemoteMessage(mapOf("uid" to "push-$shot", "sent_at" to "2026-01-01T08:00:00Z", "title" to "Push", "body" to url, "url" to url)))
        val notification = notifications.allNotifications.firstOrNull { n -> before.none { it === n } } ?: return println("no notification shown")
        val tap = shadowOf(notification.contentIntent).savedIntent
        // The start page is singleTop: a tap while it is on top reaches it as a new intent.
        stack.lastOrNull()?.takeIf { it.get().javaClass.name == tap.component?.className }?.newIntent(tap) ?: start(tap)
    }

    /** A touch down and up at the centre of a view without a click listener, through its window. */
    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f; val y = at[1] + view.height / 2f; val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Turns the device between portrait and landscape; the top activity is recreated unless it takes the change itself. */
    private fun rotate() {
        val land = app.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        RuntimeEnvironment.setQualifiers(if (land) "+land" else "+port")
        stack.last().configurationChange(Configuration(app.resources.configuration)).visible()
    }

    /** The browser on its page: GET, or POST of the page's query and the given form fields; a redirect to the app starts it. */
    private fun browse(form: String) {
        val page = browserPage ?: return println("no browser page")
        val fields = (page.queryParameterNames.associateWith { page.getQueryParameter(it) } +
            form.split('&').filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') })
            .entries.joinToString("&") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" }
        val connection = java.net.URL(if (form.isEmpty()) page.toString() else page.buildUpon().clearQuery().build().toString())
            .openConnection() as java.net.HttpURLConnection
        connection.instanceFollowRedirects = false
        if (form.isNotEmpty()) {
            connection.doOutput = true
            connection.outputStream.use { it.write(fields.toByteArray()) }
        }
        val location = connection.getHeaderField("Location")
        println("browser: ${connection.responseCode} ${location ?: ""}")
        if (location != null && !location.startsWith("http")) {
            browserPage = null
            start(Intent(Intent.ACTION_VIEW, Uri.parse(location)).setPackage(app.packageName))
        }
    }

    /** A finger dragged from one point to another, in fractions of the screen, over a quarter of a second. */
    private fun swipe(at: List<Float>) {
        val root = roots().last()
        val time = SystemClock.uptimeMillis()
        for (i in 0..10) {
            val x = (at[0] + (at[2] - at[0]) * i / 10) * root.width; val y = (at[1] + (at[3] - at[1]) * i / 10) * root.height
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 25L, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
        }
    }

    /** The page's script on the web tab: posts the message, its `{root}` the backend stand-in's address, to the app's bridge from the page's origin. */
    private fun bridge(message: String) {
        val webView = roots().asReversed().flatMap { all(it).toList() }.filterIsInstance<WebView>().firstOrNull { it.isShown }
            ?: return println("no web page shown")
        val fragment = FragmentManager.findFragment<Fragment>(webView)
        val bridge = fragment.javaClass.getDeclaredField("javascriptBridge").apply { isAccessible = true }.get(fragment) as? JavascriptBridge
            ?: return println("the web tab has no bridge")
        bridge.BridgeListener().onPostMessage(webView, WebMessageCompat(message.replace("{root}", HostApplication.backend.baseUrl.removeSuffix("api/"))), Uri.parse(shadowOf(webView).lastLoadedUrl), true,
            object : JavaScriptReplyProxy() {
                override fun postMessage(message: String) = Unit
                override fun postMessage(message: ByteArray) = Unit
            })
    }

    /** The app is started anew: its activities end and the launcher opens on the same app data; the process stays, as Android keeps it cached. */
    private fun restart() {
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).apply { get().finish() }.pause().stop().destroy()
        intents.clear()
        start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName))
    }

    private fun back() {
        val root = roots().lastOrNull() ?: return
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun report(step: String) {
        shot++
        println("---- after '$step' (${stack.lastOrNull()?.get()?.javaClass?.simpleName}) ----")
        texts().forEach { println("  $it") }
        HostApplication.backend.prenlytics.events.drop(tracked).also { tracked += it.size }.forEach { println("  [backend got event] ${it["name"].asText()}") }
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(app).loggedEvents.drop(logged).also { logged += it.size }.forEach { println("  [firebase event] ${it.first}") }
        HostWebView.posted.drop(posted).also { posted += it.size }.forEach { println("  [page got] $it") }
        AppUpdateManager.startedFlows.drop(updates).also { updates += it.size }.forEach { println("  [store] update flow started (type $it)") }
        ReviewManager.launchedFlows.drop(reviews).also { reviews += it.size }.forEach { println("  [store] review asked over ${it.javaClass.simpleName}") }
        speech?.let { shadowOf(it).spokenTextList }?.let { all -> all.drop(said).forEach { println("  (speech engine says: $it)") }; said = all.size }
        val roots = roots()
        val decor = roots.firstOrNull() ?: return
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots) {
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screen-%02d.png".format(shot))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (screen: $file)")
    }
}

/** The host's web view: keeps the messages that the app posts to its page, which the start command prints. */
@Implements(WebView::class)
class HostWebView : ShadowWebView() {
    @Implementation
    protected fun postWebMessage(message: WebMessage, targetOrigin: Uri) {
        posted.add(message.data)
    }

    companion object {
        val posted = java.util.concurrent.CopyOnWriteArrayList<String>()
    }
}
