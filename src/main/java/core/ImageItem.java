/*
 * Holds one image's path, fixed when it is built, and a favorite flag that starts false.
 * FavoritesActivity sets the flag for every saved path.
 */
package core;

import java.io.Serializable;

/**
 * An image under assets/, by its path relative to that folder, and whether it is a favorite.
 * Serializable, since lists of items travel in the "imageList" extra.
 */
public class ImageItem implements Serializable {
    private final String path;
    private boolean favorite;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
