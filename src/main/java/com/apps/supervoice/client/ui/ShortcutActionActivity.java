/*
 * Runs one voice shortcut in a dialog-style screen. The launcher shortcut made by installShortcut
 * starts it with a question and a title, and onCreate passes the question to
 * MessageSender.handleAction with callbacks for the answer and for going back. As the TTS listener
 * it closes itself when playback completes while the playing indicator is visible. onDestroy stops
 * and clears the TTS player.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.database.MessageSender;
import com.apps.read.client.info.ShortcutInfo;
import com.apps.supervoice.client.R;
import com.iflytek.business.speech.ITtsListener;

public class ShortcutActionActivity extends Activity implements ITtsListener {
    TextView titleView;
    TextView messageView;
    View playingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_shortcut_action);
        setFinishOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.shortcut_title_tv);
        messageView = (TextView) findViewById(R.id.shortcut_content_tv);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        playingView = findViewById(R.id.shortcut_playing);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no question to run, so the screen finishes at once.
        if (bundle != null) {
            String question = bundle.getString("shortCutQuistion", null);
            String title = bundle.getString("shortCutTitle", null);
            titleView.setText(title);
            MessageSender.getInstance().handleAction(this, question, 0, new ShortcutActionCallback(this),
                    new ShortcutBackClickListener(this));
        } else {
            finish();
        }
        findViewById(R.id.shortcut_close_iv).setOnClickListener(new ShortcutCloseClickListener(this));
    }

    @Override
    protected void onDestroy() {
        TtsPlayer.getInstance().stopAndClear();
        super.onDestroy();
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onPlayCompletedCallBack(int status) {
        // Finishes only while the playing indicator is showing; if the indicator is hidden,
        // completion leaves the dialog open.
        if (playingView.getVisibility() == View.VISIBLE) {
            this.finish();
        }
    }

    @Override
    public void onPlayBeginCallBack() {

    }

    @Override
    public void onProgressCallBack(int percent) {

    }

    @Override
    public void onInterruptedCallback() {

    }

    public static void installShortcut(Context mContext, ShortcutInfo info) {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // info.type is used as the drawable resource id of the shortcut icon.
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(mContext, info.type);
        Intent intent = new Intent(mContext, ShortcutActionActivity.class);
        // These extra keys must match the ones onCreate reads back.
        intent.putExtra("shortCutQuistion", info.action);
        intent.putExtra("shortCutTitle", info.name);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, info.name);// 创建快捷方式的名称
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);// 快捷方式的图标
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // Sent as a launcher broadcast, so the shortcut appears only if the launcher handles this
        // action.
        mContext.sendBroadcast(shortcutIntent);
    }
}
