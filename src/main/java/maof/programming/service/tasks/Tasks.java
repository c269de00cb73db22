/*
 * Turns loosely keyed event fields into a row for the Android calendar provider, and parses and
 * renders repeat rules written as semicolon-separated KEY=VALUE pairs. addEvent reads date and
 * time parts from a ContentValues keyed by the string constants below, builds UTC start and end
 * instants and passes one provider row to CalendarManager. repeatRuleParser turns a rule string
 * into a map of typed values, and translateEventRules turns that map into a one-line description
 * built from localized resource strings. The DAILY to YEARLY codes are the values the parser
 * stores under FREQ, and EventRecord compares its interval type against the same codes.
 */
package maof.programming.service.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract.Events;
import android.text.format.Time;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import java.util.TimeZone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import maof.programming.service.tasks.object.CalendarAccount;

public class Tasks {

        /**
         * Keys the caller uses in the ContentValues given to addEvent; the year, month and day
         * keys must be present, while the hour, minute and second keys may be left out.
         */
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String LOCATION = "location";
        public static final String START_YEAR = "s_year";
        public static final String START_MONTH = "s_month";
        public static final String START_DAY = "s_day";
        public static final String END_YEAR = "e_year";
        public static final String END_MONTH = "e_month";
        public static final String END_DAY = "e_day";
        public static final String START_HOUR = "s_hour";
        public static final String START_MINUTE = "s_minute";
        public static final String START_SECOND = "s_second";
        public static final String END_HOUR = "e_hour";
        public static final String END_MINUTE = "e_minute";
        public static final String END_SECOND = "e_second";
        public static final String ALL_DAY = "all_day";

        /**
         * Frequency codes stored under FREQ by repeatRuleParser; a frequency the parser does not
         * recognise is stored as -1 instead.
         */
        public static final int DAILY = 0;
        public static final int WEEKLY = 1;
        public static final int MONTHLY = 2;
        public static final int YEARLY = 3;

        public static final HashMap<String, Integer> daysNumbers = new HashMap<>();

        /**
         * Converts the caller's field-by-field date and time values into epoch instants, adds
         * fixed access and status settings, and hands the row to the manager for insertion into
         * the calendar identified by the account's id.
         */
        public static void addEvent(CalendarManager manager, CalendarAccount ca, ContentValues values) {


            // START_MONTH goes straight to GregorianCalendar, so it is zero-based (0 = January); a
            // missing year, month or day key makes getAsInteger return null, and the unboxing
            // throws NullPointerException out of this method.
            Calendar startCal = new GregorianCalendar(
                    values.getAsInteger(START_YEAR),
                    values.getAsInteger(START_MONTH),
                    values.getAsInteger(START_DAY)
            );

            // Put in UTC to match the EVENT_TIMEZONE written into the row below.
            startCal.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Each time part is optional: a missing key unboxes null, the exception is swallowed
            // and that field keeps the midnight value from the constructor. Calendar.HOUR is the
            // 12-hour field, read together with AM_PM.
            try {
                startCal.set(Calendar.HOUR, values.getAsInteger(START_HOUR));
            } catch (Exception e) {
            }
            try {
                startCal.set(Calendar.MINUTE, values.getAsInteger(START_MINUTE));
            } catch (Exception e) {
            }
            try {
                startCal.set(Calendar.SECOND, values.getAsInteger(START_SECOND));
            } catch (Exception e) {
            }


            // Built the same way as the start, so END_MONTH is zero-based too and the same keys
            // are required.
            Calendar endCal = new GregorianCalendar(
                    values.getAsInteger(Tasks.END_YEAR),
                    values.getAsInteger(END_MONTH),
                    values.getAsInteger(END_DAY)
            );

            endCal.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                endCal.set(Calendar.HOUR, values.getAsInteger(END_HOUR));
            } catch (Exception e) {
            }
            try {
                endCal.set(Calendar.MINUTE, values.getAsInteger(END_MINUTE));
            } catch (Exception e) {
            }
            try {
                endCal.set(Calendar.SECOND, values.getAsInteger(END_SECOND));
            } catch (Exception e) {
            }


            ContentValues cv = new ContentValues();

