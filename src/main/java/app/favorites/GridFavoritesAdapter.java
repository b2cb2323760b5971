/*
 * Binds a list of image items to grid cells, each showing an asset thumbnail, a number taken from
 * its file name and a favorite toggle. The constructor marks each item from the favorite paths
 * saved under "Favorites", then sorts the caller's list in place by that number. A heart tap flips
 * the item and rewrites the stored set from this list; a thumbnail tap opens FullscreenImage with
 * a copy of the list and the tapped index. No preference listener is kept here, so favorites saved
 * elsewhere reach these rows only through refresh.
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
import com.forefo.evening_dress_hijab_ideas.GridActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GridFavoritesAdapter extends RecyclerView.Adapter<GridFavoritesAdapter.GridImageHolder> {
    private final Context context;
    private final List<ImageItem> items;
    private final SharedPreferences prefs;

    public GridFavoritesAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
        // The other two adapters in this package open the same file and key, so all three share
        // one favorite set.
        this.prefs = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        applyFavoriteState();
        sortItems();
    }

    // Digits of the file name, 0 if it has none
    private int extractImageNumber(String name) {
        // With no slash, lastIndexOf gives -1 and the whole path is scanned; digits anywhere in
        // the name are joined, e.g. "img/dress12.jpg" becomes "dress12.jpg", then "12", then 12.
        String numberStr = name.substring(name.lastIndexOf("/") + 1).replaceAll("\\D+", "");
        // parseInt throws NumberFormatException when the joined digits pass Integer.MAX_VALUE,
        // e.g. "12345678901".
        return numberStr.isEmpty() ? 0 : Integer.parseInt(numberStr);
    }

    private void applyFavoriteState() {
        // A missing key gives the empty default, so every item starts unfavorited; the returned
        // set is only read.
        Set<String> favorites = prefs.getStringSet("favorite_images", new HashSet<>());
        for (ImageItem item : items) {
            item.setFavorite(favorites.contains(item.getPath()));
        }
    }

    /**
     * The stored set is replaced by this list's favorited paths, so a saved path not among these
     * items is dropped.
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
        // List.sort is stable, so equal numbers, such as every digitless name at 0, keep their
        // incoming order.
        items.sort(Comparator.comparingInt(item -> extractImageNumber(item.getPath())));
    }

    @NonNull
    @Override
    public GridImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.gridFavoriteItem, parent, false);
        return new GridImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridImageHolder holder, int position) {
        ImageItem item = items.get(position);

        Glide.with(context)
                .load("file:///android_asset/" + item.getPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        String name = item.getPath();
        String numberStr = name.substring(name.lastIndexOf("/") + 1).replaceAll("\\D+", "");
        // Digitless names show "?" here, while sorting counts them as 0.
        holder.nameLabel.setText(numberStr.isEmpty() ? "?" : numberStr);
        holder.favoriteButton.setImageResource(
                item.isFavorite() ? DrawableRes.favoriteOn : DrawableRes.favoriteOff
        );

        holder.thumbnail.setOnClickListener(v -> {
            Intent intent = new Intent(context, FullscreenImage.class);
            // The copy fixes the list order at tap time, and the bound position indexes into it.
            intent.putExtra("imageList", new ArrayList<>(items));
            intent.putExtra("position", position);
            context.startActivity(intent);

            if (context instanceof GridActivity) {
                ((GridActivity) context).onImageOpened();
            }
        });

        holder.favoriteButton.setOnClickListener(v -> {
            boolean isFav = item.isFavorite();
            item.setFavorite(!isFav);
            holder.favoriteButton.setImageResource(
                    !isFav ? DrawableRes.favoriteOn : DrawableRes.favoriteOff
            );
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            saveFavorites();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Re-reads the stored set and rebinds every row, showing changes saved by other screens.
     */
    public void refresh() {
        applyFavoriteState();
        notifyDataSetChanged();
    }

    public static class GridImageHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameLabel;
        ImageView favoriteButton;

        public GridImageHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(IdRes.imageThumbnail);
            nameLabel = itemView.findViewById(IdRes.imageNumber);
            favoriteButton = itemView.findViewById(IdRes.favoriteButton);
        }
    }
}
