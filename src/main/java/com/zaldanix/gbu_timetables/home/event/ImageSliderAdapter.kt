/*
 * Shows up to five local image files as RecyclerView pages, with Picasso loading each file into
 * the sliderImage view of an inflated item layout. The list is trimmed once at construction, so
 * the item count and binding both read the same trimmed copy.
 */
package com.zaldanix.gbu_timetables.home.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.zaldanix.gbu_timetables.R

import java.io.File

class ImageSliderAdapter(private val context: Context, images: List<File>) :
    RecyclerView.Adapter<ImageSliderAdapter.ImageViewHolder>() {

    /**
     * take returns the whole list when it has fewer than five files, and an empty list gives no
     * items.
     */
    private val limitedImages = images.take(5) // Only display 5 images

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.sliderImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_slider, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageFile = limitedImages[position]
        Picasso.get().load(imageFile).into(holder.imageView)
    }

    override fun getItemCount(): Int {
        return limitedImages.size
    }
}
