/*
 * Gives the heart drawables' R ids names in core; the tests' isOn checks a heart against
 * favorite_on.
 */
package core;

import com.forefo.evening_dress_hijab_ideas.R;

/**
 * The drawables the adapters set, as aapt numbers them in R.
 */
public final class DrawableRes {
    public static final int favoriteOn = R.drawable.favorite_on;
    public static final int favoriteOff = R.drawable.favorite_off;
}
