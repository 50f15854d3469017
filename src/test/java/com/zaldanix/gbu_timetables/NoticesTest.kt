/*
 * Tests the notice list, the file download with its progress bar, and the new-notice alert, all
 * against served notice records. A row is bold while its id is missing from the openedIds set in
 * AppPreferences, and opening a notice adds its id to that set. ProgressResponseBody is checked on
 * its own with scripted okio sources. The last test starts MainActivity three times, so the stored
 * highest id carries over from one start to the next.
 */
package com.zaldanix.gbu_timetables

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zaldanix.gbu_timetables.notice.NoticeActivity
import com.zaldanix.gbu_timetables.notice.ProgressResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class NoticesTest : AppTest() {

    /**
     * The date string is built from the id. link and file default to null, so a notice opens a
     * link, a file, or nothing.
     */
    private fun notice(id: String, details: String, link: String? = null, file: String? = null) = mapOf("id" to id,
        "details" to details, "date" to "0$id/12/2026", "depart" to "Admin", "ext_link" to link, "uploaded_by" to "a", "file_path" to file)

    private val prefs get() = app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)

    /**
     * Measures and lays out the list at 1000 by 3000 after the adapter appears, so every row is
     * bound. Without that layout, findViewHolderForAdapterPosition could return null and the !!
     * would throw.
     */
    private fun rows(activity: NoticeActivity): List<TextView> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        settle { list.adapter != null }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById(R.id.pdftextView) }
    }

    @Test
    fun noticesShowNewestFirstBoldUntilOpenedAndOpenLinksAndFiles() {
        // isFirstLaunch false keeps the preset set as given. The offline test shows that, without
        // it, the first start marks every listed id as opened. Here only 4 and 6 should be bold.
        prefs.edit().putBoolean("isFirstLaunch", false).putStringSet("openedIds", setOf("3")).commit()
        serve("notices.example/api_data", listOf(notice("3", "Exams", link = "https://www.gbu.ac.in/exams"),
            notice("4", "Holidays", file = "files/holidays.pdf"), notice("6", "Winter", link = "")))
        serve("notices.example/files/holidays.pdf", ByteArray(5000) { 1 })
        val activity = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()

        val rows = rows(activity)
        // Newest first means descending id: 6, 4, then 3.
        assertEquals(listOf("Winter", "Holidays", "Exams"), rows.map { it.text.toString() })
        assertEquals(listOf(Typeface.BOLD, Typeface.BOLD, Typeface.NORMAL), rows.map { it.typeface?.style ?: Typeface.NORMAL })

        (rows[2].parent as android.view.View).performClick()
        // Notice 3 carries a link, so its click starts a view of that link.
        assertEquals("https://www.gbu.ac.in/exams", shadowOf(activity).nextStartedActivity.dataString)
        (rows[1].parent as android.view.View).performClick()
        // Notice 4 carries a file path, so its click downloads the file instead of opening a link.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val bar = activity.findViewById<ProgressBar>(R.id.progressBar)
        var savedWhileBarShows = false // written off the main thread, which stays free to draw the bar
        // Runs one main-looper task at a time, for up to 200 rounds of 20 ms, until the viewer
        // intent is started. Checking after every task catches a moment when the bar is visible
        // and all 5000 bytes are already in Downloads.
        for (step in 1..200) {
            if (shadowOf(activity).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(20)
            savedWhileBarShows = savedWhileBarShows || bar.visibility == View.VISIBLE && downloads.listFiles()?.singleOrNull()?.length() == 5000L
        }
        assertTrue(savedWhileBarShows)
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The file is handed to the viewer as a content URI under the app's provider authority.
        assertEquals("content", open.data!!.scheme)
        assertEquals("com.zaldanix.gbu_timetables.provider", open.data!!.authority)
        val saved = downloads.listFiles()!!.single()
        assertTrue(saved.name.startsWith("downloadedfile_4_"))
        assertEquals(5000L, saved.length())
        assertEquals(100, bar.progress)
        assertEquals(View.GONE, bar.visibility)
        // Opening notice 4 adds its id to the set; notice 6 stays unopened.
        assertEquals(setOf("3", "4"), prefs.getStringSet("openedIds", null))
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offlineNoticesComeFromTheCacheWithTheirOpenedState() {
        serve("notices.example/api_data", listOf(notice("1", "Cached one"), notice("2", "Cached two")))
        // This online start fills the cache and, as a first launch, marks both ids as opened.
        Robolectric.buildActivity(NoticeActivity::class.java).setup().get().also { rows(it) }
        assertEquals(setOf("1", "2"), prefs.getStringSet("openedIds", null))
        // Leaving only id 2 opened shows that the offline rows take their weight from the current
        // set, not from the state when they were cached.
        prefs.edit().putStringSet("openedIds", setOf("2")).commit()

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Null capabilities make the active network report no internet, so the next start has to
        // read the cache.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        val offline = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()
        val rows = rows(offline).associate { it.text.toString() to (it.typeface?.style ?: Typeface.NORMAL) }
        assertEquals(mapOf("Cached one" to Typeface.BOLD, "Cached two" to Typeface.NORMAL), rows)
    }

    @Test
    fun downloadProgressIsTheShareOfTheDeclaredLength() {
        // Yields 2048 bytes in 512-byte reads and then -1. Delegating to an empty Buffer supplies
        // the other Source members.
        val arriving = object : okio.Source by okio.Buffer() {
            var left = 2048L
            override fun read(sink: okio.Buffer, byteCount: Long): Long =
                if (left == 0L) -1L else minOf(512L, left).also { sink.write(ByteArray(it.toInt())); left -= it }
        }
        val seen = mutableListOf<Int>()
        val body = ProgressResponseBody(arriving.buffer().asResponseBody(null, 2048)) { seen.add(it) }
        body.byteStream().readBytes()
        // Each read adds a quarter of the declared 2048 bytes: 512 gives 25, 1024 gives 50, 1536
        // gives 75 and 2048 gives 100. The expected list also holds a second 100, which makes five
        // values.
        assertEquals(listOf(25, 50, 75, 100, 100), seen)

        val unknownOrEmpty = mutableListOf<Int>() // a chunked (-1) or empty body gives no percentage
        ProgressResponseBody(okio.Buffer().write(ByteArray(100)).asResponseBody(null, -1)) { unknownOrEmpty.add(it) }.byteStream().readBytes()
        ProgressResponseBody(okio.Buffer().asResponseBody(null, 0)) { unknownOrEmpty.add(it) }.byteStream().readBytes()
        assertEquals(emptyList<Int>(), unknownOrEmpty)
    }

    @Test
    fun onlyAStrictlyHigherNoticeIdAlertsAndTheFirstStartOnlySeeds() {
        // The ids arrive unsorted and the highest, 40, must win. Compared as text, "7" would rank
        // above "40".
        serve("notices.example/api_data", listOf(notice("12", "a"), notice("40", "b"), notice("7", "c")))
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first start only stores the highest id; no snackbar is shown.
        settle { prefs.getInt("highestId", 0) != 0 }
        assertEquals(40, prefs.getInt("temporaryHighestId", 0))
        assertNull(first.findViewById<TextView>(com.google.android.material.R.id.snackbar_text))

        // The same highest id again raises no alert, since 40 is not above the stored 40.
        val same = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertNull(same.findViewById<TextView>(com.google.android.material.R.id.snackbar_text))

        // 41 is strictly above 40, so this start shows the snackbar, and its action opens
        // NoticeActivity.
        serve("notices.example/api_data", listOf(notice("41", "new")))
        val later = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { later.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals("New notice available!", later.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        assertEquals(41, prefs.getInt("temporaryHighestId", 0))
        later.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(NoticeActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }
}
