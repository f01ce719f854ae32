/*
 * Shows modal alert dialogs on a given activity: an exit confirmation whose Yes finishes it, and a
 * one-button connection error notice.
 */
package com.torletor.groupinvites;

import android.app.Activity;
import android.app.AlertDialog;

public class dialogs {
    public static void exit_dialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", (dialog, which) -> activity.finish())
                .setNegativeButton("No", null)
                .show();
    }

    public static void connection_error(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Connection error")
                .setMessage("The page could not be loaded. Please check your internet connection.")
                .setPositiveButton("OK", null)
                .show();
    }
}
