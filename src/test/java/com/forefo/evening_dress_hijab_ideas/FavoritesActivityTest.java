/*
 * Drives FavoritesActivity with dress10 and dress2 saved before launch. The setup checks that the
 * rows read 2 then 10 with both hearts on. askToDelete taps a heart and returns the dialog it
 * raises. Each test then confirms or cancels that dialog and checks both the row count and the
 * saved set. The delete test also taps the remaining image and checks the pager intent and where
 * the open is counted.
 */
package com.forefo.evening_dress_hijab_ideas;

import static com.forefo.evening_dress_hijab_ideas.Launch.image;
import static com.forefo.evening_dress_hijab_ideas.Launch.isOn;
import static com.forefo.evening_dress_hijab_ideas.Launch.laidOut;
import static com.forefo.evening_dress_hijab_ideas.ScreensTest.opens;
import static com.forefo.evening_dress_hijab_ideas.ScreensTest.paths;
import static com.forefo.evening_dress_hijab_ideas.ScreensTest.savedFavorites;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {
    private FavoritesActivity activity;
    private RecyclerView imageList;

    @Before
    public void openWithTwoFavorites() {
        // commit rather than apply, so the set is written before loadImages reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("Favorites", Context.MODE_PRIVATE).edit()
                .putStringSet("favorite_images", Set.of("images/dress10.png", "images/dress2.png")).commit();
        activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        imageList = laidOut(activity);
        // Set.of has no order, so dress2 in row 0 shows the rows are ordered by number.
        assertEquals("2", ((TextView) imageList.getChildAt(0).findViewById(R.id.imageNumber)).getText());
        assertEquals("10", ((TextView) imageList.getChildAt(1).findViewById(R.id.imageNumber)).getText());
        assertTrue(isOn(imageList.getChildAt(0)) && isOn(imageList.getChildAt(1)));
    }

    private AlertDialog askToDelete(int row) {
        // On this screen a heart raises a confirm dialog instead of toggling at once; the shadow
        // returns the latest dialog shown.
        imageList.getChildAt(row).findViewById(R.id.favoriteButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The button colours are part of the contract: positive green, negative red.
        assertEquals(Color.GREEN, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(Color.RED, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());
        return dialog;
    }

    @Test
    public void deleteRemovesTheRowAndItsSavedPathAndATapOpensTheImage() {
        askToDelete(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted to the main looper; laying out again makes the
        // child rows match the changed adapter.
        shadowOf(Looper.getMainLooper()).idle();
        imageList = laidOut(activity);
        assertEquals(1, imageList.getAdapter().getItemCount());
        assertEquals("10", ((TextView) imageList.getChildAt(0).findViewById(R.id.imageNumber)).getText());
        // Deleting drops dress2 from the saved set as well as from the list.
        assertEquals(Set.of("images/dress10.png"), savedFavorites(activity));

        // The remaining row is now position 0, so the intent carries a one-path list and position
        // 0.
        image(imageList.getChildAt(0)).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenImage.class.getName(), opened.getComponent().getClassName());
        assertEquals(List.of("images/dress10.png"), paths(opened));
        assertEquals(0, opened.getIntExtra("position", -1));
        // The open is counted under GridActivity's key, the one GridActivity.notifyImageOpened
        // writes, and not under FavoritesActivity.
        assertEquals(1, opens(activity, GridActivity.class));
    }

    @Test
    public void cancelKeepsTheRowAndItsSavedPath() {
        // Row 1 is dress10; cancelling leaves both the rows and the prefs as they were.
        askToDelete(1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, laidOut(activity).getAdapter().getItemCount());
        assertEquals(Set.of("images/dress10.png", "images/dress2.png"), savedFavorites(activity));
    }
}
