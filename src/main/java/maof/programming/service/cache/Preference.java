/*
 * Wraps one SharedPreferences file, opened by name and mode when the object is built. A single
 * Editor is created up front, and getEditor hands out that same Editor to every caller. The
 * shorter constructors fall back to a fixed file name and MODE_PRIVATE.
 */
package maof.programming.service.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference{

    private static final String DEFAULT_NAME = "applicationPre";

    private Context context;

    private String name;
    private int mode;

    private SharedPreferences preShared;
    private SharedPreferences.Editor prefEditor;


    public Preference(Context context){
        this(context,DEFAULT_NAME,Context.MODE_PRIVATE);
    }


    public Preference(Context context,String name){
        this(context,name,Context.MODE_PRIVATE);
    }


    public Preference(Context context, String name, int mode){
        this.context = context;

        this.name = name;
        this.mode = mode;

        // The file is opened once here, so the name and mode cannot change later; getName and
        // getMode only report them.
        this.preShared = this.context.getSharedPreferences(name,mode);

        this.prefEditor = preShared.edit();

    }


    public SharedPreferences.Editor getEditor(){
        return this.prefEditor;
    }

    public SharedPreferences getShared(){
        return this.preShared;
    }


    public String getName(){
        return this.name;
    }


    public int getMode(){
        return this.mode;
    }



    /**
     * commit writes synchronously, so the file is empty when this returns. Any other edits pending
     * on the shared editor are committed in the same call.
     */
    public void clear(){
        prefEditor.clear().commit();
    }




}
