/*
 * Covers the shared behaviour of the four asset-grid screens and how a favorite set on one screen
 * reaches the others. The first test runs one script per screen with the favorites cleared: it
 * reads the labels, toggles the last row's heart, taps row 2's image, then checks the pager intent
 * and the open count. The second keeps four screens alive, stops one, and checks that the others
 * update at once while GridActivity waits for its resume. The static helpers read back the prefs
 * and intent extras the screens write.
 */
package com.forefo.evening_dress_hijab_ideas;

import static com.forefo.evening_dress_hijab_ideas.Launch.image;
import static com.forefo.evening_dress_hijab_ideas.Launch.isOn;
import static com.forefo.evening_dress_hijab_ideas.Launch.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.forefo.evening_dress_hijab_ideas.guide.MainActivityFOREFOGuide;

import core.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The order the screens must show the test assets in: numbers compared as numbers, so dress10
     * follows dress2, with cover first.
     */
    static final List<String> SORTED = List.of("images/cover.png", "images/dress1.png", "images/dress2.png", "images/dress10.png");

    static Set<String> savedFavorites(Context context) {
        return context.getSharedPreferences("Favorites", Context.MODE_PRIVATE).getStringSet("favorite_images", Set.of());
    }

    static int opens(Context context, Class<?> screen) {
        return context.getSharedPreferences("ImageOpens", Context.MODE_PRIVATE).getInt(screen.getName(), 0);
    }

    static List<String> paths(Intent intent) {
        List<String> paths = new ArrayList<>();
        // The cast is unchecked: the extra must be a List of ImageItem, as the screens send it.
        for (ImageItem item : (List<ImageItem>) intent.getSerializableExtra("imageList")) {
            paths.add(item.getPath());
        }
        return paths;
    }

    @Test
    public void eachScreenSortsLabelsSavesFavoritesAndOpensTheTappedImage() {
        for (Class<? extends ImageListActivity> screen : List.of(HomeActivityFOREFO.class, GalleryActivity.class,
                GridActivity.class, MainActivityFOREFOGuide.class)) {
            // Clearing per screen keeps the exact-set check below independent of earlier screens;
            // open counts need no clearing because each screen has its own key.
            RuntimeEnvironment.getApplication().getSharedPreferences("Favorites", Context.MODE_PRIVATE).edit().clear().commit();
            ImageListActivity activity = Robolectric.buildActivity(screen).setup().get();
            RecyclerView imageList = laidOut(activity);
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < imageList.getChildCount(); i++) {
                labels.add(((TextView) imageList.getChildAt(i).findViewById(R.id.imageNumber)).getText().toString());
            }
            // cover carries no number and shows ?, while the others show their number.
            assertEquals(screen.getSimpleName(), List.of("?", "1", "2", "10"), labels);

            // Row 3 is dress10; on these screens a heart tap saves at once, with no dialog.
            imageList.getChildAt(3).findViewById(R.id.favoriteButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Set.of("images/dress10.png"), savedFavorites(activity));
            // Laid out again so the row is rebound after the change.
            assertTrue(isOn(laidOut(activity).getChildAt(3)));

            image(imageList.getChildAt(2)).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(FullscreenImage.class.getName(), opened.getComponent().getClassName());
            // The intent carries the whole list plus the tapped position, so the pager can swipe
            // to the other images.
            assertEquals(2, opened.getIntExtra("position", -1));
            assertEquals(SORTED, paths(opened));
            // Exactly one open, counted under this screen's own class name.
            assertEquals(screen.getSimpleName(), 1, opens(activity, screen));
        }
    }

    @Test
    public void aFavoriteSetOnOneScreenShowsOnTheOthers() {
        ImageListActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ImageListActivity guide = Robolectric.buildActivity(MainActivityFOREFOGuide.class).setup().get();
        ActivityController<GridActivity> grid = Robolectric.buildActivity(GridActivity.class).setup();
        ImageListActivity home = Robolectric.buildActivity(HomeActivityFOREFO.class).setup().get();
        // Stopped before the change, so the grid's onResume, and with it refresh, has not run
        // since.
        grid.pause().stop();
        // Collected listeners would leave the other screens unchanged.
        System.gc();

        // Row 1 is dress1, tapped on the home screen.
        laidOut(home).getChildAt(1).findViewById(R.id.favoriteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Gallery and guide were never resumed after the tap, so their update comes from the prefs
        // change itself.
        assertTrue(isOn(laidOut(gallery).getChildAt(1)));
        assertTrue(isOn(laidOut(guide).getChildAt(1)));
        // The stopped grid still shows the old state, since its adapter rereads only on resume.
        assertFalse(isOn(laidOut(grid.get()).getChildAt(1)));
        grid.start().resume();
        // After resume, refresh has picked up the new favorite.
        assertTrue(isOn(laidOut(grid.get()).getChildAt(1)));
    }
}
