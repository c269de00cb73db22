/*
 * Lays out a horizontal menu bar made of either left-side items or a back button, then a title,
 * then right-side items, all sized as fractions of the measured width and height. Callers
 * configure it through the setters and addElementToLeft/addElementToRight. refreshElements
 * rebuilds the children from that state, and onMeasure calls init whenever the measured size
 * changes. init runs refreshElements only on its first call, then sizes the title, both side
 * containers and each MenuObject. Items added after the first measure appear only if
 * refreshElements is called again, and they are sized only on the next size change.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.element.BackButton;
import com.fendelin.hebrewcalendar2.ui.element.MenuObject;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class DynamicMenu extends LinearLayout {

    private static final float PADDING_WIDTH = 0.032F;

    private static final float DEFAULT_BACK_BUTTON_WIDTH = 0.25F;
    private static final float DEFAULT_COLLECTION_WEIGHT = 0.25F;

    private static final float CLEAN_TITLE_WIDTH = 0.65F;
    private static final float CLEAN_COLLECTION_WEIGHT = 0.1F;

    private static final float ELEMENTS_HEIGHT = 0.47F;
    public static final float ELEMENTS_TEXT_SIZE = 0.63F;

    private LinearLayout leftElementsContainer;
    private LinearLayout rightElementsContainer;

    private Context context;

    private LinkedList<MenuObject> leftObjects;
    private LinkedList<MenuObject> rightObjects;

    private BackButton backButton;
    private TextView title;

    private int totalLeftObjects;
    private int totalRightObjects;
    private int containerWidth;
    private int elementsHeight;
    private int width, height;

    private float textSize;

    private String backButtonContent = null;

    /**
     * Any value not above zero, including this -1, selects the defaults: 0.25 of the full width
     * for the back button and 0.25 of the padded width for each side container.
     */
    private float backButtonWeight = -1;
    private float collectionWeight = -1;

    /**
     * Limits the automatic refreshElements call to the first init.
     */
    private boolean alreadyRefreshElements = false;

    public DynamicMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        this.context = context;

        rightObjects = new LinkedList<>();
        leftObjects = new LinkedList<>();

        title = new CustomFontTextView(context);
        title.setSingleLine();
        title.setGravity(Gravity.CENTER);
        title.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        title.setTextColor(ContextCompat.getColor(context, R.color.generic_title));

        leftElementsContainer = new LinearLayout(context);
        leftElementsContainer.setOrientation(HORIZONTAL);

        rightElementsContainer = new LinearLayout(context);
        rightElementsContainer.setOrientation(HORIZONTAL);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setBackButton(String content) {
        this.backButtonContent = content;
    }

    public void setBackButtonWeight(float weight) {
        backButtonWeight = weight;
    }

    public void setCollectionWeight(float weight) {
        collectionWeight = weight;
    }

    public void addElementToLeft(MenuObject object) {
        leftObjects.add(object);
    }

    public void addElementToRight(MenuObject object) {
        rightObjects.add(object);
    }

    /**
     * Rebuilds the children in the order back button or left container, title, right container. A
     * back button text replaces all left objects. The BackButton instance is reused while the text
     * stays set and is dropped when the text is cleared. totalLeftObjects is recounted only when
     * no back button is set.
     */
    public void refreshElements() {
        removeAllViews();
        leftElementsContainer.removeAllViews();
        rightElementsContainer.removeAllViews();

        totalRightObjects = rightObjects.size();

        if (backButtonContent != null) {
            if (backButton == null) {
                backButton = new BackButton(context);
            }
            addView(backButton);

            backButton.setContent(backButtonContent);
        } else {
            backButton = null;

            totalLeftObjects = leftObjects.size();

            if (totalLeftObjects > 0) {
                for (int i = 0; i < totalLeftObjects; i++) {
                    // A failing add, such as an element that already has another parent, is
                    // printed and skipped so the remaining items still load.
                    try {
                        leftElementsContainer.addView(leftObjects.get(i).element);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                addView(leftElementsContainer);
            }
        }

        if (totalRightObjects > 0) {
            for (int i = 0; i < totalRightObjects; i++) {
                try {
                    rightElementsContainer.addView(rightObjects.get(i).element);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Adds the left container even when it is empty, so its width is still reserved; when it
        // was already added above, the addView override makes this call do nothing.
        if (backButton == null) {
            addView(leftElementsContainer);
        }

        addView(title);
        addView(rightElementsContainer);
    }

    /**
     * Sizes one item as its weight times the side container width, e.g. 234 × 0.5 = 117. A text
     * item's size comes from Util.shrinkText for that width and the shared text size, and it gets
     * the header text color. A left item's margin is its margin fraction from the left edge. For a
     * right item with margin 0.1, the left margin is 234 − 117 − 23 = 94, leaving 23 px to the
     * container's right edge.
     */
    private void updateElementParams(MenuObject object, boolean isRight) {
        int objectWidth = (int) (containerWidth * object.weight);
        int margin;

        if (object.element instanceof TextView) {
            TextView element = (TextView) (object.element);
            float _textSize = Util.shrinkText(element.getText(), objectWidth, textSize);
            element.setTextSize(Util.pixelsToSp(context, _textSize));
            ((TextView) (object.element)).setTextColor(ContextCompat.getColor(context, R.color.header_text_color));
        }

        if (isRight) {
            margin = containerWidth - objectWidth - ((int) (containerWidth * object.margin));
        } else {
            margin = (int) (containerWidth * object.margin);
        }

        object.element.setLayoutParams(UserInterfaceUtil.getParams(objectWidth, elementsHeight, new int[]{margin, 0, 0, 0}));
    }

    /**
     * With width 1000, height 100 and no weights set: items are 47 px tall, top padding is 26,
     * side padding is 32, the padded width is 936, each side container is 234 wide, text is about
     * 29.6 px, and the title is 936 − 468 − 64 = 404 wide between 32 px margins.
     */
    private void init() {
        if (!alreadyRefreshElements) {
            refreshElements();
            alreadyRefreshElements = true;
        }

        // When the bar holds only the title, the side containers shrink to 0.1 of the padded
        // width; this weight stays set for later calls.
        if (backButton == null && totalLeftObjects < 1 && totalRightObjects < 1) {
            setCollectionWeight(CLEAN_COLLECTION_WEIGHT);
        }

        elementsHeight = (int) (height * ELEMENTS_HEIGHT);
        int padding =  (height - elementsHeight) / 2;
        int paddingWidth = (int) (width * PADDING_WIDTH);
        // This local shadows the field: it holds the width inside the side padding, while the
        // field becomes the width of one side container.
        int containerWidth = width - (paddingWidth * 2);
        int startX;

        if (collectionWeight > 0F) {
           this.containerWidth = (int) (containerWidth * collectionWeight);
        } else {
            this.containerWidth = (int) (containerWidth * DEFAULT_COLLECTION_WEIGHT);
        }

        textSize = ELEMENTS_TEXT_SIZE * elementsHeight;

        setPadding(paddingWidth, padding, paddingWidth, 0);

        if (backButton != null) {
            // The back button width comes from the full width, not the padded one, so at 1000 px
            // it is 250 and the title becomes 936 − 484 − 64 = 388.
            float size = backButtonWeight > 0 ? backButtonWeight : DEFAULT_BACK_BUTTON_WIDTH;
            int backButtonWidth = (int) (width * size);
            backButton.setLayoutParams(UserInterfaceUtil.getParams(backButtonWidth,
                    elementsHeight, null));
            startX = backButtonWidth;
        } else {
            leftElementsContainer.setLayoutParams(UserInterfaceUtil.getParams(
                    this.containerWidth, elementsHeight, null));
            if (totalLeftObjects > 0) {
                for (int i = 0; i < totalLeftObjects; i++) {
                    try {
                        updateElementParams(leftObjects.get(i), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            startX = this.containerWidth;
        }

        // startX now holds the width taken by both sides, which the title width subtracts.
        startX += this.containerWidth;

        if (totalRightObjects > 0) {
            rightElementsContainer.setLayoutParams(UserInterfaceUtil.getParams(
                    this.containerWidth, elementsHeight, null));
            for (int i = 0; i < totalRightObjects; i++) {
                try {
                    updateElementParams(rightObjects.get(i), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        int w;
        int margin;


        // The centered 65 percent title is used only when startX is not positive, which needs both
        // reserved widths to be zero.
        if (startX > 0) {
            w = containerWidth - startX - (2 * paddingWidth);
            margin = paddingWidth;
        } else {
            w = (int) (containerWidth * CLEAN_TITLE_WIDTH);
            margin = (containerWidth - w) / 2;
        }

        title.setLayoutParams(UserInterfaceUtil.getParams(w, elementsHeight, new int[]{margin, 0, margin, 0}));
        title.setTextSize(Util.pixelsToSp(context, Util.shrinkText(title.getText(), w,
                textSize)));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int nWidth = getMeasuredWidth();
        int nHeight = getMeasuredHeight();

        if (nWidth != width || nHeight != height) {
            width = nWidth;
            height = nHeight;

            init();
        }
    }

    @Override
    public void addView(View child) {

        // Skipping null and children already attached here makes the second add of the left
        // container in refreshElements have no effect; other add failures are printed rather than
        // thrown.
        if (child == null || child.getParent() == this) {
                return;
        }

        try {
            super.addView(child);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
