/*
 * Turns a list of voice shortcuts into inflated pages of eight grid slots each. buildGrid inflates
 * one page layout per group of eight and fills each slot from the shortcut at the matching index.
 * It places the add slot right after the last shortcut and hides every slot beyond that. Each
 * filled slot carries its VoiceShortcut as the view tag and shares the caller's click listener, so
 * the listener decides what a tap does. The pages are appended to the caller's list, which is also
 * the return value.
 */
package com.apps.read.client.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.apps.read.client.info.VoiceShortcut;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;

import java.util.List;

/**
 * Holds no state; buildGrid and setAddIcon are static, so they can be used without getInstance.
 */
public final class PagerFactory {
	private static PagerFactory instance;
	
	/**
	 * Creates the single instance on the first call and returns the cached one afterwards.
	 */
	public static PagerFactory getInstance() {
	    if (instance == null) {
	    	instance = new PagerFactory();
	    }
	    return instance;
	}
	
	// Builds one page per 8 items; the slot right after the last item becomes the "add" button
	public static List buildGrid(List list, List types, View.OnClickListener clickListener) {
		
        // The page count is size/8 + 1 with integer division, which always leaves room for the add
        // slot. For example, 13 shortcuts give 2 pages: indices 8 to 12 fill slots 0 to 4 of page
        // 1, the add slot is slot 5, and slots 6 and 7 are hidden. Exactly 16 shortcuts give 3
        // pages, the third holding only the add slot. An empty list gives one page with the add
        // slot first.
        for (int i = 0; i < types.size()/8 + 1; i++) {
            // Each page is a new view inflated from the application context with no parent, so
            // whoever displays the list must attach it.
            View view = LayoutInflater.from(ManagerApplaction.getInstance()).inflate(R.layout.lib_one_page, null);

            // Slot k of page i shows the shortcut at index i*8 + k; the ids ending 00 to 07 are
            // the layout's eight slots.
            View gridItem00 =  view.findViewById(R.id.grid_item_00);
            TextView textView00 = (TextView) view.findViewById(R.id.grid_item_title_00);
            TextView desc00 = (TextView) view.findViewById(R.id.grid_item_num_00);
            // Exactly one of three cases holds for each slot: a shortcut exists at this index, the
            // index equals the size so this is the add slot, or the index lies past the add slot.
            if (i * 8 < types.size()) {
               textView00.setText(((VoiceShortcut)types.get(i * 8)).name);
               desc00.setText(((VoiceShortcut)types.get(i * 8)).description);
               // The tag carries the shortcut to the click listener; the add slot gets the
               // listener but no tag here.
               gridItem00.setTag(types.get(i * 8));
               gridItem00.setOnClickListener(clickListener);
            } else if (i * 8 == types.size()) {
            	gridItem00.setOnClickListener(clickListener);
            	textView00.setText("添加");
				// The add slot shows a drawable in its description view instead of a single
				// character.
				setAddIcon(desc00);
            } else {
            	// INVISIBLE rather than GONE keeps the slot's space, so the remaining slots do not
            	// shift within the page layout.
            	gridItem00.setVisibility(View.INVISIBLE);
            }

            // Same three cases as slot 0 with the index offset by one; the slots below repeat this
            // with offsets up to 7.
            View gridItem01 =  view.findViewById(R.id.grid_item_01);
            TextView textView01 = (TextView) view.findViewById(R.id.grid_item_title_01);
            TextView desc01 = (TextView) view.findViewById(R.id.grid_item_num_01);
            if (i * 8 + 1 < types.size()) {
               textView01.setText(((VoiceShortcut)types.get(i * 8 + 1)).name);
               desc01.setText(((VoiceShortcut)types.get(i * 8 + 1)).description);
               gridItem01.setTag(types.get(i * 8 + 1));
               gridItem01.setOnClickListener(clickListener);
            } else if (i * 8 + 1 == types.size()) {
            	gridItem01.setOnClickListener(clickListener);
            	textView01.setText("添加");
				setAddIcon(desc01);
            } else {
            	gridItem01.setVisibility(View.INVISIBLE);
            }

            View gridItem02 =  view.findViewById(R.id.grid_item_02);
            TextView textView02 = (TextView) view.findViewById(R.id.grid_item_title_02);
            TextView desc02 = (TextView) view.findViewById(R.id.grid_item_num_02);
            if (i * 8 + 2 < types.size()) {
               textView02.setText(((VoiceShortcut)types.get(i * 8 + 2)).name);
               desc02.setText(((VoiceShortcut)types.get(i * 8 + 2)).description);
               gridItem02.setTag(types.get(i * 8 + 2));
               gridItem02.setOnClickListener(clickListener);
            } else if (i * 8 + 2 == types.size()) {
            	gridItem02.setOnClickListener(clickListener);
            	textView02.setText("添加");
				setAddIcon(desc02);
            } else {
            	gridItem02.setVisibility(View.INVISIBLE);
            }

            View gridItem03 =  view.findViewById(R.id.grid_item_03);
            TextView textView03 = (TextView) view.findViewById(R.id.grid_item_title_03);
            TextView desc03 = (TextView) view.findViewById(R.id.grid_item_num_03);
            if (i * 8 + 3 < types.size()) {
               textView03.setText(((VoiceShortcut)types.get(i * 8 + 3)).name);
               desc03.setText(((VoiceShortcut)types.get(i * 8 + 3)).description);
                gridItem03.setTag(types.get(i * 8 + 3));
               gridItem03.setOnClickListener(clickListener);
            } else if (i * 8 + 3 == types.size()) {
            	gridItem03.setOnClickListener(clickListener);
            	textView03.setText("添加");
				setAddIcon(desc03);
            } else {
            	gridItem03.setVisibility(View.INVISIBLE);
            }

            View gridItem04 =  view.findViewById(R.id.grid_item_04);
            TextView textView04 = (TextView) view.findViewById(R.id.grid_item_title_04);
            TextView desc04 = (TextView) view.findViewById(R.id.grid_item_num_04);
            if (i * 8 + 4 < types.size()) {
               textView04.setText(((VoiceShortcut)types.get(i * 8 + 4)).name);
               desc04.setText(((VoiceShortcut)types.get(i * 8 + 4)).description);
                gridItem04.setTag(types.get(i * 8 + 4));
               gridItem04.setOnClickListener(clickListener);
            } else if (i * 8 + 4 == types.size()) {
            	gridItem04.setOnClickListener(clickListener);
            	textView04.setText("添加");
				setAddIcon(desc04);
            } else {
            	gridItem04.setVisibility(View.INVISIBLE);
            }

            View gridItem05 =  view.findViewById(R.id.grid_item_05);
            TextView textView05 = (TextView) view.findViewById(R.id.grid_item_title_05);
            TextView desc05 = (TextView) view.findViewById(R.id.grid_item_num_05);
            if (i * 8 + 5 < types.size()) {
               textView05.setText(((VoiceShortcut)types.get(i * 8 + 5)).name);
               desc05.setText(((VoiceShortcut)types.get(i * 8 + 5)).description);
                gridItem05.setTag(types.get(i * 8 + 5));
               gridItem05.setOnClickListener(clickListener);
            } else if (i * 8 + 5 == types.size()) {
            	gridItem05.setOnClickListener(clickListener);
            	textView05.setText("添加");
				setAddIcon(desc05);
            } else {
            	gridItem05.setVisibility(View.INVISIBLE);
            }

            View gridItem06 =  view.findViewById(R.id.grid_item_06);
            TextView textView06 = (TextView) view.findViewById(R.id.grid_item_title_06);
            TextView desc06 = (TextView) view.findViewById(R.id.grid_item_num_06);
            if (i * 8 + 6 < types.size()) {
               textView06.setText(((VoiceShortcut)types.get(i * 8 + 6)).name);
               desc06.setText(((VoiceShortcut)types.get(i * 8 + 6)).description);
                gridItem06.setTag(types.get(i * 8 + 6));
               gridItem06.setOnClickListener(clickListener);
            } else if (i * 8 + 6 == types.size()) {
            	gridItem06.setOnClickListener(clickListener);
            	textView06.setText("添加");
				setAddIcon(desc06);
            } else {
            	gridItem06.setVisibility(View.INVISIBLE);
            }

            View gridItem07 =  view.findViewById(R.id.grid_item_07);
            TextView textView07 = (TextView) view.findViewById(R.id.grid_item_title_07);
            TextView desc07 = (TextView) view.findViewById(R.id.grid_item_num_07);
            if (i * 8 + 7 < types.size()) {
               textView07.setText(((VoiceShortcut)types.get(i * 8 + 7)).name);
               desc07.setText(((VoiceShortcut)types.get(i * 8 + 7)).description);
                gridItem07.setTag(types.get(i * 8 + 7));
               gridItem07.setOnClickListener(clickListener);
            } else if (i * 8 + 7 == types.size()) {
            	gridItem07.setOnClickListener(clickListener);
            	textView07.setText("添加");
				setAddIcon(desc07);
            } else {
            	gridItem07.setVisibility(View.INVISIBLE);
            }

            // Pages go on the end of the caller's list in page order; if that list already held
            // views, the new pages follow them.
            list.add(view);
        }
        // Returns the same list object that was passed in, now holding the new pages.
        return list;
		    
	}
	
	/**
	 * Puts the add drawable at the left edge of the given text view.
	 */
	private static void setAddIcon(TextView v) {
		Resources res = ManagerApplaction.getInstance().getResources();
        Drawable drawable = res.getDrawable(R.drawable.addb);
        // setCompoundDrawables draws each drawable within its own bounds, which start empty, so
        // the bounds are set first from the drawable's minimum size; without this step the icon
        // would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v.setCompoundDrawables(drawable, null, null, null);
	}


}
