/*
 * RecyclerView adapter listing favorite images from the app assets in numeric file-name order,
 * where tapping a heart asks whether to remove the image. Each row loads its picture with Glide,
 * labels it with the digits of its file name and opens FullscreenImage on tap. Removal edits the
 * 'favorite_images' string set in the 'Favorites' preferences, the same store the other adapters
 * read, and removes the row from the list the adapter was given.
 */
package app.favorites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import core.DrawableRes;
import core.IdRes;
import core.ImageItem;
import core.LayoutIds;
import core.StringRes;

import com.bumptech.glide.Glide;
import com.forefo.evening_dress_hijab_ideas.FullscreenImage;
import com.forefo.evening_dress_hijab_ideas.GridActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeletableImageAdapter extends RecyclerView.Adapter<DeletableImageAdapter.ImageViewHolder> {

    private final Context context;
    private final List<ImageItem> images;
    private final SharedPreferences prefs;

    public DeletableImageAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        // The caller's list is kept, not copied, and is sorted and shrunk in place by this
        // adapter.
        this.images = images;
        prefs = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        // Sorting in the constructor means the positions used in every bind are those of the
        // sorted list.
        sortImages();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.numberedFavoriteItem, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ImageItem item = images.get(position);

        Glide.with(context)
                .load("file:///android_asset/" + item.getPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        // The label shows only the file name's digits: a path like 'set/photo_12.jpg' gives '12',
        // and a name without digits gives '?'.
        String fileName = item.getPath().substring(item.getPath().lastIndexOf("/") + 1);
        String numberOnly = fileName.replaceAll("\\D+", "");
        holder.label.setText(numberOnly.isEmpty() ? "?" : numberOnly);

        int iconRes = item.isFavorite() ? DrawableRes.favoriteOn : DrawableRes.favoriteOff;
        holder.favoriteIcon.setImageResource(iconRes);

        holder.image.setOnClickListener(v -> {
            Intent intent = new Intent(context, FullscreenImage.class);
            // A copy of the current list and the bound position are passed as extras.
            intent.putExtra("imageList", new ArrayList<>(images));
            intent.putExtra("position", position);
            context.startActivity(intent);

            GridActivity.notifyImageOpened(context);

        });

        holder.favoriteIcon.setImageResource(DrawableRes.favoriteOn);
        holder.favoriteIcon.setOnClickListener(v -> showDeleteDialog(item, position));
    }

    private void showDeleteDialog(ImageItem item, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringRes.deleteDialogTitle);
        builder.setMessage(StringRes.deleteDialogMessage);

        builder.setPositiveButton(StringRes.deleteDialogConfirm, (dialog, which) -> {
            // The set returned by getStringSet must not be modified, so a copy is edited and
            // written back; the write happens only when the path was present.
            Set<String> favorites = new HashSet<>(prefs.getStringSet("favorite_images", new HashSet<>()));
            if (favorites.contains(item.getPath())) {
                favorites.remove(item.getPath());
                prefs.edit().putStringSet("favorite_images", favorites).apply();
            }
            // The list entry is removed even when the path was not in the stored set.
            images.remove(position);
            notifyItemRemoved(position);
            // Rebind the following items so their positions are current again
            notifyItemRangeChanged(position, images.size());
        });

        builder.setNegativeButton(StringRes.deleteDialogCancel, (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns the buttons only once the dialog has been shown, so the colouring must
        // follow show().
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.GREEN);

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.RED);
    }

    // Number taken from the digits of the file name, 0 when it has none
    private int parseIndex(String path) {
        String name = path.substring(path.lastIndexOf("/") + 1);
        String digits = name.replaceAll("\\D+", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private void sortImages() {
        // Sorts ascending by the number in each file name, so 'photo_2' comes before 'photo_10',
        // which a text sort would reverse; names without digits count as 0 and go first.
        images.sort(new Comparator<ImageItem>() {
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
        return images.size();
    }

    /**
     * Holds the image, number label and heart views found in the row layout.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView label;
        ImageView favoriteIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.gridImage);
            label = itemView.findViewById(IdRes.imageNumber);
            favoriteIcon = itemView.findViewById(IdRes.favoriteButton);
        }
    }
}
