/*
 * Shows the asset images in the base grid through HomeFavoritesAdapter; the tests show a favorite
 * set here reaching the other open screens.
 */
package com.forefo.evening_dress_hijab_ideas;

import androidx.recyclerview.widget.RecyclerView;

import app.favorites.HomeFavoritesAdapter;
import core.ImageItem;

import java.util.List;

/**
 * The launcher screen.
 */
public class HomeActivityFOREFO extends ImageListActivity {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ImageItem> images) {
        return new HomeFavoritesAdapter(this, images);
    }
}
