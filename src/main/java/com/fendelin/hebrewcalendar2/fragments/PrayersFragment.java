/*
 * Builds the Siddur tab: a three-column grid of prayer and study tiles in three titled sections,
 * optionally topped by a card naming the current prayer time and its next deadline, plus a
 * horizontal row of quick-access prayer buttons, a chat button and a support strip. onCreateView
 * resolves location without prompting, computes the time card, fills the rows list and binds it
 * through the inner adapter, whose holders read the fragment's fields directly. Tile taps carry
 * their original prayer index into routePrayer, which opens an activity or a web page.
 * onFragmentResume recomputes the time card and refreshes only what changed, while the prayers
 * feed is fetched once and cached when it parses.
 */
package com.fendelin.hebrewcalendar2.fragments;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.FeaturedLecturesActivity;
import com.fendelin.hebrewcalendar2.activities.IsraelLawActivity;
import com.fendelin.hebrewcalendar2.activities.KingsWordsActivity;
import com.fendelin.hebrewcalendar2.activities.ParashaActivity;
import com.fendelin.hebrewcalendar2.activities.PrayersActivity;
import com.fendelin.hebrewcalendar2.activities.SidurActivity;
import com.fendelin.hebrewcalendar2.activities.dailytorah.DailyTorahStudyActivity;
import com.fendelin.hebrewcalendar2.activities.hamotzi.HamotziActivity;
import com.fendelin.hebrewcalendar2.activities.web.TodayWebActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.activities.web.ZoharWebActivity;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.api.parser.PrayersParser;
import com.fendelin.hebrewcalendar2.tehillim.TehillimWallActivity;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.DynamicMenu;
import com.fendelin.hebrewcalendar2.util.PurchaseManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.ads.AdsPolicy;
import maof.programming.service.calendar.zmanim.ComplexZmanimCalendar;
import maof.programming.service.calendar.zmanim.util.GeoLocation;
import maof.programming.service.location.LocationManagement;

public class PrayersFragment extends MaofFragment {

    /**
     * Used both as the parser's constructor argument and as the cache key under which the raw
     * prayers response is stored.
     */
    public static final String PRAYERS_CACHE_KEY = "prayers";
    private CardView quickAccessView;
    /**
     * Labels and page addresses are paired by position: entry i of quickAccessItems opens entry i
     * of quickAccessUrls.
     */
    private String[] quickAccessItems;
    private String[] quickAccessUrls;
    private LinearLayout quickAccessContainer;
    private HorizontalScrollView quickAccessScrollView;
    private LinearLayout rabbiAriFabContainer;
    private RecyclerView listPrayers;
    private View rootView;
    /**
     * Tile titles from the prayers_array resource, indexed by a tile's original index, so the
     * array must hold at least 20 entries to cover indices 0 to 19.
     */
    private String[] title_array;
    /**
     * Icon resources parallel to title_array, read by original index in TileVH.bind.
     */
    TypedArray imgs;
    private DynamicMenu dynamicMenu;
    /**
     * Kept so onFragmentResume can notify changes; null until onCreateView has run.
     */
    private SiddurAdapter adapter;
    // Resolved only if location permission has ALREADY been granted — we
    // never prompt from here.
    private GeoLocation nowGeo;
    /**
     * Null when nowGeo is null or the zmanim computation failed; the Now row exists only while
     * both are set, and NowVH reads this field at bind time rather than from its row.
     */
    private NowState nowState;

    /**
     * Screen names passed to HebrewCalendarApp.sendScreen when the matching tile opens.
     */
    public static final String DAILY_HALACHA_SCREEN_NAME = "Halacha Yomit";
    public static final String TARIAG_MIZVOT_SCREEN_NAME = "Tariag Mitzvot";
    public static final String SFIRAT_OMER_SCREEN_NAME = "Sfirat HaOmer";
    public static final String LIKUTEI_MOHORON_SCREEN_NAME = "likutey moharan";
    public static final String SHMIRAT_HALASHON_SCREEN_NAME = "Shmirat Halashon";

    // ---- Siddur content model ----
    // Card layout: one full-width "Now" summary card (offset 0) + full-width
    // section headers + the 20 tiles (3 per row). The tile cards keep the
    // original prayer index so taps route by that index.
    private static final int TYPE_NOW = 0;
    /**
     * getItemViewType returns these values unchanged, so they double as RecyclerView view types.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_TILE = 2;

    // Section membership by ORIGINAL prayer index. Together these cover every
    // tile index 0..19 exactly once.
    private static final int[] SECTION_TODAY = {2, 3, 4, 19, 10, 5, 18};
    private static final int[] SECTION_PRAYERS = {0, 1, 6, 15, 14, 17};
    private static final int[] SECTION_STUDY = {8, 7, 9, 11, 12, 16, 13};

    /**
     * Flat display list rebuilt by buildRows; an adapter position is an index here, and position 0
     * is the Now card only while one is shown.
     */
    private final List<Row> rows = new ArrayList<>();

