/*
 * Holds one timetable entry (day, period, room, section, subject, teacher and program) as flat
 * string fields; each is a non-null String with no default, so every value must be given at
 * construction.
 */
package com.zaldanix.gbu_timetables.json

/**
 * Being a data class, equals, hashCode and copy cover all these properties, so two entries are
 * equal only when every string matches, Timestamp and UpdatedBy included.
 */
data class TimeTableDataModelItem(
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
    val subject_name: String,
)
