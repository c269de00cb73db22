/*
 * Static helpers that build Android views with their sizes already applied: LinearLayouts,
 * custom-font TextViews, LayoutParams for LinearLayout and FrameLayout parents, and plain coloured
 * border views.
 */
package maof.programming.service.calendar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public class CalendarUtil {


    /**
     * orientation takes a LinearLayout constant, where 0 is HORIZONTAL and 1 is VERTICAL.
     */
    public static LinearLayout getLinearLayout(Context context, int orientation){
        LinearLayout tmpLayout = new LinearLayout(context);

        tmpLayout.setOrientation(orientation);

        return tmpLayout;
    }


    public static LinearLayout getLinearLayout(Context context,int orientation,int width, int height, int[] margins){
        LinearLayout layout = getLinearLayout(context,orientation);

        LinearLayout.LayoutParams params = getParams(width,height,margins);

        layout.setLayoutParams(params);

        return layout;
    }


    /**
     * The float-only setTextSize reads the size in scaled pixels (sp).
     */
    public static TextView getTextView(Context context,String text,float textSize){
        TextView tmpTextView = new CustomFontTextView(context);

        tmpTextView.setTextSize(textSize);

        tmpTextView.setText(text);

        return tmpTextView;
    }

    public static TextView getTextView(Context context,String text,float textSize,int width, int height, int[] margins){
        TextView textView = getTextView(context,text,textSize);

        LinearLayout.LayoutParams params = getParams(width,height,margins);

        textView.setLayoutParams(params);

        return textView;
    }


    /**
     * width and height may be pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants. When
     * margins is given it must hold at least four values, ordered left, top, right, bottom; null
     * leaves all margins at zero.
     */
    public static LinearLayout.LayoutParams getParams(int width, int height, int[] margins){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        if(margins != null){
            params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }

        return params;
    }


    /**
     * Same as getParams but for FrameLayout parents, with the same rule for margins.
     */
    public static FrameLayout.LayoutParams getFrameParams(int width, int height, int[] margins){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

        if(margins != null){
            params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }

        return params;
    }


    /**
     * Produces a strip size pixels wide and thickness pixels tall. CalendarGridView places one
     * after each row as the line between rows.
     */
    public static View createBorderLine(Context context,int color,int size,int thickness){
        View line = new View(context);

        line.setBackgroundColor(color);
        line.setLayoutParams(CalendarUtil.getParams(size, thickness, null));

        return line;
    }


}
