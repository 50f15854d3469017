/*
 * Retrofit calls for the notice list, relative to the base URL, and for downloading a file from a
 * given URL.
 */
package com.zaldanix.gbu_timetables.notice

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiService {
    @GET("api_data")
    fun getApiData(): Call<List<ApiResponse>>

    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

}
