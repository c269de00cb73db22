/*
 * Lists the weekly Torah portions and opens a tapped one as a local HTML asset in WebActivity.
 * buildAdapter creates a PrayersAdapter and fills it from a static list that buildList creates on
 * first use, then signals completion to the listener at once, since no network is involved. The
 * click handler needs no connectivity, so openWebPage is told to skip the online check.
 */
package com.fendelin.hebrewcalendar.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.PrayersAdapter;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.interfaces.IMission;

import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;

public class ParashaActivity extends AbsListActivity {

    /**
     * Static and built only once per process, so the analytics event in buildList is logged only
     * on the first build and later instances reuse the same entries.
     */
    private static LinkedList<Prayer> prayersList;

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.prayers));
        simpleHeader.setTitle(getString(R.string.parshas_hashavua));
    }

    private void buildList(){
	    Answers.getInstance().logCustom(new CustomEvent("Parashat Hashavua"));
        prayersList = new LinkedList<>();
        HebrewDateFormatter hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(AppUtil.isHebrew);
        // A header row carrying the title comes first when a title is set, shifting the portion
        // rows down by one position.
        if(title != null){
            prayersList.add(new Prayer(0,title," ",2));
        }
        // Adds 54 portions by index 0 to 53; each entry points to the asset numbered one higher,
        // so index 0 opens parsha/1.html and index 53 opens parsha/54.html.
        for(int i = 0 ; i < 54 ;i++){
            prayersList.add(new Prayer(hdf.getParshaByIndex(i),"file:///android_asset/parsha/"+(i+1)+".html"));
        }
    }

    @Override
    protected void buildAdapter(IMission listener) {
        adapter = new PrayersAdapter(getBaseContext());
        ((PrayersAdapter)adapter).setRowHeight(rowHeight);

        if(prayersList == null){
            buildList();
        }
        ((PrayersAdapter)adapter).setList(prayersList);
        if(listener != null){
            listener.onComplete();
        }
    }

    private void openWebPage(Intent webIntent, boolean isOnlinePage) {
        if (webIntent != null) {
            if (isOnlinePage && !Util.isOnline(getBaseContext())) {
                Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    startActivity(webIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Prayer prayer = (Prayer) adapter.getItem(position);
        if(prayer!=null){
            Intent webActivityIntent = WebActivity.createIntent(getBaseContext(),prayer.url,false);
            openWebPage(webActivityIntent,false);
        }
    }
}
