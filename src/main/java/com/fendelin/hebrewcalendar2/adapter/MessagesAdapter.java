/*
 * Shows inbox messages as cards in a list, building on PrayersAdapter, which supplies getItem,
 * setList and prayersList. getView binds each Message through a view holder and adds section
 * headers where sticky and non-sticky items meet. It also styles sticky, read and unread cards,
 * and formatDate turns dates into relative text. A tap opens the message in WebKtActivity through
 * openWebPage and, a second later, marks it read in the JSON kept by LocalDataManager. A long
 * press opens a dialog whose OK button marks the item in the same JSON and drops it from the list.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.api.objects.Message;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.util.LocalDataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import maof.programming.service.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagesAdapter extends PrayersAdapter {
    Context context;
    private LayoutInflater inflater;

    public MessagesAdapter(Context context) {
        // The layout id is handed to PrayersAdapter; the rows themselves are inflated in getView.
        super(context, R.layout.message_item_modern);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * View holder for recycling views in ListView for better performance
     */
    private static class ViewHolder {
        CardView cardView;
        TextView headerText;
        TextView title;
        TextView content;
        TextView date;
        View unreadIndicator;
        TextView stickyBadge;
        TextView linkText;
        /**
         * Captured once when the holder is made, so non-sticky rows can restore the card's
         * original background and elevation after it has shown a sticky message.
         */
        android.content.res.ColorStateList defaultBackground;
        float defaultElevation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            // Inflated against parent without attaching it, so the root's layout attributes from
            // the XML are kept.
            convertView = this.inflater.inflate(R.layout.message_item_modern, parent, false);
            holder = new ViewHolder();
            holder.cardView = (CardView) convertView.findViewById(R.id.message_card);
            holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
            holder.title = (TextView) convertView.findViewById(R.id.message_title);
            holder.content = (TextView) convertView.findViewById(R.id.message_content);
            holder.date = (TextView) convertView.findViewById(R.id.message_date);
            holder.unreadIndicator = convertView.findViewById(R.id.unread_indicator);
            holder.stickyBadge = (TextView) convertView.findViewById(R.id.sticky_badge);
            holder.linkText = (TextView) convertView.findViewById(R.id.link_text);
            holder.defaultBackground = holder.cardView.getCardBackgroundColor();
            holder.defaultElevation = holder.cardView.getCardElevation();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The inherited getItem result is cast to Message; a null item leaves the recycled row
        // showing its previous content.
        Message item = (Message) getItem(position);

        if (item == null) {
            return convertView;
        }

        boolean isSticky = item.sticky;

        // Set data
        holder.title.setText(item.getTitle());
        holder.content.setVisibility(View.GONE); // Hide content
        holder.date.setText(formatDate(item.date));


        // Handle section headers (important vs daily messages)
        String headerText = "";
        boolean shouldShowHeader = false;

        // Headers mark boundaries. For [sticky, sticky, plain, plain], the important header shows
        // at position 0 and the daily header at position 2, and no other row gets one.
        if (position == 0 && item.sticky) {
            // First item is sticky - show the important messages header
            headerText = context.getString(R.string.important_messages);
            shouldShowHeader = true;
        } else if (position > 0 && !item.sticky) {
            // Check if previous item was sticky
            Message prevItem = (Message) getItem(position - 1);
            if (prevItem.sticky) {
                // Show the daily messages header
                headerText = context.getString(R.string.daily_messages);
                shouldShowHeader = true;
            }
        }

        if (shouldShowHeader) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(headerText);
            // Add spacing above header by increasing top margin
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
            // The value is converted from dp with the display density, so 40 dp becomes 80 px at
            // density 2.0.
            params.topMargin = (int) (40 * context.getResources().getDisplayMetrics().density); // 40dp
            holder.cardView.setLayoutParams(params);
        } else {
            holder.headerText.setVisibility(View.GONE);
            // Reset to standard margin for regular items
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
            // The margin is reset on every bind because a recycled card may still carry the 40 dp
            // header spacing.
            params.topMargin = (int) (4 * context.getResources().getDisplayMetrics().density); // 4dp
            holder.cardView.setLayoutParams(params);
        }

        // Add fade-in animation for newly loaded items
        if (position % 2 == 0) { // Animate every other item
            // Runs on each bind of positions 0, 2, 4 and so on, recycled rows included, so
            // scrolling back replays the fade.
            Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            fadeIn.setDuration(200);
            convertView.startAnimation(fadeIn);
        }

        // Style sticky messages DIFFERENTLY (override read/unread colors!)
        if (isSticky) {
            // Blue background for sticky messages (regardless of read/unread)
            holder.cardView.setCardBackgroundColor(Color.parseColor("#E3F2FD")); // Light blue
            // Sticky styling ignores the read flag and hides the unread dot; the title colour and
            // bold face set here are overwritten when a non-sticky item is next bound to this row.
            holder.stickyBadge.setVisibility(View.VISIBLE);
            holder.stickyBadge.setText(isRTL() ? "📌 חשוב" : "📌 Important");
            holder.unreadIndicator.setVisibility(View.GONE);

            // Bold title for emphasis
            holder.title.setTypeface(null, android.graphics.Typeface.BOLD);
            holder.title.setTextColor(Color.parseColor("#1565C0")); // Dark blue

            // Slight shadow for sticky
            holder.cardView.setCardElevation(8f);
        } else {
            // Restores the background and elevation captured when the holder was made, undoing any
            // sticky styling left on a recycled row.
            holder.cardView.setCardBackgroundColor(holder.defaultBackground);
            holder.stickyBadge.setVisibility(View.GONE);
            holder.cardView.setCardElevation(holder.defaultElevation);

            if (item.link_text != null && item.link != null) {
                holder.linkText.setVisibility(View.VISIBLE);
                holder.linkText.setText(item.link_text);
            } else {
                holder.linkText.setVisibility(View.GONE);
            }
            // Regular message colors (read/unread) - only for non-sticky
            if (item.read) {
                // Already read - neutral gray
                holder.unreadIndicator.setVisibility(View.GONE);
                holder.title.setTextColor(Color.parseColor("#757575")); // Gray
                holder.title.setTypeface(null, android.graphics.Typeface.NORMAL);
                holder.content.setTextColor(Color.parseColor("#9E9E9E"));
            } else {
                // Unread - dark bold text
                holder.unreadIndicator.setVisibility(View.VISIBLE);
                holder.title.setTextColor(Color.parseColor("#212121")); // Dark gray
                holder.title.setTypeface(null, android.graphics.Typeface.BOLD);
                holder.content.setTextColor(Color.parseColor("#757575"));
            }
        }

        // Runs for every item after the sticky branch, so it decides the link row in the end:
        // shown only when link_text is non-null and non-empty, whatever link holds.
        if (item.link_text != null && !item.link_text.isEmpty()) {
            holder.linkText.setVisibility(View.VISIBLE);
            holder.linkText.setText(item.link_text);
        } else {
            holder.linkText.setVisibility(View.GONE);
        }

        // Click listener - View with ripple effect for modern UX
        holder.cardView.setOnClickListener(view -> {
            // Trigger ripple effect
            view.setPressed(true);
            // Clears the pressed state after 100 ms so the ripple shows briefly.
            view.postDelayed(() -> view.setPressed(false), 100);

            // Handle click after small delay (allows ripple to show)
            new android.os.Handler().postDelayed(() -> {
                // Mark as read
                LocalDataManager ldt = new LocalDataManager();
                // Runs a second after the tap on a Handler created on the click's thread, while
                // the web page opens at once. The message's JSON object is found by id, flagged
                // read with setRead and written back, and the in-memory item is updated before the
                // list redraws.
                JSONArray jsonArr = ldt.getLocalJson(context);
                JSONObject messageJsonObj = ldt.findJsonById(item.id, jsonArr);
                List<JSONObject> list = new ArrayList<>();
                list.add(messageJsonObj);
                JSONArray newJsonArr = ldt.setRead(list, jsonArr);
                ldt.putLocalJson(context, newJsonArr);
                item.read = true;
                notifyDataSetChanged();

            }, 1000);
            // Analytics bundle carrying the message title, logged under the "Inbox" event after
            // the page is launched.
            Bundle params = new Bundle();
            params.putString("message", item.getTitle());
            Intent intent = WebKtActivity.Companion.createIntent(context, item.getTitle(), context.getString(R.string.messages), item.url, item.link, item.link_text, true, true, true);
            openWebPage(intent, true);
            AppUtil.logEventBundle(context, "Inbox", params);
        });

        // Long-click to dismiss/save
        holder.cardView.setOnLongClickListener(view -> {
            // The Message is passed where a Prayer is expected; returning true consumes the long
            // press so no click follows.
            onCreateDialog(item);
            return true;
        });

        return convertView;
    }

    /**
     * Format date to be more user-friendly
     */
    private String formatDate(String dateStr) {
        // Null or empty input shows no date at all.
        if (dateStr == null || dateStr.isEmpty()) {
            return "";
        }

        try {
            // Parse server format (yyyy-MM-dd)
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // The server date has no time of day, so it parses to midnight in the device's default
            // time zone. At 15:30 on that same day the difference is 15 hours, and the English
            // text reads "15h ago".
            java.util.Date date = serverFormat.parse(dateStr);

            if (date != null) {
                // Calculate time difference
                long now = System.currentTimeMillis();
                long diff = now - date.getTime();
                long hours = TimeUnit.MILLISECONDS.toHours(diff);
                long days = TimeUnit.MILLISECONDS.toDays(diff);

                // Show relative time for recent messages
                if (isRTL()) {
                    // In either language branch, a date in the future gives a negative difference
                    // and also lands in this first case.
                    if (hours < 1) {
                        return "הרגע";
                    } else if (hours < 24) {
                        return "לפני " + hours + " שעות";
                    } else if (days < 2) {
                        return "אתמול";
                    } else if (days < 7) {
                        return "לפני " + days + " ימים";
                    }
                    // Right-to-left layouts return day/month once an item is seven or more days
                    // old, for example 30 days; the other branch falls through to the month-name
                    // format below.
                    return new SimpleDateFormat("dd/MM", Locale.US).format(date);
                } else {
                    if (hours < 1) {
                        return "Just now";
                    } else if (hours < 24) {
                        return hours + "h ago";
                    } else if (days < 2) {
                        return "Yesterday";
                    } else if (days < 7) {
                        return days + " days ago";
                    }
                }

                // Otherwise show readable date
                SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd", Locale.US);
                return displayFormat.format(date);
            }
        } catch (Exception e) {
            // If parsing fails, return original
            return dateStr;
        }

        // Reached only if parse returns null without throwing; the raw string is then shown as-is,
        // the same as for an unparseable date.
        return dateStr;
    }

    /**
     * Check if current locale is RTL
     */
    private boolean isRTL() {
        // Follows the resource configuration's layout direction, so the label and date texts
        // change with the device locale.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private void openWebPage(Intent pageIntent, boolean checkForInternetConnection) {
        if (pageIntent == null)
            return;
        // Every launch asks the page for an ad, a rectangle ad and a bottom margin through these
        // extras.
        pageIntent.putExtra("show_ad", true);


        pageIntent.putExtra("rectangle_ad", true);
        pageIntent.putExtra("add_margin_bottom", true);
        // With the check enabled and no connection, a toast replaces the launch; a failed
        // startActivity is only printed.
        if (!checkForInternetConnection || Util.isOnline(this.context)) {

            try {
                context.startActivity(pageIntent);

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else
            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a dialog from dialog_layout; both buttons share one MOnclickListener bound to this
     * dialog and item. Any failure while building is printed, and no dialog shows.
     */
    public void onCreateDialog(Prayer prayer) {
        AlertDialog.Builder dialogBuilder;
        AlertDialog dlg;

        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);

            Button okButton = (Button) dialogLayout
                    .findViewById(R.id.dialog_ok);
            Button cancelButton = (Button) dialogLayout
                    .findViewById(R.id.dialog_cancel);

            dialogBuilder = new AlertDialog.Builder(
                    context);
            dialogBuilder.setView(dialogLayout);

            dlg = dialogBuilder.create();

            MOnclickListener monClickListener = new MOnclickListener(dlg, prayer);

            okButton.setOnClickListener(monClickListener);
            cancelButton.setOnClickListener(monClickListener);

            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the confirm dialog's buttons: cancel only closes it, and OK hides the item.
     */
    class MOnclickListener implements View.OnClickListener {
        Dialog dlg;
        Prayer prayer;

        MOnclickListener(Dialog dlg, Prayer prayer) {
            this.dlg = dlg;
            this.prayer = prayer;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.dialog_ok) {
                // OK marks the item's JSON object with setMarker and saves the array. It then
                // removes the item from the inherited prayersList once an entry with the same id
                // is found, and re-sets the list before closing the dialog.
                LocalDataManager ldt = new LocalDataManager();
                JSONArray jsonArr = ldt.getLocalJson(context);
                JSONObject prayerJsonObj = ldt.findJsonById(this.prayer.id, jsonArr);
                List<JSONObject> list = new ArrayList<>();
                list.add(prayerJsonObj);
                JSONArray newJsonArr = ldt.setMarker(list, jsonArr);
                ldt.putLocalJson(context, newJsonArr);
                for (Prayer p : prayersList) {
                    if (this.prayer.id == p.id) {
                        prayersList.remove(this.prayer);
                        break;
                    }
                }
                setList(prayersList);

                notifyDataSetChanged();
                dlg.dismiss();
            } else if (view.getId() == R.id.dialog_cancel) {
                dlg.dismiss();
            }
        }
    }
}
