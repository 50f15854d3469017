/*
 * Pairs a timetable entity with mutable start/end times, a period range and favorite/expandable
 * flags.
 */
package com.zaldanix.gbu_timetables.sql

/**
 * As a data class, equality covers every field, so changing any var changes equals and hashCode.
 */
data class TimeTableWrapper(
    val timeTableDataModelEntity: TimeTableDataModelEntity,
    var startTime: String,
    var endTime: String,
    var firstPeriod: Int,
    var lastPeriod: Int,
    var isFavorite: Boolean = false,
    var isExpandable: Boolean = false,
)
