package com.lanlaria.uwaa

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InflateCheckTest {
    private fun ctx(): android.content.Context {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return ContextThemeWrapper(act, R.style.Theme_FlexUwaa)
    }

    private fun inflate(cls: Class<*>, inf: LayoutInflater, parent: FrameLayout): View {
        val b = try {
            cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inf)
        } catch (e: NoSuchMethodException) {
            cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inf, parent)
        }
        return cls.getMethod("getRoot").invoke(b) as View
    }

    @Test
    fun inflateAll() {
        val dir = File(System.getProperty("inflate.dir") ?: "target-inflate/classes/com/lanlaria/uwaa/databinding")
        val names = dir.list()!!.filter { it.endsWith("Binding.class") && !it.contains('$') }.map { it.removeSuffix(".class") }.sorted()
        val c = ctx()
        val inf = LayoutInflater.from(c)
        val fails = mutableListOf<String>()
        var ok = 0
        val out = StringBuilder()
        for (n in names) {
            val cls = Class.forName("com.lanlaria.uwaa.databinding.$n")
            try {
                inflate(cls, inf, FrameLayout(c)); ok++
            } catch (t: Throwable) {
                var e: Throwable = t
                while ((e is java.lang.reflect.InvocationTargetException) && e.cause != null) e = e.cause!!
                val sw = StringWriter(); e.printStackTrace(PrintWriter(sw))
                val lines = sw.toString().lines()
                val causes = lines.filter { it.startsWith("Caused by") }
                fails += "$n: $e\n    " + (causes.joinToString("\n    ")) + "\n    " + lines.filter { it.trim().startsWith("at com.lanlaria") }.take(3).joinToString("\n    ")
            }
        }
        out.append("INFLATE REPORT: checked ${names.size}, passing $ok, failing ${fails.size}\n")
        fails.forEach { out.append("FAIL ").append(it).append('\n') }
        println(out)
        File("/tmp/inflate-report.txt").writeText(out.toString() + "\nCLASSES: " + names.joinToString(","))
        val render = System.getProperty("inflate.render") ?: "ActivityMainBinding,FragmentMineBinding,ItemRechargeHorNormalBinding,DialogRechargeBinding,ActivitySettingBinding"
        for (n in render.split(',').filter { it.isNotBlank() && it in names }) {
            try {
                val root = inflate(Class.forName("com.lanlaria.uwaa.databinding.$n"), inf, FrameLayout(c))
                val host = FrameLayout(c); host.setBackgroundColor(Color.DKGRAY)
                val lp = root.layoutParams ?: FrameLayout.LayoutParams(-1, -2)
                host.addView(root, FrameLayout.LayoutParams(lp.width, lp.height))
                host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                host.layout(0, 0, 1080, 1920)
                val bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
                host.draw(Canvas(bmp))
                FileOutputStream("/tmp/inflate-$n.png").use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("rendered $n ${root.measuredWidth}x${root.measuredHeight}")
            } catch (t: Throwable) { println("render $n failed: $t") }
        }
        assertTrue(out.toString(), fails.isEmpty())
    }
}
