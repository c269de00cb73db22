package com.fendelin.hebrewcalendar.fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.activities.WebActivity;
import com.fendelin.hebrewcalendar.ui.DynamicMenu;
import com.fendelin.hebrewcalendar.ui.element.MenuObject;
import com.fendelin.hebrewcalendar.ui.zmaneyHayom.ZmanimClickableRow;
import com.fendelin.hebrewcalendar.ui.zmaneyHayom.ZmanimRow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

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

public class ZmaneyHayomFragment extends MaofFragment implements LocationListener {
    private static final String TAG = "ZmaneyHayom";
    private static final String SCREEN_NAME = "Day Times";

    /**
     * Elevation 0, with the device time zone taken when the class loads.
     */
    private static final GeoLocation DEFAULT_LOCATION = new GeoLocation(Shabbat.JERUSALEM.name, Shabbat.JERUSALEM.latitude, Shabbat.JERUSALEM.longitude, 0, TimeZone.getDefault());
    /**
     * 24-hour time formatted in the default JVM time zone. SimpleDateFormat is not thread-safe;
     * here it is used only from refreshRows on the UI thread.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");
    /**
     * Fractions of the root view height, not pixels.
     */
    private static final float ROW_HEIGHT = 0.08f;
    private static final float BLOCK_HEIGHT = 0.08f;

