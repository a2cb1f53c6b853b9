/*
 * Shows the desktop shortcut layout. onCreate only inflates it and registers no listeners, and
 * onClick is empty.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.apps.supervoice.client.R;

public class DeskAddShortCutActivity extends Activity implements OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deskadd_shortcut);
    }

    @Override
    public void onClick(View v) {
       
    }

}
