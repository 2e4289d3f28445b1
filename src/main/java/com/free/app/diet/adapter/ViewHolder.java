/*
 * Holds a row's background image and two text views so that a recycled row can skip findViewById.
 */
package com.free.app.diet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView bgImageView;
	TextView titleTextView;
	TextView subTextView;
}
