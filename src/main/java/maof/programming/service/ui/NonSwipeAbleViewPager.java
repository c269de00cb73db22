package maof.programming.service.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.fendelin.hebrewcalendar2.ui.views.LockableViewPager;

/** A ViewPager whose pages change only from code, never by a swipe. */
public class NonSwipeAbleViewPager extends LockableViewPager {

    public NonSwipeAbleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSwipeEnabled(false);
    }
}
