package se.synenia.media.reader.host

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command: runs the app with Robolectric as its host. It starts the application and the launcher
 * activity (or -Dactivity=class, or -Dintent=uri as a VIEW intent), then carries out -Dsteps, separated by ';':
 * `tap:<text or #id>`, `type:<#id or hint>=<text>`, `back`, `wait:<seconds>`. After each step it prints the texts on
 * screen and writes target/screen-<n>.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var shot = 0

    @Test
    fun run() {
        println("Backend stand-in at ${HostApplication.backend.baseUrl}")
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
        return intent
    }

    private fun start(intent: Intent) {
        val target = intent.component?.className
            ?: app.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo?.name
            ?: error("no activity for $intent")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent)
        stack.lastOrNull()?.pause()?.stop()
        stack.add(controller)
        controller.setup()
        settle(1.0)
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> tap(arg)
            "type" -> type(arg.substringBefore('='), arg.substringAfter('='))
            "back" -> back()
            "wait" -> settle(arg.toDoubleOrNull() ?: 1.0)
            else -> println("unknown step '$step'")
        }
        settle(0.5)
    }

    /** Runs the main looper and lets background work (HTTP, jobs) go on for the given seconds. */
    private fun settle(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            followStartedActivities()
        } while (System.currentTimeMillis() < end)
    }

    /** Does the host's part when the app starts an activity: creates and shows it; finished ones are closed. */
    private fun followStartedActivities() {
        shadowOf(app).nextStartedActivity?.let { start(it) }
        while (stack.size > 1 && stack.last().get().isFinishing) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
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
        all(root).filter { it.isShown }.flatMap { view ->
            val own = when {
                view is EditText && view.text.isEmpty() -> listOfNotNull(view.hint?.let { "[$it]" })
                view is TextView -> listOf(view.text.toString())
                else -> emptyList()
            }
            own.asSequence() + semantics(view).flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.asSequence()
            }
        }.filter { it.isNotBlank() }.toList()
    }

    private fun viewById(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return roots().asReversed().firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }
    }

    private fun tap(target: String) {
        if (target.startsWith("#")) {
            viewById(target.drop(1))?.performClick() ?: println("no view #${target.drop(1)}")
            return
        }
        for (root in roots().asReversed()) {
            val view = all(root).firstOrNull { it.isShown && it is TextView && it.text.toString() == target }
                ?: all(root).firstOrNull { it.isShown && it is TextView && it.text.contains(target) }
            if (view != null) {
                var clickable: View? = view
                while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
                (clickable ?: view).performClick()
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

    private fun type(target: String, text: String) {
        val field = if (target.startsWith("#")) viewById(target.drop(1)) as? EditText
        else roots().asReversed().flatMap { all(it).toList() }.filterIsInstance<EditText>()
            .firstOrNull { it.isShown && it.hint?.toString() == target }
        field?.setText(text) ?: println("no field '$target'")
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
