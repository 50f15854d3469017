/*
 * Shows saved favourites as a RecyclerView list of section names and hands the tapped FavoriteItem
 * to the callback given at construction. updateDataSet replaces the whole list and redraws every
 * row.
 */
package com.zaldanix.gbu_timetables.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zaldanix.gbu_timetables.FavouriteFragment
import com.zaldanix.gbu_timetables.R

class FavoriteAdapter(
    private var favoriteList: List<FavouriteFragment.FavoriteItem>,
    private val onItemClick: (FavouriteFragment.FavoriteItem) -> Unit
) : RecyclerView.Adapter<FavoriteAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sectionNameTextView: TextView = itemView.findViewById(R.id.textViewFavoriteItem)
    }

    fun updateDataSet(newFavoriteList: List<FavouriteFragment.FavoriteItem>) {
        favoriteList = newFavoriteList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_favorite, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = favoriteList[position]
        holder.sectionNameTextView.text = item.sectionName

        // The listener captures the item from this bind, so each rebind of a recycled holder
        // replaces it with a listener for the new item.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return favoriteList.size
    }
}
