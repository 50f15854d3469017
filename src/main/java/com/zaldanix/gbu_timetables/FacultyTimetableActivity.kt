/*
 * Shows one faculty member's timetable as seven swipeable day pages, with a favorite toggle in the
 * options menu. onCreate picks the theme before inflating the layout, reads the faculty id and
 * teacher name from the intent and loads the saved favorite flag. It then sets up the toolbar and
 * gives each page a FacultyTimetableFragment with the faculty id and a day number. Tabs and pager
 * are linked, and today's page opens first. Favorites live in the "FavoriteSections" preferences
 * as a key built from facultyId, programName and teacherName: the key's presence is the only flag,
 * which the menu reads on creation and the toggle flips.
 */
package com.zaldanix.gbu_timetables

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

/**
 * Weekly faculty timetable screen; the favorite flag it caches must match the stored key, since
 * the menu icon is drawn from the cache while the toggle reads storage.
 */
class FacultyTimetableActivity : AppCompatActivity() {

    private var optionsMenu: Menu? = null // Store reference to the options menu
    /**
     * Filled in by onCreate before the options menu exists, so onCreateOptionsMenu can draw the
     * right icon without another storage read.
     */
    private var currentSectionIsFavorite: Boolean = false // Store favorite status for current section

    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: ViewPager2
    private lateinit var adapter: FragmentStateAdapter
    private lateinit var toolbar: Toolbar
    private var menuItem1: MenuItem? = null
    /**
     * Visible within the module; it falls back to the literal "facultyId" when the intent carries
     * no such extra.
     */
    internal lateinit var facultyId: String
    private lateinit var programName: String
    private lateinit var teacherName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView, otherwise the views already inflated keep
        // the previous theme.
        setAppTheme() // Set the appropriate theme based on user preferences
        setContentView(R.layout.activity_faculty_timetable)

        // Initialize fields from intent and defaults
        facultyId = intent.getStringExtra("facultyId") ?: "facultyId"
        teacherName = intent.getStringExtra("TeacherName") ?: "Jordan"
        // programName is always the same fixed string here, so favorite keys from this screen
        // differ only by faculty id and teacher name.
        programName = "Jordan"

        // Retrieve the current favorite status from storage
        currentSectionIsFavorite = getFavoriteStatusFromStorage(facultyId, programName, teacherName)

        // Initialize Toolbar and set as action bar
        toolbar = findViewById(R.id.toolbar_Faculty)
        setSupportActionBar(toolbar)

        // Because a missing extra falls back to a non-empty default, this is skipped only when the
        // intent sends an empty name.
        if (teacherName.isNotEmpty()) {
            supportActionBar?.title = " $teacherName"
            // Picks the back-arrow drawable that contrasts with the night or day background.
            val iconResource = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Night mode is active
                R.drawable.icons8_back_48
            } else {
                // Day mode is active
                R.drawable.icon_back_
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(iconResource)
        }

        // Initialize TabLayout and ViewPager2
        tabLayout = findViewById(R.id.tabLayout_Faculty)
        viewPager2 = findViewById(R.id.viewPager2_Faculty)

        // Set up ViewPager2 with FragmentStateAdapter
        adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                val fragment = FacultyTimetableFragment()
                val bundle = Bundle()
                bundle.putString("facultyId", facultyId)

                // Pages run Monday first: position n gets day n+1, so position 2 sends "3" for
                // Wednesday. getItemCount keeps positions within 0 to 6, so the throw is never
                // reached in normal use.
                when (position) {
                    0 -> bundle.putString("day", "1") // Monday
                    1 -> bundle.putString("day", "2") // Tuesday
                    2 -> bundle.putString("day", "3") // Wednesday
                    3 -> bundle.putString("day", "4") // Thursday
                    4 -> bundle.putString("day", "5") // Friday
                    5 -> bundle.putString("day", "6") // Saturday
                    6 -> bundle.putString("day", "7") // Sunday
                    else -> throw IllegalArgumentException("Invalid position: $position")
                }

