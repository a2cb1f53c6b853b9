/*
 * Handles a click on one specific list, picked by its view id. When the position is in range, it
 * reads the gender item at that position and sets the person's status from it. It then saves the
 * person through MessageStore and refreshes the activity's views.
 */
package com.apps.supervoice.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.apps.read.client.database.MessageStore;
import com.apps.supervoice.client.R;

/**
 * 描述：列表项点击事件监听器 <br/>
 */
final class PersonEditItemClickListener implements AdapterView.OnItemClickListener {

    PersonEditItemClickListener(PersonEditActivity activity) {
        this.personEditActivity = activity;
    }

    private final PersonEditActivity personEditActivity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // The bound is checked against avatarSourceItems but the index is used on genderItems, so
        // genderItems must be at least as long as avatarSourceItems.
        if (parent.getId() == 538251363
                && position < personEditActivity.avatarSourceItems.length) {

            // Status becomes 1 or 0 depending on the item text; when neither test matches, the
            // status stays as it was.
            String genderText = personEditActivity.genderItems[position];
            if ("".equals(genderText)) {
                personEditActivity.person.setStatus(1);
            } else if ("".equals(genderText)) {
                personEditActivity.person.setStatus(0);
            }
            // The person is saved even when the status did not change, and saving happens before
            // refreshViews so the views show the stored state.
            MessageStore.getInstance().updatePerson(personEditActivity.person);
            personEditActivity.refreshViews();
        }
    }
}
