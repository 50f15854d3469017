/*
 * Refreshes the local timetable database from the network as a WorkManager job. doWork runs on the
 * IO dispatcher and suspends in fetchDataFromNetwork, which wraps a callback-based Volley request
 * in a coroutine. On a response, the JSON array is parsed with Gson, and each record is mapped to
 * an entity whose null fields get fixed defaults. The repository then clears its tables and
 * inserts the new list before the coroutine resumes. A Volley error resumes with an exception
 * instead, and doWork catches it.
 */
package com.zaldanix.gbu_timetables

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.zaldanix.gbu_timetables.json.MyApp
import com.zaldanix.gbu_timetables.json.TimeTableDataModel
import com.zaldanix.gbu_timetables.sql.TimeTableDataModelEntity
import com.zaldanix.gbu_timetables.sql.TimeTableRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

//http request call and store data into room db / local db
class BackgroundWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * A single repository instance comes from the application context, so the worker shares one
     * database with the rest of the app.
     */
    private val timeTableRepository: TimeTableRepository =
        TimeTableRepository.getInstance(appContext.applicationContext as Application)

    /**
     * Any exception from the fetch, including a failed response, makes WorkManager reschedule the
     * work with its backoff rather than fail it.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            Log.d("BackgroundWorker", "doWork: started")
            // Suspends until the response is stored, so success means the data was refreshed.
            fetchDataFromNetwork()
            Log.d("BackgroundWorker", "doWork: completed")
            Result.success()
        } catch (e: Exception) {
            Log.e("BackgroundWorker", "doWork: error - ${e.message}", e)
            Result.retry()
        }
    }

    /**
     * The continuation is resumed from exactly one of the two listeners: the success path after
     * the database write, or the error path with the VolleyError.
     */
    private suspend fun fetchDataFromNetwork() = suspendCancellableCoroutine<Unit> { continuation ->
        Log.d("BackgroundWorker", "fetchDataFromNetwork: called")

        val request = JsonArrayRequest(
            Request.Method.GET,
            "https://timetable.example/api.php",
            null,
            { response ->
                val timeTableDataModels = MyApp.gson.fromJson(
                    response.toString(),
                    TimeTableDataModel::class.java
                )

                // An empty response array leaves this list empty, so the tables are cleared and
                // nothing is inserted.
                val entityList = ArrayList<TimeTableDataModelEntity>()

                for (data in timeTableDataModels) {
                    // Id-like fields fall back to "0" and text fields to placeholder strings. For
                    // example, a record with a null RoomName and Room_Id is stored as
                    // "DefaultRoomName" and "0".
                    val entity = TimeTableDataModelEntity(
                        ActivityTag = data.ActivityTag ?: "DefaultActivityTag",
                        Batch_Id = data.Batch_Id ?: "0",
                        CSF_Id = data.CSF_Id ?: "0",
                        Code = data.Code ?: "DefaultCode",
                        ContGroupCode = data.ContGroupCode ?: "DefaultContGroupCode",
                        MergeCSF = data.MergeCSF ?: "DefaultMergeCSF",
                        RoomName = data.RoomName ?: "DefaultRoomName",
                        Room_Id = data.Room_Id ?: "0",
                        SectionName = data.SectionName ?: "DefaultSectionName",
                        Section_Group_Id = data.Section_Group_Id ?: "0",
                        Section_Id = data.Section_Id ?: "0",
                        SessionId = data.SessionId ?: "0",
                        Subject_Code = data.Subject_Code ?: "DefaultSubjectCode",
                        TTId = data.TTId ?: "0",
                        TT_Day = data.TT_Day ?: "DefaultDay",
                        TT_Period = data.TT_Period ?: "0",
                        TeacherHomeSchool = data.TeacherHomeSchool ?: "DefaultSchool",
                        TeacherName = data.TeacherName ?: "DefaultTeacherName",
                        TimeTableId = data.TimeTableId ?: "0",
                        Timestamp = data.Timestamp ?: "DefaultTimestamp",
                        UpdatedBy = data.UpdatedBy ?: "DefaultUpdater",
                        abbr = data.abbr ?: "DefaultAbbr",
                        dept = data.dept ?: "DefaultDept",
                        faculty_id = data.faculty_id ?: "0",
                        program_id = data.program_id ?: "0",
                        program_name = data.program_name ?: "DefaultProgramName",
                        school = data.school ?: "DefaultSchool",
                        subject_id = data.subject_id ?: "0",
                        subject_name = data.subject_name ?: "DefaultSubjectName"
                    )
                    entityList.add(entity)
                }

                GlobalScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        timeTableRepository.apply {
                            // Clearing before inserting means the database holds only the latest
                            // response, not old rows mixed with new ones.
                            clearAllTables()
                            insertTimeTableData(entityList)
                        }
                    }
                    // Resuming only after the IO block returns keeps doWork suspended until both
                    // clear and insert have finished.
                    continuation.resume(Unit)
                }
            },
            { error ->
                Log.e("VolleyError", "Error fetching data: $error")
                // VolleyError is an Exception, so it is rethrown from the suspended call into
                // doWork's catch block.
                continuation.resumeWithException(error)
            }
        )

        // The request runs asynchronously on the shared queue, and this coroutine stays suspended
        // until one of the listeners fires.
        MyApp.requestQueue.add(request)
    }
}