                fragment.arguments = bundle
                return fragment
            }

            override fun getItemCount(): Int = 7 // Seven tabs for each day
        }

        // Get the current day of the week and select the corresponding tab
        val calendar: Calendar = Calendar.getInstance()
        // Calendar numbers Sunday as 1 and Saturday as 7, so the value can't be used as a page
        // index directly. The when below shifts it to Monday-first, so Sunday (1) becomes 6 and
        // Monday (2) becomes 0.
        val currentDayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        val selectedTabPosition: Int

        when (currentDayOfWeek) {
            Calendar.MONDAY -> selectedTabPosition = 0
            Calendar.TUESDAY -> selectedTabPosition = 1
            Calendar.WEDNESDAY -> selectedTabPosition = 2
            Calendar.THURSDAY -> selectedTabPosition = 3
            Calendar.FRIDAY -> selectedTabPosition = 4
            Calendar.SATURDAY -> selectedTabPosition = 5
            Calendar.SUNDAY -> selectedTabPosition = 6
            else -> selectedTabPosition = 0 // Default to Monday if something unexpected happens
        }

        // Set up tabs
        tabLayout.addTab(tabLayout.newTab().setText("Mon"))
        tabLayout.addTab(tabLayout.newTab().setText("Tue"))
        tabLayout.addTab(tabLayout.newTab().setText("Wed"))
        tabLayout.addTab(tabLayout.newTab().setText("Thu"))
        tabLayout.addTab(tabLayout.newTab().setText("Fri"))
        tabLayout.addTab(tabLayout.newTab().setText("Sat"))
        tabLayout.addTab(tabLayout.newTab().setText("Sun"))


        // With seven pages and a limit of seven, every day's fragment stays created once laid out
        // and is not rebuilt when swiped away.
        viewPager2.offscreenPageLimit = 7 // Keep 7 pages loaded at a time


        // The adapter has to be set before TabLayoutMediator.attach, which throws if the pager has
        // no adapter.
        viewPager2.adapter = adapter

        // Configure TabLayout with custom tab views using TabLayoutMediator
        val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val customTabView = layoutInflater.inflate(R.layout.custom_tab_layout, null)
            val tabText = customTabView.findViewById<TextView>(R.id.tabText)

            // Custom tab texts
            val tabTextValue = when (position) {
                0 -> "MON"
                1 -> "TUE"
                2 -> "WED"
                3 -> "THU"
                4 -> "FRI"
                5 -> "SAT"
                6 -> "SUN"
                else -> ""
            }

            tabText.text = tabTextValue
            tab.customView = customTabView
        }

        // attach rebuilds the tabs from the adapter, one per page, using the strategy above, and
        // keeps tab selection and the current page in step.
        TabLayoutMediator(tabLayout, viewPager2, tabConfigurationStrategy).attach()


        // Set after attaching so the mediator also selects the matching tab.
        viewPager2.currentItem = selectedTabPosition // Set current to selected tab

        // Selecting a tab moves the pager. Selecting an already-current page or tab does not fire
        // a new selection, so this listener and the page callback below don't loop.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    viewPager2.currentItem = tab.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Mirrors a swipe back onto the tab strip. If that tab is already selected, only
                // the reselect callback fires.
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.three_dots_menu, menu)
        menuItem1 = menu.findItem(R.id.menu_item1) // Store menu_item1 reference
        optionsMenu = menu // Store reference to the options menu

        // Update the initial state of the favorite icon
        updateFavoriteStatusInUI(currentSectionIsFavorite, menuItem1!!)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the click as handled, so it is not passed on.
        return when (item.itemId) {
            R.id.menu_item1 -> {
                // Execute toggle logic when menu_item1 is clicked
                toggleFavoriteStatusForSection(item)
                true
            }
            R.id.menu_item2 -> {
                // Handle "About" action
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
                true
            }

            // The toolbar's up arrow enabled in onCreate.
            android.R.id.home -> {
                // Handle back navigation
                handleBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun handleBackPressed() {
        // Pops the activity's own fragment back stack first if it has entries. Otherwise it runs
        // the normal back dispatch, which finishes the activity unless a callback intercepts it.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun toggleFavoriteStatusForSection(item: MenuItem) {
        // Define and toggle the favorite state for this section
        val newStatus = !getFavoriteStatusFromStorage(facultyId, programName, teacherName)

        // Save the favorite status in SharedPreferences
        saveFavoriteFaculty(facultyId, programName, teacherName, newStatus)

        // Update the UI to reflect the change
        currentSectionIsFavorite = newStatus
        updateFavoriteStatusInUI(currentSectionIsFavorite, item)
    }

    /**
     * Only the key's presence counts; its stored value is ignored. For example, id "F1" and
     * teacher "A" give the key "F1|" + programName + "|A".
     */
    private fun getFavoriteStatusFromStorage(facultyId: String, programName: String, teacherName: String): Boolean {
        val sharedPreferences = getSharedPreferences("FavoriteSections", MODE_PRIVATE)
        val key = "$facultyId|$programName|$teacherName"
        return sharedPreferences.contains(key)
    }

    private fun saveFavoriteFaculty(facultyId: String, programName: String, teacherName: String, isFavorite: Boolean) {
        val sharedPreferences = getSharedPreferences("FavoriteSections", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // If any part is empty nothing is written, while the caller still updates the cached flag
        // and the icon.
        if (facultyId.isNotEmpty() && programName.isNotEmpty() && teacherName.isNotEmpty()) {
            val key = "$facultyId|$programName|$teacherName"
            if (isFavorite) {
                editor.putString(key, "facultyActivity")  // Save the activity type
            } else {
                editor.remove(key)
            }
            // apply updates the in-memory preferences at once, so a following contains() already
            // sees the change.
            editor.apply()  // Use apply() to save asynchronously
        }
    }

    private fun updateFavoriteStatusInUI(isFavorite: Boolean, item: MenuItem) {
        // Four icons: a heart when favorite, the plain favorites icon otherwise, each in white for
        // night mode and black for day.
        val isNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val favoriteIconResource = if (isFavorite) {
            if (isNightMode) {
                R.drawable.icons_favorite_heart_white
            } else {
                R.drawable.icons_favorite_heart_black
            }
        } else {
            if (isNightMode) {
                R.drawable.icons_favorites_white
            } else {
                R.drawable.icons_favorites_black
            }
        }
        item.setIcon(favoriteIconResource)
    }

    private fun setAppTheme() {
        // These are the default preferences, a separate file from "FavoriteSections".
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val colorOption = sharedPreferences.getString("color_option", "BLUE")

        // Night mode always uses Dark_Theme whatever color was saved. In day mode or an undefined
        // mode, a missing or unknown color falls back to Blue_Theme.
        when (baseContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> when (colorOption) {
                "BLUE" -> setTheme(R.style.Blue_Theme)
                "ORANGE" -> setTheme(R.style.Orange_Theme)
                "PINK" -> setTheme(R.style.Pink_Theme)
                "AMBER" -> setTheme(R.style.Amber_Theme)
                "TEAL" -> setTheme(R.style.Teal_Theme)
                "DARK" -> setTheme(R.style.Dark_Theme)
                else -> setTheme(R.style.Blue_Theme)
            }
            Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.Dark_Theme)
        }
    }
}
