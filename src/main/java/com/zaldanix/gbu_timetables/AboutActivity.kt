/*
 * Shows the about screens, with a theme that follows the saved colour preference or the system
 * night mode. On create it applies that theme, inflates the layout and places
 * DescriptionMainFragment in the container as a back-stack entry. A back-press callback then
 * closes the activity while that starting fragment is visible, and otherwise pops one entry, so
 * nested fragments unwind before the activity exits. setAppTheme runs before setContentView
 * because setTheme only affects views inflated after it.
 */
package com.zaldanix.gbu_timetables

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.zaldanix.gbu_timetables.description.DescriptionMainFragment

class AboutActivity : AppCompatActivity() {

    /**
     * Nothing here sets this to false; if it were false, the enabled callback would still consume
     * back presses but do nothing.
     */
    private var handleBackPress: Boolean = true
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppTheme()

        setContentView(R.layout.activity_about)

        loadFragment(DescriptionMainFragment())

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (handleBackPress) {
                    val container = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                    // The starting fragment is itself on the back stack, so popping it would leave
                    // an empty container; finishing the activity avoids that.
                    if (container is DescriptionMainFragment) {
                        finish()
                    } else {
                        // The callback is turned off only for the pop and turned back on straight
                        // after, so later back presses still reach it.
                        isEnabled = false
                        OnBack()
                        isEnabled = true
                    }
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun OnBack(){
        // Get the FragmentManager
        val fragmentManager = supportFragmentManager
        // Pop the back stack
        fragmentManager.popBackStack()
    }

    private fun loadFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentContainer, fragment)
        // Adding the first fragment to the back stack is why the back callback checks for
        // DescriptionMainFragment instead of relying on an empty stack.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    private fun setAppTheme() {
        // Fetch the selected color directly from SharedPreferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        // A missing key gives "BLUE", and any unrecognised stored value also falls through to
        // Blue_Theme in the else branch below.
        val selectedColor = sharedPreferences.getString("color_option", "BLUE")

        // The mask keeps only the night-mode bits, so the two choices are day or undefined (use
        // the colour preference) and night (always Dark_Theme).
        when (baseContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED,
            Configuration.UI_MODE_NIGHT_NO -> {
                // Apply the selected theme based on the user's choice
                when (selectedColor) {
                    "ORANGE" -> setTheme(R.style.Orange_Theme)
                    "BLUE" -> setTheme(R.style.Blue_Theme)
                    "DARK" -> setTheme(R.style.Dark_Theme)
                    "PINK" -> setTheme(R.style.Pink_Theme)
                    "TEAL" -> setTheme(R.style.Teal_Theme)
                    "AMBER" -> setTheme(R.style.Amber_Theme)
                    else -> setTheme(R.style.Blue_Theme)
                }
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                // Apply the night mode theme directly, ignore the user's choice
                setTheme(R.style.Dark_Theme)
            }
        }
    }
}
