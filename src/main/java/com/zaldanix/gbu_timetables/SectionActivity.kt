/*
 * Shows one section's weekly timetable as seven swipeable day pages, each a TimetableFragment
 * given the section id and a day number from 1 (Monday) to 7 (Sunday), and opens on today's page.
 * The section id, program name and section name come from the launching intent. Those three values
 * also form the key that marks the section as a favorite in the "FavoriteSections" preferences
 * file. The toolbar heart icon reads and toggles that key through the helper methods. The theme is
 * chosen from the saved color option and the system night mode before any view is inflated.
 */
package com.zaldanix.gbu_timetables

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SectionActivity : AppCompatActivity(){

    /**
     * Stays an empty string when the intent has no "Section_Id" extra, which also hides the
     * program-name title below.
     */
    lateinit var sectionId: String
    private lateinit var programName: String
    private lateinit var sectionName: String
    private var currentSectionIsFavorite: Boolean = false
    private lateinit var toolbar: Toolbar
    private  var menuItem1: MenuItem? = null
    private var optionsMenu: Menu? = null
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: ViewPager2
    private lateinit var adapter: FragmentStateAdapter
    private lateinit var sharedPreferences: SharedPreferences

    // CoroutineScope on Main dispatcher to ensure UI updates are done on the main thread
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppTheme()
        setContentView(R.layout.activity_section)

        // Fetch section details from intent extras
        sectionId = intent.getStringExtra("Section_Id") ?: ""
        programName = intent.getStringExtra("programName") ?: ""
        sectionName = intent.getStringExtra("SectionName") ?: ""
        // A section counts as a favorite only when its combined key exists in storage; the stored
        // value is never read.
        currentSectionIsFavorite = getFavoriteStatusFromStorage(sectionId, programName, sectionName)

        // Initialize toolbar and configure for custom back button and title
        toolbar = findViewById(R.id.toolbar_Section)
        setSupportActionBar(toolbar)
        // Masks uiMode down to its night bits so that only the night state decides between the two
        // back-arrow drawables.
        val isDarkTheme = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val backIcon = if (isDarkTheme) R.drawable.icons8_back_48 else R.drawable.icon_back_
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(backIcon)
        if (sectionId.isNotEmpty()) {
            supportActionBar?.title = " $programName"
        }

        // Initialize tabLayout and viewPager
        tabLayout = findViewById(R.id.tabLayout_Section)
        viewPager2 = findViewById(R.id.viewPager2_Section)

        // Add tabs for each day of the week
        tabLayout.addTab(tabLayout.newTab().setText("Mon"))
        tabLayout.addTab(tabLayout.newTab().setText("Tue"))
        tabLayout.addTab(tabLayout.newTab().setText("Wed"))
        tabLayout.addTab(tabLayout.newTab().setText("Thu"))
        tabLayout.addTab(tabLayout.newTab().setText("Fri"))
        tabLayout.addTab(tabLayout.newTab().setText("Sat"))
        tabLayout.addTab(tabLayout.newTab().setText("Sun"))

        //Creating the adapter class that generates fragments for pages
        adapter = object : FragmentStateAdapter(this@SectionActivity) {
            override fun createFragment(position: Int): Fragment {
                val fragment: Fragment = TimetableFragment()
                val bundle = Bundle()
                bundle.putString("sectionId", sectionId)
                bundle.putString("day", (position + 1).toString())
                fragment.arguments = bundle
                return fragment
            }

            override fun getItemCount(): Int {
                return 7
            }
        }

        // Getting current day
        val currentDay: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, while pages start on Monday, so
        // each day is mapped by hand; for example Sunday (1) becomes page 6 and Monday (2) becomes
        // page 0.
        val currentPosition: Int = when (currentDay) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            Calendar.SUNDAY -> 6
            else -> 0
        }

        // Setting up viewPager with its adapter and configuring tab layout with it
        viewPager2.offscreenPageLimit = 7
        viewPager2.adapter = adapter
        // Runs once per tab when the mediator attaches and puts the custom tab layout in place of
        // the plain text, so the uppercase labels set here are the ones shown.
        val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->

            //Getting custom tab layout
            val customTabView = layoutInflater.inflate(R.layout.custom_tab_layout, null)
            val tabText = customTabView.findViewById<TextView>(R.id.tabText)
            tabText.text = when (position) {
                0 -> "MON"
                1 -> "TUE"
                2 -> "WED"
                3 -> "THU"
                4 -> "FRI"
                5 -> "SAT"
                6 -> "SUN"
                else -> ""
            }
            tab.customView = customTabView
        }

        // Creating mediator for viewPager with tabLayout so as to move one with another.
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager2, tabConfigurationStrategy)
        tabLayoutMediator.attach()
        // Setting current item to today's weekday
        viewPager2.currentItem = currentPosition

        //Listening to tabLayout to move viewPager
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null)
                    viewPager2.currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        //Listening to viewPager to move tabLayout
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.three_dots_menu, menu)
        menuItem1 = menu.findItem(R.id.menu_item1)
        optionsMenu = menu

        // Update the icon based on the current favorite status of the section
        updateFavoriteStatusInUI(currentSectionIsFavorite, menuItem1!!)
        return true
    }

    /**
     * Returning true marks the click as handled; unknown items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item1 -> {
                toggleFavoriteStatusForSection(item)
                true
            }
            R.id.menu_item2 -> {
                startActivity(Intent(this@SectionActivity, AboutActivity::class.java))
                true
            }
            android.R.id.home -> {
                handleBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Pops the fragment back stack if possible, otherwise falls back to the default back behaviour
    private fun handleBackPressed() {
        // Pops any fragment pushed onto this activity's back stack first; only when that stack is
        // empty does the default back handling run, which normally finishes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }


    /**
     * Runs on the main dispatcher, so the preference read, the write and the icon change happen in
     * order on the UI thread. It re-reads storage rather than trusting the field.
     */
    private fun toggleFavoriteStatusForSection(item: MenuItem) = coroutineScope.launch {
        // Fetch current favorite status from SharedPreferences
        val currentStatus = getFavoriteStatusFromStorage(sectionId, programName, sectionName)
        currentSectionIsFavorite = !currentStatus // Toggle favorite status

        // Save the updated favorite status to SharedPreferences
        saveFavoriteSection(sectionId, programName, sectionName, currentSectionIsFavorite)

        // Update UI based on the new favorite status
        updateFavoriteStatusInUI(currentSectionIsFavorite, item)
    }

    /**
     * The key joins the three values with "|", for example "12|BTech|A"; its mere presence means
     * favorite.
     */
    private fun getFavoriteStatusFromStorage(sectionId: String, programName: String, sectionName: String): Boolean {
        val sharedPreferences = getSharedPreferences("FavoriteSections", Context.MODE_PRIVATE)
        return sharedPreferences.contains("$sectionId|$programName|$sectionName")
    }

    /**
     * Does nothing unless all three parts are non-empty; apply() writes asynchronously, while
     * contains() afterwards already sees the change in memory.
     */
    private fun saveFavoriteSection(sectionId: String, programName: String, sectionName: String, isFavorite: Boolean) {
        val sharedPreferences = getSharedPreferences("FavoriteSections", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        if (sectionId.isNotEmpty() && programName.isNotEmpty() && sectionName.isNotEmpty()) {
            val key = "$sectionId|$programName|$sectionName"
            // Save or remove the key based on the favorite status
            if (isFavorite) {
                // The stored string is only a marker, because lookups check for the key and ignore
                // the value.
                editor.putString(key, "sectionActivity")
            } else {
                editor.remove(key)
            }
            // Apply changes to SharedPreferences
            editor.apply()
        }
    }


    /**
     * Picks one of four drawables, filled or outlined by favorite status, in white for night mode
     * and black otherwise.
     */
    private fun updateFavoriteStatusInUI(isFavorite: Boolean, item: MenuItem) {
        val isDarkTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        item.setIcon(
            if (isFavorite) {
                if (isDarkTheme) R.drawable.icons_favorite_heart_white else R.drawable.icons_favorite_heart_black
            } else {
                if (isDarkTheme) R.drawable.icons_favorites_white else R.drawable.icons_favorites_black
            }
        )
    }

    // Set the application theme based on selected color option and system theme mode
    private fun setAppTheme() {
        // Must run before setContentView in onCreate so the chosen style applies to the inflated
        // views. "BLUE" is the default when no color has been saved.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val colorOption = sharedPreferences.getString("color_option", "BLUE")
        // Night mode forces Dark_Theme whatever color is saved. Day or undefined mode follows the
        // saved color, and unknown values fall back to Blue_Theme.
        when (baseContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // If it is not dark, follow the color option
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                // Follow selected color option
                when (colorOption) {
                    "ORANGE" -> setTheme(R.style.Orange_Theme)
                    "BLUE" -> setTheme(R.style.Blue_Theme)
                    "DARK" -> setTheme(R.style.Dark_Theme)
                    "PINK" -> setTheme(R.style.Pink_Theme)
                    "TEAL" -> setTheme(R.style.Teal_Theme)
                    "AMBER" -> setTheme(R.style.Amber_Theme)
                    else -> setTheme(R.style.Blue_Theme)
                }
            }

            Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.Dark_Theme)
        }
    }

}
