/*
 * Launches the pager with the four sorted paths at position 2, with only dress1 saved as a
 * favorite. It checks that one page is laid out, that it is item 2, and that its image gets a
 * drawable. It then taps that page's heart and checks both the save and the redraw. Finally it
 * rewrites the prefs from outside after a forced collection and checks that the page follows.
 */
package com.forefo.evening_dress_hijab_ideas;

import static com.forefo.evening_dress_hijab_ideas.Launch.isOn;
import static com.forefo.evening_dress_hijab_ideas.Launch.laidOut;
import static com.forefo.evening_dress_hijab_ideas.ScreensTest.SORTED;
import static com.forefo.evening_dress_hijab_ideas.ScreensTest.savedFavorites;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import core.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FullscreenImageTest {

    @Test
    public void showsThePassedListFromThePassedPositionAndSavesItsHeart() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Favorites", Context.MODE_PRIVATE).edit()
                .putStringSet("favorite_images", Set.of("images/dress1.png")).commit();
        ArrayList<ImageItem> images = new ArrayList<>();
        // The items keep the default false favorite flag.
        for (String path : SORTED) {
            images.add(new ImageItem(path));
        }
        Intent intent = new Intent(app, FullscreenImage.class).putExtra("imageList", images).putExtra("position", 2);
        FullscreenImage activity = Robolectric.buildActivity(FullscreenImage.class, intent).setup().get();

        RecyclerView imageList = laidOut(activity);
        assertEquals(4, imageList.getAdapter().getItemCount());
        // At 1080 pixels wide each page fills the width, so only the page at position 2 is laid
        // out.
        assertEquals(1, imageList.getChildCount());
        View page = imageList.getChildAt(0);
        assertEquals(2, imageList.getChildAdapterPosition(page));
        ImageView image = page.findViewById(R.id.favoriteImage);
        // The drawable arrives after the first layout, so the loop sleeps 20 ms and idles the main
        // looper up to 100 times, about two seconds in all, before the assertion gives up.
        for (int tries = 0; tries < 100 && image.getDrawable() == null; tries++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());

        assertFalse(isOn(page));
        page.findViewById(R.id.favoriteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(isOn(laidOut(activity).getChildAt(0)));
        // The tap adds dress2 next to the saved dress1 instead of replacing the set.
        assertEquals(Set.of("images/dress1.png", "images/dress2.png"), savedFavorites(activity));

        // A change made on another screen after a collection still reaches the page.
        System.gc();
        // Writing dress1 alone stands for a change made on another screen; the page's heart must
        // turn off without a tap.
        app.getSharedPreferences("Favorites", Context.MODE_PRIVATE).edit()
                .putStringSet("favorite_images", Set.of("images/dress1.png")).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isOn(laidOut(activity).getChildAt(0)));
    }
}
