/*
 * Lets the user pick an avatar from four grids of buttons and returns the choice to the caller.
 * bindButtons gives every grid button an integer tag and this activity as its click listener. A
 * click turns the tag into an icon resource through AvatarManager and records it. Every way out
 * sets the result before finishing: the back button, the hardware back key and a grid button
 * click. The result says whether an avatar was picked and which icon.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;

import com.apps.read.client.seed.AvatarManager;
import com.apps.supervoice.client.R;

public class AvatarChoseActivity extends Activity implements OnClickListener{
    /**
     * These stay false and 0 unless a tagged button is clicked, so leaving without a pick returns
     * mIsAvatarChanged false and iconDrawable 0.
     */
    private boolean avatarChanged = false;
    private int selectedIcon = 0;
    
    /**
     * Always reports RESULT_OK, so callers must check mIsAvatarChanged to know whether
     * iconDrawable holds a real choice.
     */
    private void saveResult() {
        Intent intent = new Intent();
        intent.putExtra("mIsAvatarChanged", avatarChanged);
        intent.putExtra("iconDrawable", selectedIcon);
        setResult(RESULT_OK, intent);
    }

   private static  void bindButtons(ViewGroup group, OnClickListener listener,int base) {
        int rowCount = group.getChildCount();
        for (int i = 0; i < rowCount; i += 1) {
            View child = group.getChildAt(i);
            if (child instanceof TableRow) {
                TableRow tr = (TableRow) child;
                int buttonCount = tr.getChildCount();
                for (int p = 0; p < buttonCount; p += 1) {
                    View view = tr.getChildAt(p);
                    if (view instanceof Button) {
                        // The tag is row index times 5, plus button position, plus 1, plus base.
                        // For example, base 100, row 1, button 2 gives 5 + 2 + 1 + 100 = 108. Tags
                        // stay distinct only while each row holds at most five buttons. Children
                        // that are not rows still count toward the row index.
                        view.setTag((i * 5 + p + 1 + base));
                        view.setOnClickListener(listener);
                    }
                }
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        saveResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_chose);
        findViewById(R.id.back).setOnClickListener(this);
        final ViewGroup group1 = (ViewGroup)findViewById(R.id.avatar_group1);
        final ViewGroup group2 = (ViewGroup)findViewById(R.id.avatar_group2);
        final ViewGroup group3 = (ViewGroup)findViewById(R.id.avatar_group3);
        final ViewGroup group4 = (ViewGroup)findViewById(R.id.avatar_group4);
        // Bases 0, 100, 300 and 200 keep each group's tags in separate ranges. Note that group3
        // uses 300 and group4 uses 200.
        bindButtons(group1, this,0);
        bindButtons(group2, this,100);
        bindButtons(group3, this,300);
        bindButtons(group4, this,200);
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                saveResult();
                finish();
                break;
            default:
                Object tag = v.getTag();
                // A button without an integer tag still saves and finishes, returning whatever was
                // chosen earlier.
                if (tag instanceof Integer) {
                    int index = ((Integer) tag).intValue();
                    AvatarManager mgr = AvatarManager.getInstance();
                    selectedIcon = mgr.getIconRes(index);
                    avatarChanged = true;
                }
                saveResult();
                finish();
                break;
        }
    }
}
