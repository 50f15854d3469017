/*
 * Shows a list of notices, fetched from a Retrofit API when the device has internet and read from
 * the local AppDatabase cache when it does not. onCreate builds the views, the Retrofit service
 * and the database handle, then handleFirstLaunch picks one of three loaders. Each loader sets
 * pdfList and installs a new PdfAdapter whose click handler opens the notice, by external link or
 * by downloading its file, and then marks it opened. Fetched lists are written to the database for
 * later offline use, and the "AppPreferences" file keeps the opened-id set, the first-launch flag
 * and the highest id. Downloads are streamed into the public Downloads folder on the IO dispatcher
 * while the progress bar updates, and the newest matching file is then handed to a PDF viewer
 * through a FileProvider URI.
 */
package com.zaldanix.gbu_timetables.notice

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldanix.gbu_timetables.R
import com.zaldanix.gbu_timetables.adapter.PdfAdapter
import com.zaldanix.gbu_timetables.notice.cache.AppDatabase
import com.zaldanix.gbu_timetables.notice.cache.NoticeEntity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The lateinit views, apiService and database are assigned in onCreate before any loader runs, but
 * pdfAdapter is assigned only inside a loader; markNoticeAsOpened is reached only from adapter
 * clicks, so the adapter exists by then.
 */
class NoticeActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var pdfAdapter: PdfAdapter
    private lateinit var apiService: ApiService
    lateinit var database: AppDatabase
    /**
     * Holds the notices currently shown, in the reverse of the order the server or cache supplied
     * them; each loader replaces it as a whole.
     */
    var pdfList = listOf<ApiResponse>()
    /**
     * Largest numeric notice id; it is stored under "highestId" on first launch, read back on
     * later launches, and stays 0 when no list has been seen.
     */
    private var highestId: Int = 0
    /**
     * Default preferences, assigned in setAppTheme; the other methods read the separate
     * "AppPreferences" file through local variables of the same name, which shadow this field.
     */
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView because setTheme only affects views inflated
        // after it is called.
        setAppTheme()
        enableEdgeToEdge()
        setContentView(R.layout.activity_notice)

        // With edge-to-edge drawing the content would sit under the status and navigation bars, so
        // the root view is padded by their insets; returning the insets passes them on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        progressBar = findViewById(R.id.progressBar)

        toolbar = findViewById(R.id.toolbar_notice)
        setSupportActionBar(toolbar)
        // Check the current theme mode
        val isDarkTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        // Set the back icon based on the theme mode
        val backIcon = if (isDarkTheme) {
            R.drawable.icons8_back_48
        } else {
            R.drawable.icon_back_
        }

        // Enable the back button and set the custom back icon
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)  // Enable the back button
            setHomeAsUpIndicator(backIcon)   // Set the custom back icon based on the theme
        }

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        val retrofit = Retrofit.Builder()
            .baseUrl("https://notices.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // BODY level writes the full request and response bodies, including downloaded
                    // files, to the log.
                    level = HttpLoggingInterceptor.Level.BODY
                })
                .build())
            .build()

        apiService = retrofit.create(ApiService::class.java)

        database = AppDatabase.getDatabase(this)

        // Must run last, since every loader uses apiService, database and recyclerView set above.
        handleFirstLaunch()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish() // Handle the back button press
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Offline always loads the cache, whatever the flag says; online, the first launch runs
     * fetchAndInitializeFiles and later launches restore highestId and run fetchAndDisplayFiles.
     */
    private fun handleFirstLaunch() {
        val sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        val isFirstLaunch = sharedPreferences.getBoolean("isFirstLaunch", true)

        // Get the context of the current activity
        val context: Context = this

        if (isNetworkConnected(context)) {
            if (isFirstLaunch) {
                Log.d("notice0", "first launch called")
                fetchAndInitializeFiles() // Fetch data and set highest ID
                // The flag is written as soon as the request is enqueued, not when its response
                // arrives, so this branch is taken at most once per stored preferences.
                sharedPreferences.edit { putBoolean("isFirstLaunch", false) }
            } else {
                highestId = sharedPreferences.getInt("highestId", 0)
                Log.d("notice1", "MainActivityHighest ID: $highestId")
                fetchAndDisplayFiles()
            }
        } else {
            // No internet connection, load from cache
            loadCachedNotices()
            // The toast appears at once, while loadCachedNotices is still reading the database in
            // the background.
            Toast.makeText(context, "No internet connection. Loaded cached data.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * True only when the active network reports the INTERNET capability; if capabilities is null,
     * the == true comparison yields false.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * First-launch loader: the response callback runs on the main thread, so it can build the
     * adapter directly.
     */
    private fun fetchAndInitializeFiles() {
        apiService.getApiData().enqueue(object : Callback<List<ApiResponse>> {
            override fun onResponse(call: Call<List<ApiResponse>>, response: Response<List<ApiResponse>>) {
                if (response.isSuccessful) {
                    Log.d("notice2", "Data received: ${response.body()}")
                    // Reverses the list and fills null dates with a fixed placeholder string; a
                    // null body gives an empty list.
                    pdfList = response.body()?.reversed()?.map {
                        it.copy(date = it.date ?: "00/00/2024")
                    } ?: emptyList()
                    // Ids are parsed as integers, so ids "3", "12" and "7" give 12, and an empty
                    // list gives 0; an id that is not a number makes toInt throw inside this
                    // callback.
                    highestId = pdfList.maxOfOrNull { it.id.toInt() } ?: 0

                    val sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                    sharedPreferences.edit { putInt("highestId", highestId) }
                    saveNoticesToDatabase(pdfList)
                    // Every fetched id is stored as already opened, so the whole initial list
                    // starts in the opened set and only ids that appear on later fetches start
                    // unopened.
                    val openedIds = pdfList.map { it.id }.toSet()
                    saveOpenedIds(openedIds)
                    // A non-empty ext_link takes priority; otherwise a non-empty file_path is
                    // downloaded; in every case the id is marked opened, even when the notice has
                    // neither.
                    pdfAdapter = PdfAdapter(pdfList, openedIds) { apiResponse ->
                        val extLink = apiResponse.ext_link
                        if (!extLink.isNullOrEmpty()) {
                            openExternalLink(extLink)
                        } else {
                            val filePath = apiResponse.file_path
                            if (!filePath.isNullOrEmpty()) {
                                downloadFile(filePath, apiResponse.id)
                            }
                        }
                        markNoticeAsOpened(apiResponse.id)
                    }
                    // Replaces any adapter set earlier, so a stale list is not kept.
                    recyclerView.adapter = pdfAdapter
                } else {
                    Log.e("notice3", "Failed to fetch data: ${response.code()}")
                    Toast.makeText(this@NoticeActivity, "Failed to fetch data", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<List<ApiResponse>>, t: Throwable) {
                Log.e("notice4", "API call failed: ${t.message}")
                Toast.makeText(this@NoticeActivity, "API call failed", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Later-launch loader: unlike the first-launch one it keeps null dates, leaves highestId alone
     * and uses the stored opened ids rather than overwriting them.
     */
    private fun fetchAndDisplayFiles() {
        apiService.getApiData().enqueue(object : Callback<List<ApiResponse>> {
            override fun onResponse(call: Call<List<ApiResponse>>, response: Response<List<ApiResponse>>) {
                if (response.isSuccessful) {
                    Log.d("notice5", "Data received: ${response.body()}")

                    pdfList = response.body()?.reversed() ?: emptyList()
                    val openedIds = getOpenedIds()

                    saveNoticesToDatabase(pdfList)

                    pdfAdapter = PdfAdapter(pdfList, openedIds) { apiResponse ->
                        // Handle item click
                        val extLink = apiResponse.ext_link
                        if (!extLink.isNullOrEmpty()) {
                            // Open external link
                            openExternalLink(extLink)
                        } else {
                            // Download the file
                            val filePath = apiResponse.file_path
                            if (!filePath.isNullOrEmpty()) {
                                downloadFile(filePath, apiResponse.id)
                            }
                        }
                        markNoticeAsOpened(apiResponse.id)
                    }
                    recyclerView.adapter = pdfAdapter
                } else {
                    Log.e("notice6", "Failed to fetch data: ${response.code()}")
                    Toast.makeText(this@NoticeActivity, "Failed to fetch data", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<List<ApiResponse>>, t: Throwable) {
                Log.e("notice7", "API call failed: ${t.message}")
                Toast.makeText(this@NoticeActivity, "API call failed", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * The query runs on the IO dispatcher and the result is switched to Main, because the adapter
     * and RecyclerView must be touched on the main thread.
     */
    private fun loadCachedNotices() {

        CoroutineScope(Dispatchers.IO).launch {

            val cachedNotices = database.noticeDao().getAllNotices()

            withContext(Dispatchers.Main) {

                // Null details and dates become the text "default", depart is turned into text
                // with toString, and the two empty strings fill the remaining positional
                // constructor fields.
                pdfList = cachedNotices.map { noticeEntity ->
                    ApiResponse(
                        noticeEntity.id,
                        noticeEntity.details ?: "default",
                        noticeEntity.date ?: "default",
                        noticeEntity.depart.toString(),
                        "",
                        "",
                        noticeEntity.filePath
                    )
                }

                val openedIds = getOpenedIds()

                pdfAdapter = PdfAdapter(pdfList, openedIds) { apiResponse ->

                    val filePath = apiResponse.file_path
                    // Only null is checked here, so an empty path still reaches downloadFile;
                    // cached items have no external-link branch.
                    if (filePath != null) {
                        downloadFile(filePath, apiResponse.id)
                    }
                    markNoticeAsOpened(apiResponse.id)
                }
                recyclerView.adapter = pdfAdapter

            }
        }
    }

    /**
     * The elvis fallback covers a null set being returned, so callers always get a non-null set.
     */
    private fun getOpenedIds(): Set<String> {
        val sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        return sharedPreferences.getStringSet("openedIds", emptySet()) ?: emptySet()
    }

    private fun saveOpenedIds(openedIds: Set<String>) {
        val sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        sharedPreferences.edit { putStringSet("openedIds", openedIds) }
    }

    /**
     * A copy is edited because SharedPreferences does not allow changing the set it returns; the
     * new set is saved and then pushed to the adapter.
     */
    private fun markNoticeAsOpened(id: String) {
        val openedIds = getOpenedIds().toMutableSet()
        openedIds.add(id)
        saveOpenedIds(openedIds)
        pdfAdapter.setOpenedIds(openedIds) // Update the adapter with the new opened IDs
    }

    /**
     * Shows the bar at zero and enqueues the request; Retrofit delivers these callbacks on the
     * main thread, so the bar can be changed directly here.
     */
    private fun downloadFile(filePath: String, fileId: String) {
        progressBar.visibility = View.VISIBLE // Show the ProgressBar
        progressBar.progress = 0 // Reset progress

        apiService.downloadFile(filePath).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    response.body()?.let { body ->
                        val progressResponseBody = ProgressResponseBody(body) { progress ->
                            runOnUiThread {
                                // The progress callback may fire on the IO thread that reads the
                                // stream, so the update is posted to the UI thread.
                                progressBar.progress = progress // Update the ProgressBar
                            }
                        }

                        // The body is read and written on the IO dispatcher, so the bar keeps
                        // updating; it is hidden once the whole file is written or the write fails.
                        CoroutineScope(Dispatchers.IO).launch {
                            // The body is read here, on the IO dispatcher, so the network stream
                            // is never read on the main thread.
                            val isDownloaded = writeResponseBodyToDisk(progressResponseBody, fileId)
                            withContext(Dispatchers.Main) {
                                progressBar.visibility = View.GONE // Hide the ProgressBar

                                if (isDownloaded) {
                                    // The file is found again by its name prefix rather than
                                    // passed along, and the newest match is opened.
                                    openDownloadedFile(fileId)
                                } else {
                                    Toast.makeText(this@NoticeActivity, "Failed to save file", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                } else {
                    // Failed status codes and transport failures both hide the bar, so it does not
                    // stay visible after an error.
                    progressBar.visibility = View.GONE // Hide the ProgressBar
                    Log.e("notice8", "Failed to download file: ${response.code()}")
                    Toast.makeText(this@NoticeActivity, "Failed to download file", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                progressBar.visibility = View.GONE // Hide the ProgressBar
                Log.e("notice9", "File download failed: ${t.message}")
                Toast.makeText(this@NoticeActivity, "File download failed", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Maps each notice field by field to NoticeEntity and inserts on the IO dispatcher; the caller
     * does not wait, so the insert may finish after the adapter is shown.
     */
    private fun saveNoticesToDatabase(notices: List<ApiResponse>) {
        CoroutineScope(Dispatchers.IO).launch {
            val noticeEntities = notices.map { notice ->
                NoticeEntity(
                    id = notice.id,
                    details = notice.details,
                    filePath = notice.file_path,
                    date = notice.date,
                    depart = notice.depart
                )
            }
            database.noticeDao().insertAll(noticeEntities)
        }
    }

    /**
     * Names the file "downloadedfile_<id>_<yyyyMMdd_HHmmss>.pdf"; the stamp has one-second
     * precision, so two downloads of the same id within one second get the same name and the later
     * one overwrites the earlier.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody, fileId: String): Boolean {
        // Generate a unique filename using the notice ID and a timestamp
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "downloadedfile_${fileId}_${timeStamp}.pdf"

        val downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(downloadDirectory, fileName)

        return try {
            body.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(4096)
                    var bytesRead: Int
                    // Copies up to 4096 bytes per pass until read returns -1; reading the stream
                    // is what moves through the body, so the whole file passes through this loop.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                }
            }
            true
        } catch (e: IOException) {
            // Only IOException is caught; it yields false, and whatever bytes were already written
            // stay in the file.
            false
        }
    }

    /**
     * Picks the most recently modified file whose name starts with the prefix; the trailing
     * underscore keeps id "4" from matching "downloadedfile_42_...". A null listFiles result or no
     * match leads to the "File not found" toast.
     */
    private fun openDownloadedFile(fileId: String) {
        val downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val filePattern = "downloadedfile_${fileId}_"
        val downloadedFile = downloadDirectory.listFiles { _, name ->
            name.startsWith(filePattern)
        }?.maxByOrNull { it.lastModified() }

        if (downloadedFile != null && downloadedFile.exists()) {
            // The authority is the package name plus ".provider"; getUriForFile throws if no
            // FileProvider with that authority covers this path.
            val uri = FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", downloadedFile)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/pdf")
                // Grants the viewer app temporary read access to the content URI, which it could
                // not open otherwise.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No application available to view PDF", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Any string is turned into a URI and handed to whichever app handles ACTION_VIEW; when no app
     * can, a toast is shown instead of the exception.
     */
    private fun openExternalLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = url.toUri()
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this@NoticeActivity, "No application available to open the link", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Night mode always gives Dark_Theme whatever color is saved; otherwise the saved color picks
     * the theme, and a missing or unknown value falls back to Blue_Theme. The three cases cover
     * every value of the night-mode mask.
     */
    private fun setAppTheme() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val selectedColor = sharedPreferences.getString("color_option", "BLUE")

        when (baseContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                when (selectedColor) {
                    "BLUE" -> setTheme(R.style.Blue_Theme)
                    "DARK" -> setTheme(R.style.Dark_Theme)
                    "PINK" -> setTheme(R.style.Pink_Theme)
                    "AMBER" -> setTheme(R.style.Amber_Theme)
                    "ORANGE" -> setTheme(R.style.Orange_Theme)
                    "TEAL" -> setTheme(R.style.Teal_Theme)
                    else -> setTheme(R.style.Blue_Theme)
                }
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                setTheme(R.style.Dark_Theme)
            }
        }
    }
}
