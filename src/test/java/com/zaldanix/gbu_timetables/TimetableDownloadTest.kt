/*
 * Tests the timetable download into the local store, both from MainActivity's start and from the
 * scheduled background worker. The foreground tests wait for the success toast or the offline
 * snackbar. The worker test reads the enqueued work's spec from WorkManager's database and builds
 * the worker itself. That way it can run doWork twice against different server answers.
 */
package com.zaldanix.gbu_timetables

import android.net.ConnectivityManager
import android.widget.TextView
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.snackbar.Snackbar
import androidx.work.impl.model.WorkSpec
import java.util.UUID
import kotlin.concurrent.thread
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

class TimetableDownloadTest : AppTest() {

    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun emptyStoreDownloadsAndStoresEveryFieldInItsColumnAndRefreshReplacesIt() {
        serve("timetable.example/api.php", listOf(row("3", "4", teacher = "Priya Nair", subject = "Law")))
        val activity = startMain()
        settle { ShadowToast.getTextOfLatestToast() == "Data saved successfully!" }

        val stored = storedRows().single()
        // copy(id = 0) blanks the generated key, so the stored row compares field by field with
        // the entity built from the same row.
        assertEquals(entity(row("3", "4", teacher = "Priya Nair", subject = "Law")), stored.copy(id = 0))

        serve("timetable.example/api.php", listOf(row("1", "1"), row("1", "2")))
        // Refresh downloads again, and the two new rows replace the stored one rather than being
        // added to it.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_refresh))
        settle { storedRows().size == 2 }
        assertEquals(listOf("1", "2"), storedRows().map { it.TT_Period })
    }

    @Test
    fun offlineStartShowsSnackbarAndStoresNothing() {
        serve("timetable.example/api.php", listOf(row("1", "1")))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkCapabilities(
            app.getSystemService(ConnectivityManager::class.java).activeNetwork, null)
        val activity = startMain()
        settle()

        val snackbarText = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("No internet connection", snackbarText.text)
        assertTrue(storedRows().isEmpty())
    }

    @Test
    fun failedOrEmptyAnswerLeavesStoreEmpty() {
        startMain() // no timetable file: the server answers 404
        settle()
        assertTrue(storedRows().isEmpty())
        assertNull(ShadowToast.getTextOfLatestToast())

        // An empty array still ends in the success toast but stores no row.
        serve("timetable.example/api.php", "[]")
        startMain()
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Data saved successfully!", ShadowToast.getTextOfLatestToast())
        assertTrue(storedRows().isEmpty())
    }

    @Test
    fun dailyWorkRunsBackgroundWorkerThatStoresTheDownload() {
        // This stored row differs from the download in day and teacher, so the asserts below show
        // it being replaced.
        store(entity(row("5", "5", teacher = "Old Teacher")))
        serve("timetable.example/api.php", listOf(row("2", "3")))
        startMain()
        settle()

        val manager = WorkManagerImpl.getInstance(app)
        val specs = manager.workDatabase.workSpecDao()
        lateinit var spec: WorkSpec
        // The lookup runs on its own thread and is joined, so spec is set before it is used.
        thread { spec = specs.getWorkSpec(specs.getWorkSpecIdAndStatesForName("backgroundWork").single().id)!! }.join()
        // The last two arguments throw on any call, so a worker that tries to report progress or
        // go to the foreground fails the test.
        val parameters = WorkerParameters(UUID.fromString(spec.id), Data.EMPTY, emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, manager.configuration.executor, manager.workTaskExecutor,
            manager.configuration.workerFactory, { _, _, _ -> throw UnsupportedOperationException() },
            { _, _, _ -> throw UnsupportedOperationException() })
        // Each call makes a fresh worker from the stored class name, launches doWork and settles
        // until a result arrives.
        val doWork = {
            val worker = manager.configuration.workerFactory
                .createWorkerWithDefaultFallback(app, spec.workerClassName, parameters) as CoroutineWorker
            var result: ListenableWorker.Result? = null
            GlobalScope.launch { result = worker.doWork() }
            settle { result != null }
            result
        }
        assertEquals(ListenableWorker.Result.success(), doWork())
        assertEquals(listOf("2"), storedRows().map { it.TT_Day })
        // The teacher also comes from the download, replacing the stored one.
        assertEquals(listOf("Anita Rao"), storedRows().map { it.TeacherName })

        serve("timetable.example/api.php", "not json") // an unreadable answer is retried; the rows stay
        assertEquals(ListenableWorker.Result.retry(), doWork())
        assertEquals(listOf("2"), storedRows().map { it.TT_Day })
    }
}
