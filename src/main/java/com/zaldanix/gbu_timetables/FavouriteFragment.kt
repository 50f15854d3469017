/*
 * Shows the saved favourites in a list and opens the matching timetable screen when one is tapped.
 * The adapter starts from the ViewModel's current list, or an empty one, and an observer tied to
 * the view's lifecycle replaces the adapter's data whenever that list changes. updateFavoriteList
 * runs only after the observer is attached, so any value it sets reaches the adapter. On a tap,
 * the item's three fields form a key that is looked up in the "FavoriteSections" preferences, and
 * the stored value picks the screen.
 */
package com.zaldanix.gbu_timetables

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldanix.gbu_timetables.adapter.FavoriteAdapter
import com.zaldanix.gbu_timetables.sql.FavoriteViewModel

class FavouriteFragment : Fragment() {

    private lateinit var favoriteRecyclerView: RecyclerView
    private lateinit var adapter: FavoriteAdapter
    /**
     * Set in onCreateView before any click can reach openSectionActivity, which reads it.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Scoped to this fragment, so the list outlives view recreation while the fragment lives.
     */
    private val viewModel: FavoriteViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_favourite, container, false)

        // Initialize RecyclerView
        favoriteRecyclerView = view.findViewById(R.id.favourite_recyclerView)

        // Initialize SharedPreferences
        sharedPreferences = requireContext().getSharedPreferences("FavoriteSections", Context.MODE_PRIVATE)

        // Set layout manager for the RecyclerView
        favoriteRecyclerView.layoutManager = LinearLayoutManager(context)

        // Initialize the adapter with the current favorites list
        adapter = FavoriteAdapter(viewModel.favoriteList.value ?: listOf()) { clickedItem ->
            openSectionActivity(clickedItem.sectionId, clickedItem.programName, clickedItem.sectionName)
        }

        // Set the adapter to the RecyclerView
        favoriteRecyclerView.adapter = adapter

        // Observe favorite list from ViewModel
        viewModel.favoriteList.observe(viewLifecycleOwner) { favorites ->
            adapter.updateDataSet(favorites)
        }

        // Update favorites from SharedPreferences
        viewModel.updateFavoriteList(sharedPreferences)

        return view
    }

    private fun openSectionActivity(sectionId: String, programName: String, sectionOrTeacherName: String) {
        // The key must match the stored entry exactly, e.g. sectionId "S1", programName "BTech",
        // name "A" gives "S1|BTech|A".
        val send_key = "$sectionId|$programName|$sectionOrTeacherName"
        Log.d("openSectionActivity", "getFavoriteListFromSharedPreferences:$send_key ")
        // The stored value tells which screen the favorite belongs to
        val intent: Intent? = when (sharedPreferences.getString(send_key, "")) {
            "sectionActivity" -> {
                Intent(context, SectionActivity::class.java).apply {
                    putExtra("Section_Id", sectionId)
                    putExtra("programName", programName)
                    putExtra("SectionName", sectionOrTeacherName)
                }
            }
            "facultyActivity" -> {
                // For faculty favourites, sectionId carries the faculty id and the name field
                // carries the teacher's name.
                Intent(context, FacultyTimetableActivity::class.java).apply {
                    putExtra("facultyId", sectionId)
                    putExtra("programName", programName)
                    putExtra("TeacherName", sectionOrTeacherName)
                }
            }
            else -> null
        }
        // A missing key yields "", which maps to null, so the tap does nothing.
        intent?.let { startActivity(it) }
    }

    /**
     * For faculty favourites, sectionName holds the teacher's name.
     */
    data class FavoriteItem(
        val sectionId: String,
        val programName: String,
        val sectionName: String
    )
}
