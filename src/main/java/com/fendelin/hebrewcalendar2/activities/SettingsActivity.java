/*
 * Builds the settings screen from its view binding and adds the preferences fragment on first
 * creation only. It closes when the menu's back action is chosen.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.databinding.SettingsActivityBinding;

/**
 * Hosts {@link SettingsFragment} under a toolbar whose only action (settings_menu) closes the
 * screen.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivityBinding binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle(R.string.settings);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // replace, not add, so the container is left with just the one new settings fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_back) {
            // Closing is all the back action does; the toolbar offers no other navigation of its
            // own.
            finish();
            return true;
        }
        // Items other than action_back fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
