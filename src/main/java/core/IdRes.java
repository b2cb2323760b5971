/*
 * Copies R view ids into core so code there can look up item views; the tests find the heart, the
 * label and both image views by these same ids.
 */
package core;

import com.forefo.evening_dress_hijab_ideas.R;

/**
 * The view ids the adapters look up in their item layouts.
 */
public final class IdRes {
    public static final int gridImage = R.id.gridImage;
    public static final int imageThumbnail = R.id.imageThumbnail;
    public static final int favoriteImage = R.id.favoriteImage;
    public static final int imageNumber = R.id.imageNumber;
    public static final int favoriteButton = R.id.favoriteButton;
}
