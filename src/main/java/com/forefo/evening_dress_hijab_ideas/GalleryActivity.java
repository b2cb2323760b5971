/*
 * Shows the asset images in the base two-column grid through GalleryImageAdapter; it keeps the
 * base loadImages.
 */
package com.forefo.evening_dress_hijab_ideas;

import androidx.recyclerview.widget.RecyclerView;

import app.favorites.GalleryImageAdapter;
import core.ImageItem;

import java.util.List;

public class GalleryActivity extends ImageListActivity {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ImageItem> images) {
        return new GalleryImageAdapter(this, images);
    }
}
