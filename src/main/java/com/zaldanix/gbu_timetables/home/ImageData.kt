/*
 * Holds one image record, the shape returned by both home and slider endpoints.
 */
package com.zaldanix.gbu_timetables.home

data class ImageData(
    val id: String,
    val details: String,
    val date: String?,
    val depart: String,
    val ext_link: String,
    val uploaded_by: String,
    val file_path: String
)
