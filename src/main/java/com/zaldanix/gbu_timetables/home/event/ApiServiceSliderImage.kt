/*
 * Declares the Retrofit call fetching slider records, reusing the ImageData shape.
 */
package com.zaldanix.gbu_timetables.home.event

import com.zaldanix.gbu_timetables.home.ImageData

import retrofit2.http.GET

interface ApiServiceSliderImage {
    @GET("slider/api_data.php")
    suspend fun getSliderImageData(): List<ImageData>
}
