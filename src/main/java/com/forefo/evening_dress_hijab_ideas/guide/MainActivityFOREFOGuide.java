/*
 * Shows the asset grid through GuideFavoritesAdapter. countImageOpen is another way in to the base
 * open counter.
 */
package com.forefo.evening_dress_hijab_ideas.guide;

import androidx.recyclerview.widget.RecyclerView;

import app.favorites.GuideFavoritesAdapter;
import com.forefo.evening_dress_hijab_ideas.ImageListActivity;
import core.ImageItem;

import java.util.List;

public class MainActivityFOREFOGuide extends ImageListActivity {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ImageItem> images) {
        return new GuideFavoritesAdapter(this, images);
    }

    public void countImageOpen() {
        // Counts under MainActivityFOREFOGuide's class name, because onImageOpened keys by the
        // running class.
        onImageOpened();
    }
}
