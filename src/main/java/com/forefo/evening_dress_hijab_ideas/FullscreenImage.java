/*
 * Shows a full-screen pager built on the same activity_image_list layout as the grid screens. It
 * swaps the grid for a horizontal linear list with a snap helper and shows the passed items
 * through FavoriteAdapter.
 */
package com.forefo.evening_dress_hijab_ideas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.FavoriteAdapter;
import core.ImageItem;

import java.util.List;

/**
 * Shows the images of the "imageList" extra one page at a time, from the "position" extra on.
 */
public class FullscreenImage extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        RecyclerView imageList = findViewById(R.id.imageList);
        // Horizontal, so that each item becomes one page to swipe through.
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper stops each fling on a single page instead of between two items.
        new PagerSnapHelper().attachToRecyclerView(imageList);
        // The cast is unchecked: the extra must be a serializable List of ImageItem, as the grid
        // screens send it.
        imageList.setAdapter(new FavoriteAdapter(this, (List<ImageItem>) getIntent().getSerializableExtra("imageList")));
        // The position defaults to 0 when the extra is absent; the jump takes effect on the list's
        // first layout.
        imageList.scrollToPosition(getIntent().getIntExtra("position", 0));
    }
}
