/*
 * Holds one reminder as a parcelable record: its title, trigger Calendar, type code, repeat
 * settings, chosen zman and a set of flags. Every constructor chains into the full one, which
 * draws a random id when given 0. writeToParcel and the Parcel constructor use the same field
 * order, and the reader groups its reads in try blocks that fall back to defaults when a read
 * throws. equals and hashCode use only id, repeat type, type, title and date, while getHash builds
 * a string key whose parts depend on the type.
 */
package maof.programming.service.tasks.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.RemindersManager.Repeat;

public class Reminder implements Parcelable {

    /**
     * Codes stored in type. getHash picks its key format from them, and anniversary, birthday and
     * yahrzeit share one format.
     */
    public static final int REMINDER_TYPE_PERSONAL = 2;
    public static final int REMINDER_TYPE_SHABAT = 4;
    public static final int REMINDER_TYPE_ROSH_HODESH = 6;
    public static final int REMINDER_TYPE_YAHRZEIT = 8;
    public static final int REMINDER_TYPE_BIRTHDAY = 10;
    public static final int REMINDER_TYPE_ANNIVERSARY = 12;
    public static final int REMINDER_TYPE_ZMANIM = 14;


    /**
     * Codes stored in zmanName for REMINDER_TYPE_ZMANIM reminders, where getHash keys on them. The
     * short constructor passes 0, which matches none of them.
     */
    public static final int ZMAN_ALOT_120=1;
    public static final int ZMAN_ALOT_72=2;
    public static final int ZMAN_MISHEYAKIR=3;
    public static final int ZMAN_NETZ=4;
    public static final int ZMAN_SHEMA_MA=5;
    public static final int ZMAN_SHEMA=6;
    public static final int ZMAN_TEFILA=7;
    public static final int ZMAN_HATSOT=8;
    public static final int ZMAN_MINHA_GDOLA=9;
    public static final int ZMAN_ET_RATSON=10;
    public static final int ZMAN_MINHA_KTANA=11;
    public static final int ZMAN_PLAG_HAMINHA=12;
    public static final int ZMAN_SHKIA=13;
    public static final int ZMAN_TZEIT_HAKOCHAVIM=14;
    public static final int ZMAN_TZEIT_HAKOCHAVIM_RT=15;
    public static final int ZMAN_HATSOT_LAYLA=16;
    public static final int ZMAN_CANDLE_LIGHTING=17;

    /**
     * Used for EVERY_YEAR reminders by the short constructor and by the parcel fallback. Other
     * repeat types get 1.
     */
    public static final int DEFAULT_NB_REPETITIONS = 20;
    public static final String REMINDER_KEY = "reminder";

    /**
     * ID of Alarm.
     */
    public int id;
    /**
     * Title of Alarm.
     */
    public String title;
    /**
     * Whether this reminder is enabled or disabled.
     */
    public boolean active;

    /**
     * The date with which this alarm will go off.
     */
    public Calendar date;

    public RemindersManager.Repeat repeatType;

    public int type;

    public int nbRepetitions;

    public int timeBefore;

    public boolean afterSunset;

    public boolean isHebrewDateInclude;

    public boolean includeYizkor;

    public int zmanName;
    /**
     * May be null, since the short constructor passes null.
     */
    public boolean[] zmanDays;

    /**
     * May be null. In a parcel, null is written as Long.MIN_VALUE.
     */
    public Date day;

    public String customMessage;


    /**
     * Reminder constructor.
     */
    public Reminder(int id, String title, Calendar date, int type,
                    Repeat repeatType, int nbRepetitions, boolean afterSunset,
                    boolean isHebrewDateInclude, boolean includeYizkor, int zmanName, boolean active,
                    int timeBefore, boolean[] zmanDays, Date day) {
        this(id, title, date, type, repeatType, nbRepetitions, afterSunset,
                isHebrewDateInclude, includeYizkor, zmanName, active, timeBefore, zmanDays,
                day, null);
    }

    /**
     * Reminder constructor including reminder message.
     */
    public Reminder(int id, String title, Calendar date, int type,
                    Repeat repeatType, int nbRepetitions, boolean afterSunset,
                    boolean isHebrewDateInclude, boolean includeYizkor, int zmanName, boolean active,
                    int timeBefore, boolean[] zmanDays, Date day, String customMessage) {

        // An id of 0 means "assign one", so 0 is never kept. The new id is random in [0,
        // 1000000000); reminders made in the same millisecond still get different ids.
        if (id == 0)
            this.id = new Random()
                    .nextInt(1000000000);
        else
            this.id = id;


        this.title = title;

        this.date = date;

        this.type = type;

        this.repeatType = repeatType;

        this.nbRepetitions = nbRepetitions;

        this.afterSunset = afterSunset;

        this.isHebrewDateInclude = isHebrewDateInclude;

        this.includeYizkor = includeYizkor;

        this.zmanDays = zmanDays;

        this.zmanName = zmanName;

        this.active = active;

        this.timeBefore = timeBefore;

        this.day = day;

        this.customMessage = customMessage;
    }