    /**
     * One adapter row; only the fields for its type are set, the others keep their defaults of -1
     * index and 0 title.
     */
    private static class Row {
        int type;
        int originalIndex = -1; // for TYPE_TILE
        int titleRes = 0;       // for TYPE_HEADER
        boolean gold;            // sage-gold accent icon + soft chip for its section

        Row(int type) {
            this.type = type;
        }
    }

    // Resolved "what time/deadline it is now" for the summary card.
    private static class NowState {
        /**
         * Icon, title and deadline are fully resolved in computeNowState, so binding only copies
         * them into views.
         */
        int iconRes;
        String title;
        String deadline;
    }

    /**
     * No pause work; the view and rows stay in fields and are refreshed in onFragmentResume.
     */
    @Override
    public void onFragmentPause() {
    }

    /**
     * Inflates and wires the tab once; later calls return the same rootView, so rows, adapter,
     * listeners and quick-access buttons persist across recreations of the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // Detaches the cached view from its previous parent so the container can add it again;
            // a view with no parent throws here and the exception is ignored.
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_prayers, container, false);
        listPrayers = rootView.findViewById(R.id.listPrayers);

        title_array = requireActivity().getResources().getStringArray(R.array.prayers_array);
        // TypedArray con los iconos de las Plegarias
        imgs = getResources().obtainTypedArray(R.array.prayers_images);

        // Location gate: resolve only if permission is already granted (no
        // prompt here). Without it we simply omit the "Now" card.
        nowGeo = resolveLocationNoPrompt();
        // Zmanim are computed only with a location; computeNowState may still return null, which
        // also hides the card.
        if (nowGeo != null) {
            nowState = computeNowState(nowGeo);
        }

        // Build rows (Now card gated on location; headers always; tiles always).
        buildRows();

        // 3-col grid; the Now card and section headers span the full width.
        GridLayoutManager gm = new GridLayoutManager(requireActivity(), 3);
        // Tiles take one of the three spans and every other row takes all three, so each header
        // and the Now card start their own line; out-of-range positions fall to the full-width
        // case. With a Now card, positions 0 and 1 each span 3, and positions 2 to 8 are the seven
        // Today tiles, filling grid lines of 3, 3 and 1.
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                if (pos >= 0 && pos < rows.size() && rows.get(pos).type == TYPE_TILE) {
                    return 1;
                }
                return 3; // Now card + section headers
            }
        });
        listPrayers.setLayoutManager(gm);
        adapter = new SiddurAdapter();
        listPrayers.setAdapter(adapter);

        // Title menu handed back through getHeaderMenu.
        dynamicMenu = new DynamicMenu(requireActivity());
        dynamicMenu.setTitle(getString(R.string.sidur));

        setupQuickAccess();
        setupRabbiAriFab();

        // Creates the shared API client on first use; later fragments reuse the static instance.
        if (AppUtil.appApi == null)
            AppUtil.appApi = new API(requireActivity().getBaseContext());

        // The parsed list serves only as a check: the raw response is written to the cache only
        // when it parses into at least one prayer, so an empty or unparsable reply leaves the
        // stored copy as it was. Parse exceptions are printed and request errors are ignored.
        AppUtil.appApi.prayers(response -> {
                    PrayersParser parser = new PrayersParser(PRAYERS_CACHE_KEY);

                    if (response != null) {
                        try {
                            LinkedList<Prayer> prayers = parser.parse(response);
                            if (prayers != null && prayers.size() > 0) {
                                AppUtil.appCache.getEditor().putString(PRAYERS_CACHE_KEY, response);
                                AppUtil.appCache.getEditor().commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
                }
        );

        setupSupportStrip(rootView);

        return rootView;
    }

    // ---- Row building ----------------------------------------------------

    private void buildRows() {
        // Starting from empty lets repeated calls, such as from onFragmentResume, rebuild without
        // duplicating sections. With a Now card the list holds 24 rows (1 card, 3 headers, 20
        // tiles), without it 23.
        rows.clear();
        if (nowGeo != null && nowState != null) {
            rows.add(new Row(TYPE_NOW));
        }
        addSection(R.string.siddur_section_today, SECTION_TODAY, true);
        addSection(R.string.siddur_section_prayers, SECTION_PRAYERS, false);
        addSection(R.string.siddur_section_study, SECTION_STUDY, false);
    }

    /**
     * Appends one header followed by one tile per index, in array order; the tiles inherit the
     * header's gold flag, which drives icon tint and chip colour, and only the Today section
     * passes true.
     */
    private void addSection(int titleRes, int[] indices, boolean gold) {
        Row h = new Row(TYPE_HEADER);
        h.titleRes = titleRes;
        h.gold = gold;
        rows.add(h);
        for (int idx : indices) {
            Row t = new Row(TYPE_TILE);
            t.originalIndex = idx;
            t.gold = gold;
            rows.add(t);
        }
    }

