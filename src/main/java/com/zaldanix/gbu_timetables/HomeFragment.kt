/*
 * Shows the home screen: a quote with its writer and meaning text, a banner image and a swipeable
 * image slider. Each is first filled from a local cache and then refreshed in the background.
 * onCreateView builds the view and picks light or dark icons. It then shows the cached quote
 * before starting the Firebase quote read, the banner download and the slider download. Quote text
 * is cached in SharedPreferences under three keys, and images are cached as PNG files in the app's
 * files directory. Network and disk work runs in IO coroutines, and each view update is launched
 * on the Main dispatcher.
 */
package com.zaldanix.gbu_timetables

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.squareup.picasso.Picasso
import com.zaldanix.gbu_timetables.home.ApiServiceHomeImage
import com.zaldanix.gbu_timetables.home.event.ApiServiceSliderImage
import com.zaldanix.gbu_timetables.home.event.ImageSliderAdapter
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HomeFragment : Fragment() {

    /**
     * Points at the "quotes" node; the quote fetch reads its "currentQuote" child.
     */
    private lateinit var database: DatabaseReference
    lateinit var quoteTextView: TextView
    lateinit var quoteWriterTextView: TextView
    lateinit var shlokWriterTextView: TextView
    lateinit var imageSlider: ViewPager2
    private lateinit var apiServiceHome: ApiServiceHomeImage
    private lateinit var apiServiceSlider: ApiServiceSliderImage
    /**
     * Assigned in onCreateView before any display or fetch call reads it, since all three quote
     * keys live here.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Kept so a later slider refresh can detach the mediator attached for locally cached images;
     * stays null when no local images existed at creation.
     */
    private var sliderMediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_h_o_m_e, container, false)

        // Initialize UI elements
        val bannerImage = view.findViewById<ImageView>(R.id.bannerImage)
        // Stored in a field because fetchAndDisplaySlidingImages reads it directly, including from
        // its Main coroutine.
        imageSlider = view.findViewById(R.id.imageSlider)
        val iconGbu = view.findViewById<ImageView>(R.id.icon_gbu)
        val iconFaculty = view.findViewById<ImageView>(R.id.icon_faculty)
        val iconHome = view.findViewById<ImageView>(R.id.icon_home)
        val iconFee = view.findViewById<ImageView>(R.id.icon_fee)

        // The icon set is chosen once, when the view is created, from the current configuration.
        if (isDarkThemeOn()) {
            iconGbu.setImageResource(R.drawable.icon_gbu_web_dark)
            iconFee.setImageResource(R.drawable.icon_fee_darkk)
            iconFaculty.setImageResource(R.drawable.icon_group_dark)
            iconHome.setImageResource(R.drawable.icon_hostel_dark)
        } else {
            iconGbu.setImageResource(R.drawable.icon_gbu_web)
            iconFee.setImageResource(R.drawable.icon_fee)
            iconFaculty.setImageResource(R.drawable.group)
            iconHome.setImageResource(R.drawable.icon_hostel)
        }

        // Must come before displayCachedQuoteAndWriter and the quote fetch, which both read this
        // field.
        sharedPreferences = requireContext().getSharedPreferences("HomeFragmentPrefs", Context.MODE_PRIVATE)

        // Initialize Firebase Database and UI elements
        database = FirebaseDatabase.getInstance().getReference("quotes")
        quoteTextView = view.findViewById(R.id.quote_text)
        quoteWriterTextView = view.findViewById(R.id.quote_text_writer)
        shlokWriterTextView = view.findViewById(R.id.shlok_text)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)

        // Retrofit setup
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Both services come from one Retrofit instance with the same base URL, and the image
        // download URLs below are built on that host.
        apiServiceHome = retrofit.create(ApiServiceHomeImage::class.java)
        apiServiceSlider = retrofit.create(ApiServiceSliderImage::class.java)

        // Display cached data and fetch from the network
        displayCachedQuoteAndWriter()
        fetchAndDisplayQuoteAndWriter()
        fetchAndDisplayHomeImage(bannerImage)
        fetchAndDisplaySlidingImages(tabLayout)

        // Setting up click listeners for icons
        iconGbu.setOnClickListener { openWebsite("https://www.gbu.ac.in/") }
        iconHome.setOnClickListener { openWebsite("https://hostels.gbu.ac.in/") }
        iconFaculty.setOnClickListener { openWebsite("https://faculty.gbu.ac.in/") }
        iconFee.setOnClickListener { openWebsite("https://erpfee.gbu.ac.in/OAP_OnlineFeePayU/Default.aspx") }

        return view
    }

    private fun isDarkThemeOn(): Boolean {
        // Keeps only the night bits of uiMode: UI_MODE_NIGHT_YES gives true, while NIGHT_NO or
        // NIGHT_UNDEFINED gives false.
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    private fun openWebsite(url: String) {
        // Implicit view intent; the system resolves which installed activity handles the URL.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    // Display cached quote, writer, and shlok meaning
    private fun displayCachedQuoteAndWriter() {
        // "No quote available" appears only when nothing has been cached, e.g. on first launch;
        // writer and meaning fall back to empty text.
        val cachedQuote = sharedPreferences.getString("cachedQuote", "No quote available")
        val cachedWriter = sharedPreferences.getString("cachedWriter", "")
        val cachedShlokMeaning = sharedPreferences.getString("cachedShlokMeaning", "")

        Log.d("HomeFragment", "Displaying cached quote: $cachedQuote")
        Log.d("HomeFragment", "Displaying cached writer: $cachedWriter")
        Log.d("HomeFragment", "Displaying cached shlok meaning: $cachedShlokMeaning")

        quoteTextView.text = cachedQuote
        quoteWriterTextView.text = cachedWriter

        // Conditionally apply padding only if there is meaningful content
        if (!cachedShlokMeaning.isNullOrEmpty()) {
            shlokWriterTextView.text = cachedShlokMeaning
            shlokWriterTextView.setPadding(12, 12, 12, 12)
        } else {
            shlokWriterTextView.text = ""
            shlokWriterTextView.setPadding(0, 0, 0, 0)
        }
    }




    // Fetch and update quote, writer, and shlok meaning from Firebase
    private fun fetchAndDisplayQuoteAndWriter() {
        // Each view update below is wrapped in its own Main coroutine rather than touching views
        // from this callback directly.
        CoroutineScope(Dispatchers.IO).launch {
            // Single-value read: the listener fires once with the current snapshot and is not kept
            // for later changes.
            database.child("currentQuote").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val quote = dataSnapshot.child("quote").getValue(String::class.java)
                    val writer = dataSnapshot.child("writer").getValue(String::class.java)
                    val shlokMeaning = dataSnapshot.child("shlokMeaning").getValue(String::class.java)

                    // These defaults are empty strings, unlike the "No quote available" default
                    // used for display, so any non-null fetched quote counts as new on first run.
                    val cachedQuote = sharedPreferences.getString("cachedQuote", "")
                    val cachedWriter = sharedPreferences.getString("cachedWriter", "")
                    val cachedShlokMeaning = sharedPreferences.getString("cachedShlokMeaning", "")

                    // Update shlok meaning TextView on the main thread
                    if (shlokMeaning != null && shlokMeaning != cachedShlokMeaning) {
                        sharedPreferences.edit().putString("cachedShlokMeaning", shlokMeaning).apply()
                        CoroutineScope(Dispatchers.Main).launch {
                            // Padding is left as displayCachedQuoteAndWriter set it, so a meaning
                            // that arrives when the cache was empty shows with zero padding.
                            shlokWriterTextView.text = shlokMeaning
                        }
                    }

                    // Update quote TextView on the main thread
                    if (quote != null && quote != cachedQuote) {
                        sharedPreferences.edit().putString("cachedQuote", quote).apply()
                        Log.d("HomeFragment", "New quote saved to SharedPreferences")
                        CoroutineScope(Dispatchers.Main).launch {
                            quoteTextView.text = quote
                            Log.d("HomeFragment", "Updated TextView with new quote")
                        }
                    }

                    // Update writer TextView on the main thread
                    if (writer != null && writer != cachedWriter) {
                        sharedPreferences.edit().putString("cachedWriter", writer).apply()
                        Log.d("HomeFragment", "New writer saved to SharedPreferences")
                        CoroutineScope(Dispatchers.Main).launch {
                            quoteWriterTextView.text = writer
                            Log.d("HomeFragment", "Updated TextView with new writer")
                        }
                    } else {
                        Log.d("HomeFragment", "No new writer or the writer hasn't changed")
                    }
                }

                // Read errors are only logged, and the cached text stays on screen.
                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e("HomeFragment", "Error fetching quote", databaseError.toException())
                }
            })
        }
    }



    // Fetch sliding images from the API and local storage
    private fun fetchAndDisplaySlidingImages(tabLayout: TabLayout) {
        Log.d("HomeFragment1", "Starting fetchAndDisplaySlidingImages")

        // Holds the locally loaded files; the fetched list is later compared with it to decide
        // whether the slider must be rebuilt.
        val imageFiles = mutableListOf<File>()
        // Without an attached context there is no files directory, so nothing is loaded or
        // fetched.
        val context = context ?: return
        val filesDir = context.filesDir

        // Get all local images from storage
        val localImages = filesDir.listFiles()
            ?.filter { it.name.startsWith("image_") }
            ?.toList() ?: emptyList()

        // With no local images, no adapter or mediator is set, so the slider stays empty until the
        // fetch succeeds.
        if (localImages.isNotEmpty()) {
            imageFiles.addAll(localImages)
            Log.d("HomeFragment2", "Loaded ${localImages.size} images from local storage")

            // Update the slider immediately
            val adapter = ImageSliderAdapter(context, imageFiles)
            imageSlider.adapter = adapter

            // The mediator adds one dot tab per slider page. It is detached and attached anew each
            // time the adapter is replaced.
            sliderMediator = TabLayoutMediator(tabLayout, imageSlider) { tab, _ ->
                tab.customView = LayoutInflater.from(tab.view.context).inflate(R.layout.tab_dot, null)
            }.apply { attach() }
        }

        // Fetch new images from the API in a background thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Checked once before the network call; the UI update further down checks isAdded
                // again.
                if (!isAdded) {
                    Log.e("HomeFragment", "Fragment is not attached, aborting fetch")
                    return@launch
                }

                // Fetch images from the API
                val sliderImages = apiServiceSlider.getSliderImageData()
                Log.d("HomeFragment3", "Fetched ${sliderImages.size} images from API")

                // Sort the images by id in descending order and take the first 5
                val latestImages = sliderImages.sortedByDescending { it.id.toInt() }.take(5)

                // Create a list of expected image names from the latest images
                val expectedImageNames = latestImages.map { "image_${it.id}.png" }

                // Delete local images that are not in the latestImages list
                localImages.forEach { localImage ->
                    if (localImage.name !in expectedImageNames) {
                        Log.d("HomeFragment", "Deleting outdated cached image: ${localImage.name}")
                        localImage.delete()
                    }
                }

                val newImageFiles = mutableListOf<File>()

                // Process the latest images
                for (image in latestImages) {
                    val imageName = "image_${image.id}.png"
                    val imageFile = File(filesDir, imageName)

                    // Only missing files are downloaded; an existing file with the same id is
                    // reused without checking its content.
                    if (!imageFile.exists()) {
                        // Construct the full URL using the complete file_path
                        val imageUrl = "https://api.example/slider/${image.file_path}"
                        Log.d("HomeFragment4", "Fetching sliding image from URL: $imageUrl")

                        // Load image using Picasso
                        val bitmap = Picasso.get().load(imageUrl).get()
                        saveImageToLocalStorage(bitmap, imageFile)
                    }

                    // saveImageToLocalStorage deletes the file when saving fails, so this check
                    // leaves failed images out of the slider.
                    if (imageFile.exists()) {
                        newImageFiles.add(imageFile)  // Add valid image files
                    } else {
                        Log.e("HomeFragment5", "Image file ${imageFile.absolutePath} does not exist after saving")
                    }
                }

                // Update UI if the image list has changed
                if (newImageFiles != imageFiles) {
                    Log.d("HomeFragment6", "New images available, updating the slider")

                    if (isAdded) {
                        CoroutineScope(Dispatchers.Main).launch {
                            // Reuses the context captured at the start of the method.
                            val adapter = ImageSliderAdapter(context, newImageFiles)
                            imageSlider.adapter = adapter

                            // The old mediator is detached before the new one attaches, so only
                            // one mediator keeps the dots in sync with the pages.
                            sliderMediator?.detach()
                            sliderMediator = TabLayoutMediator(tabLayout, imageSlider) { tab, _ ->
                                tab.customView = LayoutInflater.from(tab.view.context).inflate(R.layout.tab_dot, null)
                            }.apply { attach() }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("HomeFragment7", "Error fetching sliding images: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    // Save bitmap to local storage
    private fun saveImageToLocalStorage(bitmap: Bitmap, imageFile: File) {
        try {
            // use closes the stream even when compress throws.
            FileOutputStream(imageFile).use { out ->
                val success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                if (success) {
                    Log.d("HomeFragment", "Image successfully saved to ${imageFile.absolutePath}")
                } else {
                    Log.e("HomeFragment", "Failed to compress and save image to ${imageFile.absolutePath}")
                    // Removing the partial file makes the slider loop skip it and lets the next
                    // run download it again.
                    imageFile.delete()
                }
            }
        } catch (e: Exception) {
            Log.e("HomeFragment", "Failed to save image: ${e.message}")
            e.printStackTrace()
            imageFile.delete()
        }
    }


    // Fetch main home image from API and local storage
    private fun fetchAndDisplayHomeImage(imageView: ImageView) {
        // One fixed file name, so each successful fetch overwrites the previous banner.
        val localImageFile = File(requireContext().filesDir, "latest_image.png")

        if (localImageFile.exists()) {
            Log.d("HomeFragment", "Loading image from local storage")
            // decodeFile returns null for an unreadable file, and setting a null bitmap leaves the
            // view empty.
            val bitmap = BitmapFactory.decodeFile(localImageFile.absolutePath)
            imageView.setImageBitmap(bitmap)
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val images = apiServiceHome.getImageData()
                // Only the first item of the response is used; an empty list keeps the cached
                // banner.
                val newImage = images.firstOrNull()

                if (newImage != null) {
                    val imageUrl = "https://api.example/home/${newImage.file_path}"
                    Log.d("HomeFragment", "Checking image from URL: $imageUrl")

                    // Downloaded on every call, without comparing it to the cached file.
                    val newBitmap = Picasso.get().load(imageUrl).get()

                    // Save the image and update the UI
                    saveHomeImageToLocalStorage(newBitmap, localImageFile)
                    Log.d("HomeFragment", "New image saved to local storage")

                    CoroutineScope(Dispatchers.Main).launch {
                        imageView.setImageBitmap(newBitmap)
                    }
                } else {
                    Log.d("HomeFragment", "No new image available from the API")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike saveImageToLocalStorage, this ignores the compress result and keeps the file after an
     * exception.
     */
    private fun saveHomeImageToLocalStorage(bitmap: Bitmap, imageFile: File) {
        try {
            FileOutputStream(imageFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            Log.d("HomeFragment", "Image successfully saved to ${imageFile.absolutePath}")
        } catch (e: Exception) {
            Log.e("HomeFragment", "Failed to save image: ${e.message}")
            e.printStackTrace()
        }
    }

}
