/*
 * Edits one stored person record. onCreate loads the record from MessageStore by the PersonId
 * extra, and refreshViews copies its fields into the text views. Each edit row either opens a list
 * dialog or starts TextEditActivity, a picker or the camera for a result. onActivityResult writes
 * each returned value into the shared person object, saves it with MessageStore.updatePerson and
 * refreshes the views. Gallery and camera images pass through the system crop activity before
 * being stored. On leaving, the activity reports which parts changed as bit flags in the result
 * code.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.ui.view.dialog.DialogHelper;
import com.apps.read.client.database.MessageStore;
import com.apps.read.client.info.BookInfo;
import com.apps.read.client.h.BackgroundLoader;
import com.apps.read.client.h.BannerAds;
import com.apps.read.client.h.ImageSaver;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;

public class PersonEditActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Defaults to 1 when the starting intent carries no PersonId extra.
     */
    private long personId = 1;
    private boolean backgroundChanged = false;
    /**
     * Set once a new avatar has been saved; setResultFlags turns it into bit 0 of the result code.
     */
    private boolean avatarChanged = false;
    BookInfo person;
    private TextView avatarView;
    private TextView nameView;
    private TextView genderView;
    private TextView phoneView;
    private TextView regionView;
    private TextView signatureView;
    /**
     * onItemClick matches the chosen entry by its text, so changing a label here means changing
     * the matching comparison there.
     */
    String[] avatarSourceItems = {"从系统中选择", "从相册中选择", "拍一张"};

    /**
     * Shown by the gender dialog, whose choice is handled by PersonEditItemClickListener rather
     * than by this class.
     */
    String[] genderItems = {"男", "女"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit);
        Intent intent = getIntent();
        personId = intent.getLongExtra("PersonId", 1);
        avatarView = (TextView) findViewById(R.id.person_avatar);
        nameView = (TextView) findViewById(R.id.person_name);
        genderView = (TextView) findViewById(R.id.person_gender);
        phoneView = (TextView) findViewById(R.id.person_phone);
        regionView = (TextView) findViewById(R.id.person_region);
        signatureView = (TextView) findViewById(R.id.person_signature);
        findViewById(R.id.deployment_back).setOnClickListener(this);
        findViewById(R.id.person_edit_name).setOnClickListener(this);
        findViewById(R.id.person_edit_avatar).setOnClickListener(this);
        findViewById(R.id.person_edit_gender).setOnClickListener(this);
        findViewById(R.id.person_edit_pwd).setOnClickListener(this);
        findViewById(R.id.person_edit_region).setOnClickListener(this);
        findViewById(R.id.person_edit_signature).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // refreshViews dereferences person straight away, so queryPerson must return a record for
        // personId.
        person = MessageStore.getInstance().queryPerson(personId);
        refreshViews();
        BannerAds.showBanner(this, (RelativeLayout) findViewById(R.id.language_swtich_banner));
    }

    final void refreshViews() {
        // The record reuses generic BookInfo fields: coverUrl holds an avatar file path and
        // progress holds the drawable resource id of a built-in avatar, both as written in
        // onActivityResult.
        Drawable drawable = BackgroundLoader.loadDrawableOrDefault(person.getCoverUrl(), ManagerApplaction.getInstance(), person.getProgress());
        avatarView.setBackground(drawable);
        nameView.setText(person.getTitle());
        // Status 0 shows the second genderItems label and any other value shows the first.
        genderView.setText(person.getStatus() == 0 ? "女" : "男");
        // More reused fields: sizeText is shown as the phone, filePath as the region and author as
        // the signature; the edit cases in onClick read and write these same fields.
        phoneView.setText(person.getSizeText());
        regionView.setText(person.getFilePath());
        signatureView.setText(person.getAuthor());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deployment_back:
                // The flags must be set before finish so that the caller receives them.
                setResultFlags();
                finish();
                break;
            case R.id.person_edit_avatar:
                DialogHelper.showListDialog(this, avatarSourceItems, null, this);
                break;
            case R.id.person_edit_name:
                Intent nameIntent = new Intent(this, TextEditActivity.class);
                nameIntent.putExtra("INTENT_PARAM_TITLE", "修改名字");
                nameIntent.putExtra("INTENT_PARAM_DATA", person.getTitle());
                // Request codes must match the branches in onActivityResult: 36 for the name, 38
                // for the region and 37 for the signature.
                startActivityForResult(nameIntent, 36);
                break;
            case R.id.person_edit_gender:
                DialogHelper.showListDialog(this, genderItems, null, new PersonEditItemClickListener(this));
                break;
            case R.id.person_edit_region:
                Intent regionIntent = new Intent(this, TextEditActivity.class);
                regionIntent.putExtra("INTENT_PARAM_TITLE", "修改所在地区");
                regionIntent.putExtra("INTENT_PARAM_DATA", person.getFilePath());
                startActivityForResult(regionIntent, 38);
                break;
            case R.id.person_edit_signature:
                Intent signatureIntent = new Intent(this, TextEditActivity.class);
                signatureIntent.putExtra("INTENT_PARAM_TITLE", "修改个性签名");
                signatureIntent.putExtra("INTENT_PARAM_DATA", person.getAuthor());
                startActivityForResult(signatureIntent, 37);
                break;
            case R.id.person_avatar:
                // Only a stored photo file can be viewed; a built-in avatar leaves coverUrl empty,
                // so the tap does nothing.
                if (!TextUtils.isEmpty(person.getCoverUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // coverUrl is a bare filesystem path, so the file scheme is prefixed to build
                    // the viewable URI.
                    intent.setDataAndType(Uri.parse("file://" + person.getCoverUrl()),
                            "image/*");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from AvatarChoseActivity: a built-in avatar replaces any photo by clearing
        // coverUrl and storing the icon resource id in progress.
        if (requestCode == 31 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int iconDrawableRes = bundle.getInt("iconDrawable");
                // The record is only touched when the chooser reports a change.
                if (bundle.getBoolean("mIsAvatarChanged", false)) {
                    avatarChanged = true;
                    person.setCoverUrl("");
                    person.setProgress(iconDrawableRes);
                    MessageStore.getInstance().updatePerson(person);
                    refreshViews();
                }
            }
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            // Camera result: the returned bitmap is saved under a fixed file name, and that file
            // is then sent to cropImage, whose output comes back as request 3.
            Bundle extras = data.getExtras();
            Bitmap bitmap = (Bitmap) extras.get("data");
            String path = ImageSaver.saveBitmap(bitmap, "to_edit_camera.jpg");
            Uri uri = Uri.parse("file://" + path);
            cropImage(uri);
        } else if ((requestCode == 34 || requestCode == 35)
                && resultCode == RESULT_OK && data != null) {
            // Gallery pick: the filesystem path is looked up only for logging and the path check
            // below, while request 34 crops the content URI directly.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // A null cursor or a missing column gives a null path instead of an exception.
            int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            if (cursor != null) cursor.close();
            Log.d("picturePath", "picturePath" + picturePath);
            if (requestCode == 34) {
                cropImage(selectedImage);
            } else if (!TextUtils.isEmpty(picturePath)) {

            }
        } else if (requestCode == 3) {
            // The crop result is handled without checking resultCode; a null intent or empty
            // extras ends the handling here.
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            Bitmap photo = extras.getParcelable("data");
            // The file name is prefixed with personId, so each person's cropped photo gets its own
            // name; for example, person 5 saves 5camera.jpg.
            String path = ImageSaver.saveBitmap(photo, personId + "camera.jpg");
            // An empty path means no file was saved, and the avatar stays as it was.
            if (!TextUtils.isEmpty(path)) {
                person.setCoverUrl(path);
                MessageStore.getInstance().updatePerson(person);
                avatarChanged = true;
                refreshViews();
            }
        } else if (requestCode == 36 && resultCode == RESULT_OK) {
            // These text results arrive only with RESULT_OK, which TextEditActivity sets just when
            // the new text is non-empty and differs from the original.
            Bundle extras = data.getExtras();
            String text = extras.getString("INTENT_PARAM_DATA");
            person.setTitle(text);
            MessageStore.getInstance().updatePerson(person);
            refreshViews();
        } else if (requestCode == 38 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String text = extras.getString("INTENT_PARAM_DATA");
            person.setFilePath(text);
            MessageStore.getInstance().updatePerson(person);
            refreshViews();
        } else if (requestCode == 37 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String text = extras.getString("INTENT_PARAM_DATA");
            person.setAuthor(text);
            MessageStore.getInstance().updatePerson(person);
            refreshViews();
        }
    }

    /**
     * Asks the system crop activity for a 1:1 region scaled to 200x200 and returned as a bitmap
     * under the data extra, which the request-3 branch reads.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onBackPressed() {
        setResultFlags();
        super.onBackPressed();
    }

    /**
     * Packs the change flags into the result code, with bit 0 for the avatar and bit 1 for the
     * background. An avatar-only change gives 1 and both changes give 3; PersonInfoActivity tests
     * bit 0 of this code.
     */
    private void setResultFlags() {
        int result = 0;
        if (avatarChanged) {
            result = result | 1;
        }
        if (backgroundChanged) {
            result = result | 1 << 1;
        }
        setResult(result);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the avatar-source dialog is handled here, recognised by the id of its list view;
        // the gender dialog has its own listener.
        if (parent.getId() == 538251363) {
            // The bounds check keeps an out-of-range position from indexing past the array.
            if (position < avatarSourceItems.length) {
                String source = avatarSourceItems[position];
                if (source.equals("从系统中选择")) {
                    Intent intent = new Intent(this, AvatarChoseActivity.class);
                    intent.putExtra("PersonId", personId);
                    // Codes 31, 34 and 33 are matched in onActivityResult; gallery and camera
                    // images both go through cropImage before being stored.
                    startActivityForResult(intent, 31);
                } else if (source.equals("从相册中选择")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 34);
                } else if (source.equals("拍一张")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 33);
                }
            }
        }
    }
}
