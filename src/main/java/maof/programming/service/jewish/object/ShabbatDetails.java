/*
 * Holds a pair of times per city and the weekly reading, and turns them into multi-line text for a
 * dialog. The caller fills the fields first, then calls buildDialogContent and reads
 * dialogContent.
 */
package maof.programming.service.jewish.object;

import android.content.Context;

import com.fendelin.hebrewcalendar2.R;

import java.util.Calendar;

public class ShabbatDetails {
	
	/**
	 * Each city array is read at indexes 0 and 1, and the time at index 1 is printed first.
	 */
	public Calendar[] jerusalem;
	public Calendar[] telAviv;
	public Calendar[] beerSheva;
	public Calendar[] haifa;
	public String parshasHashavua;
	/**
	 * Stays empty until buildDialogContent gets through at least its first line.
	 */
	public String dialogContent = "";

	public ShabbatDetails() {
		
		
	}
	/**
	 * Writes one "City HH:MM - HH:MM" line per city in the order Jerusalem, Tel Aviv, Beer Sheva,
	 * Haifa, zero-padding each field so 9 and 5 become "09:05". A null or short array throws
	 * partway through. After the catch, dialogContent holds only the lines already appended, or
	 * its earlier value if the first line failed.
	 */
	public void buildDialogContent(Context ctx) {
		
		try {
			dialogContent = ctx.getString(R.string.jerusalem) + " " + String.format("%02d",jerusalem[1].get(Calendar.HOUR_OF_DAY)) 
					+ ":" + String.format("%02d",jerusalem[1].get(Calendar.MINUTE)) + 
					" - " + String.format("%02d",jerusalem[0].get(Calendar.HOUR_OF_DAY)) + ":" + 
							String.format("%02d",jerusalem[0].get(Calendar.MINUTE)) + "\n";
			
			dialogContent += ctx.getString(R.string.tel_aviv) + " " + String.format("%02d",telAviv[1].get(Calendar.HOUR_OF_DAY)) 
					+ ":" + String.format("%02d",telAviv[1].get(Calendar.MINUTE)) + 
					" - " + String.format("%02d",telAviv[0].get(Calendar.HOUR_OF_DAY)) + ":" + 
							String.format("%02d",telAviv[0].get(Calendar.MINUTE)) + "\n";
			
			dialogContent += ctx.getString(R.string.beer_sheva) + " " + String.format("%02d",beerSheva[1].get(Calendar.HOUR_OF_DAY)) 
					+ ":" + String.format("%02d",beerSheva[1].get(Calendar.MINUTE)) + 
					" - " + String.format("%02d",beerSheva[0].get(Calendar.HOUR_OF_DAY)) + ":" + 
							String.format("%02d",beerSheva[0].get(Calendar.MINUTE)) + "\n";
			
			dialogContent += ctx.getString(R.string.haifa) + " " + String.format("%02d",haifa[1].get(Calendar.HOUR_OF_DAY)) 
					+ ":" + String.format("%02d",haifa[1].get(Calendar.MINUTE)) + 
					" - " + String.format("%02d",haifa[0].get(Calendar.HOUR_OF_DAY)) + ":" + 
							String.format("%02d",haifa[0].get(Calendar.MINUTE)) + "\n";
			
			dialogContent += "\n";
			dialogContent += ctx.getString(R.string.parshas_hashavua) + ":" + parshasHashavua;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
