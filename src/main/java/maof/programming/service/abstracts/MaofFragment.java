/*
 * Base fragment that applies the Hebrew locale at three lifecycle points (attachment, view
 * creation and configuration change), each through Util.setHebrewLocale. Subclasses get a
 * protected rootView slot and keep the default view creation unless they override onCreateView.
 */
package maof.programming.service.abstracts;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fendelin.hebrewcalendar2.interfaces.IMaofFragment;

import maof.programming.service.Util;

public abstract class MaofFragment extends Fragment implements IMaofFragment {

    protected ViewGroup rootView;
    private Activity context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getActivity() returns null when the fragment is detached; the catch only logs that
        // failure, so view creation still goes ahead.
        try {
            Util.setHebrewLocale(getActivity().getBaseContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        Util.setHebrewLocale(context);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Runs before the superclass handler. As in onCreateView, a null activity or a locale
        // failure is only logged.
        try {
            Util.setHebrewLocale(newConfig, getActivity().getBaseContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }
}
