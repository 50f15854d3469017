/*
 * Builds app-wide singletons in onCreate: a Volley queue, a Gson instance and the timetable DAO
 * from AppDatabase. Other code reads them through the companion object.
 */
package com.zaldanix.gbu_timetables.json

import android.app.Application
import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.zaldanix.gbu_timetables.sql.AppDatabase
import com.zaldanix.gbu_timetables.sql.TimeTableDao

class MyApp : Application() {
    companion object{
        /**
         * These are lateinit, so reading any of them before onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var requestQueue: RequestQueue
        lateinit var gson:Gson
        lateinit var timeTableDao:TimeTableDao
    }
    override fun onCreate() {
        super.onCreate()
        requestQueue = Volley.newRequestQueue(this)
        gson=Gson()
        timeTableDao=AppDatabase.getTimeTableDatabase(this).timeTableDao()
    }
}
