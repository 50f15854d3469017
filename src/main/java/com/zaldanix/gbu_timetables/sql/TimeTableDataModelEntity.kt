/*
 * Defines one row of the timetable_data Room table, holding a single timetable entry as plain
 * strings. The repository inserts these rows in lists and reads them back by section, day or
 * faculty.
 */
package com.zaldanix.gbu_timetables.sql

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "timetable_data")
data class TimeTableDataModelEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val ActivityTag: String,
    val Batch_Id: String,
    val CSF_Id: String,
    val Code: String,
    val ContGroupCode: String,
    val MergeCSF: String,
    val RoomName: String,
    val Room_Id: String,
    val SectionName: String,
    val Section_Group_Id: String,
    val Section_Id: String,
    val SessionId: String,
    val Subject_Code: String,
    val TTId: String,
    val TT_Day: String,
    val TT_Period: String,
    val TeacherHomeSchool: String,
    val TeacherName: String,
    val TimeTableId: String,
    val Timestamp: String,
    val UpdatedBy: String,
    val abbr: String,
    val dept: String,
    val faculty_id: String,
    val program_id: String,
    val program_name: String,
    val school: String,
    val subject_id: String,
    val subject_name: String
)
