/*
 * Static dialog helpers. One progress dialog is held in a static field. A yes/no dialog can show a
 * Facebook rectangle ad and reports how it ended as an EnumDialogButtonClick ordinal.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import emum.EnumDialogButtonClick;

public class DialogUtils {

    public interface DialogButtonClickListener {
        void onButtonClicked(int clickedButton);
    }

    /**
     * Only the most recent progress dialog is kept, so dismissProgressDialog closes that one and
     * must follow a show.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        // The dialog is indeterminate and cannot be cancelled by the user, so it stays until code
        // dismisses it.
        progressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    public static void openDialogRectangleAd_YES_NO_DISMISS(Activity activity, String title, String message,
                                                            AdView adView, DialogButtonClickListener listener) {
        // A view can have only one parent, and adding a still-attached view elsewhere throws
        // IllegalStateException. A reused ad is therefore detached first.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Yes reports 0 and No reports 1. Cancelling with back or a touch outside reports 2.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(adView)
                .setPositiveButton(android.R.string.yes,
                        (d, w) -> listener.onButtonClicked(EnumDialogButtonClick.YES.getButtonClicked()))
                .setNegativeButton(android.R.string.no,
                        (d, w) -> listener.onButtonClicked(EnumDialogButtonClick.NO.getButtonClicked()))
                .setOnCancelListener(d -> listener.onButtonClicked(EnumDialogButtonClick.DISMISS.getButtonClicked()))
                .show();
    }
}
