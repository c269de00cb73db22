/*
 * Keeps Day lists keyed by an int index, up to maxListsInCache of them. When a new key arrives at
 * the limit, one existing entry is evicted first. totalElementsInCache counts the distinct keys,
 * and put, removeTheFirstElement and restart keep it in step with the map.
 */
package maof.programming.service.calendar;

import java.util.HashMap;
import java.util.List;

import maof.programming.service.calendar.object.Day;

public class CalCacheManagement {

    private static final String TAG = "CalendarCacheManagement";

    private HashMap<Integer,List<Day>> cache;
    private int totalElementsInCache = 0;
    private int maxListsInCache = 10;


    public CalCacheManagement(){
        this.restart();
    }


    public CalCacheManagement(int maxListsInCache){
        this.maxListsInCache = maxListsInCache;

        this.restart();
    }



    /**
     * Replacing an existing key neither evicts an entry nor changes the count. For example, with
     * the limit at 10 and 10 keys held, putting a new key drops one entry, stores the new one and
     * leaves the count at 10.
     */
    public void put(int idx, List<Day> list){
        boolean alreadyPresent = this.cache.containsKey(idx);

        if (!alreadyPresent && totalElementsInCache >= maxListsInCache){
            removeTheFirstElement();
        }

        this.cache.put(idx,list);

        if (!alreadyPresent){
            totalElementsInCache++;
        }
    }


    public List<Day> get(int idx){

        if (this.cache.containsKey(idx)){
            return this.cache.get(idx);
        }else{
            return null;
        }

    }


    /**
     * The key removed is the first in HashMap iteration order, which follows hashing rather than
     * insertion. On an empty cache the [0] access throws ArrayIndexOutOfBoundsException.
     */
    public void removeTheFirstElement(){
        Object firstKey = cache.keySet().toArray()[0];

        this.cache.remove(firstKey);

        totalElementsInCache--;
    }


    /**
     * Nothing is evicted here; only later puts of new keys check the new limit.
     */
    public void setMaxListsInCache(int maxListsInCache){
        this.maxListsInCache = maxListsInCache;
    }


    public int getMaxListsInCache(){
        return this.maxListsInCache;
    }





    public void restart(){
        this.cache = new HashMap<>();
        this.totalElementsInCache = 0;
    }




}
