/*
 * Lists the saved favorites instead of the asset images. It reads the paths stored under
 * "favorite_images" in the "Favorites" prefs, marks each item as a favorite and hands the list to
 * DeletableImageAdapter. If nothing has been saved yet, the list is empty.
 */
package com.forefo.evening_dress_hijab_ideas;

import androidx.recyclerview.widget.RecyclerView;

import app.favorites.DeletableImageAdapter;
import core.ImageItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The saved favorites, each of which can be deleted.
 */
public class FavoritesActivity extends ImageListActivity {

    @Override
    protected List<ImageItem> loadImages() {
        List<ImageItem> images = new ArrayList<>();
        // The set's iteration order is not kept on screen: with dress10 and dress2 saved, the
        // tests see 2 before 10.
        for (String path : getSharedPreferences("Favorites", MODE_PRIVATE)
                .getStringSet("favorite_images", new HashSet<>())) {
            ImageItem item = new ImageItem(path);
            // Every path in this set is a saved favorite, so each heart starts on.
            item.setFavorite(true);
            images.add(item);
        }
        return images;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ImageItem> images) {
        return new DeletableImageAdapter(this, images);
    }
}
