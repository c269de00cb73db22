/*
 * Shows a day's halachic times for a chosen date and place, with the Hebrew date, the closest
 * Shabbat, candle lighting, Daf Yomi and the weekly parsha. onCreateView builds the view once, and
 * the first global layout sizes the rows and calls init. init sets the day, picks a location in
 * calculateCzc and hands it to updateLocation. refreshDate fills the zmaneyHayom map through
 * calculateZmaneyHayom and redraws the rows on the UI thread. Picking a date, a time zone change,
 * a map pick, a granted permission and device fixes all run through setCurrentDay, calculateCzc
 * and updateLocation again. setCurrentDay must run before calculateZmaneyHayom, because that
 * method reads closetShabbat.
 */
package com.fendelin.hebrewcalendar2.fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.WebActivity;
import com.fendelin.hebrewcalendar2.activities.more.TimezoneMapper;
import com.fendelin.hebrewcalendar2.base.BaseActivity;
import com.fendelin.hebrewcalendar2.databinding.FragmentZmaneyHayomBinding;
import com.fendelin.hebrewcalendar2.location.LocationChooser;
import com.fendelin.hebrewcalendar2.location.LocationStore;
import com.fendelin.hebrewcalendar2.ui.views.ZmaneyHayomCustomToolbarView;
import com.fendelin.hebrewcalendar2.ui.zmaneyHayom.ZmanimClickableRow;
import com.fendelin.hebrewcalendar2.ui.zmaneyHayom.ZmanimRow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.calendar.zmanim.ComplexZmanimCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.Daf;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.util.GeoLocation;
import maof.programming.service.dialog.NoConnectionDialog;
import maof.programming.service.jewish.Shabbat;
import maof.programming.service.jewish.object.City;
import maof.programming.service.location.LocationManagement;

/**
 * Implements LocationListener so that device fixes from LocationManagement arrive in
 * onLocationChanged.
 */
public class ZmaneyHayomFragment extends MaofFragment implements LocationListener {
    private static final String TAG = "ZmaneyHayom";
    private static final String SCREEN_NAME = "Day Times";

    /**
     * Has Jerusalem's coordinates, elevation 0 and the device's time zone. isDefaultLocation
     * compares only names, so any location carrying this name counts as the default.
     */
    static final GeoLocation DEFAULT_LOCATION = new GeoLocation(Shabbat.JERUSALEM.name, Shabbat.JERUSALEM.latitude, Shabbat.JERUSALEM.longitude, 0, TimeZone.getDefault());
    static final String DEFAULT_CITY_NAME = Shabbat.JERUSALEM.name;
    /**
     * Shared by every formatter in this class. refreshRows sets its zone to the current place, so
     * later calls to formatOrEmpty and shareText use whichever zone was set last.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");
    /**
     * A fraction of the root view's height; a 1000 px root gives 80 px rows.
     */
    private static final float ROW_HEIGHT = 0.08f;
    private static final float BLOCK_HEIGHT = 0.08f;

