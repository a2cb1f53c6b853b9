/*
 * Any click on the attached view deletes all stored chat history for the person identified by the
 * info screen's personId; this class asks for no confirmation and does not refresh the screen.
 */
package com.apps.supervoice.client.ui;

import android.view.View;

import com.apps.read.client.database.MessageStore;

/**
 * 描述：点击事件监听器 <br/>
 */
final class PersonInfoClickListener implements View.OnClickListener {

    PersonInfoClickListener(PersonInfoActivity activity) {
        this.personInfoActivity = activity;
    }

    private final PersonInfoActivity personInfoActivity;

    @Override
    public final void onClick(View view) {
        MessageStore.getInstance().deleteHistoryByPerson(
                personInfoActivity.personId);
    }
}
