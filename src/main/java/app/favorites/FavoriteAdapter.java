/*
 * RecyclerView adapter showing asset images with a heart that toggles each one's favorite flag.
 * Flags live on the ImageItem objects and are persisted as the 'favorite_images' string set in the
 * 'Favorites' preferences. A preference listener reloads the flags and redraws every row whenever
 * that key changes, so edits made elsewhere through the same store show up here too.
 */
package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import core.DrawableRes;
import core.IdRes;
import core.ImageItem;
import core.LayoutIds;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {
    private final Context context;
    private final List<ImageItem> items;
    private final SharedPreferences prefs;
    // Held here because SharedPreferences keeps its listeners weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;

    /**
     * Caches the image and heart views of one row.
     */
    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView favoriteIcon;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.favoriteImage);
            favoriteIcon = itemView.findViewById(IdRes.favoriteButton);
        }
    }

    public FavoriteAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
        prefs = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);

        listener = (sharedPreferences, key) -> {
            if ("favorite_images".equals(key)) {
                loadFavoriteStates();
                // Full redraw, since any number of flags may have changed.
                notifyDataSetChanged();
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(listener);

        // Sets each item's flag from the stored set before any row is bound.
        loadFavoriteStates();
    }

    private void loadFavoriteStates() {
        // The default empty set makes every item non-favorite when nothing has been stored yet.
        Set<String> favorites = prefs.getStringSet("favorite_images", new HashSet<>());
        for (ImageItem item : items) {
            item.setFavorite(favorites.contains(item.getPath()));
        }
    }

    private void saveFavorites() {
        // The stored set is rebuilt from this list alone, so it ends up holding exactly the paths
        // of items flagged here.
        Set<String> favorites = new HashSet<>();
        for (ImageItem item : items) {
            if (item.isFavorite()) {
                favorites.add(item.getPath());
            }
        }
        prefs.edit().putStringSet("favorite_images", favorites).apply();
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.favoriteItem, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        ImageItem item = items.get(position);
        String imagePath = item.getPath();

        Glide.with(context)
                .load("file:///android_asset/" + imagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        setFavoriteIcon(holder.favoriteIcon, item.isFavorite());

        holder.favoriteIcon.setOnClickListener(v -> {
            // The flag flips on the item first, so saveFavorites sees the new state; the save then
            // reaches the listener, which reloads flags from the set just written.
            boolean newState = !item.isFavorite();
            item.setFavorite(newState);
            setFavoriteIcon(holder.favoriteIcon, newState);
            saveFavorites();
            notifyDataSetChanged();
        });
    }

    /**
     * Picks the filled or empty heart drawable for the given state.
     */
    private void setFavoriteIcon(ImageView imageView, boolean isFavorite) {
        int iconRes;
        if (isFavorite) {
            iconRes = DrawableRes.favoriteOn;
        } else {
            iconRes = DrawableRes.favoriteOff;
        }

        imageView.setImageResource(iconRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
