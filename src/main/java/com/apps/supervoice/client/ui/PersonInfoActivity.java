/*
 * Shows one person's profile and chat background and leads to editing. refreshViews reloads the
 * record from MessageStore each time, so changes saved by PersonEditActivity appear once it
 * returns. The background can be replaced from the gallery and is stored as a file path on the
 * record. Clearing the chat history goes through a confirmation dialog handled by
 * PersonInfoClickListener. On back or close, returnResult tells the caller whether the avatar or
 * background changed and passes the background path.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.ui.view.dialog.DialogHelper;
import com.android.common.util.ToastUtil;
import com.apps.read.client.database.MessageStore;
import com.apps.read.client.info.BookInfo;
import com.apps.read.client.h.BackgroundLoader;
import com.apps.read.client.h.BannerAds;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;

public class PersonInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Read from the PersonId extra, defaulting to 1, and passed on to PersonEditActivity.
     */
    long personId = 1;
    /**
     * Set when the edit screen reports bit 0, and returned to the caller as mIsAvatarChanged.
     */
    boolean avatarChanged = false;
    private boolean backgroundChanged = false;
    private BookInfo person;
    private TextView avatarView;
    private TextView nameView;
    private TextView genderView;
    private TextView regionView;
    private TextView signatureView;
    private TextView phoneView;
    private TextView backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        Intent intent = getIntent();
        personId = intent.getLongExtra("PersonId", 1);
        avatarView = (TextView) findViewById(R.id.person_info_avatar);
        nameView = (TextView) findViewById(R.id.person_info_name);
        genderView = (TextView) findViewById(R.id.person_info_gender);
        regionView = (TextView) findViewById(R.id.person_info_region);
        phoneView = (TextView) findViewById(R.id.person_info_phone);
        signatureView = (TextView) findViewById(R.id.person_info_signature);
        backgroundView = (TextView) findViewById(R.id.person_background);
        findViewById(R.id.chat_take_photo).setOnClickListener(this);
        findViewById(R.id.person_edit).setOnClickListener(this);
        findViewById(R.id.deployment_back).setOnClickListener(this);
        findViewById(R.id.person_update_background).setOnClickListener(this);
        findViewById(R.id.person_clear_msg).setOnClickListener(this);
        refreshViews();
        BannerAds.showBanner(this, (RelativeLayout) findViewById(R.id.language_swtich_banner));
    }

    private void refreshViews() {
        // Querying again instead of reusing person picks up edits that PersonEditActivity saved to
        // MessageStore.
        person = MessageStore.getInstance().queryPerson(personId);
        Drawable avatarDrawable = BackgroundLoader.loadDrawableOrDefault(person.getCoverUrl(), ManagerApplaction.getInstance(), person.getProgress());
        avatarView.setBackground(avatarDrawable);
        // Status 0 selects the left chat bubble drawable for the background view, and any other
        // value selects the right one.
        int id = person.getStatus() == 0 ? R.drawable.chat_left_bg :
                R.drawable.chat_right_bg;
        Drawable bgDrawable = getResources().getDrawable(id);
        backgroundView.setBackground(bgDrawable);
        nameView.setText(person.getTitle());
        genderView.setText(person.getAuthor());
        regionView.setText(person.getFilePath());
        signatureView.setText(person.getLocalPath());
        phoneView.setText(person.getSizeText());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_take_photo:
            // Both ids lead to the same exit, so the result is always set before the screen
            // finishes.
            case R.id.deployment_back:
                returnResult();
                finish();
                break;
            case R.id.person_clear_msg:
                // The person's title is placed into the confirmation text.
                String message = String.format("确定删除和%s的聊天记录吗？", person.getTitle());
                DialogHelper.showMessageDialog(this, message, new PersonInfoClickListener(this));
                break;
            case R.id.person_edit:
                Intent intent = new Intent(this, PersonEditActivity.class);
                intent.putExtra("PersonId", personId);
                // This is request 1; the edit screen answers with bit flags in resultCode, and
                // onActivityResult decodes them.
                startActivityForResult(intent, 1);
                break;
            case R.id.person_update_background:
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 34);
                break;
        }
    }

    private void returnResult() {
        Intent i = new Intent();
        i.putExtra("mBackgroudChanged", backgroundChanged);
        i.putExtra("mIsAvatarChanged", avatarChanged);
        // updatedAt holds the chosen background image path on this record, as written in
        // onActivityResult.
        i.putExtra("backGroundUrl", person.getUpdatedAt());
        // The result is always RESULT_OK even when nothing changed, so callers must check the two
        // flags.
        setResult(RESULT_OK, i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("PersonInfoActivity", "requestCode=" + requestCode + "  resultCode=" + resultCode);
        if (requestCode == 1) {
            // PersonEditActivity reports its changes as bit flags instead of RESULT_OK
            if (resultCode != RESULT_OK) {
                // Any code other than RESULT_OK triggers a reload, including 0 for no changes. A
                // code of 1 or 3 also marks the avatar as changed, while 2 only reloads.
                refreshViews();
                if ((resultCode & 1) == 1) {
                    avatarChanged = true;
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 34) {
            // Gallery result: the image's filesystem path is read from the MediaStore DATA column,
            // and a null cursor or missing column yields null instead of throwing.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            if (cursor != null) cursor.close();
            // A picked image whose path cannot be read leaves the background as it was.
            if (picturePath == null) return;
            // The path is saved in updatedAt and later returned to the caller as backGroundUrl.
            person.setUpdatedAt(picturePath);
            MessageStore.getInstance().updatePerson(person);
            backgroundChanged = true;
            ToastUtil.showToast("设置聊天背景成功");
        }
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

}
