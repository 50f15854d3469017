/*
 * Hosts the preference screen from root_preferences and themes itself with the same color and
 * night-mode rule as the timetable screen. It listens to the default shared preferences and
 * recreates itself when "color_option" changes, so a new color shows at once. The listener is
 * registered in onCreate and removed in onDestroy.
 */
package com.zaldanix.gbu_timetables

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager

class SettingsActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {

        // Registers before super.onCreate so that color changes made on the preference screen
        // trigger onSharedPreferenceChanged.
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)

        // The theme has to be set before super.onCreate and setContentView for it to take effect
        // on this screen.
        setTheme()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so no duplicate is stacked.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setTheme() {
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        val colorOption = sharedPreferences.getString("color_option", "BLUE")
        when (baseContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {

            // Dark mode overrides the color option
            Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.Dark_Theme)

            // If it is not dark, follow the color option
            else -> {

                // Follow selected color option
                when (colorOption) {
                    "ORANGE" -> setTheme(R.style.Orange_Theme)
                    "BLUE" -> setTheme(R.style.Blue_Theme)
                    "PINK" -> setTheme(R.style.Pink_Theme)
                    "DARK" -> setTheme(R.style.Dark_Theme)
                    "TEAL" -> setTheme(R.style.Teal_Theme)
                    "AMBER" -> setTheme(R.style.Amber_Theme)
                    else -> setTheme(R.style.Blue_Theme)
                }
            }
        }
        // Reports RESULT_OK to any caller that started this screen for a result, every time the
        // theme is applied.
        setResult(RESULT_OK)
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
        }
    }

    override fun onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * recreate() reruns onCreate, which applies the new theme; changes to other keys are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "color_option") {
            // Recreate the activity to apply the new theme
            recreate()
        }
    }
}
