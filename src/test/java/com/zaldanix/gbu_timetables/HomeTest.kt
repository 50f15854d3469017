/*
 * Builds MainActivity's home screen against served quote, banner and slider data, then checks what
 * it shows and what it keeps in files and preferences. Each test first sets up server answers and
 * local state, then builds the activity, then waits in settle, so the assertions read finished
 * loads. The second test shows that a quote missing from the store leaves the cached quote on
 * screen.
 */
package com.zaldanix.gbu_timetables

import android.content.Context
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {

    /**
     * An 8 by 4 RGB picture encoded as PNG, served for the banner and for every slider image so
     * each image request gets valid image bytes.
     */
    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /**
     * Only id and file_path vary. The files checked later are named after the id, so id 7 is
     * expected on disk as image_7.png.
     */
    private fun image(id: Int, file: String) = mapOf("id" to "$id", "details" to "d", "date" to null, "depart" to "x",
        "ext_link" to "", "uploaded_by" to "a", "file_path" to file)

    @Test
    fun homeShowsCachedThenStoredQuoteBannerAndNewestFiveSliderImages() {
        serve("firebase.json", mapOf("quotes" to mapOf("currentQuote" to
            mapOf("quote" to "New quote", "writer" to "A Writer", "shlokMeaning" to "A meaning"))))
        serve("api.example/home/api_data.php", listOf(image(1, "banner.png")))
        serve("api.example/home/banner.png", png)
        // Six slider records with ids 5 to 10. Only the five highest, 6 to 10, are expected to be
        // shown and kept.
        serve("api.example/slider/api_data.php", (5..10).map { image(it, "s$it.png") })
        (5..10).forEach { serve("api.example/slider/s$it.png", png) }
        // A leftover slider file for id 4, which is outside the newest five and must be deleted.
        File(app.filesDir, "image_4.png").writeBytes(png)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val quote = activity.findViewById<TextView>(R.id.quote_text)
        val slider = activity.findViewById<ViewPager2>(R.id.imageSlider)
        // Waits for both the five slider pages and the saved banner file, so the later assertions
        // do not run while either load is still going.
        settle { slider.adapter?.itemCount == 5 && File(app.filesDir, "latest_image.png").exists() }

        assertEquals("New quote", quote.text)
        assertEquals("A Writer", activity.findViewById<TextView>(R.id.quote_text_writer).text)
        assertEquals("A meaning", activity.findViewById<TextView>(R.id.shlok_text).text)
        assertEquals("New quote", app.getSharedPreferences("HomeFragmentPrefs", Context.MODE_PRIVATE).getString("cachedQuote", ""))
        // Exactly five names remain: id 5 falls outside the newest five, and image_4 is removed.
        assertEquals((6..10).map { "image_$it.png" }.toSet(), app.filesDir.list()!!.filter { it.startsWith("image_") }.toSet())
        assertFalse(File(app.filesDir, "image_4.png").exists())
        assertEquals(5, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)

        // Each click is followed by a read of nextStartedActivity, which takes one started intent.
        // Doing them in turn pairs each icon with its own address.
        mapOf(R.id.icon_gbu to "https://www.gbu.ac.in/", R.id.icon_home to "https://hostels.gbu.ac.in/",
            R.id.icon_faculty to "https://faculty.gbu.ac.in/",
            R.id.icon_fee to "https://erpfee.gbu.ac.in/OAP_OnlineFeePayU/Default.aspx").forEach { (icon, url) ->
            activity.findViewById<android.view.View>(icon).performClick()
            assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
        }
        assertTrue(File(app.filesDir, "latest_image.png").length() > 0)
    }

    @Test
    fun missingStoreValuesKeepTheCachedQuote() {
        // commit rather than apply, so the cached values are written before the activity reads
        // them.
        app.getSharedPreferences("HomeFragmentPrefs", Context.MODE_PRIVATE).edit()
            .putString("cachedQuote", "Old quote").putString("cachedWriter", "Old writer").commit()
        // The served quote has a writer but no text. The new writer replaces the cached one, while
        // the cached quote text stays.
        serve("firebase.json", mapOf("quotes" to mapOf("currentQuote" to mapOf("writer" to "New writer"))))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()

        assertEquals("Old quote", activity.findViewById<TextView>(R.id.quote_text).text)
        assertEquals("New writer", activity.findViewById<TextView>(R.id.quote_text_writer).text)
    }
}
