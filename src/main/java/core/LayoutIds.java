/*
 * Maps each adapter's role to an item layout. Since item_grid_image and item_thumbnail each serve
 * several roles, editing one changes every screen that uses it, and each must keep the view ids
 * the adapters look up.
 */
package core;

import com.forefo.evening_dress_hijab_ideas.R;

/**
 * The item layouts the adapters inflate. Adapters that look up the same views share one layout.
 */
public final class LayoutIds {
    public static final int galleryItem = R.layout.item_grid_image;
    public static final int numberedFavoriteItem = R.layout.item_grid_image;
    public static final int gridFavoriteItem = R.layout.item_thumbnail;
    public static final int guideFavoriteItem = R.layout.item_thumbnail;
    public static final int homeFavoriteItem = R.layout.item_thumbnail;
    public static final int favoriteItem = R.layout.item_favorite;
}
