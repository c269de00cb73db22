/*
 * Feeds an ExpandableListView with prayer groups: each group row shows a title, a prayer count, an
 * icon chosen by group type and a chevron, and each group that has prayers gets exactly one child
 * row holding all of its prayers as wrapping chips in a FlexboxLayout. The caller supplies the
 * data through setList and the tap handling through setOnPrayerClickListener, and a chip tap
 * passes that chip's Prayer to the listener. For valid data both row kinds are inflated fresh on
 * every call rather than recycled. Out-of-range positions or missing data produce a zero-size
 * placeholder view instead of throwing.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.object.PrayersGroup;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.LinkedList;

public class PrayersGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    private Resources resources;
    /**
     * Created lazily from the context's system service on the first group or child view request,
     * then shared by both view builders.
     */
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference; null means no data, and every accessor then reports
     * zero groups or returns null.
     */
    private LinkedList<PrayersGroup> list;
    /**
     * Read at tap time inside each chip's click lambda, so a listener set or replaced after chips
     * are built still takes effect; while null, taps do nothing.
     */
    private OnPrayerClickListener prayerClickListener;
    private int rowHeight;

    public PrayersGroupAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    public void setList(LinkedList<PrayersGroup> list) {
        // Only stores the reference and triggers no refresh; a visible list picks up the change
        // only after notifyDataSetChanged or a new layout pass.
        this.list = list;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public void setOnPrayerClickListener(OnPrayerClickListener prayerClickListener) {
        this.prayerClickListener = prayerClickListener;
    }

    public interface OnPrayerClickListener {
        void onPrayerClick(Prayer prayer);
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (list == null || groupPosition < 0 || groupPosition >= list.size()) {
            return 0;
        }
        PrayersGroup g = list.get(groupPosition);
        // Returns 1, not the number of prayers, because all of a group's prayers are laid out as
        // chips inside one child row; a null or empty prayer list gives 0, so the group expands to
        // nothing.
        return (g != null && g.prayerList != null && !g.prayerList.isEmpty()) ? 1 : 0;
    }

    @Override
    public PrayersGroup getGroup(int groupPosition) {
        if (list == null || groupPosition < 0 || groupPosition >= list.size()) {
            return null;
        }
        return list.get(groupPosition);
    }

    @Override
    public Prayer getChild(int groupPosition, int childPosition) {
        if (list == null || groupPosition < 0 || groupPosition >= list.size()) {
            return null;
        }
        PrayersGroup g = list.get(groupPosition);
        // Indexes prayerList by childPosition even though each group exposes at most one child, so
        // position 0 yields the group's first prayer.
        if (g == null || g.prayerList == null || childPosition < 0 || childPosition >= g.prayerList.size()) {
            return null;
        }
        return g.prayerList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, consistent with hasStableIds returning false, so they shift
        // whenever the list changes order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Stale or out-of-range positions and null groups get a 0×0 View instead of an inflated
        // row.
        if (list == null || groupPosition < 0 || groupPosition >= list.size()) {
            View v = new View(context);
            v.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return v;
        }
        PrayersGroup group = getGroup(groupPosition);
        if (group == null) {
            View v = new View(context);
            v.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return v;
        }
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The recycled view argument is ignored and a new row is inflated each time, so every
        // styling branch below starts from the layout's defaults.
        View row = inflater.inflate(R.layout.item_sidur_group, parent, false);

        View groupCard = row.findViewById(R.id.groupCard);
        FrameLayout iconChip = row.findViewById(R.id.iconChip);
        ImageView icon = row.findViewById(R.id.groupIcon);
        CustomFontTextView title = row.findViewById(R.id.title);
        CustomFontTextView count = row.findViewById(R.id.groupCount);
        TextView chevron = row.findViewById(R.id.groupChevron);

        Typeface boldTypeface = FontManager.get(context, R.string.Assistant_Bold);
        title.setTypeface(boldTypeface);

        // ── בניית כותרת: עברי • לועזי (לפי AppUtil.isHebrew) ──
        title.setText(buildGroupTitle(group));

        // ── ספירת תפילות ──
        int prayerCount = (group.prayerList == null) ? 0 : group.prayerList.size();
        // A null prayer list is shown as "0".
        count.setText(String.valueOf(prayerCount));

        // ── icon לפי סוג הקבוצה ──
        int iconResId = iconForGroup(group.groupNameEn);
        icon.setImageResource(iconResId);

        // ── צבעים ──
        int gold = ContextCompat.getColor(context, R.color.brand_gold);
        int navy = ContextCompat.getColor(context, R.color.brand_navy);
        int colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        int greyDark = ContextCompat.getColor(context, R.color.grey_dark);

        // Both branches set every color, visibility and rotation they touch, so the chevron angle
        // (180 or 0) and the visibility of the count always match isExpanded.
        if (isExpanded) {
            // כרטיס פתוח
            groupCard.setBackgroundResource(R.drawable.bg_sidur_card_expanded);
            iconChip.setBackgroundResource(R.drawable.bg_sidur_icon_chip_gold);
            icon.setColorFilter(gold, PorterDuff.Mode.SRC_IN);
            title.setTextColor(colorWhite);
            // בכרטיס פתוח: מסתירים את ה-chip של מספר תפילות
            count.setVisibility(View.GONE);
            chevron.setTextColor(gold);
            chevron.setRotation(180f);
        } else {
            // כרטיס סגור
            groupCard.setBackgroundResource(R.drawable.bg_sidur_card_collapsed);
            iconChip.setBackgroundResource(R.drawable.bg_sidur_icon_chip_navy);
            icon.setColorFilter(navy, PorterDuff.Mode.SRC_IN);
            title.setTextColor(navy);
            // בכרטיס סגור: גלוי ה-chip
            count.setVisibility(View.VISIBLE);
            count.setTextColor(greyDark);
            chevron.setTextColor(greyDark);
            chevron.setRotation(0f);
        }

        return row;
    }

    /**
     * בונה את כותרת הקבוצה: בעברית מציגים "עברי • לועזי", באחרות "לועזי • עברי".
     */
    private String buildGroupTitle(PrayersGroup group) {
        String heGroup = (group.groupName != null) ? group.groupName : "";
        String enGroup = (group.groupNameEn != null) ? group.groupNameEn : "";

        // Null names become empty strings, and when one side is empty the other is returned alone
        // with no separator; e.g. groupNameEn "Shabbat" with a null groupName gives just
        // "Shabbat", while with both set a Hebrew UI shows the Hebrew name, " • ", then "Shabbat".
        if (enGroup.isEmpty()) return heGroup;
        if (heGroup.isEmpty()) return enGroup;

        if (AppUtil.isHebrew) {
            return heGroup + " • " + enGroup;
        } else {
            return enGroup + " • " + heGroup;
        }
    }

    /**
     * Picks a drawable by case-insensitive substring match on the English name, testing keywords
     * in a fixed order so the first hit wins; e.g. "Shabbat Maariv" contains "maariv", which is
     * tested before "shabbat", so it gets the moon icon; a null or unmatched name falls back to
     * the book icon.
     */
    private int iconForGroup(String nameEn) {
        String n = (nameEn == null) ? "" : nameEn.toLowerCase();
        if (n.contains("shacharit") || n.contains("shaharit")) {
            return R.drawable.ic_now_sunrise;
        } else if (n.contains("mincha") || n.contains("minha")) {
            return R.drawable.ic_now_sun;
        } else if (n.contains("maariv") || n.contains("arvit")) {
            return R.drawable.ic_now_moon;
        } else if (n.contains("shabbat") || n.contains("shabbos")) {
            return R.drawable.ic_shabbat_candles;
        } else if (n.contains("chodesh")) {
            return R.drawable.ic_now_moon;
        }
        return R.drawable.ic_sidur_book;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (list == null || groupPosition < 0 || groupPosition >= list.size()) {
            View v = new View(context);
            v.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return v;
        }
        PrayersGroup group = getGroup(groupPosition);
        if (group == null || group.prayerList == null || group.prayerList.isEmpty()) {
            View v = new View(context);
            v.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return v;
        }

        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View row = inflater.inflate(R.layout.item_sidur_chips, parent, false);
        FlexboxLayout flex = row.findViewById(R.id.chipsFlex);

        // Clears any children the chips layout starts with, so only the prayer chips built below
        // appear.
        flex.removeAllViews();

        int chipVGap = dp(6);  // רווח אנכי בין שורות
        int chipHGap = dp(6);  // רווח אופקי בין צ'יפים

        // The loop index i, not the count of chips actually added, decides styling, so only the
        // entry at index 0 can get the gold background; if that entry is null and skipped, no chip
        // is gold.
        for (int i = 0; i < group.prayerList.size(); i++) {
            final Prayer prayer = group.prayerList.get(i);
            if (prayer == null) continue;

            CustomFontTextView chip = new CustomFontTextView(context);
            // A null title becomes an empty string, so the chip is still added and still
            // clickable.
            String title = (prayer.getTitle() != null) ? prayer.getTitle() : "";
            chip.setText(title);
            chip.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            chip.setSingleLine(true);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dp(12), dp(6), dp(12), dp(6));

            // הזהב (selected) על התפילה הראשונה בלבד
            // כל שאר הצ'יפים: רקע רגיל, טקסט לבן חצי-שקוף
            if (i == 0) {
                chip.setBackgroundResource(R.drawable.bg_sidur_chip_gold);
                chip.setTextColor(0xFFE8C97A);
            } else {
                chip.setBackgroundResource(R.drawable.bg_sidur_chip_plain);
                chip.setTextColor(0xEBFFFFFF);
            }

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
            );
            // Only the bottom and end margins are set, giving a 6dp gap between wrapped rows and
            // between neighbouring chips; setMarginEnd follows layout direction, so in RTL the gap
            // falls on the left.
            lp.setMargins(0, 0, 0, chipVGap);
            lp.setMarginEnd(chipHGap);
            chip.setLayoutParams(lp);

            chip.setClickable(true);
            chip.setFocusable(true);
            chip.setOnClickListener(v -> {
                if (prayerClickListener != null) prayerClickListener.onPrayerClick(prayer);
            });

            flex.addView(chip);
        }

        return row;
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density and truncates to int; at density 2.0
        // dp(6) is 12 px, at 1.5 it is 9 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable; prayers are reached only through each chip's own click
        // listener.
        return false;
    }
}
