/*
 * Parses favourite sections from the keys of a SharedPreferences store and exposes them as
 * LiveData. A caller hands over the preferences through updateFavoriteList, which keeps them and
 * republishes the whole parsed list. Nothing reloads the list by itself, so callers must call
 * updateFavoriteList again after favourites change.
 */
package com.zaldanix.gbu_timetables.sql

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zaldanix.gbu_timetables.FavouriteFragment

class FavoriteViewModel : ViewModel() {
    private lateinit var sharedPreferences: SharedPreferences
    private val _favoriteList = MutableLiveData<List<FavouriteFragment.FavoriteItem>>()
    val favoriteList: LiveData<List<FavouriteFragment.FavoriteItem>> get() = _favoriteList

    /**
     * Sets value directly, so it must run on the main thread; it must also run before anything
     * else here touches the lateinit sharedPreferences.
     */
    fun updateFavoriteList(sharedPreferences: SharedPreferences) {
        this.sharedPreferences = sharedPreferences
        _favoriteList.value = getFavoriteListFromSharedPreferences()
    }

    // Favorites are stored as preference keys of the form "a|b|c"
    private fun getFavoriteListFromSharedPreferences(): List<FavouriteFragment.FavoriteItem> {
        // Only keys are read; stored values are ignored, and the order follows the set the
        // preferences return.
        val allFavoritesSet = sharedPreferences.all.keys
        val favoriteListTemp = mutableListOf<FavouriteFragment.FavoriteItem>()

        allFavoritesSet.forEach { item ->
            val splitItem = item.split("|")
            // Keys that do not split into exactly three parts are skipped. For example, "X|Y|Z"
            // gives section X, program Y and favourite Z, while "X|Y" gives nothing.
            if (splitItem.size == 3) {
                val sectionName = splitItem[0]
                val program = splitItem[1]
                val favorite = splitItem[2]
                Log.d("werrrrrr", "getFavoriteListFromSharedPreferences:${favorite} ${sectionName} ")

                favoriteListTemp.add(
                    FavouriteFragment.FavoriteItem(
                        sectionName,
                        program,
                        favorite
                    )
                )
            }
        }

        return favoriteListTemp
    }


}