    /**
     * Sets nbRepetitions to 20 for EVERY_YEAR and to 1 otherwise, with all flags false, zmanName
     * and timeBefore 0, active true, and zmanDays and day null. An id of 0 still gets a random id.
     */
    public Reminder(int id, String title, Calendar date, int type,
                    Repeat repeatType) {
        this(id, title, date, type, repeatType, repeatType == Repeat.EVERY_YEAR ? DEFAULT_NB_REPETITIONS : 1, false,
                false, false, 0, true, 0, null, null);

    }


    /**
     * No constructor or parcel code shown sets this, so it starts null and is not carried through
     * a parcel.
     */
    public JewishCalendar jewishDate;


    /**
     * Reads must follow the exact order used in writeToParcel, or every later field gets the wrong
     * value.
     */
    public Reminder(Parcel in) {

        try {
            id = in.readInt();
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback id is drawn from [0, 11000000) with a seed taken from the current
            // time.
            id = new Random(System.currentTimeMillis())
                    .nextInt(11000000);
        }
        title = in.readString();
        long time = in.readLong();
        //Set Date
        date = Calendar.getInstance();
        // Only the instant is carried through the parcel, so the rebuilt Calendar uses the default
        // time zone.
        date.setTimeInMillis(time);
        // Repeat is stored by ordinal, so reordering its constants changes how existing parcels
        // decode. An out-of-range ordinal throws here and is not caught.
        repeatType = Repeat.values()[in.readInt()];
        type = in.readInt();
        try {
            nbRepetitions = in.readInt();
        } catch (Exception e) {
            e.printStackTrace();
            nbRepetitions = repeatType == Repeat.EVERY_YEAR ? DEFAULT_NB_REPETITIONS : 1;
        }

        try {

            // Flags are stored as 1 or 0, and any value other than 1 reads as false.
            afterSunset = in.readInt() == 1;
            isHebrewDateInclude = in.readInt() == 1;
            includeYizkor = in.readInt() == 1;
            zmanName = in.readInt();
            zmanDays = in.createBooleanArray();
            timeBefore = in.readInt();
            active = in.readInt() == 1;
            customMessage = in.readString();

        } catch (Exception e) {
            // Fields read before the failing call keep their values, later ones in this block stay
            // at Java defaults, and active is forced to true.
            active=true;
            e.printStackTrace();
        }

        try {
            long dtime = in.readLong();
            // Turns the Long.MIN_VALUE marker back into a null day.
            day = dtime == Long.MIN_VALUE ? null : new Date(dtime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        // date must not be null here. It is written as epoch milliseconds.
        dest.writeLong(date.getTimeInMillis());
        dest.writeInt(repeatType.ordinal());
        dest.writeInt(type);
        dest.writeInt(nbRepetitions);
        dest.writeInt(afterSunset ? 1 : 0);
        dest.writeInt(isHebrewDateInclude ? 1 : 0);
        dest.writeInt(includeYizkor ? 1 : 0);
        dest.writeInt(zmanName);
        dest.writeBooleanArray(zmanDays);
        dest.writeInt(timeBefore);
        dest.writeInt(active ? 1 : 0);
        dest.writeString(customMessage);
        // day is written last, with Long.MIN_VALUE standing for null. New fields must go before
        // it.
        if (day != null) {
            long dayLong = day.getTime();
            dest.writeLong(dayLong);
        } else {
            dest.writeLong(Long.MIN_VALUE);
        }
    }

    public static final Parcelable.Creator<Reminder> CREATOR
            = new Parcelable.Creator<Reminder>() {
        public Reminder createFromParcel(Parcel in) {
            return new Reminder(in);
        }

        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };


    @Override
    public String toString() {
        return "Reminder{" +
                "title='" + title + '\'' +
                ", date=" + date +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Reminder reminder = (Reminder) o;
        // active, flags, zman fields and customMessage are ignored, so two reminders that differ
        // only there are equal. hashCode uses the same five fields to stay consistent.
        return id == reminder.id &&
                repeatType == reminder.repeatType &&
                type == reminder.type &&
                Objects.equals(title, reminder.title) &&
                Objects.equals(date, reminder.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, repeatType, type, title, date);
    }

    /**
     * Timestamps are cut to whole seconds by integer division. For example, a zmanim reminder with
     * zmanName 13 and date millis 86400999 gives "13_86400". A personal reminder at the same
     * instant gives "86400_", then repeatType's string form, then "_2".
     */
    public String getHash() {
        if (type == REMINDER_TYPE_ANNIVERSARY || type == REMINDER_TYPE_BIRTHDAY || type == REMINDER_TYPE_YAHRZEIT)
            return title+"_" + date.getTime().getTime()/1000 + "_" +
                    repeatType + "_" +
                    type + "_" + nbRepetitions +"_"+ afterSunset
                    +"_"+isHebrewDateInclude
                    +"_"+includeYizkor;
        else if (type==REMINDER_TYPE_ZMANIM)
            return zmanName + "_" + date.getTime().getTime()/1000;
        else
            return date.getTime().getTime()/1000 + "_" +
                    repeatType + "_" + type;
    }
}