            // Both instants are epoch milliseconds, the form the provider takes for DTSTART and
            // DTEND.
            cv.put(Events.DTSTART, startCal.getTimeInMillis());
            cv.put(Events.DTEND, endCal.getTimeInMillis());
            cv.put(Events.TITLE, values.getAsString(TITLE));
            cv.put(Events.EVENT_LOCATION, values.getAsString(LOCATION));
            cv.put(Events.CALENDAR_ID, ca.getId());
            cv.put(Events.DESCRIPTION, values.getAsString(DESCRIPTION));
            // Every event written here gets private access, a confirmed status for the owner,
            // availability 0 (busy in CalendarContract) and the UTC zone.
            cv.put(Events.ACCESS_LEVEL, Events.ACCESS_PRIVATE);
            cv.put(Events.SELF_ATTENDEE_STATUS, Events.STATUS_CONFIRMED);
            // ALL_DAY is copied as given; if the key is missing, a null value goes into the row.
            cv.put(Events.ALL_DAY, values.getAsInteger(ALL_DAY));
            cv.put(Events.AVAILABILITY, 0);
            cv.put(Events.EVENT_TIMEZONE, "UTC");

            // A failed insert is only printed, and the caller gets no signal that it failed.
            try {
                manager.addEvent(cv);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Parses a rule such as FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE into {FREQ=1, INTERVAL=2,
         * BYDAY=[1, 3]}. FREQ becomes one of the codes above or -1, UNTIL becomes a Calendar or
         * null, BYDAY becomes a list of day numbers in rule order, and INTERVAL becomes an
         * Integer. Any other key, COUNT included, keeps its raw String value. A key that appears
         * twice keeps its last value.
         */
        public static HashMap<String, Object> repeatRuleParser(String rule) {

            String[] parts = rule.split(";");

            HashMap<String, Object> result = new HashMap<>();

            for (String part : parts) {
                String[] pair = part.split("=");

                if (pair[0].equals("FREQ")) {
                    int val = -1;

                    if (pair[1].equals("DAILY")) {
                        val = DAILY;
                    } else if (pair[1].equals("WEEKLY")) {
                        val = WEEKLY;
                    } else if (pair[1].equals("MONTHLY")) {
                        val = MONTHLY;
                    } else if (pair[1].equals("YEARLY")) {
                        val = YEARLY;
                    }

                    // Unknown frequencies are stored as -1, which translateEventRules treats as no
                    // rule.
                    result.put(pair[0], val);
                } else if (pair[0].equals("UNTIL")) {
                    // The parsed instant is copied into a Calendar in the default time zone; a
                    // value Time cannot parse leaves UNTIL mapped to null rather than dropping the
                    // key.
                    try {
                        Time t = new Time();
                        t.parse(pair[1]);

                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(t.toMillis(false));

                        result.put(pair[0], c);
                    } catch (Exception e) {
                        result.put(pair[0], null);
                    }
                } else if (pair[0].equals("BYDAY")) {
                    // Days are numbered from 0 (Sunday) to 6 (Saturday)
                    List<Integer> days = new ArrayList<>();

                    String[] dayNames = pair[1].split(",");
                    // Tokens that do not match a two-letter day name exactly, such as a prefixed
                    // 1MO, are skipped, so the list can be shorter than the rule's day list or
                    // even empty.
                    for (String dayName : dayNames) {
                        if (dayName.equals("SU")) {
                            days.add(0);
                        } else if (dayName.equals("MO")) {
                            days.add(1);
                        } else if (dayName.equals("TU")) {
                            days.add(2);
                        } else if (dayName.equals("WE")) {
                            days.add(3);
                        } else if (dayName.equals("TH")) {
                            days.add(4);
                        } else if (dayName.equals("FR")) {
                            days.add(5);
                        } else if (dayName.equals("SA")) {
                            days.add(6);
                        }
                    }

                    result.put(pair[0], days);
                } else if (pair[0].equals("INTERVAL")) {
                    // A non-numeric INTERVAL throws NumberFormatException out of the method.
                    result.put(pair[0], Integer.parseInt(pair[1]));
                } else {
                    // A part with no '=' fails on pair[1]; this includes the single empty part
                    // produced by an empty rule. The exception is printed and the part is dropped.
                    try {
                        result.put(pair[0], pair[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Guarantees an INTERVAL entry whenever the method returns, so EventRecord can unbox
            // it directly.
            if (!result.containsKey("INTERVAL"))
                result.put("INTERVAL", 1);

            return result;
        }

        /**
         * Builds a description in a fixed order: interval or frequency, then weekdays, then a
         * count or end date, with each part ending in a semicolon. Returns an empty string for a
         * null or empty rule, or when FREQ is missing or unknown. Example:
         * FREQ=WEEKLY;INTERVAL=2;BYDAY=WE,MO;COUNT=5 gives the all string, " 2 ", the weeks string
         * and ";". Then come the in_day string, the Wednesday and Monday short names joined by ",
         * " (Monday first when the RTL sort applies), "; ", "5 " and the times string.
         */
        public static String translateEventRules(Context ctx, String rule) throws Exception {
            if (rule == null || rule.equals(""))
                return "";

            HashMap<String, Object> rules = repeatRuleParser(rule);

            StringBuilder result = new StringBuilder();
            int freq = -1;
            try {
                // A missing FREQ yields null, the unboxing cast throws and freq stays -1.
                freq = (int) rules.get("FREQ");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (freq == -1)
                return "";

            if (rules.containsKey("INTERVAL")) {
                int interval = (int) rules.get("INTERVAL");
                // An interval above 1 is written as all-N-units; an interval of 1 uses the single
                // frequency name, so INTERVAL=1 reads the same as no interval.
                if (interval > 1) {
                    result.append(ctx.getString(R.string.all) + " " + interval + " ");
                    switch (freq) {
                        case DAILY:
                            result.append(ctx.getString(R.string.days));
                            break;
                        case WEEKLY:
                            result.append(ctx.getString(R.string.weeks));
                            break;
                        case MONTHLY:
                            result.append(ctx.getString(R.string.months));
                            break;
                        case YEARLY:
                            result.append(ctx.getString(R.string.years));
                            break;
                    }

                    result.append(";");
                } else
                    result.append(getFreqName(ctx, freq) + "; ");
            } else
                result.append(getFreqName(ctx, freq) + "; ");

            if (rules.containsKey("BYDAY")) {
                try {
                    List<Integer> days = ((List) rules.get("BYDAY"));
                    // The sort changes the list held in the parsed map in place; without it, days
                    // keep the order they had in the rule.
                    if (AppUtil.isRTL)
                        Collections.sort(days);

                    int size = days.size();
                    // An empty list, for example BYDAY holding only unrecognised tokens, adds
                    // nothing to the text.
                    if (size > 0) {
                        result.append(ctx.getString(R.string.in_day) + " ");
                        for (int i = 0; i < size; i++) {
                            if (i > 0)
                                result.append(", ");

                            int day = (int) days.get(i);
                            switch (day) {
                                case 0:
                                    result.append(ctx.getString(R.string.sunday_short_name));
                                    break;
                                case 1:
                                    result.append(ctx.getString(R.string.monday_short_name));
                                    break;
                                case 2:
                                    result.append(ctx.getString(R.string.tuesday_short_name));
                                    break;
                                case 3:
                                    result.append(ctx.getString(R.string.wednesday_short_name));
                                    break;
                                case 4:
                                    result.append(ctx.getString(R.string.thursday_short_name));
                                    break;
                                case 5:
                                    result.append(ctx.getString(R.string.friday_short_name));
                                    break;
                                case 6:
                                    result.append(ctx.getString(R.string.saturday_short_name));
                                    break;
                            }

                        }

                        result.append("; ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // COUNT wins over UNTIL when both are present. COUNT is still the raw string here, so
            // it is parsed now, and a value of 0 or less adds nothing.
            if (rules.containsKey("COUNT")) {
                try {
                    int count = Integer.parseInt((String) rules.get("COUNT"));

                    if (count > 0)
                        result.append(count + " " + ctx.getString(R.string.times));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (rules.containsKey("UNTIL")) {
                try {
                    // UNTIL may be null after a failed parse; the resulting exception is printed
                    // and nothing is appended. The date is written as year.month.day without zero
                    // padding, e.g. a MONTH of 2 in 2024 on day 5 gives 2024.3.5.
                    Calendar c = (Calendar) rules.get("UNTIL");

                    int month = c.get(Calendar.MONTH);

                    result.append(ctx.getString(R.string.until) + " " + c.get(Calendar.YEAR) + "." + (month + 1) + "." + c.get(Calendar.DATE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result.toString();
        }

        /**
         * Only the codes 0 to 3 reach this method from translateEventRules; any other value
         * returns null.
         */
        private static String getFreqName(Context ctx, int freq) {
            switch (freq) {
                case DAILY:
                    return ctx.getString(R.string.freq_daily);
                case WEEKLY:
                    return ctx.getString(R.string.freq_weekly);
                case MONTHLY:
                    return ctx.getString(R.string.freq_monthly);
                case YEARLY:
                    return ctx.getString(R.string.freq_yearly);
            }

            return null;
        }

        /**
         * Pads to two digits: 7 gives "07", while 12 stays "12".
         */
        public static String addZero(int num) {
            if (num > 9)
                return num + "";
            else
                return "0" + num;
        }
    }
