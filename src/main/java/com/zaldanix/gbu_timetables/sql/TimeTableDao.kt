/*
 * Room queries over the timetable, faculty and section tables. Reads that return LiveData run in
 * the background and are rerun by Room when their table changes. The plain reads, the insert and
 * the clear are blocking and must be called off the main thread, and the delete is a suspend call.
 */
package com.zaldanix.gbu_timetables.sql

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TimeTableDao {
    /**
     * Rows whose primary key already exists are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTimeTableData(timetableData: List<TimeTableDataModelEntity>)

    @Query("SELECT * FROM TimetableData")
    fun getAllTimeTableData(): LiveData<List<TimeTableDataModelEntity>>

    @Query("SELECT * FROM TimetableData WHERE SectionName = :sectionName")
    fun getDataForSection(sectionName: String): LiveData<List<TimeTableDataModelEntity>>

    @Query("SELECT * FROM TimetableData WHERE SectionName = :section AND Day = :day")
    fun getDataForSectionAndDay(section: String, day: String): LiveData<List<TimeTableDataModelEntity>>


    /**
     * Matches on SectionId, while getDataForSectionAndDay matches on SectionName.
     */
    @Query("SELECT * FROM TimetableData WHERE SectionId = :section AND Day = :day")
    fun getDataWithSectionIdAndDay(section: String, day: String): LiveData<List<TimeTableDataModelEntity>>

    @Query("SELECT * FROM Teacher_Data")
    fun getAllFacultyNames(): LiveData<List<FacultyData>>

    /**
     * In SQLite, casting to unsigned gives numeric affinity, so the leading number decides the
     * order: "10" sorts after "9", and names without a leading number count as 0.
     */
    @Query("SELECT * FROM Sections_Data where program = :school ORDER BY cast(sec_name as unsigned) ASC")
    fun getListOfAllSections(school : String): LiveData<List<SectionData>>

    @Query("SELECT DISTINCT SectionName FROM TimetableData")
    fun getSectionNames(): List<String>

    @Query("DELETE FROM TimetableData WHERE SectionName = :sectionName AND Day = :day")
    suspend fun deleteTimetableData(sectionName: String, day: String)

    /**
     * Empties only TimetableData; the faculty and section rows stay.
     */
    @Query("DELETE FROM TimetableData")
    fun clearAllTables()

    @Query("SELECT COUNT(*) FROM Teacher_Data")
    fun countRows(): Long

    /**
     * Substring match on the Faculty_Name column, so "12" also matches a value containing "112".
     */
    @Query("SELECT * FROM TimetableData WHERE Faculty_Name LIKE '%' || :faculty_Id || '%' AND Day = :day")
    fun getTimetableDataForFaculty(faculty_Id: String, day: String): LiveData<List<TimeTableDataModelEntity>>


}
