/*
 * Shows the asset grid through GridFavoritesAdapter and rereads favorites whenever the screen
 * resumes. It also lets other screens add to its open count.
 */
package com.forefo.evening_dress_hijab_ideas;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.favorites.GridFavoritesAdapter;
import core.ImageItem;

import java.util.List;

/**
 * Its adapter has no prefs listener, so favorites changed on other screens are read again each
 * time this screen comes back to the front.
 */
public class GridActivity extends ImageListActivity {
    /**
     * Set from createAdapter, which the base onCreate calls before onResume can run, so refresh
     * never sees it unset.
     */
    private GridFavoritesAdapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ImageItem> images) {
        adapter = new GridFavoritesAdapter(this, images);
        return adapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so changes made while the screen was stopped appear
        // then and not earlier.
        adapter.refresh();
    }

    /**
     * Counts an image opened from another screen, such as the favorites, into this screen's count.
     */
    public static void notifyImageOpened(Context context) {
        // The count lands under GridActivity's class name, the same key its own opens use.
        countImageOpened(context, GridActivity.class);
    }
}
