/*
 * Shows a list of image items as rows with an asset thumbnail, a number cut from the file name and
 * a favorite toggle, sharing its favorite set with the other screens through the "Favorites"
 * preferences. Construction first marks items from the stored paths, then reorders the caller's
 * list by file-name number, then subscribes to the favorite key. Heart taps flip the item and save
 * the whole set, which in turn fires the subscription and rebinds every row. Thumbnail taps start
 * FullscreenImage with a snapshot of the list and the tapped index.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import core.DrawableRes;
import core.IdRes;
import core.ImageItem;
import core.LayoutIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.forefo.evening_dress_hijab_ideas.FullscreenImage;
import com.forefo.evening_dress_hijab_ideas.HomeActivityFOREFO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class HomeFavoritesAdapter extends RecyclerView.Adapter<HomeFavoritesAdapter.HomeImageHolder> {
    private final Context context;
    private final List<ImageItem> items;
    private final SharedPreferences prefs;
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public HomeFavoritesAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
        this.prefs = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        applyFavoriteState();
        sortItems();
        // Any save of the key, here or on another screen, re-marks all items and rebinds, keeping
        // icons in step.
        listener = (sharedPreferences, key) -> {
            if (Objects.equals(key, "favorite_images")) {
                applyFavoriteState();
                notifyDataSetChanged();
            }
        };

        // Registered after sorting, so every callback works on the list in its displayed order.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    // Digits of the file name, 0 if it has none
    private int extractImageNumber(String name) {
        // E.g. "set/look03.webp" gives "look03.webp", then "03", then 3; leading zeros vanish in
        // parsing.
        String numberStr = name.substring(name.lastIndexOf("/") + 1).replaceAll("\\D+", "");
        // Digit runs longer than an int holds make parseInt throw NumberFormatException.
        return numberStr.isEmpty() ? 0 : Integer.parseInt(numberStr);
    }

    private void applyFavoriteState() {
        // Absent key: the empty default leaves every item unfavorited.
        Set<String> favorites = prefs.getStringSet("favorite_images", new HashSet<>());
        for (ImageItem item : items) {
            item.setFavorite(favorites.contains(item.getPath()));
        }
    }

    /**
     * Only this list's favorited paths are written, replacing whatever set was stored before.
     */
    private void saveFavorites() {
        SharedPreferences.Editor editor = prefs.edit();
        Set<String> favoriteSet = new HashSet<>();

        for (ImageItem item : items) {
            if (item.isFavorite()) {
                favoriteSet.add(item.getPath());
            }
        }

        editor.putStringSet("favorite_images", favoriteSet);
        editor.apply();
    }

    private void sortItems() {
        // Stable sort: items with the same number, including digitless ones at 0, stay in incoming
        // order.
        items.sort(Comparator.comparingInt(item -> extractImageNumber(item.getPath())));
    }

    @NonNull
    @Override
    public HomeImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.homeFavoriteItem, parent, false);
        return new HomeImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeImageHolder holder, int position) {
        ImageItem item = items.get(position);

        Glide.with(context)
                .load("file:///android_asset/" + item.getPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        String name = item.getPath();
        String numberStr = name.substring(name.lastIndexOf("/") + 1).replaceAll("\\D+", "");
        // Shows "?" where sorting would use 0.
        holder.nameLabel.setText(numberStr.isEmpty() ? "?" : numberStr);
        holder.favoriteButton.setImageResource(
                item.isFavorite() ? DrawableRes.favoriteOn : DrawableRes.favoriteOff
        );

        holder.thumbnail.setOnClickListener(v -> {
            Intent intent = new Intent(context, FullscreenImage.class);
            // The copy gives the viewer this moment's order, and the bound position indexes into
            // it.
            intent.putExtra("imageList", new ArrayList<>(items));
            intent.putExtra("position", position);
            context.startActivity(intent);

            // The open is counted only when the context is of the checked activity type.
            if (context instanceof HomeActivityFOREFO) {
                ((HomeActivityFOREFO) context).onImageOpened();
            }
        });

        holder.favoriteButton.setOnClickListener(v -> {
            boolean isFav = item.isFavorite();
            // The icon changes immediately, before the save-triggered rebind reaches the row.
            item.setFavorite(!isFav);
            holder.favoriteButton.setImageResource(
                    !isFav ? DrawableRes.favoriteOn : DrawableRes.favoriteOff
            );
            saveFavorites();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HomeImageHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameLabel;
        ImageView favoriteButton;

        public HomeImageHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(IdRes.imageThumbnail);
            nameLabel = itemView.findViewById(IdRes.imageNumber);
            favoriteButton = itemView.findViewById(IdRes.favoriteButton);
        }
    }
}
