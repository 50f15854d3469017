/*
 * Room row in Teacher_Data for one faculty member, keyed by Faculty_Id; queries use the column
 * names, not these property names.
 */
package com.zaldanix.gbu_timetables.sql

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Teacher_Data")
data class FacultyData(
    @PrimaryKey
    @ColumnInfo(name = "Faculty_Id")
    val faculty_id: String,

    @ColumnInfo(name = "Faculty_Name")
    val TeacherName: String,

    @ColumnInfo(name = "Faculty_School")
    val TeacherSchool: String,

    @ColumnInfo(name = "Faculty_Dept")
    val TeacherDepartment: String,
)