    private int titleColor;
    private int rowHeight;
    private int blockHeight;
    private TextView dafYomiTitle, currentDateTitle, closetShabbatTitle, worsen;
    private ZmanimClickableRow dafYomiRow, parshasRow;
    private ZmanimRow closetShabbatRow;
    private LinearLayout zmanimList;
    private LinearLayout.LayoutParams rowParams;
    private Context context;
    private Resources resources;
    private Calendar currentDay;
    private TimeZone timezone;
    private GeoLocation currentLocation;
    private ComplexZmanimCalendar czc;
    private LocationManagement locationManagement;
    private String dafYomi;
    private LinkedHashMap<String, Date> zmaneyHayom;
    private Object[] closetShabbat;
    private Calendar[] candleLights;
    private LinkedList<ZmanimRow> rowsList;
    private int width, height;
    private DynamicMenu dynamicMenu;
    private JewishCalendar jd = new JewishCalendar();
    private HebrewDateFormatter hdf = new HebrewDateFormatter();
    /**
     * Matched in onRequestPermissionsResult to recognise the location request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HebrewCalendar.sendScreen(SCREEN_NAME);
        Answers.getInstance().logCustom(new CustomEvent("Calendar View"));
        // rootView is kept across view recreation and must be detached from its old parent before
        // it is returned, or adding it to the new container fails. A null parent throws here, and
        // the exception is ignored.
        if (rootView != null) {
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
            }
        } else {
            context = getActivity().getBaseContext();
            resources = getResources();
            jd.setInIsrael(HebrewCalendar.isInIsrael());
            timezone = TimeZone.getDefault();

            dynamicMenu = new DynamicMenu(context);
            dynamicMenu.setTitle(getString(R.string.zmaney_hayom));
            MenuObject searchButton = new MenuObject(0.3f, 0, MenuObject.getImageView(context, R.drawable.search_icon));
            searchButton.element.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerFragment newFragment = new DatePickerFragment();
                    newFragment.setCurrentDay(currentDay);
                    newFragment.setListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            // currentDay is changed in place, then the titles, location and times
                            // are recomputed in that order.
                            currentDay.set(Calendar.YEAR, year);
                            currentDay.set(Calendar.MONTH, month);
                            currentDay.set(Calendar.DAY_OF_MONTH, day);
                            setCurrentDay(currentDay);
                            calculateCzc();
                            refreshDate();
                            Answers.getInstance().logCustom(new CustomEvent("Change date"));
                        }
                    });
                    newFragment.show(getFragmentManager(), "rowEventDatePicker");
                }
            });
            dynamicMenu.addElementToRight(searchButton);
            dynamicMenu.refreshElements();

            zmaneyHayom = new LinkedHashMap<>();
            hdf.setHebrewFormat(AppUtil.isHebrew);
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_zmaney_hayom, container, false);
            // Creating ad
            FrameLayout bannerContainer = (FrameLayout)rootView.findViewById(R.id.banner_container);
            try {
                // A missing or failing banner leaves the container empty and does not stop the
                // screen from loading.
                bannerContainer.addView(AppUtil.getAdsManager().getBanner());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sizes depend on the measured root, so init waits for the first layout pass. The
            // listener removes itself so init runs only once. Example: height 1000 px gives
            // rowHeight 80 and blockHeight 80.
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
            zmanimList = (LinearLayout) rootView.findViewById(R.id.list_container);
            dafYomiTitle = new TextView(context);
            currentDateTitle = new TextView(context);
            closetShabbatTitle = new TextView(context);
        }
        return rootView;
    }

    private void calculateCzc() {
        // A new manager replaces any earlier one on each call, with this fragment as its listener.
        locationManagement = new LocationManagement(context);
        locationManagement.setLocationLister(this);
        // Without permission the default location is used and a request is made; its answer
        // arrives in onRequestPermissionsResult.
        if (locationManagement.checkSelfPermission()) {
            Location currentLocation = locationManagement.getLastKnownLocation();
            if (currentLocation == null) {
                this.currentLocation = DEFAULT_LOCATION;
            } else {
                this.currentLocation = convertLocation(currentLocation);
            }
        } else {
            // Inside this branch the name refers to the field, since the local Location is scoped
            // to the if block.
            currentLocation = DEFAULT_LOCATION;
            Util.requestPermissionsByFragment(getActivity(), this, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_ASK_PERMISSIONS, getString(R.string.allow_geo_location_access));
        }
        // The new calendar is not given currentLocation here; the location reaches czc only
        // through updateLocation.
        czc = new ComplexZmanimCalendar();
    }

    private GeoLocation convertLocation(Location location) {
        if (location == null) {
            return null;
        } else {
            // The name is empty, elevation is 0 and the device time zone is used.
            return new GeoLocation("", location.getLatitude(), location.getLongitude(), 0, TimeZone.getDefault());
        }
    }

    private void updateLocation(GeoLocation location) {
        if (location != null) {
            currentLocation = location;
            czc.setGeoLocation(currentLocation);
            refreshDate();
        }
    }

    private void updateTimezone(String timeZoneId) {
        // Acts only on a non-empty id that differs from the current zone. java.util.TimeZone maps
        // an unknown id to GMT rather than returning null.
        if (!TextUtils.isEmpty(timeZoneId) && (timezone == null || !timezone.getID().equals(timeZoneId))) {
            try {
                Log.i(TAG, "Updating time zone to id: " + timeZoneId);
                timezone = TimeZone.getTimeZone(timeZoneId);
                if (timezone != null) {
                    Log.i(TAG, "Current_day: " + currentDay.toString());
                    currentDay.setTimeZone(timezone);
                    Log.i(TAG, "Current day: " + currentDay.toString());
                    setCurrentDay(currentDay);
                    calculateCzc();
                    refreshDate();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true only when the times were computed. Values are put into the existing map, so
     * keys already present keep their position.
     */
    private boolean calculateZmaneyHayom() throws Exception {
        if (czc != null) {
            czc.setCalendar(currentDay);
            Date test = czc.getAlos120();
            // A null dawn time switches to the default location. updateLocation then calls
            // refreshDate, which runs this calculation again.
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
                // This uses the device default time zone rather than the timezone field.
                candleLights = Shabbat.candleLighting(currentDay, new City("", currentLocation.getLatitude(), currentLocation.getLongitude(), 18, TimeZone.getDefault()));
                return true;
            }
        }
        return false;
    }

    private void refreshRows() {
        if (zmaneyHayom != null) {
            if (rowsList == null) {
                rowsList = new LinkedList<>();
            }
            Object[] zmaneyHayomArray = zmaneyHayom.entrySet().toArray();
            int totalZmaneyHayom = zmaneyHayomArray.length;
            // Each row shows two entries, so the index steps by 2; with 14 entries that gives 7
            // rows. LinkedHashMap keeps insertion order, so rows follow the put order in
            // calculateZmaneyHayom.
            for (int i = 0; i < totalZmaneyHayom; i += 2) {
                boolean createdNow = false;
                Map.Entry<String, Date> leftColumn = null, rightColumn = null;
                ZmanimRow currentRow = null;
                try {
                    leftColumn = (Map.Entry<String, Date>) zmaneyHayomArray[i];
                    // With an odd entry count the last i + 1 is out of range; the exception is
                    // swallowed and rightColumn stays null, which renders as empty strings.
                    rightColumn = (Map.Entry<String, Date>) zmaneyHayomArray[i + 1];
                } catch (Exception e) {
                }
                try {
                    // On the first refresh the list is shorter than i / 2, get throws, and
                    // currentRow stays null so a new row is built below.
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
                    // Only a new row receives titles. Later refreshes put the same localized keys
                    // again, which keeps their order, so existing rows change just the two times.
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
            // The Shabbat title and row are appended after all time rows on the first refresh.
            // This relies on candleLights having been filled by a successful calculateZmaneyHayom.
            if (closetShabbatRow == null) {
                closetShabbatRow = new ZmanimRow(context, width, rowHeight, titleColor);
                closetShabbatRow.setLayoutParams(UserInterfaceUtil.getParams(width, rowHeight, null));
                // Index 0 holds the candle lighting time and index 1 the exit time; %02d pads, so
                // 7:05 shows as "07:05".
                closetShabbatRow.setStrings(new String[]{getString(R.string.candle_lights),
                        String.format("%02d", candleLights[0].get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", candleLights[0].get(Calendar.MINUTE)),
                        getString(R.string.tzais),
                        String.format("%02d", candleLights[1].get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", candleLights[1].get(Calendar.MINUTE))});
                zmanimList.addView(closetShabbatTitle);
                zmanimList.addView(closetShabbatRow);
            } else {
                closetShabbatRow.updateContent(new String[]{
                        String.format("%02d", candleLights[0].get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", candleLights[0].get(Calendar.MINUTE)),
                        String.format("%02d", candleLights[1].get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", candleLights[1].get(Calendar.MINUTE))});
            }
        }
    }

    /**
     * Times are computed on the calling thread and the rows are updated on the UI thread. If the
     * fragment is detached, getActivity is null and the exception is caught.
     */
    public void refreshDate() {
        try {
            calculateZmaneyHayom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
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
    private void updateBlockProperties(TextView v, int[] margins) {
        v.setLayoutParams(UserInterfaceUtil.getParams(width, blockHeight, margins));
        v.setBackgroundColor(resources.getColor(R.color.zmaney_hayom_blocks));
        v.setTypeface(null, Typeface.BOLD);
        v.setTextColor(resources.getColor(R.color.zmaney_hayom_blocks_text));
        v.setTextSize(Util.pixelsToSp(context, blockHeight * 0.35f));
        v.setGravity(Gravity.CENTER);
    }

    private void init() {
        // The second margin is half a row; a rowHeight of 80 gives 40.
        int[] blocksMargins = new int[]{0, rowHeight / 2, 0, 0};
        dafYomiRow = new ZmanimClickableRow(context, width, rowHeight, titleColor);
        parshasRow = new ZmanimClickableRow(context, width, rowHeight, titleColor);
        dafYomiRow.setTitle(getString(R.string.daf_yomi));
        parshasRow.setTitle(getString(R.string.parshas_hashavua));
        // setCurrentDay writes into dafYomiRow and parshasRow, so it must come after they are
        // created above.
        setCurrentDay(Calendar.getInstance());
        calculateCzc();

        // Daf Yomi title.
        updateBlockProperties(dafYomiTitle, null);
        dafYomiTitle.setText(getString(R.string.parshas_hashavua_and_daf_yomi));
        zmanimList.addView(dafYomiTitle);

        // Daf Yomi
        dafYomiRow.setLayoutParams(rowParams);
        zmanimList.addView(dafYomiRow);

        // Parsha
        parshasRow.setLayoutParams(rowParams);
        zmanimList.addView(parshasRow);

        // Date
        updateBlockProperties(currentDateTitle, blocksMargins);
        zmanimList.addView(currentDateTitle);
        // Closest Shabbat
        updateBlockProperties(closetShabbatTitle, blocksMargins);


        // This applies currentLocation to czc and runs the first refresh. Called on the UI thread,
        // runOnUiThread runs refreshRows at once, so the time rows and the Shabbat block are added
        // before worsen, which ends up last.
        updateLocation(currentLocation);
        worsen = new TextView(context);
        worsen.setLayoutParams(UserInterfaceUtil.getParams(width, rowHeight, null));
        worsen.setText(getString(R.string.worsen_5_minutes));
        worsen.setTypeface(null, Typeface.BOLD);
        worsen.setTextColor(resources.getColor(R.color.zmaney_hayom_blocks_text));
        worsen.setTextSize(Util.pixelsToSp(context, blockHeight * 0.35f));
        worsen.setGravity(Gravity.CENTER);
        zmanimList.addView(worsen);


        parshasRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parsha pages are local assets named by index + 1, so index 0 opens "1.html".
                // closetShabbat holds a Calendar, a JewishCalendar and the parsha name, in that
                // order.
                openWebPage(WebActivity.createIntent(context, "file:///android_asset/parsha/" +
                        (((JewishCalendar) closetShabbat[1]).getParshaIndex() + 1) + ".html", false), false);
            }
        });
        dafYomiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The daf page is remote, so openWebPage is told to check connectivity first.
                openWebPage(WebActivity.createIntent(context, dafYomi, getString(R.string.zmaney_hayom),
                        "http://calendar-host.example/hebrew_calendar/dafyomi.php", true, false), true);
            }
        });
    }

    private void openWebPage(Intent intent, boolean dafYomi) {
        if (intent != null) {
            // Only the remote daf page needs a connection; the local parsha page always opens.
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
        return dynamicMenu;
    }

    /**
     * This updates only the titles, daf and parsha; callers recompute the times afterwards.
     */
    public void setCurrentDay(Calendar calendar) {
        currentDay = calendar;
        jd.setDate(currentDay);
        // A clone is passed so the Shabbat search cannot move currentDay.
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
        // The manager exists only after calculateCzc has run, so an early resume does nothing.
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
        // Updates stop on every pause, matching the start in onFragmentResume.
        onFragmentPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                // An empty result, as from an interrupted request, counts as a denial, and the
                // location stays at the default.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    calculateCzc();
                    refreshDate();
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