    private int titleColor;
    private int rowHeight;
    private int blockHeight;
    private TextView currentDateTitle, closetShabbatTitle, worsen;
    private ZmanimClickableRow dafYomiRow, parshasRow;
    private LinearLayout zmanimList;
    private FragmentZmaneyHayomBinding binding;
    private ZmaneyHayomCustomToolbarView headerMenu;
    /**
     * Set while the zmanim come from the stored home location (LocationStore); updateLocation then
     * shows its stored name and does not store it again.
     */
    boolean usingSavedHome;
    String mLocality;
    TextView locationText;
    BaseActivity mBaseActivity;
    private LinearLayout.LayoutParams rowParams;
    private Context context;
    private Resources resources;
    private Calendar currentDay;
    private TimeZone timezone;
    GeoLocation currentLocation;
    ComplexZmanimCalendar czc;
    private LocationManagement locationManagement;
    private String dafYomi;
    /**
     * Insertion order sets the order of the rows. The keys are localized titles, so a new
     * calculation replaces the values under the same keys rather than adding rows.
     */
    LinkedHashMap<String, Date> zmaneyHayom;
    /**
     * Filled by setCurrentDay. The casts in this class read it as [0] the Shabbat's Calendar, [1]
     * its JewishCalendar and [2] the parsha text.
     */
    private Object[] closetShabbat;
    /**
     * [0] is candle lighting on the Friday and [1] is nightfall on the closest Shabbat. Both stay
     * null until calculateZmaneyHayom succeeds.
     */
    Calendar[] candleLights;
    /**
     * Kept across refreshes; entries 2k and 2k+1 of the map go into row k.
     */
    private LinkedList<ZmanimRow> rowsList;
    private int width, height;
    private JewishCalendar jd = new JewishCalendar();
    private HebrewDateFormatter hdf = new HebrewDateFormatter();
    /**
     * Matched in onRequestPermissionsResult to route the answer of the location permission
     * request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * The map picker's answer becomes the location through BaseActivity's picker fields, which
     * updateLocation reads; an explicit pick is then saved as the home location.
     */
    private final ActivityResultLauncher<Intent> mapPicker =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled pick, a result with no data, or a host that is not a BaseActivity
                // leaves the location unchanged.
                if (result.getResultCode() != android.app.Activity.RESULT_OK || result.getData() == null || mBaseActivity == null) return;
                double lat = result.getData().getDoubleExtra("latitude", 0);
                double lng = result.getData().getDoubleExtra("longitude", 0);
                // The extras default to 0, so missing coordinates read as 0,0; a pick exactly at
                // 0,0 is dropped in the same way.
                if (lat == 0 && lng == 0) return;
                // The time zone comes from the coordinates, not from the device. The empty name
                // keeps isDefaultLocation false.
                mBaseActivity.setCurrentLocationFromPicker(new GeoLocation("", lat, lng, 0,
                        TimeZone.getTimeZone(TimezoneMapper.latLngToTimezoneString(lat, lng))));
                mBaseActivity.setSelectFromPicker(true);
                // Cleared so that updateLocation names this pick instead of showing the stored
                // home name.
                usingSavedHome = false;
                updateLocation(mBaseActivity.getCurrentLocationFromPicker());
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HebrewCalendarApp.sendScreen(SCREEN_NAME);
        // A reused root view must be detached from its old parent before it is returned, because a
        // view can have only one parent. When there is no parent, getParent is null and the
        // exception is swallowed.
        if (rootView != null) {
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
            }
        } else {
            // This branch runs only on the first creation, so the listeners, the binding and the
            // layout listener are set up once.
            context = getActivity().getBaseContext();
            if (getActivity() instanceof BaseActivity) {
                mBaseActivity = (BaseActivity) getActivity();
            }
            resources = getResources();
            jd.setInIsrael(HebrewCalendarApp.isInIsrael());
            timezone = TimeZone.getDefault();

            // Header: share the day's times, pick another day, pick a place on the map.
            headerMenu = new ZmaneyHayomCustomToolbarView(getActivity());
            headerMenu.setImageCalendarListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerFragment newFragment = new DatePickerFragment();
                    newFragment.setCurrentDay(currentDay, false);
                    newFragment.setListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            // Changes the same Calendar in place, which keeps its time of day and
                            // zone. setCurrentDay then moves the Hebrew date and the Shabbat, and
                            // the location is chosen again before the times are refreshed.
                            currentDay.set(Calendar.YEAR, year);
                            currentDay.set(Calendar.MONTH, month);
                            currentDay.set(Calendar.DAY_OF_MONTH, day);
                            setCurrentDay(currentDay);
                            calculateCzc();
                            updateLocation(currentLocation);
                        }
                    });
                    newFragment.show(getParentFragmentManager(), "rowEventDatePicker");
                }
            });
            headerMenu.setImageShareListener(v -> {
                try {
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText()), getString(R.string.zmaney_hayom)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The header map icon and the worldZmanim view both use this one listener.
            View.OnClickListener pickPlace = v -> {
                try {
                    mapPicker.launch(LocationChooser.mapPickerIntent(requireContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            headerMenu.setImageMapLocationListener(pickPlace);

            zmaneyHayom = new LinkedHashMap<>();
            hdf.setHebrewFormat(AppUtil.isHebrew);
            binding = FragmentZmaneyHayomBinding.inflate(inflater, container, false);
            rootView = binding.getRoot();
            locationText = binding.location;
            binding.worldZmanim.setOnClickListener(pickPlace);
            // Sizes exist only after layout. The listener removes itself first so that init runs
            // once; a 1200 px root gives rowHeight 96.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    UserInterfaceUtil.removeGlobalLayoutListener(rootView, this);
                    width = rootView.getWidth();
                    height = rootView.getHeight();
                    rowHeight = (int) (height * ROW_HEIGHT);
                    blockHeight = (int) (height * BLOCK_HEIGHT);
                    rowParams = UserInterfaceUtil.getParams(width, rowHeight, null);
                    init();
                }
            });
            titleColor = resources.getColor(R.color.zmaney_hayom_titels);
            zmanimList = binding.listZmanim;
            currentDateTitle = binding.date;
            closetShabbatTitle = binding.closestShabbat;
        }
        return rootView;
    }

    private void calculateCzc() {
        // Each call replaces the LocationManagement, so onFragmentResume and onFragmentPause act
        // on the newest one.
        locationManagement = new LocationManagement(context);
        locationManagement.setLocationLister(this);
        // A home the user chose comes first; then the device fix; then any stored home; then the
        // default city. Without permission a request is made; its answer arrives in
        // onRequestPermissionsResult.
        usingSavedHome = LocationStore.isManual(context) && savedHome() != null;
        if (usingSavedHome) {
            currentLocation = savedHome();
        } else if (locationManagement.checkSelfPermission()) {
            // This local shadows the field, which is why the branches below write
            // this.currentLocation.
            Location currentLocation = locationManagement.getLastKnownLocation();
            if (currentLocation == null) {
                this.currentLocation = savedHomeOrDefault();
            } else {
                this.currentLocation = convertLocation(currentLocation);
            }
        } else {
            currentLocation = savedHomeOrDefault();
            // The stored home or the default is shown while the permission dialog is open.
            Util.requestPermissionsByFragment(getActivity(), this, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_ASK_PERMISSIONS, getString(R.string.allow_geo_location_access));
        }
        // A fresh calendar with no location; the coordinates are applied later, through
        // updateLocation.
        czc = new ComplexZmanimCalendar();
    }

    /**
     * A null fix passes through as null. The device zone is used, not the zone at the fix's
     * coordinates.
     */
    private GeoLocation convertLocation(Location location) {
        if (location == null) {
            return null;
        } else {
            return new GeoLocation("", location.getLatitude(), location.getLongitude(), 0, TimeZone.getDefault());
        }
    }

    /**
     * The stored home location (LocationStore, written through WidgetLocation), or null.
     */
    private GeoLocation savedHome() {
        // Reads the store on every call. calculateCzc can call this twice in one pass.
        City home = LocationStore.readCity(context);
        return home == null ? null : new GeoLocation(home.name, home.latitude, home.longitude, 0, home.timeZone);
    }

    /**
     * Also sets usingSavedHome, so callers need not set that flag themselves.
     */
    private GeoLocation savedHomeOrDefault() {
        GeoLocation home = savedHome();
        usingSavedHome = home != null;
        return home != null ? home : DEFAULT_LOCATION;
    }

    /**
     * Runs the updateLocation extension (ZmaneyHayomFragmentUpdateLocation.kt) in this fragment's
     * lifecycle scope: it names the place, stores it and refreshes the times.
     */
    private void updateLocation(GeoLocation location) {
        // Returns as soon as the coroutine is launched. The lifecycle scope cancels it once the
        // fragment's lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ZmaneyHayomFragmentUpdateLocationKt.updateLocation(this, location, continuation));
    }

    /**
     * Reverse-geocodes a point; null when the Geocoder has no answer.
     */
    Address getAddressFromLocation(double latitude, double longitude) {
        try {
            // Asks for at most one result. The Geocoder call blocks while it looks up, and any
            // failure, such as no backend or no network, becomes null.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isDefaultLocation() {
        // A null location counts as the default. Device fixes and map picks have empty names, so
        // they never count.
        return currentLocation == null || DEFAULT_LOCATION.getLocationName().equals(currentLocation.getLocationName());
    }

    /**
     * Candle-lighting minutes before sunset for the shown place: a user override, else the city's
     * custom (40 in Jerusalem, 18 where none is known).
     */
    int candleOffsetForCurrentLocation(Context context) {
        return LocationChooser.offsetForLocation(context, isDefaultLocation(), DEFAULT_CITY_NAME, mLocality);
    }

    /**
     * The banner names the place once it is known; the info mark stays only while the default
     * city stands in for a location.
     */
    void updateLocationBanner() {
        // Nothing happens before onCreateView has inflated the binding.
        if (binding == null) return;
        binding.locationBanner.setVisibility(View.VISIBLE);
        binding.info.setVisibility(isDefaultLocation() ? View.VISIBLE : View.GONE);
    }

    private void updateTimezone(String timeZoneId) {
        // Acts only on a non-empty id that differs from the current one, so a repeated id changes
        // nothing.
        if (!TextUtils.isEmpty(timeZoneId) && (timezone == null || !timezone.getID().equals(timeZoneId))) {
            try {
                Log.i(TAG, "Updating time zone to id: " + timeZoneId);
                timezone = TimeZone.getTimeZone(timeZoneId);
                if (timezone != null) {
                    Log.i(TAG, "Current_day: " + currentDay.toString());
                    // setTimeZone keeps the instant, so the calendar's fields are recomputed in
                    // the new zone before the day, the location and the times are refreshed.
                    currentDay.setTimeZone(timezone);
                    Log.i(TAG, "Current day: " + currentDay.toString());
                    setCurrentDay(currentDay);
                    calculateCzc();
                    updateLocation(currentLocation);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true only when a calendar exists and alos 120 can be computed. When it cannot be
     * computed, the default location is requested and false is returned. czc shares currentDay
     * rather than a copy.
     */
    boolean calculateZmaneyHayom() throws Exception {
        if (czc != null) {
            czc.setCalendar(currentDay);
            Date test = czc.getAlos120();
            if (test == null) {
                updateLocation(DEFAULT_LOCATION);
            } else {
                zmaneyHayom.put(getString(R.string.alos120), czc.getAlos120());
                zmaneyHayom.put(getString(R.string.alos72), czc.getAlos72());
                zmaneyHayom.put(getString(R.string.misheyakir), czc.getMisheyakir10Point2Degrees());
                zmaneyHayom.put(getString(R.string.netz_hachama), czc.getSunrise());
                zmaneyHayom.put(getString(R.string.sof_zman_shma_gra), czc.getSofZmanShmaGRA());
                zmaneyHayom.put(getString(R.string.sof_zman_shma_mga), czc.getSofZmanShmaMGA());
                zmaneyHayom.put(getString(R.string.sof_zman_tfila), czc.getSofZmanTfilaGRA());
                zmaneyHayom.put(getString(R.string.chatzos), czc.getChatzos());
                zmaneyHayom.put(getString(R.string.mincha_gedola), czc.getMinchaGedola());
                zmaneyHayom.put(getString(R.string.mincha_ketana), czc.getMinchaKetana());
                zmaneyHayom.put(getString(R.string.plag_hamincha), czc.getPlagHamincha());
                zmaneyHayom.put(getString(R.string.sunset), czc.getSunset());
                zmaneyHayom.put(getString(R.string.tzais_geonim), czc.getTzaisGeonim5Point88Degrees());
                zmaneyHayom.put(getString(R.string.bain_hasmashos_rabainu_tam), czc.getBainHasmashosRT13Point24Degrees());
                // Candle lighting on the Friday before the closest Shabbat, by the place's offset,
                // and nightfall on that Shabbat, in the place's time zone.
                City city = new City("", currentLocation.getLatitude(), currentLocation.getLongitude(), candleOffsetForCurrentLocation(context), currentLocation.getTimeZone());
                Calendar shabbat = (Calendar) closetShabbat[0];
                // Element 0 of the Friday's result gives candle lighting and element 1 of
                // Shabbat's result gives nightfall.
                candleLights = new Calendar[]{Shabbat.candleLighting(Shabbat.erevShabbatFor(shabbat), city)[0], Shabbat.candleLighting(shabbat, city)[1]};
                return true;
            }
        }
        return false;
    }

    private void refreshRows() {
        if (zmaneyHayom != null) {
            if (currentLocation != null) {
                // The zone is set before any formatting, so the times are shown in the place's
                // zone and not the device's.
                DATE_FORMAT.setTimeZone(currentLocation.getTimeZone());
            }
            if (rowsList == null) {
                rowsList = new LinkedList<>();
            }
            Object[] zmaneyHayomArray = zmaneyHayom.entrySet().toArray();
            int totalZmaneyHayom = zmaneyHayomArray.length;
            // Two entries fill one row, so 14 entries give rows 0 to 6. With an odd count, i + 1
            // runs past the end; the caught exception leaves rightColumn null and that side shows
            // empty strings.
            for (int i = 0; i < totalZmaneyHayom; i += 2) {
                boolean createdNow = false;
                Map.Entry<String, Date> leftColumn = null, rightColumn = null;
                ZmanimRow currentRow = null;
                try {
                    leftColumn = (Map.Entry<String, Date>) zmaneyHayomArray[i];
                    rightColumn = (Map.Entry<String, Date>) zmaneyHayomArray[i + 1];
                } catch (Exception e) {
                }
                try {
                    // A row that does not exist yet throws here and stays null, so the block below
                    // builds it and adds it to zmanimList.
                    currentRow = rowsList.get(i / 2);
                } catch (Exception e) {
                }
                if (currentRow == null) {
                    currentRow = new ZmanimRow(getActivity(), width, rowHeight, titleColor);
                    rowsList.add(currentRow);
                    zmanimList.addView(currentRow);
                    createdNow = true;
                }
                currentRow.setLayoutParams(rowParams);
                try {
                    // A new row gets titles and times. An existing row gets only times, because
                    // its titles were set when it was built.
                    if (createdNow) {
                        currentRow.setStrings(new String[]{leftColumn == null ? "" : leftColumn.getKey(),
                                leftColumn == null ? "" : DATE_FORMAT.format(leftColumn.getValue()),
                                rightColumn == null ? "" : rightColumn.getKey(),
                                rightColumn == null ? "" : DATE_FORMAT.format(rightColumn.getValue())});
                    } else {
                        currentRow.updateContent(new String[]{leftColumn == null ? "" : DATE_FORMAT.format(leftColumn.getValue()),
                                rightColumn == null ? "" : DATE_FORMAT.format(rightColumn.getValue())});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The closest Shabbat's candle lighting and nightfall, and the day's sunrise and
            // nightfall, go to the detail lines. This relies on candleLights having been filled by
            // a successful calculateZmaneyHayom.
            binding.candleLights.setText(getString(R.string.candle_lights) + ": " + hourMinute(candleLights == null ? null : candleLights[0]));
            binding.tzais.setText(getString(R.string.tzais) + ": " + hourMinute(candleLights == null ? null : candleLights[1]));
            binding.sunriseTime.setText(getString(R.string.netz_hachama) + ": " + formatOrEmpty(zmaneyHayom.get(getString(R.string.netz_hachama))));
            binding.nightfallTime.setText(getString(R.string.tzais_geonim) + ": " + formatOrEmpty(zmaneyHayom.get(getString(R.string.tzais_geonim))));
        }
    }

    /**
     * %02d pads, so 7:05 shows as "07:05".
     */
    private static String hourMinute(Calendar time) {
        if (time == null) return "";
        // Reads the Calendar's own fields, so the time shows in that Calendar's zone and
        // DATE_FORMAT's zone plays no part.
        return String.format("%02d", time.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", time.get(Calendar.MINUTE));
    }

    private static String formatOrEmpty(Date time) {
        return time == null ? "" : DATE_FORMAT.format(time);
    }

    /**
     * The shown date, place and times as plain lines for the header's share button.
     */
    private String shareText() {
        // The date title and the place come first, then one "title: HH:mm" line for each time, in
        // map order.
        StringBuilder text = new StringBuilder(currentDateTitle.getText()).append('\n').append(locationText.getText());
        for (Map.Entry<String, Date> zman : zmaneyHayom.entrySet()) {
            text.append('\n').append(zman.getKey()).append(": ").append(DATE_FORMAT.format(zman.getValue()));
        }
        return text.toString();
    }

    public void refreshDate() {
        try {
            // Runs on the calling thread, and any failure is only logged. The rows below are
            // redrawn anyway, so a failed calculation leaves the previous values on screen.
            calculateZmaneyHayom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getActivity is null once the fragment is detached; the exception that follows is
            // caught and logged.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshRows();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************ User Interface from here. ************/
    private void init() {
        // Both rows must exist before setCurrentDay, which writes their content.
        dafYomiRow = new ZmanimClickableRow(context, width, rowHeight, titleColor);
        dafYomiRow.setTitle(getString(R.string.daf_yomi));
        parshasRow = new ZmanimClickableRow(context, width, rowHeight, titleColor);
        parshasRow.setTitle(getString(R.string.parshas_hashavua));
        // Starts at the current moment in the device's default time zone.
        setCurrentDay(Calendar.getInstance());
        calculateCzc();

        // Parsha and Daf Yomi close the detail lines.
        parshasRow.setLayoutParams(rowParams);
        binding.details.addView(parshasRow);
        dafYomiRow.setLayoutParams(rowParams);
        binding.details.addView(dafYomiRow);

        // This applies currentLocation to czc and runs the first refresh, which fills the time
        // rows; worsen follows them.
        updateLocation(currentLocation);
        worsen = new TextView(context);
        worsen.setLayoutParams(UserInterfaceUtil.getParams(width, rowHeight, null));
        worsen.setText(getString(R.string.worsen_5_minutes));
        worsen.setTypeface(null, Typeface.BOLD);
        worsen.setTextColor(resources.getColor(R.color.zmaney_hayom_blocks_text));
        // 35% of the block height, converted to sp; a 96 px block gives 33.6 px text.
        worsen.setTextSize(Util.pixelsToSp(context, blockHeight * 0.35f));
        worsen.setGravity(Gravity.CENTER);
        binding.listContainer.addView(worsen);


        parshasRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parsha index starts at 0 and the asset files start at 1, so index 0 opens
                // 1.html. It uses the closest Shabbat, the same one the row shows.
                openWebPage(WebActivity.createIntent(context, "file:///android_asset/parsha/" +
                        (((JewishCalendar) closetShabbat[1]).getParshaIndex() + 1) + ".html", false), false);
            }
        });
        dafYomiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Daf Yomi opens an online page, so true is passed to openWebPage to trigger its
                // connection check.
                openWebPage(WebActivity.createIntent(context, dafYomi, getString(R.string.zmaney_hayom),
                        "http://calendar-host.example/hebrew_calendar/dafyomi.php", true, false), true);
            }
        });
    }

    /**
     * Only Daf Yomi needs a connection; the parsha pages are local assets. A null intent is
     * ignored.
     */
    private void openWebPage(Intent intent, boolean dafYomi) {
        if (intent != null) {
            if (dafYomi && !Util.isOnline(context)) {
                try {
                    NoConnectionDialog alert = new NoConnectionDialog();
                    alert.show(getFragmentManager(), "ZmaneyHayomNoConnection");
                } catch (Exception e) {
                }
            } else {
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public View getHeaderMenu() {
        return headerMenu;
    }

    /**
     * Needs the title views from onCreateView and the rows from init. closetShabbat is computed
     * from a clone, so currentDay itself is not moved.
     */
    public void setCurrentDay(Calendar calendar) {
        currentDay = calendar;
        jd.setDate(currentDay);
        closetShabbat = Shabbat.closetShabbat((Calendar) currentDay.clone());
        currentDateTitle.setText(hdf.format(jd) + " - " + AppUtil.getDateFormat(context).format(currentDay.getTime()));
        closetShabbatTitle.setText(getString(R.string.closest_shabbat) + ":" +
                hdf.format((JewishCalendar) closetShabbat[1]) + " | " + AppUtil.getDateFormat(context).format(((Calendar) closetShabbat[0]).getTime()));
        Daf daf = jd.getDafYomiBavli();
        dafYomi = hdf.formatDafYomiBavli(daf);
        dafYomiRow.setContent(dafYomi);
        parshasRow.setContent((String) closetShabbat[2]);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each device fix goes straight to updateLocation, converted with the device time zone.
        updateLocation(convertLocation(location));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onFragmentResume() {
        // Null until calculateCzc first runs from init, so a resume before layout finishes does
        // nothing.
        if (locationManagement != null) {
            locationManagement.requestLocationUpdates();
        }
    }

    @Override
    public void onFragmentPause() {
        if (locationManagement != null) {
            locationManagement.removeUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also stops location updates when Android pauses the fragment, not only through
        // MaofFragment's pause hook.
        onFragmentPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                // An empty result, as when the request is cancelled, counts as a denial. A denial
                // shows a short message and keeps the stored home or default chosen earlier. A
                // grant picks the location again so the device's last fix can be used.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    calculateCzc();
                    updateLocation(currentLocation);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.jerusalem_zmanim), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
