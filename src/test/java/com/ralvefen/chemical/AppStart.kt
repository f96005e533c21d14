package com.ralvefen.chemical

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (no assertions): the backend stand-in and a broker on this machine,
 * the env saved to point at them, the launcher started as Android starts it, the permissions
 * granted at the request, until MainActivity shows; a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
class AppStart {
    @Test
    fun run() {
        val (broker, uri) = Lab.startBroker()
        Lab.start(uri)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shot(splash, "1-splash")
        Lab.answerPermissions(splash, true)
        val main = Robolectric.buildActivity(MainActivity::class.java, Lab.started(splash, MainActivity::class.java)).setup().get()
        Lab.await { main.viewBinding.sysLogo.drawable != null }
        shot(main, "2-main")
        println("MainActivity shows ${main.viewBinding.nowTime.text}; screens in target/screens")
        broker.stopServer()
        Lab.server.stop()
    }

    private fun shot(screen: Activity, name: String) {
        val view: View = screen.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