    /**
     * Returns a GeoLocation only if location permission is already granted
     * and a usable last-known location is available. Never triggers a permission
     * prompt. Returns null otherwise (caller shows no Now card).
     */
    private GeoLocation resolveLocationNoPrompt() {
        // Any failure from LocationManagement ends in null rather than an exception, as does a
        // missing last fix.
        try {
            LocationManagement lm = new LocationManagement(requireContext());
            if (!lm.checkSelfPermission()) {
                return null; // don't prompt — silently hide the Now card
            }
            Location last = lm.getLastKnownLocation();
            if (last == null) return null;
            // Builds a point with an empty name, elevation 0 and the device's default time zone
            // rather than one derived from the coordinates, so the zmanim and their formatted
            // times follow the device's zone.
            return new GeoLocation("", last.getLatitude(), last.getLongitude(),
                    0, TimeZone.getDefault());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Picks the first of five times that now precedes, in the order getAlos72, getSofZmanTfilaGRA,
     * getMinchaGedola, getSunset, getTzaisGeonim5Point88Degrees, and fills the icon, a title and a
     * deadline that names that time. A null time never matches, so the check falls through to the
     * next one. At a moment after sunset but before the getTzaisGeonim5Point88Degrees time, the
     * first four tests fail and the fifth gives the maariv-approaching title with the nightfall
     * time. Any exception returns null, which hides the card.
     */
    private NowState computeNowState(GeoLocation gl) {
        try {
            ComplexZmanimCalendar czc = new ComplexZmanimCalendar(gl);
            Date now = new Date();

            Date alos = czc.getAlos72();
            Date sofKiyamDash72 = czc.getSofZmanTfilaGRA();
            Date minchaGedola = czc.getMinchaGedola();
            Date sofToday = czc.getSunset();
            Date tzaisToday = czc.getTzaisGeonim5Point88Degrees();

            // Each deadline is formatted in the location's zone; if setting the zone fails, the
            // formatter keeps its own zone.
            DateFormat sdf = AppUtil.timeFormat(requireContext());
            try {
                sdf.setTimeZone(gl.getTimeZone());
            } catch (Exception ignore) {
            }

            NowState ns = new NowState();
            if (before(now, alos)) {
                ns.iconRes = R.drawable.ic_now_moon;
                ns.title = getString(R.string.now_time_maariv);
                ns.deadline = getString(R.string.now_dl_until_dawn) + " " + sdf.format(alos);
            } else if (before(now, sofKiyamDash72)) {
                ns.iconRes = R.drawable.ic_now_sunrise;
                ns.title = getString(R.string.now_time_shacharit);
                ns.deadline = getString(R.string.now_dl_latest_tefillah) + " " + sdf.format(sofKiyamDash72);
            } else if (before(now, minchaGedola)) {
                ns.iconRes = R.drawable.ic_now_sun;
                ns.title = getString(R.string.now_mincha_approaching);
                ns.deadline = getString(R.string.now_dl_mincha_gedola) + " " + sdf.format(minchaGedola);
            } else if (before(now, sofToday)) {
                ns.iconRes = R.drawable.ic_now_sun;
                ns.title = getString(R.string.now_time_mincha);
                ns.deadline = getString(R.string.now_dl_until_sunset) + " " + sdf.format(sofToday);
            } else if (before(now, tzaisToday)) {
                ns.iconRes = R.drawable.ic_now_moon;
                ns.title = getString(R.string.now_maariv_approaching);
                ns.deadline = getString(R.string.now_dl_from_nightfall) + " " + sdf.format(tzaisToday);
            } else {
                ns.iconRes = R.drawable.ic_now_moon;
                ns.title = getString(R.string.now_time_maariv);
                // Reached once now is past every time, or when tzais is null; without tzais the
                // deadline repeats the title string instead of formatting a null date.
                ns.deadline = tzaisToday != null
                        ? getString(R.string.now_dl_nightfall) + " " + sdf.format(tzaisToday)
                        : getString(R.string.now_time_maariv);
            }
            return ns;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null-tolerant: a missing time counts as already passed, so its branch is skipped.
     */
    private static boolean before(Date now, Date t) {
        return t != null && now.before(t);
    }

    /**
     * Decides whether the Now card's texts align to the view end or start.
     */
    private boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    // =====================================================================
    // RecyclerView adapter: TYPE_NOW (0) | TYPE_HEADER (1) | TYPE_TILE (2)
    // =====================================================================
    class SiddurAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Returns the row's type constant, which onCreateViewHolder then switches on.
         */
        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(getActivity());
            // Now and header rows keep their layouts' own sizes; only tiles get width and margins
            // computed here.
            if (viewType == TYPE_NOW) {
                View v = li.inflate(R.layout.item_siddur_now_card, parent, false);
                return new NowVH(v);
            } else if (viewType == TYPE_HEADER) {
                View v = li.inflate(R.layout.item_siddur_section_header, parent, false);
                return new HeaderVH(v);
            } else {
                View v = li.inflate(R.layout.item_prayer, parent, false);
                // Inflating against the parent without attaching makes the RecyclerView generate
                // layout params through its GridLayoutManager, which is why this cast holds.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) v.getLayoutParams();
                // Width comes from the whole display, not the list's measured width: display width
                // minus two 5 dp offsets minus twice a 12 dp margin, split three ways. If the
                // conversions give 15 px and 36 px on a 1080 px display, each tile is (1080 - 30 -
                // 72) / 3 = 326 px, with integer division dropping any remainder.
                Display display = requireActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int offset = (int) Util.convertDpToPixel(5, requireActivity());
                int margin = (int) Util.convertDpToPixel(12, requireActivity()) * 2;
                params.width = (width - (offset * 2) - margin) / 3;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.setMargins(offset, offset, offset, offset);
                return new TileVH(v);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatch is by holder class; NowVH ignores the row and reads nowState from the
            // fragment.
            Row row = rows.get(position);
            if (holder instanceof NowVH) {
                ((NowVH) holder).bind();
            } else if (holder instanceof HeaderVH) {
                ((HeaderVH) holder).bind(row);
            } else if (holder instanceof TileVH) {
                ((TileVH) holder).bind(row);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /**
     * Holder for the summary card; its tap opens SidurActivity with ads paused, the same target as
     * tile 0.
     */
    class NowVH extends RecyclerView.ViewHolder {
        ImageView icon;
        CustomFontTextView title, deadline;

        NowVH(@NonNull View v) {
            super(v);
            icon = v.findViewById(R.id.nowIcon);
            title = v.findViewById(R.id.nowTitle);
            deadline = v.findViewById(R.id.nowDeadline);

            v.findViewById(R.id.nowCard).setOnClickListener(view -> {
                AppUtil.setAdsPaused(true);
                startActivity(new Intent(requireActivity(), SidurActivity.class));
            });
        }

        void bind() {
            // Leaves the previous text in place if nowState is null at bind time.
            if (nowState == null) return;
            icon.setImageResource(nowState.iconRes);
            title.setText(nowState.title);
            deadline.setText(nowState.deadline);
            // Align to the view end in RTL, to the view start otherwise.
            int align = isRtl()
                    ? View.TEXT_ALIGNMENT_VIEW_END
                    : View.TEXT_ALIGNMENT_VIEW_START;
            title.setTextAlignment(align);
            deadline.setTextAlignment(align);
        }
    }

    class HeaderVH extends RecyclerView.ViewHolder {
        CustomFontTextView title;

        HeaderVH(@NonNull View v) {
            super(v);
            title = v.findViewById(R.id.sectionTitle);
        }

        /**
         * Shows the section title from the row's string resource.
         */
        void bind(Row row) {
            title.setText(row.titleRes);
        }
    }

    /**
     * Holder for one grid tile; holders are recycled, so bind resets every view it changes
     * conditionally: tint, chip colour, subtitle, live block and animation.
     */
    class TileVH extends RecyclerView.ViewHolder {
        CustomFontTextView title, subTitle;
        CustomFontTextView liveCommunity;
        ImageView icon;
        View iconChip;
        View liveBottom, liveDot;
        /**
         * Original prayer index of the row last bound; -1 until the first bind, and taps are
         * ignored while it is negative.
         */
        int originalIndex = -1;

        TileVH(@NonNull View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            iconChip = v.findViewById(R.id.iconChip);
            title = v.findViewById(R.id.title);
            subTitle = v.findViewById(R.id.subTitle);
            liveBottom = v.findViewById(R.id.liveBottom);
            liveDot = v.findViewById(R.id.liveDot);
            liveCommunity = v.findViewById(R.id.liveCommunity);

            // Bold title, keeping the app default UI font.
            title.setTypeface(null, Typeface.BOLD);

            // Reads originalIndex at tap time, so a recycled holder routes to the tile it
            // currently shows.
            v.setOnClickListener(view -> {
                if (originalIndex >= 0) {
                    routePrayer(originalIndex);
                }
            });
        }

        void bind(Row row) {
            originalIndex = row.originalIndex;
            try {
                // An index beyond title_array or the icon array throws here; the catch below
                // prints it and leaves the rest of the tile as it was.
                title.setText(title_array[originalIndex]);
                icon.setImageResource(imgs.getResourceId(originalIndex, -1));

                // Subtle sage-gold accent for modern sections
                if (row.gold) {
                    // SRC_IN paints the icon's opaque pixels in gold; the else branch clears the
                    // filter so a holder recycled from the Today section loses the tint.
                    icon.setColorFilter(ContextCompat.getColor(requireContext(),
                            R.color.cal2_gold), PorterDuff.Mode.SRC_IN);
                } else {
                    icon.clearColorFilter();
                }
                // mutate gives this chip its own drawable state, so the tint does not spread to
                // other views sharing the same background resource.
                iconChip.getBackground().mutate().setTint(
                        ContextCompat.getColor(requireContext(),
                                row.gold ? R.color.cal2_gold_soft : R.color.rem_chip_bg));

                // Subtitles (incl. the Parasha item):
                if (originalIndex == 1) {
                    // This subtitle is hidden again by the live block below whenever the layout
                    // has liveBottom.
                    subTitle.setVisibility(View.VISIBLE);
                    subTitle.setText(R.string.tehillim_with_community);
                    subTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue));
                    subTitle.setTypeface(null, Typeface.NORMAL);
                } else if (originalIndex == 2) {
                    subTitle.setVisibility(View.VISIBLE);
                    subTitle.setText(R.string.ilouy_nishmat);
                    subTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue));
                    subTitle.setTypeface(null, Typeface.NORMAL);
                } else if (originalIndex == 4) {
                    // Weekly Parasha
                    subTitle.setVisibility(AppUtil.shabbatDetails != null ? View.VISIBLE : View.INVISIBLE);
                    // The parasha name comes from shared AppUtil state and is shown only once that
                    // state is loaded; until then the old text stays but is hidden.
                    if (AppUtil.shabbatDetails != null) {
                        subTitle.setText(AppUtil.shabbatDetails.parshasHashavua);
                        // cal2 gold
                        subTitle.setTextColor(Color.parseColor("#A08232"));
                        subTitle.setTypeface(null, Typeface.BOLD);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the subtitle line's space, so tiles with
                    // and without a subtitle reserve the same room.
                    subTitle.setVisibility(View.INVISIBLE);
                }

                // Live-now treatment for "Read Together" (tile originalIndex 1).
                if (liveBottom != null) {
                    // When the layout has the live block, tile 1 swaps its title for the
                    // read-together label and hides the subtitle; layouts without it keep the
                    // title and subtitle set above.
                    if (originalIndex == 1) {
                        title.setText(R.string.reading_tehillim_together);
                        title.setVisibility(View.VISIBLE);
                        subTitle.setVisibility(View.INVISIBLE);
                        liveBottom.setVisibility(View.VISIBLE);
                        if (liveCommunity != null) {
                            liveCommunity.setText("· " + getString(R.string.community));
                        }
                        // Decorative pulse, capped at a few cycles and not
                        // restarted while one is already attached.
                        if (liveDot != null && liveDot.getAnimation() == null) {
                            // Scales the dot to 1.6 times around its centre for 700 ms and back; 5
                            // repeats mean 6 plays, about 4.2 seconds in all.
                            ScaleAnimation sa = new ScaleAnimation(1f, 1.6f, 1f, 1.6f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            sa.setDuration(700);
                            sa.setRepeatCount(5);
                            sa.setRepeatMode(Animation.REVERSE);
                            liveDot.startAnimation(sa);
                        }
                    } else {
                        // Other tiles hide the live block and stop any pulse, since this holder
                        // may have shown tile 1 before.
                        title.setVisibility(View.VISIBLE);
                        liveBottom.setVisibility(View.GONE);
                        if (liveDot != null) liveDot.clearAnimation();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Routes a prayer tile by its ORIGINAL index. */
    private void routePrayer(int originalIndex) {
        // Cases match positions in title_array and the icon array, not the on-screen order. Each
        // case launches an activity directly or a web page through openWebPage; only some pause
        // ads first and only some log events. An index outside 0 to 19 does nothing.
        switch (originalIndex) {
            case 0:
                AppUtil.setAdsPaused(true);
                Intent intent = new Intent(requireActivity(), SidurActivity.class);
                startActivity(intent);
                break;
            case 1:
                AppUtil.setAdsPaused(true);
                openReadingTogether();
                break;
            case 2:
                AppUtil.setAdsPaused(true);
                // The Tehillim address comes from the current ads policy, then the local one, and
                // falls back to the built-in address when neither yields a non-empty value.
                String tehilimUrl = null;
                if (AppUtil.adsPolicyManager != null) {
                    AdsPolicy policy = AppUtil.adsPolicyManager.getCurrentPolicy();
                    if (policy == null) policy = AppUtil.adsPolicyManager.getLocalPolicy();
                    if (policy != null) tehilimUrl = policy.getTehilimUrl();
                }
                if (tehilimUrl == null || tehilimUrl.isEmpty()) {
                    tehilimUrl = "https://tehilim.co/";
                }
                openWebPage(WebKtActivity.Companion.createIntent(requireActivity(),
                        getString(R.string.daily_psalm),
                        getString(R.string.sidur),
                        tehilimUrl, true, false), true);
                break;
            case 3:
                AppUtil.setAdsPaused(true);
                Intent dailyTorahStudy = new Intent(requireActivity(), DailyTorahStudyActivity.class);
                startActivity(dailyTorahStudy);
                break;
            case 4:
                AppUtil.setAdsPaused(true);
                try {
                    // The weekly parasha name is passed as the title extra only when known; start
                    // failures are printed, not thrown.
                    Intent parsha = new Intent(getActivity(), ParashaActivity.class);
                    if (AppUtil.shabbatDetails != null) {
                        parsha.putExtra("title", AppUtil.shabbatDetails.parshasHashavua);
                    }
                    startActivity(parsha);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                AppUtil.setAdsPaused(true);
                openWebPage(WebKtActivity.Companion.createIntent(requireActivity(),
                        getString(R.string.shnayim_mikra),
                        getString(R.string.sidur),
                        "https://texts.example/shnayim-mikra/index.html",
                        true, false), true);
                // Analytics events and screen names here are sent after openWebPage returns,
                // whether or not it showed the offline toast instead of opening.
                AppUtil.logEvent(requireActivity(), "Shnayim_Mikra");
                break;
            case 6:
                AppUtil.setAdsPaused(true);
                Intent hamotzi = new Intent(requireActivity(), HamotziActivity.class);
                startActivity(hamotzi);
                break;
            case 7:
                AppUtil.setAdsPaused(true);
                openWebPage(WebKtActivity.Companion.createIntent(requireActivity(),
                        getString(R.string.likutei_mohoron),
                        getString(R.string.sidur),
                        "file:///android_asset/likotaiMoaran.html",
                        true, false), true);
                HebrewCalendarApp.sendScreen(LIKUTEI_MOHORON_SCREEN_NAME);
                AppUtil.logEvent(requireActivity(), "Likutey_Moharan");
                break;
            case 8:
                // Cases 8 to 15 launch without pausing ads first.
                Intent israelLaw = new Intent(requireActivity(), IsraelLawActivity.class);
                startActivity(israelLaw);
                break;
            case 9:
                openWebPage(WebKtActivity.Companion.createIntent(requireActivity(),
                        getString(R.string.shmirat_halashon),
                        getString(R.string.sidur),
                        "https://netsor.org/",
                        true, false), true);
                HebrewCalendarApp.sendScreen(SHMIRAT_HALASHON_SCREEN_NAME);
                AppUtil.logEvent(requireActivity(), "Shmirat_Halashon");
                break;
            case 10:
                openWebPage(WebKtActivity.Companion.createIntent(requireActivity(),
                        getString(R.string.daily_halacha),
                        getString(R.string.sidur),
                        "https://old.yeshiva.org.il/ask/rndqstn.asp?bgcolor=FFFFFF&heading=330099&body=000000",
                        true, false), true);
                AppUtil.logEvent(requireActivity(), "Halacha_Yomit");
                HebrewCalendarApp.sendScreen(DAILY_HALACHA_SCREEN_NAME);
                break;
            case 11:
                // checkNetwork false skips the offline check, so this case and the next open even
                // without a connection.
                openWebPage(WebKtActivity.Companion.createIntent(getActivity(),
                        getString(R.string.tariag_mizvot),
                        getString(R.string.sidur),
                        "file:///android_asset/tariagMizvot/index.html",
                        false, false), false);
                HebrewCalendarApp.sendScreen(TARIAG_MIZVOT_SCREEN_NAME);
                AppUtil.logEvent(getActivity(), "Tariag_Mitzvot");
                break;
            case 12:
                openWebPage(WebKtActivity.Companion.createIntent(getActivity(),
                        getString(R.string.sfirat_omer),
                        getString(R.string.sidur),
                        "https://texts.example/sidur/sfiratHomer/sfiratHomer.html",
                        false, false), false);
                AppUtil.logEvent(getActivity(), "Sfirat_HaOmer");
                HebrewCalendarApp.sendScreen(SFIRAT_OMER_SCREEN_NAME);
                break;
            case 13:
                Intent featuredLectures = new Intent(getActivity(), FeaturedLecturesActivity.class);
                startActivity(featuredLectures);
                break;
            case 14:
                // This longer createIntent form is paired with enableOffline true, which skips the
                // offline toast even though checkNetwork is true.
                openWebPage(WebKtActivity.Companion.createIntent(getActivity(),
                        getString(R.string.hatikun_haklali),
                        getString(R.string.sidur),
                        "https://texts.example/sidur/sidur_web/Atikon/atikon.htm",
                        null, null, true, false, false, true),
                        true, true);
                break;
            case 15:
                openWebPage(WebKtActivity.Companion.createIntent(getActivity(),
                        getString(R.string.shma_al_amita),
                        getString(R.string.sidur),
                        "https://texts.example/sidur/sidur_web/BedtimeShema/bedtime-shema.htm",
                        null, null, true, false, false, true),
                        true, true);
                break;
            case 16:
                AppUtil.setAdsPaused(true);
                Intent kingsWords = new Intent(requireActivity(), KingsWordsActivity.class);
                startActivity(kingsWords);
                break;
            case 17:
                AppUtil.setAdsPaused(true);
                Intent intentPrayer = new Intent(requireActivity(), PrayersActivity.class);
                startActivity(intentPrayer);
                break;
            case 18:
                AppUtil.setAdsPaused(true);
                startActivity(TodayWebActivity.createIntent(requireActivity(), null, getString(R.string.today_in_judaism)));
                break;
            case 19:
                AppUtil.setAdsPaused(true);
                startActivity(ZoharWebActivity.createIntent(requireActivity(), null, getString(R.string.zohar_weekly)));
                break;
        }
    }

    @Override
    public View getHeaderMenu() {
        // Null before onCreateView has run.
        return dynamicMenu;
    }

    private void setupQuickAccess() {
        // Expects quickAccessView and its children in fragment_prayers; a missing quickAccessView
        // throws here.
        quickAccessView = rootView.findViewById(R.id.quickAccessView);
        quickAccessContainer = quickAccessView.findViewById(R.id.quickAccessContainer);
        quickAccessScrollView = quickAccessView.findViewById(R.id.quickAccessScrollView);
        TextView quickAccessTitle = quickAccessView.findViewById(R.id.quickAccessTitle);

        quickAccessItems = new String[]{
                getString(R.string.birchot_hashachar),
                getString(R.string.birkat_hamazon),
                getString(R.string.kaddish),
                getString(R.string.shema_yisrael),
                getString(R.string.tefilat_haderech),
                getString(R.string.bracha_achrona),
                getString(R.string.ana_bekoach),
                getString(R.string.havdalah),
                getString(R.string.ein_keloheinu),
                getString(R.string.psalm_thanksgiving_short)
        };

        quickAccessUrls = new String[]{
                "https://texts.example/sidur/siddur_web_en/tfila/birkot-hashachar_all.html",
                "https://texts.example/sidur/siddur_web_en/tfila/birkat_hamazon_prayer.html",
                "https://texts.example/sidur/siddur_web_en/tfila/kaddish.htm",
                "https://texts.example/sidur/siddur_web_en/tfila/shema_yisrael_prayer.html",
                "https://texts.example/sidur/siddur_web_en/tfila/tefilatHaDerech.htm",
                "https://texts.example/sidur/siddur_web_en/tfila/bracha_achrona_prayer.html",
                "https://texts.example/sidur/siddur_web_en/tfila/ana_bekoach_prayer.html",
                "https://texts.example/sidur/siddur_web_en/tfila/havdalah_ceremony.html",
                "https://texts.example/sidur/siddur_web_en/tfila/ein_keloheinu_prayer.html",
                "https://texts.example/sidur/siddur_web_en/tfila/mizmor-letoda.html"
        };

        boolean isHebrew = isHebrewLocale();

        // The loop runs over the labels, so quickAccessUrls must be at least as long; both hold
        // ten entries, and each button's index is its position in both arrays.
        for (int i = 0; i < quickAccessItems.length; i++) {
            addQuickAccessButton(quickAccessItems[i], quickAccessUrls[i], i);
        }

        // Posting defers the scroll until after layout, when the row's full width is known.
        if (isHebrew) {
            // Wait for layout to scroll to the right for Hebrew
            quickAccessScrollView.post(() -> quickAccessScrollView.fullScroll(View.FOCUS_RIGHT));
        }
    }

    /**
     * Builds a rounded button in code and appends it, so buttons appear in call order.
     */
    private void addQuickAccessButton(String title, String url, int index) {
        TextView button = new TextView(requireContext());
        button.setText(title);
        button.setTextSize(12);
        button.setTextColor(Color.WHITE);
        button.setGravity(android.view.Gravity.CENTER);
        
        // Use a more "button-like" background
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // Corner radius, padding and margin are given in dp and converted per device; the end
        // margin spaces buttons 8 dp apart.
        gd.setCornerRadius(Util.convertDpToPixel(15, requireActivity()));
        gd.setColor(Color.parseColor("#222E4C")); // Dark blue
        button.setBackground(gd);
        
        int paddingHorizontal = (int) Util.convertDpToPixel(12, requireActivity());
        int paddingVertical = (int) Util.convertDpToPixel(6, requireActivity());
        button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.setMargins(0, 0, (int) Util.convertDpToPixel(8, requireActivity()), 0);
        button.setLayoutParams(params);
        
        button.setClickable(true);
        button.setFocusable(true);
        
        // Ripple effect
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a drawable id and sets it as
        // foreground, adding touch feedback over the custom background.
        requireContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        button.setForeground(requireContext().getDrawable(outValue.resourceId));

        button.setOnClickListener(v -> {
            AppUtil.setAdsPaused(true);
            // The event name embeds the displayed, localized label, so the same button logs
            // different names in different languages.
            AppUtil.logEvent(requireActivity(), "QuickAccess_" + title);
            Intent intent = WebKtActivity.Companion.createIntent(requireActivity(),
                    title,
                    getString(R.string.sidur),
                    url,
                    true, false);
            openWebPage(intent, true);
        });

        quickAccessContainer.addView(button);
    }

    /**
     * The chat button shows only when the layout has it, the local ads policy sets ask_ai_enable
     * and the device is online; these are checked once here, so a later change shows up only with
     * a new view.
     */
    private void setupRabbiAriFab() {
        rabbiAriFabContainer = rootView.findViewById(R.id.rabbiAriFabContainer);
        if (rabbiAriFabContainer == null) return;

        boolean showRabbiAri = AppUtil.adsPolicyManager != null
                && AppUtil.adsPolicyManager.getLocalPolicy() != null
                && AppUtil.adsPolicyManager.getLocalPolicy().ask_ai_enable;

        // gate on network — Rabbi Ari is a web chat widget
        if (showRabbiAri && !Util.isOnline(requireContext())) {
            showRabbiAri = false;
        }

        if (!showRabbiAri) {
            rabbiAriFabContainer.setVisibility(View.GONE);
            return;
        }

        rabbiAriFabContainer.setOnClickListener(v -> openRabbiAriChat());
    }

    private void openRabbiAriChat() {
        // Hebrew locales get the he path and all others en; the format joins base, language and
        // mode into one address ending in /he/chat/rabbi?display-mode=auto for Hebrew.
        String langCode = isHebrewLocale() ? "he" : "en";
        String rabbiAriBaseUrl = "https://widget.rabbiai.app";
        // Chat widget in "auto" display mode, launched as a fullscreen WebKt.
        String rabbiAriMode = "auto";
        String rabbiAriUrl = String.format("%s/%s/chat/rabbi?display-mode=%s",
                rabbiAriBaseUrl, langCode, rabbiAriMode);

        // Logs one generic event and one per language before opening the fullscreen page.
        AppUtil.logEvent(requireActivity(), "Rabbi_Ari_Opened");
        AppUtil.logEvent(requireActivity(), "Rabbi_Ari_Lang_" + langCode);
        AppUtil.setAdsPaused(true);

        Intent intent = WebKtActivity.Companion.createIntentFullscreen(requireActivity(),
                getString(R.string.rabbi_ari),
                getString(R.string.sidur),
                rabbiAriUrl,
                true, false);
        openWebPage(intent, true);
    }

    /**
     * Opens the community Tehillim screen for tile 1, logging the event and screen name first.
     */
    private void openReadingTogether() {
        AppUtil.logEvent(requireActivity(), "Tehillim_ReadingTogether");
        HebrewCalendarApp.sendScreen("Reading Together");
        AppUtil.setAdsPaused(true);
        Intent intent = new Intent(requireActivity(), TehillimWallActivity.class);
        startActivity(intent);
    }

    // Quiet support CTA at the foot of Siddur, reusing the PurchaseManager
    // purchase alert. Pro users never see it.
    private void setupSupportStrip(@NonNull View root) {
        // Layouts without the strip are skipped. Visibility is decided once here from the ad-free
        // flag; the tap opens the purchase alert anchored to the strip with the siddur source tag.
        View strip = root.findViewById(R.id.prayersSupportStrip);
        if (strip == null) return;
        if (isProUser()) {
            strip.setVisibility(View.GONE);
            return;
        }
        strip.setVisibility(View.VISIBLE);
        strip.setOnClickListener(v -> {
            AppUtil.logEvent(requireContext(), "PrayersSupportStrip_Tapped");
            PurchaseManager.getInstance(requireContext())
                    .makePurchaseAlert(requireActivity(), v, "siddur", null);
        });
    }

    private boolean isProUser() {
        // Ad-free status is what counts as pro here.
        return AppUtil.isAdFree(requireContext());
    }

    private boolean isHebrewLocale() {
        // Java reports Hebrew as the legacy code iw on older runtimes and he on newer ones, so
        // both are accepted.
        String lang = Locale.getDefault().getLanguage();
        return "he".equals(lang) || "iw".equals(lang);
    }

    /**
     * Shows a no-connection toast and stops only when checkNetwork is true, enableOffline is false
     * and the device is offline; a null intent is ignored and start failures are printed, not
     * thrown.
     */
    private void openWebPage(Intent intent, boolean checkNetwork, boolean enableOffline) {
        if (intent == null) return;
        if (checkNetwork && !enableOffline && !Util.isOnline(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two-argument form never allows offline opening.
     */
    private void openWebPage(Intent intent, boolean checkNetwork) {
        openWebPage(intent, checkNetwork, false);
    }

    @Override
    public void onFragmentResume() {
        // Once found, nowGeo is kept for the life of the view; only a missing location is looked
        // up again, which picks up permission granted elsewhere.
        try {
            // Re-check location permission on tab show (granted after a prompt
            // elsewhere) and refresh the Now card only when needed.
            if (nowGeo == null) {
                nowGeo = resolveLocationNoPrompt();
            }
            // Only touch the Now-card row if it's eligible (presence/state change).
            boolean wasShowing = !rows.isEmpty() && rows.get(0).type == TYPE_NOW;
            // nowState is recomputed from the current time on every resume, so the card advances
            // as deadlines pass; a null result removes the card.
            if (nowGeo != null) {
                nowState = computeNowState(nowGeo); // cheap, local zmanim
            }
            boolean nowShowing = nowGeo != null && nowState != null;

            // wasShowing reflects whether row 0 is the Now card: a change rebuilds all rows and
            // redraws the list, while an unchanged visible card rebinds only position 0, where
            // NowVH reads the fresh nowState. Nothing happens before onCreateView has created the
            // adapter.
            if (adapter != null) {
                if (nowShowing != wasShowing) {
                    // Add/remove the Now card wholesale (rare path).
                    buildRows();
                    adapter.notifyDataSetChanged();
                } else if (nowShowing) {
                    // Card present → update in place (no flicker for other rows).
                    adapter.notifyItemChanged(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
