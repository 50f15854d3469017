/*
 * Wraps the timetable DAO from the shared Room database, so callers reach timetable rows through
 * one object obtained from getInstance. Reads that return LiveData give observable results. The
 * suspend methods are meant to be called from coroutines. countRows and getSectionNames return
 * plain values directly. Every method passes its arguments unchanged to the DAO method of the same
 * name.
 */
package com.zaldanix.gbu_timetables.sql

import android.app.Application
import androidx.lifecycle.LiveData

class TimeTableRepository(application: Application) {

    private val timeTableDao = AppDatabase.getTimeTableDatabase(application).timeTableDao()
    /**
     * This is created once, when the repository is built, so every observer shares this one
     * LiveData.
     */
    val allTimeTableData: LiveData<List<TimeTableDataModelEntity>> = timeTableDao.getAllTimeTableData()

    suspend fun insertTimeTableData(timeTableData: List<TimeTableDataModelEntity>) {
        timeTableDao.insertTimeTableData(timeTableData)
    }

    suspend fun clearAllTables() {
        timeTableDao.clearAllTables()
    }

    /**
     * This is not suspend, so it blocks the calling thread until the DAO returns the count.
     */
    fun countRows(): Long {
        return timeTableDao.countRows()
    }

    fun getSectionNames(): List<String> {
        return timeTableDao.getSectionNames()
    }

    fun getDataForSectionAndDay(
        section: String,
        day: String
    ): LiveData<List<TimeTableDataModelEntity>> {
        return timeTableDao.getDataForSectionAndDay(section, day)
    }


    suspend fun getDataWithSectionIdAndDay(
        section: String,
        day: String
    ): LiveData<List<TimeTableDataModelEntity>> {
        return timeTableDao.getDataWithSectionIdAndDay(section, day)
    }

    fun getDataForSection(sectionName: String): LiveData<List<TimeTableDataModelEntity>> {
        return timeTableDao.getDataForSection(sectionName)
    }
    fun getListOfAllSections(school: String): LiveData<List<SectionData>>{
        return timeTableDao.getListOfAllSections(school)
    }
    suspend fun deleteTimetableData(
        sectionName: String,
        day: String
    ) {
        timeTableDao.deleteTimetableData(sectionName, day)
    }
    fun getAllFacultyNames() : LiveData<List<FacultyData>>{
        return timeTableDao.getAllFacultyNames()
    }
    suspend fun getTimetableDataForFaculty(faculty_Id: String, day: String) : LiveData<List<TimeTableDataModelEntity>>{
        return timeTableDao.getTimetableDataForFaculty(faculty_Id, day)
    }

    companion object {
        private var instance: TimeTableRepository? = null

        /**
         * The outer null check skips the lock once the instance exists. The inner check runs under
         * the lock and stops two threads that both saw null from each building a repository. Only
         * the first Application passed is used.
         */
        fun getInstance(application: Application): TimeTableRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = TimeTableRepository(application)
                    }
                }
            }
            return instance!!
        }
    }

}
