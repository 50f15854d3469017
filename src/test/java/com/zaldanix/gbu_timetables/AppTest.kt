/*
 * Base class for the Robolectric tests. Before each test it clears cached singletons by
 * reflection, calls Phone.boot and StubServer.serve on a per-test temporary folder, and points the
 * firebase.database.file property at firebase.json in that folder. Tests then use serve to place
 * files there, settle to let main-looper work run, and store and storedRows to write and read
 * timetable rows through the real DAO. row and entity build rows under the server's key names.
 */
package com.zaldanix.gbu_timetables

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.zaldanix.gbu_timetables.host.Phone
import com.zaldanix.gbu_timetables.host.StubServer
import com.zaldanix.gbu_timetables.sql.AppDatabase
import com.zaldanix.gbu_timetables.sql.TimeTableDataModelEntity
import com.zaldanix.gbu_timetables.sql.TimeTableRepository
import java.io.File
import kotlin.concurrent.thread
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts each test as a fresh phone: the app's providers, a network, and the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A getter rather than a stored value, so it always returns the current test's application.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startPhone() {
        // Robolectric keeps static fields from test to test; a phone starts each process afresh.
        for ((type, field) in listOf(
            AppDatabase::class.java to "instance",
            com.zaldanix.gbu_timetables.notice.cache.AppDatabase::class.java to "INSTANCE",
            TimeTableRepository::class.java to "instance",
            androidx.work.impl.WorkManagerImpl::class.java to "sDelegatedInstance",
            androidx.work.impl.WorkManagerImpl::class.java to "sDefaultInstance",
            com.squareup.picasso.Picasso::class.java to "singleton",
            androidx.startup.AppInitializer::class.java to "sInstance",
        )) {
            // Passing null as the receiver writes a static field. A field name that no longer
            // exists makes getDeclaredField throw, and then every test fails here.
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        Phone.boot()
        StubServer.serve(folder.root)
        // Points into the same folder that serve writes to, so serve("firebase.json", ...)
        // supplies that data.
        System.setProperty("firebase.database.file", File(folder.root, "firebase.json").path)
    }

    /** Puts a file on the stand-in server, e.g. serve("notices.example/api_data", json). */
    fun serve(path: String, body: Any) {
        // path may include folders; mkdirs creates them, and an existing file is overwritten.
        val file = File(folder.root, path)
        file.parentFile!!.mkdirs()
        // A ByteArray is written raw, a String as text, and anything else as Gson JSON; for
        // example mapOf("k" to "v") is written as {"k":"v"}.
        if (body is ByteArray) file.writeBytes(body) else file.writeText(body as? String ?: Gson().toJson(body))
    }

    /** Runs the main looper until the condition holds (at most five seconds), or for half a second. */
    fun settle(condition: (() -> Boolean)? = null) {
        // 100 rounds of 50 ms give the five-second limit and 10 rounds the half second. Each round
        // drains the main looper before testing the condition.
        repeat(if (condition == null) 10 else 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns as soon as the condition holds. It never fails if the condition stays false,
            // so callers must check the outcome themselves.
            if (condition?.invoke() == true) return
            Thread.sleep(50)
        }
    }

    fun storedRows(): List<TimeTableDataModelEntity> =
        AppDatabase.getTimeTableDatabase(app).timeTableDao().getAllTimeTableData().let { live ->
            var rows: List<TimeTableDataModelEntity>? = null
            // observeForever needs no lifecycle owner, so the LiveData becomes active and delivers
            // at once.
            live.observeForever { rows = it }
            settle { rows != null }
            // Throws if no value arrived within the five seconds.
            rows!!
        }

    fun store(vararg rows: TimeTableDataModelEntity) =
        thread { AppDatabase.getTimeTableDatabase(app).timeTableDao().insertTimeTableData(rows.toList()) }.join()

    /**
     * row fills every key with a default, so a test names only the fields it varies. Derived
     * fields follow the inputs: row("1", "7") gives TTId "T17", Code "C501" and Subject_Code
     * "CS501".
     */
    companion object {
        /** One timetable row as the server sends it (TimeTableDataModelItem's keys). */
        fun row(
            day: String, period: String, sectionId: String = "101", section: String = "MCA-1",
            school: String = "SOICT", csf: String = "501", group: String = "G0", batch: String = "0",
            facultyId: String = "11", teacher: String = "Anita Rao", subject: String = "Data Structures",
        ) = mapOf(
            "ActivityTag" to "Lecture", "Batch_Id" to batch, "CSF_Id" to csf, "Code" to "C$csf",
            "ContGroupCode" to group, "MergeCSF" to "0", "RoomName" to "IL-$csf", "Room_Id" to "R$csf",
            "SectionName" to section, "Section_Group_Id" to "SG$sectionId", "Section_Id" to sectionId,
            "SessionId" to "2026", "Subject_Code" to "CS$csf", "TTId" to "T$day$period", "TT_Day" to day,
            "TT_Period" to period, "TeacherHomeSchool" to school, "TeacherName" to teacher,
            "TimeTableId" to "7", "Timestamp" to "2026-12-01", "UpdatedBy" to "admin", "abbr" to "AR",
            "dept" to "Dept $facultyId", "faculty_id" to facultyId, "program_id" to "P$sectionId",
            "program_name" to "Program $sectionId", "school" to school, "subject_id" to "S$csf",
            "subject_name" to subject,
        )

        // Round-trips through JSON so Gson fills the entity by field names, as for server data;
        // keys matching no field are dropped.
        fun entity(values: Map<String, String>): TimeTableDataModelEntity =
            Gson().fromJson(Gson().toJson(values), TimeTableDataModelEntity::class.java)
    }
}
