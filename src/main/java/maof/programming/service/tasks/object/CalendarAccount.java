/*
 * Holds one calendar's provider id, names and type, together with the ids of other calendars
 * linked to it, each flagged as a holiday calendar or not; callers register links with addRelated
 * and query them with isRelated and isHoliday.
 */
package maof.programming.service.tasks.object;

import java.util.ArrayList;
import java.util.List;

public class CalendarAccount
{


        public long id;

        private String accountName;
        private String displayName;

        private String type;

        /**
         * Duplicates are kept, because addRelated does not check for an existing id.
         */
        private List<RelatedAccount> relatedAccounts = new ArrayList<>();

        public CalendarAccount(long id, String accountName, String displayName, String type) {
            this.id = id;
            this.accountName = accountName;
            this.displayName = displayName;
            this.type = type;
        }

        public void addRelated(long id, boolean isHoliday) {
            relatedAccounts.add(new RelatedAccount(id, isHoliday));
        }

        /**
         * Linear scan by id that ignores the holiday flag.
         */
        public boolean isRelated(long id) {
            for (int i = 0; i < relatedAccounts.size(); i++) {
                if (id == relatedAccounts.get(i).id)
                    return true;
            }

            return false;
        }

        public long getId() {
            return id;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Returns the live list, so changes made through it affect isRelated and isHoliday.
         */
        public List<RelatedAccount> getRelatedAccounts() {
            return relatedAccounts;
        }

        public String getType() {
            return type;
        }

    /**
     * True only if some link with this id carries the holiday flag; when an id appears more than
     * once, one flagged entry is enough.
     */
    public boolean isHoliday(long id) {
            for (RelatedAccount ra: relatedAccounts) {
                if (ra.id == id && ra.isHoliday)
                    return true;
            }

            return false;
    }

    public static class RelatedAccount {
            long id;
            boolean isHoliday;

            public RelatedAccount(long id, boolean isHoliday) {
                this.id = id;
                this.isHoliday = isHoliday;
            }
        }

    }
