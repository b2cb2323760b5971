/*
 * Copies the delete dialog's string ids into core; FavoritesActivityTest confirms and cancels that
 * dialog.
 */
package core;

import com.forefo.evening_dress_hijab_ideas.R;

/**
 * The texts of the delete dialog.
 */
public final class StringRes {
    public static final int deleteDialogTitle = R.string.delete_dialog_title;
    public static final int deleteDialogMessage = R.string.delete_dialog_message;
    public static final int deleteDialogConfirm = R.string.delete_dialog_confirm;
    public static final int deleteDialogCancel = R.string.delete_dialog_cancel;
}
