/*
 * Extension helpers that load an image from a URL or drawable, and toggle a view's visibility.
 */
package com.github.belvarex.extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadImage(imgUrl: String?) {
    Glide.with(context).load(imgUrl).into(this)
}

fun ImageView.loadImage(imgDrawable: Drawable?) {
    setImageDrawable(imgDrawable)
}

fun View.stayVisibleOrGone(stay: Boolean) {
    // False uses GONE, so the view also gives up its layout space.
    visibility = if (stay) View.VISIBLE else View.GONE
}
