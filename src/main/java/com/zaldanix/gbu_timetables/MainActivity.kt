/*
 * Hosts the app's main screen: a navigation drawer that swaps timetable fragments into one
 * container, plus start-up tasks that onCreate runs in a fixed order. onCreate sets the theme
 * before inflating the layout and registers the update result launcher before asking Play for an
 * immediate update. It then builds the Room-backed view model, schedules a daily background
 * worker, fetches the timetable when the tables are empty, and builds the notice API client before
 * the notice check uses it. Notice tracking keeps the highest notice id seen in the
 * "AppPreferences" file: the first run seeds it, and later runs compare the server's highest id
 * with it and show a snackbar when it grows. The toolbar menu can force a timetable reload or open
 * settings, whose OK result recreates the activity so the chosen theme takes effect.
 */
package com.zaldanix.gbu_timetables

import android.content.Context
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.zaldanix.gbu_timetables.json.MyApp
import com.zaldanix.gbu_timetables.json.TimeTableDataModel
import com.zaldanix.gbu_timetables.notice.ApiResponse
import com.zaldanix.gbu_timetables.notice.ApiService
import com.zaldanix.gbu_timetables.notice.NoticeActivity
import com.zaldanix.gbu_timetables.sql.TimeTableDataModelEntity
import com.zaldanix.gbu_timetables.sql.TimeTableRepository
import com.zaldanix.gbu_timetables.sql.TimeTableViewModel

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The activity is also the drawer's item listener, so navigation clicks arrive in
 * onNavigationItemSelected below.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    companion object {
        /**
         * Passed to requestPermissions and matched again in onRequestPermissionsResult; the two
         * uses must stay equal.
         */
        private const val REQUEST_NOTIFICATION_PERMISSION = 1
        /**
         * Log tag shared by the notice-tracking methods.
         */
        private const val sameerrr = "MainActivity2"
    }

    /**
     * Assigned in onCreate; its LiveData drives the empty-table check that starts a network fetch.
     */
    private lateinit var timeTableViewModel: TimeTableViewModel
    /**
     * Default preferences, assigned by setAppTheme and read there for the colour option.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Receives the result of the in-app update flow; it must be registered before appUpdate hands
     * it to Play.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Assigned in onCreate, and reading it before then throws
     * UninitializedPropertyAccessException. It is used on the IO dispatcher to clear and refill
     * the timetable tables.
     */
    lateinit var timeTableRepository: TimeTableRepository
    /**
     * Read by the back callback, the tap-target listener and drawer navigation, all of which run
     * only after onCreate sets it.
     */
    lateinit var drawerLayout: DrawerLayout
    /**
     * Links the toolbar's home icon to the drawer; onOptionsItemSelected hands clicks to it first.
     */
    private lateinit var toggle: ActionBarDrawerToggle

    /**
     * isConnectedToInternet uses activeNetwork, which needs API 23, and onCreate reaches it
     * through fetchDataFromNetworkIfNecessary.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be set before setContentView, because views inflated afterwards take
        // their colours from it.
        setAppTheme()

        setContentView(R.layout.activity_main)

        // Registered before appUpdate runs, so the lateinit launcher is already set when Play's
        // success listener passes it to startUpdateFlowForResult.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                Log.v("MyActivity", "Update flow completed!")
            } else {
                Log.v("MyActivity", "Update flow failed or was canceled.")
            }
        }

        appUpdate()

        timeTableRepository = TimeTableRepository(application)

        // ViewModelProvider scoped to this activity returns the same view model after a
        // configuration change, so the data is not reloaded on rotation.
        timeTableViewModel = ViewModelProvider(this).get(TimeTableViewModel::class.java)

        timeTableViewModel.getAllTimeTableData().observe(this) { /* Handle data updates if needed */ }

        drawerLayout = findViewById(R.id.drawerLayout)
        val toolbar: Toolbar = findViewById(R.id.toolbar_toolbar)
        setSupportActionBar(toolbar)
        val navigationView: NavigationView = findViewById(R.id.navigationView)
        navigationView.setNavigationItemSelectedListener(this)
        // The two strings are accessibility descriptions for the open and close states. syncState
        // after adding the listener makes the icon match the drawer's current state.
        toggle = ActionBarDrawerToggle(this, drawerLayout, R.string.open_nav, R.string.close_nav)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Asks only on Android 13 and above; the answer arrives in onRequestPermissionsResult.
        requestNotificationPermission()

        // Load default fragment if this is the first creation
        if (savedInstanceState == null) {
            val sharedPreferences = getSharedPreferences("FavoriteSections", MODE_PRIVATE)

            val sections = sharedPreferences.all.keys

            // Home is placed only when there is no saved state. After rotation the FragmentManager
            // restores the fragment that was showing, and replacing it here would discard the
            // user's choice.
            replaceFragment(HomeFragment())
        }

        // Back press order: close an open drawer first, else pop the fragment back stack, else
        // finish. Because replaceFragment never adds to the back stack, drawer navigation leaves
        // the count at zero, so back from any school screen finishes the activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START)
                    } else {
                        // Handle fragment back stack if necessary
                        isEnabled = false
                        if (supportFragmentManager.backStackEntryCount > 0) {
                            supportFragmentManager.popBackStackImmediate()
                        } else {
                            finish()
                        }
                        // Re-enabled so that the next back press goes through this callback again.
                        isEnabled = true
                    }
                }
            }
        )

        scheduleWork()
        fetchDataFromNetworkIfNecessary()

        // Must come before handleFirstLaunch, because both notice paths call the lateinit
        // apiService that this sets.
        setupApiService()
        handleFirstLaunch()
        showTapTargetViewForDrawer()
    }

    /**
     * Asks Play for update info asynchronously. Only when an update is available and IMMEDIATE is
     * allowed does it start the full-screen flow, whose outcome the launcher logs. No update, or
     * one allowed only as flexible, leaves the app running unchanged.
     */
    private fun appUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                // This example applies an immediate update. To apply a flexible update
                // instead, pass in AppUpdateType.FLEXIBLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // Request the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        // The result launcher you registered using 'registerForActivityResult()'.
                        activityResultLauncher,
                        // Or 'AppUpdateType.FLEXIBLE' for a flexible update.
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // If the update intent cannot be sent, the trace is printed and the app keeps
                    // running its current version.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows a one-time highlight on the toolbar's menu icon. The flag clears only when the target
     * is tapped, and cancelable(false) stops dismissal by tapping outside, so a user who leaves
     * before tapping sees it again on the next creation.
     */
    private fun showTapTargetViewForDrawer() {
        val sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        // This key is separate from handleFirstLaunch's "isFirstLaunch", so the two first-run
        // flows are tracked independently in the same file.
        val isFirstLaunch = sharedPreferences.getBoolean("isFirstLaunchTapTarget", true)

        if (isFirstLaunch) {
            val toolbar: Toolbar = findViewById(R.id.toolbar_toolbar)
            TapTargetView.showFor(this,
                TapTarget.forToolbarNavigationIcon(
                    toolbar, "Open the Menu", "Tap here to open the navigation menu and Select your School."
                )
                    .outerCircleColor(R.color.light_secondary_color)
                    .targetCircleColor(R.color.white)
                    .titleTextSize(20)
                    .descriptionTextSize(18)
                    .textColor(R.color.white)
                    .descriptionTextColor(R.color.white)
                    .cancelable(false)
                    .tintTarget(true)
                    .transparentTarget(true),
                object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView) {
                        super.onTargetClick(view)
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("isFirstLaunchTapTarget", false)
                        editor.apply()
                        // Tapping the highlighted icon also opens the drawer, which is what the
                        // icon does on its own.
                        drawerLayout.openDrawer(GravityCompat.START)
                    }
                }
            )
        }
    }


    /**
     * Builds the Retrofit client for notices. GsonConverterFactory turns the JSON array body into
     * the List<ApiResponse> that both callbacks receive.
     */
    private fun setupApiService() {
        // BODY level writes the complete request and response bodies of every notice call to
        // logcat.
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        val client = OkHttpClient.Builder().addInterceptor(logging).build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://notices.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()

        apiService = retrofit.create(ApiService::class.java)
    }

    private lateinit var apiService: ApiService
    /**
     * In-memory copy of the highest notice id seen, mirrored to the "temporaryHighestId"
     * preference; it stays zero until it is seeded or loaded.
     */
    private var temporaryHighestId = 0
    private var newNoticeDetected = false

    /**
     * The flag is cleared as soon as the seeding call is queued, before its response arrives. A
     * seed that fails is therefore caught on a later launch by the missing "temporaryHighestId"
     * key, not by the flag.
     */
    private fun handleFirstLaunch() {
        val sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        val isFirstLaunch = sharedPreferences.getBoolean("isFirstLaunch", true)

        // A seeding that stored nothing (offline, or the server failed) runs again.
        if (isFirstLaunch || !sharedPreferences.contains("temporaryHighestId")) {
            fetchAndInitializeTemporaryHighestId()
            val editor = sharedPreferences.edit()
            editor.putBoolean("isFirstLaunch", false)
            editor.apply()
        } else {
            // This branch is reached only when the key exists, so the 0 default never applies
            // here.
            temporaryHighestId = sharedPreferences.getInt("temporaryHighestId", 0)
            Log.d(sameerrr, "Temporary Highest ID on launch: $temporaryHighestId")
            // A seeding launch never checks for new notices, so the first comparison happens on
            // the following launch.
            checkForNewNotices()
        }
    }

    /**
     * Seeds tracking from the current server list. The highest id is saved under both
     * "temporaryHighestId" and "highestId", and every id is stored as opened, so notices already
     * on the server count as seen.
     */
    private fun fetchAndInitializeTemporaryHighestId() {
        val call = apiService.getApiData()
        call.enqueue(object : Callback<List<ApiResponse>> {
            override fun onResponse(call: Call<List<ApiResponse>>, response: Response<List<ApiResponse>>) {
                if (response.isSuccessful) {
                    val responseData = response.body()?.reversed() ?: emptyList()
                    // Ids are strings parsed to Int, so the comparison is numeric: ids "9" and
                    // "10" give 10. An empty or null body gives 0, which still writes the key and
                    // stops seeding from repeating.
                    temporaryHighestId = responseData.maxOfOrNull { it.id.toInt() } ?: 0
                    val highestIdFromApi = responseData.maxOfOrNull { it.id.toInt() } ?: 0  // Declaring highestIdFromApi here
                    val sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                    sharedPreferences.edit().apply {
                        putInt("temporaryHighestId", temporaryHighestId)
                        putInt("highestId", highestIdFromApi)
                        apply()
                    }
                    val openedIds = responseData.map { it.id }.toSet()
                    saveOpenedIds(openedIds)
                    Log.d(sameerrr, "Initialized Temporary Highest ID: $temporaryHighestId")
                    Log.d(sameerrr, "Initialized Temporary Highest ID: $highestIdFromApi")
                } else {
                    // A non-success response writes nothing, so the key stays absent and seeding
                    // runs again on the next launch.
                    Log.e(sameerrr, "Failed to fetch data: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<List<ApiResponse>>, t: Throwable) {
                Log.e(sameerrr, "API call failed: ${t.message}")
            }
        })
    }
    /**
     * Writes the given set as the whole "openedIds" value, replacing any earlier set.
     */
    private fun saveOpenedIds(openedIds: Set<String>) {
        val sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        sharedPreferences.edit().putStringSet("openedIds", openedIds).apply()
    }
    /**
     * Only an id strictly above the stored one counts as new. For example, with 41 stored and
     * server ids 38 to 43, 43 beats 41, so the snackbar shows and 43 is saved, and the same notice
     * does not trigger again. If the server's highest id drops, nothing is changed.
     */
    private fun checkForNewNotices() {
        val call = apiService.getApiData()
        call.enqueue(object : Callback<List<ApiResponse>> {
            override fun onResponse(call: Call<List<ApiResponse>>, response: Response<List<ApiResponse>>) {
                if (response.isSuccessful) {
                    val responseData = response.body() ?: emptyList()
                    val highestIdFromApi = responseData.maxOfOrNull { it.id.toInt() } ?: 0
                    if (highestIdFromApi > temporaryHighestId) {
                        newNoticeDetected = true
                        temporaryHighestId = highestIdFromApi
                        showNewNoticeSnackbar()

                        // Update temporaryHighestId in SharedPreferences when a new notice is detected
                        val sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                        sharedPreferences.edit().putInt("temporaryHighestId", temporaryHighestId).apply()
                    }
                    Log.d(sameerrr, "Highest ID from API: $highestIdFromApi")
                    Log.d(sameerrr, "Temporary Highest ID: $temporaryHighestId")
                } else {
                    Log.e(sameerrr, "Failed to fetch data: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<List<ApiResponse>>, t: Throwable) {
                Log.e(sameerrr, "API call failed: ${t.message}")
            }
        })
    }

    private fun showNewNoticeSnackbar() {
        // findViewById returns null when the id is not in the inflated layout, hence the guard
        // below.
        val mainLayout: DrawerLayout? = findViewById(R.id.drawerLayout) // Ensure the correct layout is referenced

        if (mainLayout != null) {
            // Snackbar takes a custom duration in milliseconds, so it stays for six seconds, and
            // its View action opens NoticeActivity.
            Snackbar.make(mainLayout, "New notice available!", 6000)
                .setAction("View") {
                    val intent = Intent(this, NoticeActivity::class.java)
                    startActivity(intent)
                }
                .show()
            Log.d(sameerrr, "Snackbar shown")
        } else {
            Log.e(sameerrr, "Main layout is null")
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                    REQUEST_NOTIFICATION_PERMISSION
                )
            }
        }
    }

    /**
     * Answers the request made in requestNotificationPermission. An empty grantResults array, as
     * from an interrupted request, is reported as denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Notification permission granted", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Notification permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Schedules BackgroundWorker once a day at about 12:42 local time, running only when a network
     * is connected.
     */
    private fun scheduleWork() {
        Log.d("BackgroundWorker", "scheduleWork: scheduling background work")

        val currentTime = Calendar.getInstance()

        val scheduledTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 42)
            set(Calendar.SECOND, 0)
        }

        // For example, at 14:00 the target 12:42 today lies 4 h 18 min in the past, so the delay
        // is negative and adding a day gives 19 h 42 min. At 09:00 the delay is 3 h 42 min as
        // computed.
        val delay: Long = scheduledTime.timeInMillis - currentTime.timeInMillis

        val initialDelay: Long = if (delay < 0) {
            delay + TimeUnit.DAYS.toMillis(1)
        } else {
            delay
        }

        val constraints: Constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        // Repeats every 24 hours after the initial delay, and failed runs are retried with
        // exponential backoff starting at 60 seconds.
        val workRequest: PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(BackgroundWorker::class.java, 24, TimeUnit.HOURS)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL, 60000L, TimeUnit.MILLISECONDS
                ).build()
        Log.d("BackgroundWorker", "scheduleWork: scheduling background work2")
        // The unique name with UPDATE means each onCreate updates the already enqueued periodic
        // work instead of adding a second copy.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("backgroundWork", ExistingPeriodicWorkPolicy.UPDATE, workRequest)
        Log.d("BackgroundWorker", "scheduleWork: scheduled background work")

    }

    /**
     * The observer stays attached for the activity's lifecycle. Each emission of a null or empty
     * list starts fetchDataFromNetwork, so it fires again whenever the table becomes empty while
     * the screen is active.
     */
    private fun fetchDataFromNetworkIfNecessary() {
        timeTableViewModel.getAllTimeTableData().observe(this) { timetableList ->
            if (timetableList.isNullOrEmpty()) {
                fetchDataFromNetwork()
                Log.d("TimeTableViewModel", "Data  fetching")
            } else {
                Log.d("TimeTableViewModel", "Data already present in Room database.")
            }
        }
    }

    /**
     * Downloads the full timetable, replaces null fields with placeholder values, and replaces the
     * Room contents. Without internet it shows a snackbar and returns before any request is built.
     */
    private fun fetchDataFromNetwork() {
        if (!isConnectedToInternet()) {
            showNoInternetSnackbar()
            Log.d("VolleyError", "No internet connection.")
            return
        }

        // Create a JsonArrayRequest to fetch data from the network
        val jsonArrayRequest = JsonArrayRequest(
            Request.Method.GET,
            "https://timetable.example/api.php",
            null,
            { response ->
                Log.d("APIResponseMainActivity", "Raw JSON response: $response")

                // Parse the JSON response into TimeTableDataModel
                val timeTableDataModel = MyApp.gson.fromJson(response.toString(), TimeTableDataModel::class.java)

                // Map data model to entities
                val timeTableEntities = timeTableDataModel.map { data ->
                    TimeTableDataModelEntity(
                        ActivityTag = data.ActivityTag ?: "DefaultActivityTag",
                        Batch_Id = data.Batch_Id ?: "0",
                        CSF_Id = data.CSF_Id ?: "0",
                        Code = data.Code ?: "DefaultCode",
                        ContGroupCode = data.ContGroupCode ?: "DefaultContGroupCode", // Handle null value
                        MergeCSF = data.MergeCSF ?: "DefaultMergeCSF", // Handle null value
                        RoomName = data.RoomName ?: "DefaultRoomName",
                        Room_Id = data.Room_Id ?: "0",
                        SectionName = data.SectionName ?: "DefaultSectionName",
                        Section_Group_Id = data.Section_Group_Id ?: "0",
                        Section_Id = data.Section_Id ?: "0",
                        SessionId = data.SessionId ?: "0",
                        Subject_Code = data.Subject_Code ?: "DefaultSubjectCode",
                        TTId = data.TTId ?: "0",
                        TT_Day = data.TT_Day ?: "DefaultDay",
                        TT_Period = data.TT_Period ?: "0",
                        TeacherHomeSchool = data.TeacherHomeSchool ?: "DefaultSchool",
                        TeacherName = data.TeacherName ?: "DefaultTeacherName",
                        TimeTableId = data.TimeTableId ?: "0",
                        UpdatedBy = data.UpdatedBy ?: "DefaultUpdater",
                        Timestamp = data.Timestamp ?: "DefaultTimestamp",
                        abbr = data.abbr ?: "DefaultAbbr",
                        dept = data.dept ?: "DefaultDept",
                        faculty_id = data.faculty_id ?: "0",
                        program_id = data.program_id ?: "0",
                        program_name = data.program_name ?: "DefaultProgramName",
                        school = data.school ?: "DefaultSchool",
                        subject_id = data.subject_id ?: "0",
                        subject_name = data.subject_name ?: "DefaultSubjectName"
                    )
                }

                // Insert present timetable data into the database
                GlobalScope.launch(Dispatchers.Main) {
                    // Clear and insert run on the IO dispatcher in that order, so old rows are
                    // dropped before new ones are written. The toast waits for both steps and runs
                    // back on Main.
                    withContext(Dispatchers.IO) {
                        timeTableRepository.clearAllTables()
                        timeTableRepository.insertTimeTableData(timeTableEntities)
                    }
                    // Show a success toast
                    Toast.makeText(this@MainActivity, "Data saved successfully!", Toast.LENGTH_SHORT).show()
                }

            },
            { error ->
                Log.e("VolleyError", "Error fetching data: $error")
            })

        // Set a retry policy for the request
        val retryPolicy = DefaultRetryPolicy(
            30000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // A 30-second initial timeout with up to 3 retries allows at most four attempts before the
        // error listener logs the failure.
        jsonArrayRequest.retryPolicy = retryPolicy

        // Access the RequestQueue from the MyApp object
        val requestQueue = MyApp.requestQueue

        // Add the request to the queue
        requestQueue.add(jsonArrayRequest)
    }

    /**
     * With no active network the capabilities are null and this returns false.
     * NET_CAPABILITY_INTERNET means the network claims internet access, not that access was
     * verified.
     */
    private fun isConnectedToInternet(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Anchored to the content root, which exists even before any fragment has been placed.
     */
    private fun showNoInternetSnackbar() {
        val snackbar = Snackbar.make(
            findViewById(android.R.id.content), "No internet connection", Snackbar.LENGTH_LONG
        )
        snackbar.show()
    }

    /**
     * Replaces whatever is in fragment_container without adding to the back stack, so back does
     * not return to the previous screen.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }


    /**
     * Schools map to fixed numbers 1 to 7 passed to SchoolFragment.newInstance, and notices open a
     * separate activity. Any other id changes nothing, yet the drawer still closes and true is
     * returned.
     */
    @RequiresApi(Build.VERSION_CODES.GINGERBREAD)
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.SOICT -> {
                replaceFragment(SchoolFragment.newInstance(1))
            }

            R.id.SOM -> {
                replaceFragment(SchoolFragment.newInstance(2))
            }

            R.id.SOLJG -> {
                replaceFragment(SchoolFragment.newInstance(3))
            }

            R.id.SOB -> {
                replaceFragment(SchoolFragment.newInstance(4))
            }

            R.id.SOVSAS -> {
                replaceFragment(SchoolFragment.newInstance(5))
            }

            R.id.SOHSS -> {
                replaceFragment(SchoolFragment.newInstance(6))
            }

            R.id.SOE -> {
                replaceFragment(SchoolFragment.newInstance(7))
            }

            R.id.faculty_menu_item -> {
                replaceFragment(FacultyFragment())
            }

            R.id.home_menu_item -> {
                replaceFragment(HomeFragment())
            }

            R.id.favourite -> {
                replaceFragment(FavouriteFragment())
            }

            R.id.notices -> {
                val intent = Intent(this, NoticeActivity::class.java)
                startActivity(intent)
            }
        }
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.three_dots_menu_mainactivity, menu)
        return true
    }

    /**
     * The toggle gets the click first, so the home icon opens the drawer instead of being treated
     * as a menu action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (toggle.onOptionsItemSelected(item)) {
            return true
        }
        when (item.itemId) {
            R.id.menu_refresh -> {
                Toast.makeText(this, "Refreshing !", Toast.LENGTH_SHORT).show()
                // Refresh skips the empty-table check, so when online it always clears and reloads
                // the tables.
                fetchDataFromNetwork()
                return true
            }

            R.id.menu_about -> {
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
                return true
            }

            R.id.menu_item_setting -> {
                val intent = Intent(this, SettingsActivity::class.java)
                // Launched for a result so that an OK return can recreate this activity.
                startSettingsActivity.launch(intent)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registered in a property initializer, which runs during construction, before the activity is
     * STARTED as registerForActivityResult requires. recreate runs onCreate again, where
     * setAppTheme reads the new colour option.
     */
    private val startSettingsActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Recreate the activity to apply the new theme
                recreate()
            }
        }

    /**
     * System night mode wins: with UI_MODE_NIGHT_YES the dark theme applies whatever colour is
     * stored. Otherwise "color_option" picks the theme, and a missing or unknown value falls back
     * to blue.
     */
    private fun setAppTheme() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val selectedColor = sharedPreferences.getString("color_option", "BLUE")

        when (baseContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.Dark_Theme)
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> when (selectedColor) {
                "BLUE" -> setTheme(R.style.Blue_Theme)
                "ORANGE" -> setTheme(R.style.Orange_Theme)
                "PINK" -> setTheme(R.style.Pink_Theme)
                "DARK" -> setTheme(R.style.Dark_Theme)
                "TEAL" -> setTheme(R.style.Teal_Theme)
                "AMBER" -> setTheme(R.style.Amber_Theme)
                else -> setTheme(R.style.Blue_Theme)
            }
        }
    }

}
