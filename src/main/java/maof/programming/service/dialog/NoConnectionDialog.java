/*
 * Shows a one-button alert telling the user that no internet connection is available; the fragment
 * keeps no state of its own.
 */
package maof.programming.service.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fendelin.hebrewcalendar2.R;

/** Tells the user that a page needs an internet connection. */
public class NoConnectionDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null listener makes OK just dismiss the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.no_internet_connection)
                .setMessage(R.string.hc_web_error_offline_body)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
