/*
 * Passes timetable reads and writes from the UI to a TimeTableRepository built once from the
 * Application. Query methods hand back the repository's LiveData directly. Inserts and clears run
 * on Dispatchers.IO and do not wait. countRows and getSectionNames suspend until the repository
 * answers.
 */
package com.zaldanix.gbu_timetables.sql

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ViewModel exposing the timetable data held by TimeTableRepository
class TimeTableViewModel(application: Application) : AndroidViewModel(application) {

    internal val repository = TimeTableRepository(application)

    /**
     * Read once at construction, so getAllTimeTableData gives every caller the same LiveData
     * instance.
     */
    private val allTimeTableData: LiveData<List<TimeTableDataModelEntity>> = repository.allTimeTableData

    fun getAllTimeTableData() = allTimeTableData

    fun insertTimeTableData(timeTableData: List<TimeTableDataModelEntity>) {
        // Runs in viewModelScope, so a pending insert is cancelled if the ViewModel is cleared,
        // and the IO switch keeps the repository call off the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.insertTimeTableData(timeTableData)
            }
        }
    }

    fun clearAllTables() {
        // GlobalScope ties this clear to no lifecycle, so it can keep running after the ViewModel
        // is cleared.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                repository.clearAllTables()
            }
        }
    }

    suspend fun countRows(): Long {
        var count: Long = 0
        // The caller suspends until this block ends, so the returned count is the repository's
        // value and not the starting 0.
        withContext(Dispatchers.IO) {
            count = repository.countRows()
        }
        return count
    }

    suspend fun getSectionNames(): List<String> {
        var sectionNames: List<String> = emptyList()
        withContext(Dispatchers.IO) {
            sectionNames = repository.getSectionNames()
        }
        return sectionNames
    }

    fun getDataForSectionAndDay(section: String, day: String): LiveData<List<TimeTableDataModelEntity>> {
            return repository.getDataForSectionAndDay(section, day)
    }

    fun getDataForSection(sectionName: String): LiveData<List<TimeTableDataModelEntity>> {
        return repository.getDataForSection(sectionName)
    }

    suspend fun getDataWithSectionIdAndDay(section: String, day: String): LiveData<List<TimeTableDataModelEntity>> {
        return repository.getDataWithSectionIdAndDay(section, day)
    }

    fun getListOfAllSections(school: String): LiveData<List<SectionData>> {
        return repository.getListOfAllSections(school)
    }

    fun deleteTimetableData(sectionName: String, day: String) {
        // Runs on viewModelScope's own dispatcher, with no switch to IO as the insert above has.
        viewModelScope.launch {
            repository.deleteTimetableData(sectionName, day)
        }
    }

    fun getAllFacultyNames(): LiveData<List<FacultyData>> {
        return repository.getAllFacultyNames()
    }

    suspend fun getTimetableDataForFaculty(faculty_Id: String, day: String): LiveData<List<TimeTableDataModelEntity>> {
        return repository.getTimetableDataForFaculty(faculty_Id, day)
    }

}
