/*
 * Provides the shared screen template. onCreate sets the layout and a two-column grid, calls
 * loadImages and then createAdapter, and installs the result. Subclasses choose the adapter and
 * may replace loadImages. Open counts live in the "ImageOpens" prefs, with one int per screen
 * class name.
 */
package com.forefo.evening_dress_hijab_ideas;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.ImageItem;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen that shows the images under assets/images in a grid through its adapter and counts
 * the images opened from it.
 */
public abstract class ImageListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        RecyclerView imageList = findViewById(R.id.imageList);
        // Two columns: on the tests' 1080 by 1920 window, all four test images are laid out.
        imageList.setLayoutManager(new GridLayoutManager(this, 2));
        // loadImages runs on every onCreate, so a recreated screen lists the assets again.
        imageList.setAdapter(createAdapter(loadImages()));
    }

    /**
     * Called once per onCreate with the freshly loaded list; the returned adapter becomes the
     * list's adapter.
     */
    protected abstract RecyclerView.Adapter<?> createAdapter(List<ImageItem> images);

    protected List<ImageItem> loadImages() {
        List<ImageItem> images = new ArrayList<>();
        try {
            // The list holds the framework's own assets/images too: those are left out.
            List<String> framework = Arrays.asList(Resources.getSystem().getAssets().list("images"));
            // The names are relative to the images folder, and their order is whatever the asset
            // manager returns.
            for (String name : getAssets().list("images")) {
                if (!framework.contains(name)) {
                    // The "images/" prefix makes the path relative to assets, the same form the
                    // favorites prefs store, e.g. images/dress2.png.
                    images.add(new ImageItem("images/" + name));
                }
            }
        } catch (IOException e) {
            // loadImages declares no checked exception, so a failed listing ends onCreate with
            // this runtime exception.
            throw new UncheckedIOException(e);
        }
        return images;
    }

    public void onImageOpened() {
        // getClass is the running subclass, so each screen keeps its own count even though the
        // method lives here.
        countImageOpened(this, getClass());
    }

    /**
     * Counts an image opened from the screen in the "ImageOpens" prefs, under the screen's class name.
     */
    static void countImageOpened(Context context, Class<?> screen) {
        SharedPreferences opens = context.getSharedPreferences("ImageOpens", MODE_PRIVATE);
        // A missing key starts from 0, so the first open stores 1; apply updates the in-memory
        // prefs at once and writes to disk later.
        opens.edit().putInt(screen.getName(), opens.getInt(screen.getName(), 0) + 1).apply();
    }
}
