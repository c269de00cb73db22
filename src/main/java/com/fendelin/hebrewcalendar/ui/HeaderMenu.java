/*
 * Horizontal row of equal-width HeaderMenuBlock tabs, where each block's id is its index in
 * blocksList. The menu registers itself as the listener of each block it adds. When a block
 * reports selection, the menu unselects the previous block, records the new one and forwards the
 * id to the outer listener. onSizeChanged divides the width evenly among the blocks added so far.
 */
package com.fendelin.hebrewcalendar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fendelin.hebrewcalendar.interfaces.OnItemSelected;

import java.util.ArrayList;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;

public class HeaderMenu extends LinearLayout implements OnItemSelected {
    private static final String TAG="headerMenu";
    /**
     * Only the attribute constructor applies this white background.
     */
    private static final int BACKGROUND_COLOR = 0xffffffff;
    private int totalBlocks=0;
    private int width;
    private int height;
    private List<HeaderMenuBlock> blocksList;
    private int blockWidth;
    private HeaderMenuBlock selectedItem=null;
    private OnItemSelected onItemSelectedListener;

    public HeaderMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(BACKGROUND_COLOR);
        blocksList = new ArrayList<>();
    }

    public HeaderMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        blocksList = new ArrayList<>();
    }

    public void setOnItemSelectedListener(OnItemSelected onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width=w;
        height=h;
        init();
    }

    private void init() {
        if (totalBlocks!=0){
            // Integer division: width 1000 over 3 blocks gives 333 each and leaves 1 pixel unused.
            // Blocks added after the last size change keep their own params until the next change.
            blockWidth=width/totalBlocks;
            for (int i = 0; i < totalBlocks; i++)
                     blocksList.get(i).setLayoutParams(UserInterfaceUtil.getParams
                            (blockWidth,height,null));
        }
    }

    public void addBlock(HeaderMenuBlock block){
        // The id is also the list index used by selectBlock and onItemSelected, so blocks are only
        // ever appended.
        block.setId(totalBlocks);
        block.setOnItemSelectedListener(this);
        blocksList.add(block);
        addView(block);
        totalBlocks++;
    }

    /**
     * An out-of-range id is printed and ignored. selectedItem is not changed here; only
     * onItemSelected updates it.
     */
    public void selectBlock(int blockId){
        HeaderMenuBlock block=null;
        try {
            block=blocksList.get(blockId);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (block!=null){
            unSelectedLastItem();
            block.onSelected();
        }
    }

    private void unSelectedLastItem(){
        if (selectedItem!=null){
            selectedItem.onUnSelected();
        }
    }
    public HeaderMenuBlock getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onItemSelected(int itemId) {
        try{
            unSelectedLastItem();
            selectedItem=blocksList.get(itemId);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (onItemSelectedListener!=null)
            onItemSelectedListener.onItemSelected(itemId);
    }
}
