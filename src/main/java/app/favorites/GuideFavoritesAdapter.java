/*
 * Binds a list of image items to cells with an asset thumbnail, a file-name number and a favorite
 * toggle, kept in step with the shared "Favorites" preferences. The constructor marks each item
 * from the stored favorite paths, sorts the caller's list in place by that number, and only then
 * registers a change listener. Any write to the favorite key, including this adapter's own heart
 * taps through saveFavorites, fires that listener, which re-marks every item and rebinds all rows.
 * A thumbnail tap opens FullscreenImage on a copy of the list.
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
import com.forefo.evening_dress_hijab_ideas.guide.MainActivityFOREFOGuide;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class GuideFavoritesAdapter extends RecyclerView.Adapter<GuideFavoritesAdapter.GuideImageHolder> {
    private final Context context;
    private final List<ImageItem> items;
    private final SharedPreferences prefs;
    // Held here because SharedPreferences keeps its listeners weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;


    public GuideFavoritesAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
        this.prefs = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        applyFavoriteState();
        sortItems();
        // Reacts to any writer of the key, whichever adapter or screen saved it, so this adapter
        // needs no refresh method.
        listener = (sharedPreferences, key) -> {
            // Objects.equals keeps a null key, which newer platform versions send when the file is
            // cleared, from throwing.
            if (Objects.equals(key, "favorite_images")) {
                applyFavoriteState();
                notifyDataSetChanged();
            }
        };

        // SharedPreferences runs listener callbacks on the main thread, so notifyDataSetChanged is
        // called where RecyclerView needs it.
        prefs.registerOnSharedPreferenceChangeListener(listener);

    }

    // Digits of the file name, 0 if it has none
    private int extractImageNumber(String name) {
        // The slash cut ignores folder names: "a1/pic7.png" yields "pic7.png", "7" and 7; a path
        // with no slash is scanned whole.
        String numberStr = name.substring(name.lastIndexOf("/") + 1).replaceAll("\\D+", "");
        // Integer.parseInt throws NumberFormatException for more digits than an int holds, e.g.
        // "99999999999".
        return numberStr.isEmpty() ? 0 : Integer.parseInt(numberStr);
    }

    private void applyFavoriteState() {
        Set<String> favorites = prefs.getStringSet("favorite_images", new HashSet<>());
        for (ImageItem item : items) {
            item.setFavorite(favorites.contains(item.getPath()));
        }
    }

    /**
     * Builds the set from this list alone, so stored paths outside it are removed on save.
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
        // The stable sort keeps ties, such as all digitless names at 0, in their incoming order.
        items.sort(Comparator.comparingInt(item -> extractImageNumber(item.getPath())));
    }

    @NonNull
    @Override
    public GuideImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.guideFavoriteItem, parent, false);
        return new GuideImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuideImageHolder holder, int position) {
        ImageItem item = items.get(position);

        Glide.with(context)
                .load("file:///android_asset/" + item.getPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        String name = item.getPath();
        String numberStr = name.substring(name.lastIndexOf("/") + 1).replaceAll("\\D+", "");
        // "?" marks a name without digits, which sorting counts as 0.
        holder.nameLabel.setText(numberStr.isEmpty() ? "?" : numberStr);
        holder.favoriteButton.setImageResource(
                item.isFavorite() ? DrawableRes.favoriteOn : DrawableRes.favoriteOff
        );

        holder.thumbnail.setOnClickListener(v -> {
            Intent intent = new Intent(context, FullscreenImage.class);
            // A copy, so the viewer gets the order at tap time, with the bound position indexing
            // into it.
            intent.putExtra("imageList", new ArrayList<>(items));
            intent.putExtra("position", position);
            context.startActivity(intent);

            // The open is reported only when the host context is of the checked activity type.
            if (context instanceof MainActivityFOREFOGuide) {
                ((MainActivityFOREFOGuide) context).countImageOpen();
            }
        });

        holder.favoriteButton.setOnClickListener(v -> {
            boolean isFav = item.isFavorite();
            // The icon is set directly; the full rebind follows when saveFavorites changes the key
            // and the listener fires.
            item.setFavorite(!isFav);
            holder.favoriteButton.setImageResource(
                    !isFav ? DrawableRes.favoriteOn : DrawableRes.favoriteOff);
            saveFavorites();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GuideImageHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameLabel;
        ImageView favoriteButton;

        public GuideImageHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(IdRes.imageThumbnail);
            nameLabel = itemView.findViewById(IdRes.imageNumber);
            favoriteButton = itemView.findViewById(IdRes.favoriteButton);
        }
    }
}
