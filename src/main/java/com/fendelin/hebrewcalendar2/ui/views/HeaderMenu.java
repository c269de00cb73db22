/*
 * Keeps a row of HeaderMenuBlock tabs of equal width and tracks which one is selected. addBlock
 * gives each block its list index as id and registers this menu as that block's listener. A block
 * reports a selection through onItemSelected, which unselects the previous block, records the new
 * one and passes the position on to the outer listener. onSizeChanged splits the width evenly
 * among the blocks added so far.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fendelin.hebrewcalendar2.interfaces.OnItemSelected;

import java.util.ArrayList;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;

public class HeaderMenu extends LinearLayout implements OnItemSelected{

    @SuppressWarnings("unused")
    private static final String TAG = "headerMenu";
    private static final int BACKGROUND_COLOR = 0xffffffff;

    private List<HeaderMenuBlock> blocksList;

    private OnItemSelected onItemSelectedListener;
    private HeaderMenuBlock selectedItem;

    private int blockWidth, width, height;
    private int totalBlocks = 0;

    public HeaderMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        selectedItem = null;
        blocksList = new ArrayList<>();
    }

    public HeaderMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only the XML constructor sets the white background.
        setBackgroundColor(BACKGROUND_COLOR);
        selectedItem = null;
        blocksList = new ArrayList<>();
    }

    public void setOnItemSelectedListener(OnItemSelected onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;

        init();
    }

    private void init() {

        if (totalBlocks == 0) {
            return;
        }

        // Integer division can leave pixels unused, e.g. 1000 px over 3 blocks gives 333 each with
        // 1 px spare. Blocks added after the last size change keep their own layout parameters
        // until the next change.
        blockWidth = width / totalBlocks;

        for (int i = 0; i < totalBlocks; i++) {
            blocksList.get(i).setLayoutParams(UserInterfaceUtil.getParams(blockWidth, height, null));
        }
    }

    public void addBlock(HeaderMenuBlock menuBlock) {
        menuBlock.setId(totalBlocks);
        menuBlock.setOnItemSelectedListener(this);
        blocksList.add(menuBlock);
        addView(menuBlock);
        totalBlocks++;
    }

    /**
     * An out-of-range id is printed and ignored. selectedItem is not set here; only onItemSelected
     * changes it.
     */
    public void selectBlock (int id) {
        HeaderMenuBlock data;

        try {
            data = blocksList.get(id);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        if (data == null) {
            return;
        }

        unSelectedLastItem();
        data.onSelected();
    }

    private void unSelectedLastItem() {
        if (selectedItem != null) {
            selectedItem.onUnSelected();
        }
    }

    public HeaderMenuBlock getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onItemSelected(int position) {

        try {
            unSelectedLastItem();
            // If position is out of range, the exception is printed and selectedItem still points
            // to the block that was just unselected, but the position is still passed to the outer
            // listener below.
            selectedItem = blocksList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(position);
        }
    }
}
