/*
 * Lists the cities of one country for the Chabad houses directory. buildAdapter reads the country
 * name from the intent, fetches that country's JSON object from the shared ChabadHouses instance
 * and uses its keys as the rows. A tapped city is handed to ChabadHouses.openList, and onResume
 * records this country's object again as the instance's last key.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsSearchListActivity;
import com.fendelin.hebrewcalendar.adapter.ChabadCitiesSearchAbleAdapter;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.util.ChabadHouses;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ChabadCitiesActivity extends AbsSearchListActivity {

    public static final String COUNTRY_NAME = "COUNTRY_NAME";

    private List<String> citiesList;
    private String currentCountry;
    private JSONObject chabadHouses;

    @Override
    public void onCreate(final Bundle savedInstance) {
        // The adapter is assigned before the base onCreate runs.
        this.adapter = new ChabadCitiesSearchAbleAdapter(this);
        super.onCreate(savedInstance);
    }

    protected void updateUI() {
        this.simpleHeader.setBackButtonContent(getString(R.string.more));
        this.simpleHeader.setTitle(getString(R.string.chabad_houses));
    }

    protected void buildAdapter(final IMission listener) {
        try {
            ((ChabadCitiesSearchAbleAdapter) this.adapter).setRowHeight(rowHeight);

            this.citiesList = new LinkedList<>();

            final Intent intent = getIntent();
            if (intent == null) {
                finish();
            } else {
                try {
                    this.currentCountry = intent.getStringExtra(COUNTRY_NAME);
                    // With no country there is nothing to list, so the screen closes; the return
                    // also skips onComplete.
                    if (TextUtils.isEmpty(this.currentCountry)) {
                        finish();
                        return;
                    }
                    this.chabadHouses = ChabadHouses.getInstance().get(this.currentCountry);
                    // Each key of the country object is one city name, added in the object's key
                    // order.
                    final Iterator<String> keys = this.chabadHouses.keys();
                    while (keys.hasNext())
                        this.citiesList.add(keys.next());
                } catch (final Exception e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
                // listener.onComplete fires only after the city list has reached the adapter.
                this.adapter.setList((LinkedList) this.citiesList);
                if (listener != null)
                    listener.onComplete();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        // chabadHouses is still null here if loading failed before the country object was fetched.
        ChabadHouses.getInstance().setLastKey(this.chabadHouses);
    }

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The city is taken from the adapter, so the position matches the filtered rows shown.
        ChabadHouses.getInstance().openList((String) parent.getItemAtPosition(position));
    }

}
