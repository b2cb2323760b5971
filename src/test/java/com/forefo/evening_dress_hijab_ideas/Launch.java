/*
 * Acts as a small runner: it builds the activity named by a system property, lays it out at phone
 * size and prints each visible row's position, label and heart state. The static helpers laidOut,
 * isOn and image are shared by the other test classes, so their window size and id lookups are
 * what every test sees.
 */
package com.forefo.evening_dress_hijab_ideas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: opens the screen named by -Dscreen (the
 * launcher screen when none is named), taps the image of row -Dopen if given and follows it to the
 * screen that opens, and prints each row shown. Not one of the tests: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // The value is a simple class name joined to this package, e.g. -Dscreen=GalleryActivity;
        // a class that is not an Activity fails in asSubclass.
        String screen = System.getProperty("screen", "HomeActivityFOREFO");
        Activity activity = Robolectric.buildActivity(
                Class.forName(getClass().getPackage().getName() + "." + screen).asSubclass(Activity.class)).setup().get();
        RecyclerView imageList = show(activity);
        String open = System.getProperty("open");
        if (open != null) {
            // The row must already be laid out, since only bound holders are found; the tap must
            // also start an activity, or next is null.
            image(imageList.findViewHolderForAdapterPosition(Integer.parseInt(open)).itemView).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The started intent becomes the new activity's intent, so extras such as imageList
            // and position reach it.
            show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get());
        }
    }

    private static RecyclerView show(Activity activity) {
        RecyclerView imageList = laidOut(activity);
        System.out.println(activity.getClass().getSimpleName() + ": " + imageList.getAdapter().getItemCount() + " images");
        for (int i = 0; i < imageList.getChildCount(); i++) {
            View row = imageList.getChildAt(i);
            TextView label = row.findViewById(R.id.imageNumber);
            // Rows whose layout has no imageNumber view print no label.
            System.out.println("  row " + imageList.getChildAdapterPosition(row)
                    + (label == null ? "" : "  label " + label.getText()) + "  favorite " + (isOn(row) ? "on" : "off"));
        }
        return imageList;
    }

    /** Lays the screen out on a phone-sized window, as a device would before drawing it. */
    static RecyclerView laidOut(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // EXACTLY specs fix a 1080 by 1920 window, the size every test's row counts assume.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        // Runs work posted to the main looper during layout before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.imageList);
    }

    /** Whether the row's heart shows the favorite drawable. */
    static boolean isOn(View row) {
        ImageView heart = row.findViewById(R.id.favoriteButton);
        // Robolectric records the resource a drawable was created from; any resource other than
        // favorite_on counts as off.
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.favorite_on;
    }

    /** The row's image, under the id its layout gives it. */
    static View image(View row) {
        View image = row.findViewById(R.id.gridImage);
        // Falls back to imageThumbnail, so one helper serves both item layouts.
        return image != null ? image : row.findViewById(R.id.imageThumbnail);
    }
}
