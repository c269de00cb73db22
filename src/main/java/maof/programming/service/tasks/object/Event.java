/*
 * Holds one calendar occurrence and lets it pass between Android components as a Parcelable. An
 * occurrence has start and end times, a parsed repeat rule, raw iCal text, a duration, text
 * fields, an all-day flag and a type code. Values go in through the field constructor,
 * writeToParcel writes them in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package maof.programming.service.tasks.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Objects;

import java.util.Calendar;
import java.util.HashMap;

public class Event implements Parcelable {

    public long id;

    // DTSTART
    public Calendar start;

    // DTEND
    public Calendar end;

    /**
     * EventRecord reads the INTERVAL entry of this map as an int, so the entry must be present
     * before the event is wrapped in an EventRecord.
     */
    public HashMap<String, Object> rrule;

    public String ical;

    public long duration;

    // summary - title
    public String title;

    public String description;

    public String location;

    public int type;

    public int allDay;

    public static int EVENT_TYPE_NORMAL = 1;
    public static int EVENT_TYPE_PARASHA = 2;
    public static int EVENT_TYPE_SPECIAL_SHABBAT = 3;
    public static int EVENT_TYPE_MOLAD = 4;
    public static int EVENT_TYPE_ROSH_HODESH = 5;
    public static int EVENT_TYPE_HOLIDAY = 6;
    public static int EVENT_TYPE_YOM_TOV = 7;
    public static int EVENT_TYPE_TAHANUM = 8;
    public static int EVENT_TYPE_OMER = 9;
    public static int EVENT_TYPE_ZMANIM = 10;

    /**
     * Times are epoch milliseconds placed into Calendars in the default zone; a begin or end time
     * of 0 or less leaves start or end null.
     */
    public Event(long id, long beginTime, long endTime, HashMap<String, Object> rrule, String ical, long duration, String title, String description, String location, int allDay, int type) {
        this.id = id;
        Log.d("Event"     , "Event : " + beginTime + " " + endTime + " " + title + " " + allDay);
        if (beginTime > 0) {
            start = Calendar.getInstance();
            start.setTimeInMillis(beginTime);
        }

        if (endTime > 0) {
            end = Calendar.getInstance();
            end.setTimeInMillis(endTime);
        }

        this.ical = ical;
        this.rrule = rrule;

        this.duration = duration;

        this.title = title;
        this.description = description;
        this.location = location;

        this.allDay = allDay;

        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field. An end written as 0 means no end and leaves end null, and
     * rrule is not read, so it stays null.
     */
    public Event(Parcel in) {
        id = in.readLong();

        start = Calendar.getInstance();
        start.setTimeInMillis(in.readLong());

        long end = in.readLong();
        if (end != 0) {
            this.end = Calendar.getInstance();
            this.end.setTimeInMillis(end);
        }
        ical = in.readString();


        duration = in.readLong();

        title = in.readString();
        description = in.readString();
        location = in.readString();

        type = in.readInt();
        allDay = in.readInt();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public String toString() {
        return "Event: \r\n" +
                "Id: "  + id + "\r\n" +
                "rrule: " + rrule + "\r\n" +
                "duration: "  + duration + "\r\n" +
                "title: " + title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * start must be non-null here, since its time is read unconditionally. rrule is not written,
     * so a copy read back has a null rrule and compares unequal to an original that had one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);

        dest.writeLong(start.getTimeInMillis());

        if (end != null)
            dest.writeLong(end  .getTimeInMillis());
        else
            dest.writeLong(0);

        dest.writeString(ical);

        dest.writeLong(duration);

        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(location);

        dest.writeInt(type);
        dest.writeInt(allDay);
    }

    /**
     * Calendars compare with Calendar.equals, which checks the time zone and calendar settings as
     * well as the instant. hashCode uses the same fields, so equal events hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Event)) return false;
        Event event = (Event) o;
        return type == event.type &&
                id == event.id &&
                duration == event.duration &&
                allDay == event.allDay &&
                Objects.equals(start, event.start) &&
                Objects.equals(end, event.end) &&
                Objects.equals(rrule, event.rrule) &&
                Objects.equals(ical, event.ical) &&
                Objects.equals(title, event.title) &&
                Objects.equals(description, event.description) &&
                Objects.equals(location, event.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id, start, end, rrule, ical, duration, title, description, location, allDay);
    }
}
