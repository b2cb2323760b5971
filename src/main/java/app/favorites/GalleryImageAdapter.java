/*
 * RecyclerView adapter for the gallery grid, showing asset images in numeric file-name order, each
 * with its number and a favorite heart. Favorite flags are read from and written to the
 * 'favorite_images' set in the 'Favorites' preferences. A listener on that key reloads them and
 * redraws all rows, so changes made by other screens using the store appear here. Tapping an image
 * opens FullscreenImage with the whole list and informs the hosting GalleryActivity.
 */
package app.favorites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import core.DrawableRes;
import core.IdRes;
import core.ImageItem;
import core.LayoutIds;

import com.bumptech.glide.Glide;
import com.forefo.evening_dress_hijab_ideas.FullscreenImage;
import com.forefo.evening_dress_hijab_ideas.GalleryActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.GalleryViewHolder> {

    private final Context context;
    private final List<ImageItem> items;
    private final SharedPreferences prefs;
    // Held here because SharedPreferences keeps its listeners weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public GalleryImageAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
        this.prefs = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);

        // Flags are loaded before sorting; both act on the caller's list directly, which is
        // reordered in place.
        loadFavoriteStates();

        sortImages();

        listener = (sharedPreferences, key) -> {
            if (Objects.equals(key, "favorite_images")) {
                loadFavoriteStates();
                notifyDataSetChanged();
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    // Number taken from the digits of the file name, 0 when it has none
    private int parseIndex(String path) {
        String name = path.substring(path.lastIndexOf("/") + 1);
        String digits = name.replaceAll("\\D+", "");
        // Example: 'looks/dress07.webp' keeps '07' and parses to 7.
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        ImageItem item = items.get(position);
        String imagePath = item.getPath();

        Glide.with(context)
                .load("file:///android_asset/" + imagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        String fileName = item.getPath().substring(item.getPath().lastIndexOf("/") + 1);
        String numberOnly = fileName.replaceAll("\\D+", "");
        // The label uses the same digits as the sort key but as text, so '07' stays '07', and a
        // name without digits shows '?'.
        holder.label.setText(numberOnly.isEmpty() ? "?" : numberOnly);

        int iconRes = item.isFavorite() ? DrawableRes.favoriteOn : DrawableRes.favoriteOff;
        holder.favoriteIcon.setImageResource(iconRes);

        holder.image.setOnClickListener(v -> {
            Intent intent = new Intent(context, FullscreenImage.class);
            // A copy of the list plus the bound position go as extras.
            intent.putExtra("imageList", new ArrayList<>(items));
            intent.putExtra("position", position);
            context.startActivity(intent);

            // Only a GalleryActivity host is told about the open; other contexts just start the
            // screen.
            if (context instanceof GalleryActivity) {
                ((GalleryActivity) context).onImageOpened();
            }
        });

        holder.favoriteIcon.setOnClickListener(v -> {
            boolean isFav = item.isFavorite();
            item.setFavorite(!isFav);
            // The icon is set from the new state directly; the save below triggers the listener,
            // which reloads flags and redraws every row.
            holder.favoriteIcon.setImageResource(!isFav ? DrawableRes.favoriteOn : DrawableRes.favoriteOff);
            saveFavorites();
        });
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.galleryItem, parent, false);
        return new GalleryViewHolder(view);
    }

    private void loadFavoriteStates() {
        // With nothing stored, the default empty set clears every flag.
        Set<String> favorites = prefs.getStringSet("favorite_images", new HashSet<>());
        for (ImageItem item : items) {
            item.setFavorite(favorites.contains(item.getPath()));
        }
    }

    private void saveFavorites() {
        SharedPreferences.Editor editor = prefs.edit();
        // Rebuilt from this list's flags, so the stored set ends up equal to the paths favorited
        // in this list.
        Set<String> favorites = new HashSet<>();
        for (ImageItem item : items) {
            if (item.isFavorite()) {
                favorites.add(item.getPath());
            }
        }
        editor.putStringSet("favorite_images", favorites);
        editor.apply();
    }

    private void sortImages() {
        // Ascending numeric order: 'dress2' precedes 'dress10', and names without digits sort as
        // 0.
        items.sort(new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem o1, ImageItem o2) {
                int num1 = parseIndex(o1.getPath());
                int num2 = parseIndex(o2.getPath());
                return num1 - num2;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the image, number label and heart views of one grid cell.
     */
    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView label;
        ImageView favoriteIcon;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.gridImage);
            label = itemView.findViewById(IdRes.imageNumber);
            favoriteIcon = itemView.findViewById(IdRes.favoriteButton);
        }
    }
}
