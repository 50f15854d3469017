/*
 * Declares the Retrofit call fetching home image records from home/api_data.php.
 */
package com.zaldanix.gbu_timetables.home

import retrofit2.http.GET

interface ApiServiceHomeImage {
    @GET("home/api_data.php")
    suspend fun getImageData(): List<ImageData>
}
