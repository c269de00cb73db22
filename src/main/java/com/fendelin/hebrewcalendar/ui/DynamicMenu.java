/*
 * Horizontal menu bar that shows, from left to right, either a back button or a container of
 * left-side MenuObject elements, then a bold title, then a container of right-side elements.
 * Callers set the title, back button text, weights and elements; the first measured size change
 * makes init call refreshElements once to attach views. After that, every change in measured size
 * recomputes all widths as fractions of the padded width. The overridden addView skips null
 * children and views already attached here, so repeated adds do not duplicate views.
 */
package com.fendelin.hebrewcalendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.ui.element.BackButton;
import com.fendelin.hebrewcalendar.ui.element.MenuObject;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class DynamicMenu extends LinearLayout {
    private static final float CLEAN_TITLE_WIDTH = 0.65f;
    /**
     * Starting text size as a fraction of element height, before Util.shrinkText fits each text to
     * its width.
     */
    public static final float ELEMENTS_TEXT_SIZE = 0.63f;
    private static final float ELEMENTS_HEIGHT=0.47f;
    private static final float PADDING_WIDTH =0.032f;
    private static final float DEFAULT_COLLECTION_WEIGHT =0.25f;
    private static final float CLEAN_COLLECTION_WEIGHT =0.1f;
    private static final float DEFAULT_BACK_BUTTON_WIDTH =0.25f;
    private LinearLayout rightElementsContainer;
    private LinearLayout leftElementsContainer;
    private LinkedList<MenuObject> rightObjects;
    private LinkedList<MenuObject> leftObjects;
    private int elementsHeight;
    private int width;
    private int height;
    private int containerWidth;
    private BackButton backButton;
    private Resources resources;
    private int totalRightObjects;
    private int totalLeftObjects;
    private Context context;
    private String backButtonContent=null;
    /**
     * -1 means unset; init falls back to DEFAULT_BACK_BUTTON_WIDTH or DEFAULT_COLLECTION_WEIGHT
     * for any value not above zero.
     */
    private float backButtonWeight = -1;
    private float collectionWeight = -1;
    private TextView title;
    private float textSize;

    public DynamicMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        this.context=context;
        resources = context.getResources();
        rightObjects = new LinkedList<>();
        leftObjects = new LinkedList<>();
        title = new TextView(context);
        title.setSingleLine();
        title.setGravity(Gravity.CENTER);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextColor(resources.getColor(R.color.generic_title));

        leftElementsContainer = new LinearLayout(context);
        leftElementsContainer.setOrientation(HORIZONTAL);
        rightElementsContainer = new LinearLayout(context);
        rightElementsContainer.setOrientation(HORIZONTAL);
    }

    public void setTitle(String title){
        this.title.setText(title);
    }

    /**
     * Non-null text makes the next refreshElements show a back button in place of the left
     * elements; null brings the left elements back.
     */
    public void setBackButton(String title){
        backButtonContent=title;
    }

    public void setBackButtonWeight(float weight){
        backButtonWeight=weight;
    }
    public void setCollectionWeight(float weight){
        collectionWeight=weight;
    }
    public void addElementToLeft(MenuObject obj){
        leftObjects.add(obj);
    }
    public void addElementToRight(MenuObject obj){
        rightObjects.add(obj);
    }
    /**
     * Limits init to calling refreshElements on the first size change only; any later rebuild has
     * to call refreshElements directly.
     */
    private boolean alreadyRefreshElements=false;
    public void refreshElements(){
        removeAllViews();
        leftElementsContainer.removeAllViews();
        rightElementsContainer.removeAllViews();

        totalRightObjects = rightObjects.size();
        if (backButtonContent!=null){
            if (backButton==null){
                backButton = new BackButton(context);
            }
            addView(backButton);
            backButton.setContent(backButtonContent);
        }else {
            // Clearing the reference is what tells init and the check below that the left
            // container is in use.
            backButton=null;
            totalLeftObjects = leftObjects.size();
            if (totalLeftObjects>0){
                for (int i = 0;i<totalLeftObjects;i++)   {
                    try {
                        leftElementsContainer.addView(leftObjects.get(i).element);
                    }catch (Exception e){e.printStackTrace();}
                }
                addView(leftElementsContainer);
            }
        }

        if (totalRightObjects>0){
            for (int i = 0;i<totalRightObjects;i++)   {
                try {
                    rightElementsContainer.addView(rightObjects.get(i).element);
                }catch (Exception e){e.printStackTrace();}
            }
        }
        // Keeps the left container present even when it holds no elements. If it was already added
        // above, the overridden addView ignores the repeat.
        if (backButton==null)
            addView(leftElementsContainer);
        addView(title);
        // The right container is always attached, even when it is empty.
        addView(rightElementsContainer);
    }
    /**
     * Width is containerWidth times the element's weight, and text elements are shrunk to fit that
     * width and given the header text color. Right-side elements are placed from the right edge:
     * containerWidth 200, weight 0.3 and margin 0.1 give width 60 and a left margin of
     * 200-60-20=120.
     */
    private void updateElementParams(MenuObject mObject, boolean isRighObject){
        int elementWidth =(int)(containerWidth*mObject.weight);
        if (mObject.element instanceof TextView){
            TextView element = (TextView) mObject.element;
            element.setTextSize(Util.pixelsToSp(context,Util.shrinkText(element.getText(),elementWidth,textSize)));
            ((TextView) mObject.element).setTextColor(resources.getColor(R.color.header_text_color));
        }
        mObject.element.setLayoutParams(UserInterfaceUtil.getParams(
                elementWidth, elementsHeight
                ,new int[]{isRighObject?
                containerWidth - elementWidth - (int)(containerWidth * mObject.margin)
                :(int)(containerWidth*mObject.margin),0,0,0}));
    }

    private void init() {
        if(!alreadyRefreshElements) {
            refreshElements();
            alreadyRefreshElements = true;
        }
        // With nothing beside the title, the containers shrink to CLEAN_COLLECTION_WEIGHT. This
        // overwrites collectionWeight, so it also holds for later resizes.
        if (backButton==null&&totalLeftObjects<1&&totalRightObjects<1)
            setCollectionWeight(CLEAN_COLLECTION_WEIGHT);
        elementsHeight= (int)(height*ELEMENTS_HEIGHT);
        // Example with width 1000 and height 100: padding is 32, elementsHeight 47, top padding
        // (100-47)/2=26, menuWidth 936, default containerWidth 234 and textSize 29.61.
        int padding= (int) (width * PADDING_WIDTH);
        int containerYAxis=(height-elementsHeight)/2;
        int menuWidth =width-(padding*2);
        containerWidth = collectionWeight >0? (int)(menuWidth *collectionWeight): (int)(menuWidth * DEFAULT_COLLECTION_WEIGHT);
        textSize= elementsHeight*ELEMENTS_TEXT_SIZE;
        int currentTotalWidth=0;

        setPadding(padding,containerYAxis,padding,0);
        if (backButton!=null) {
            float bbWeight = backButtonWeight > 0 ? backButtonWeight : DEFAULT_BACK_BUTTON_WIDTH;
            // The back button width is a fraction of the full view width, not of menuWidth.
            int bbButtonWidth= (int) (width * bbWeight);
            backButton.setLayoutParams(UserInterfaceUtil.getParams(bbButtonWidth, elementsHeight, null));
            currentTotalWidth+=bbButtonWidth;
        }else {
            leftElementsContainer.setLayoutParams(UserInterfaceUtil.getParams(containerWidth, elementsHeight, null));
            if (totalLeftObjects>0){
                for (int i = 0;i<totalLeftObjects;i++)   {
                    try {
                        updateElementParams(leftObjects.get(i),false);
                    }catch (Exception e){e.printStackTrace();}
                }
            }
            currentTotalWidth+=containerWidth;
        }
        // Counts the right container's width whether or not it holds elements.
        currentTotalWidth+=containerWidth;
        if (totalRightObjects>0){
            rightElementsContainer.setLayoutParams(UserInterfaceUtil.getParams(containerWidth, elementsHeight, null));
            for (int i = 0;i<totalRightObjects;i++)   {
                try {
                updateElementParams(rightObjects.get(i),true);
                }catch (Exception e){e.printStackTrace();}
            }
        }
        int titleWidth;
        int titleSideMargin;
        if (currentTotalWidth>0){
            // The title fills what remains, less one padding on each side: with the example,
            // 936-234-234-64=404.
            titleWidth =menuWidth-currentTotalWidth-(padding*2);
            titleSideMargin =padding;
        }
        else{
            titleWidth = (int) (menuWidth * CLEAN_TITLE_WIDTH);
            titleSideMargin=(menuWidth-titleWidth)/2;
        }
        title.setLayoutParams(UserInterfaceUtil.getParams(titleWidth,elementsHeight
                ,new int[]{titleSideMargin,0,titleSideMargin,0}));
        // Title text starts at textSize and is shrunk to fit titleWidth.
        title.setTextSize(Util.pixelsToSp(context,Util.shrinkText(title.getText(),titleWidth,textSize)));
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w=getMeasuredWidth();
        int h=getMeasuredHeight();
        // Layout is recomputed only when the measured size differs from the last one, so repeated
        // measures at the same size do no work.
        if (w!=width||h!=height) {
            width=w;
            height=h;
            init();
        }
    }
    @Override
    public void addView(View child) {
        if (child!=null) {
            if (child.getParent()!=this)
                try {
                    super.addView(child);
                }catch (Exception e){e.printStackTrace();}
        }
    }
}
