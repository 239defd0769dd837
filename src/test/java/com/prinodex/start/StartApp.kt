/*
 * Boots PrinodexApplication from the manifest under Robolectric with native graphics, then opens
 * the launcher activity. It follows up to five activity starts and prints the final activity's
 * visible TextView texts and those of a showing dialog. It draws both into target/start.png. If no
 * launch intent exists or the application is plain Application, it prints a note and returns. The
 * test makes no assertions.
 */
package com.prinodex.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command (mvn -Pstart test): boots the application from the manifest, starts the
 * launcher activity, follows the activities it starts, prints the one that shows with its visible
 * texts (and those of a dialog over it) and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.landalia.app.PrinodexApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launch == null || app.javaClass == android.app.Application::class.java) {
            println("No application class in the manifest yet: the start chain is still pending (see README).")
            return
        }
        // setup() takes the launcher activity through to resumed. The class comes from the launch
        // intent's component.
        var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        // At most five hops. The loop stops early when nothing was started or the started intent
        // names no component class.
        for (step in 0 until 5) {
            // Runs posted work, where a start of the next activity may be queued.
            ShadowLooper.idleMainLooper()
            val next: Intent = shadowOf(activity).nextStartedActivity ?: break
            val name = next.component?.className ?: break
            println("${activity.javaClass.simpleName} started $name")
            // The next activity is built from the intent that was started, so its extras carry
            // over.
            activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, next).setup().get()
        }
        // Lets the last activity's posted work run before its views are read.
        ShadowLooper.idleMainLooper()
        println("Showing: ${activity.javaClass.name}")
        val root = activity.window.decorView
        texts(root).forEach { println("  text: $it") }
        // Only the latest dialog is considered, and only while it is showing.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        if (dialog != null) println("Dialog over it: ${ShadowDialog.getLatestDialog().javaClass.name}")
        dialog?.let { texts(it).forEach { text -> println("  text: $text") } }
        // A view that was never laid out has width 0, so the default size 1080 by 1920 is used.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.let {
            // Centres the dialog. For example, a width of 1080 and a dialog 900 wide shift it by
            // 90.
            canvas.translate((width - it.width) / 2f, (height - it.height) / 2f)
            it.draw(canvas)
        }
        // Relative to the working directory. FileOutputStream throws if target does not exist.
        val out = File("target/start.png")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE drops its whole subtree, blank texts
     * are skipped, and only TextViews and their subclasses give text.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
