/*
 * One notice record from the list endpoint; link and file path may be null.
 */
package com.zaldanix.gbu_timetables.notice

data class ApiResponse(
    val id: String,
    val details: String,
    val date: String,
    val depart: String,
    val ext_link: String?,
    val uploaded_by: String,
    val file_path: String?
)
