/*
 * Runs the chat screen for one person. It loads that person's message history from MessageStore
 * into a list, sends typed text through MessageSender, and reads messages aloud through the shared
 * TtsPlayer with itself as the speech listener. Speech callbacks are passed to a handler as
 * message codes: 2 when playback begins, 1 when it completes or is interrupted. The shortcut
 * pager, the emoji panel and the keyboard share the input area, and touches or clicks hide one or
 * the other. Sends, deletes and changes returned from the person screen set dirty, and onDestroy
 * then notifies sharedObservable once.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.ui.view.dialog.DialogHelper;
import com.viewpagerindicator.CirclePageIndicator;
import com.android.common.ui.view.guide.PageIndicatorAdapter;
import com.android.common.util.ShareUtil;
import com.android.common.util.ToastUtil;
import com.apps.read.client.chat2.FormattedMessage;
import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.info.MessageInfo;
import com.apps.read.client.info.TtsRequest;
import com.apps.read.client.database.MessageSender;
import com.apps.read.client.database.MessageStore;
import com.apps.read.client.ui.PagerFactory;
import com.apps.read.client.seed.VoiceListLoader;
import com.apps.read.client.chat.ChatApiClient;
import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.h.BackgroundLoader;
import com.apps.read.client.h.BannerAds;
import com.apps.read.client.h.MessageObservable;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.adapter.MessageAdapter;
import com.iflytek.business.speech.ITtsListener;
import com.iflytek.client.api.TTSManager;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailActivity extends Activity implements TextWatcher,
		OnClickListener, OnTouchListener, OnItemClickListener, OnItemLongClickListener, ITtsListener {

	private static final String TAG = "ChatDetailActivity";

	private ListView chatList;

	private MessageAdapter messageAdapter;
	private EditText inputEdit;
	private TextView voiceButton;
	private TextView sendButton;
	ImageView volumeIcon;
	View emojiPanel;
	String personName;
	private TextView titleView;
	private AudioManager audioManager;

	private ViewPager viewPager;
	private PageIndicatorAdapter pagerAdapter;
	private CirclePageIndicator pageIndicator;

	/**
	 * Read only in onDestroy. When true, the observers of sharedObservable are notified once as
	 * the screen closes.
	 */
	boolean dirty = false;

	/**
	 * Static, so its observers stay registered across chat screen instances and are told of
	 * changes whenever a screen with dirty set is destroyed.
	 */
	public static MessageObservable sharedObservable = new MessageObservable();

	/**
	 * Order matters: onItemClick turns the tapped row index into one of these strings and
	 * dispatches on the text. The entries are read aloud, copy, send to WeChat friend, send to QQ
	 * friend, favorite and delete.
	 */
	private String[] menuItems = { "朗读", "复制", "发给微信好友", "发给QQ好友", "收藏", "删除" };

	/**
	 * Defaults to 1 when the launching intent has no PersonId extra. It is also compared with each
	 * message's person id to pick a voice.
	 */
	private long personId = 1L;
	int personTts = 0;
	int otherTts = 0;

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	/**
	 * Rebuilds the whole shortcut pager from the loaded shortcut list on each call, replacing the
	 * adapter and rebinding the indicator. A negative index selects page cache.size() / 8, so 17
	 * shortcuts give page 2 and 5 give page 0.
	 */
	final void setupPager(OnClickListener listener, int index) {
		List views = new ArrayList();
		List cache = VoiceListLoader.getInstance().loadShortcuts();
		List contents = PagerFactory.buildGrid(views, cache, listener);
		pagerAdapter = new PageIndicatorAdapter(this, contents);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setFillColor(getResources().getColor(R.color.guide_circle_color));
		pageIndicator.setViewPager(viewPager);
		if (index < 0) {
			index = cache.size() / 8;
		}
		viewPager.setCurrentItem(index);
	}

	/**
	 * Created with the activity and passed to setupPager, so taps on shortcut grid items reach
	 * this listener.
	 */
	final OnClickListener itemListener = new ChatTagClickListener(this);

	/**
	 * Lets code that holds the activity mark it changed, so onDestroy will notify observers.
	 */
	static void markDirty(ChatDetailActivity activity) {
		activity.dirty = true;
	}

	/**
	 * Passes index -1, so setupPager lands on page cache.size() / 8 of the freshly loaded
	 * shortcuts.
	 */
	static void refreshShortcut(ChatDetailActivity activity, OnClickListener listener) {
		activity.setupPager(listener, -1);
	}

	/**
	 * Rereads the full history for personId each time instead of appending. The icons flag goes
	 * through to the adapter and is true only after an avatar change.
	 */
	void reloadMessages(boolean icons) {
		List list = MessageStore.getInstance().queryHistoryByPerson(personId);
		Log.d(TAG, "list conut=" + list.size());
		messageAdapter.setData(list, icons, personName);
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// The voice button shows while the field is empty and the send button once it has text, so
		// exactly one of them is visible.
		if (TextUtils.isEmpty(editable.toString())) {
			voiceButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			voiceButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	final void updateVolumeIcon() {
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		Log.d(TAG, "maxValue=" + maxVolume + "  currentValue=" + curVolume);
		// Maps the music volume to one of four icons. With max 15, current 7 gives (7 + 2) / (15 /
		// 3) = 9 / 5 = 1, the small icon. Current 0 gives 2 / 5 = 0, the closed icon, and current
		// 15 gives 17 / 5 = 3, the big icon. Any other index leaves the icon unchanged.
		int idx = (curVolume + 2) / (maxVolume / 3);
		switch (idx) {
		case 0:
			volumeIcon.setImageResource(R.drawable.icon_voice_close);
			break;
		case 1:
			volumeIcon.setImageResource(R.drawable.icon_voice_small);
			break;
		case 2:
			volumeIcon.setImageResource(R.drawable.icon_voice_middle);
			break;
		case 3:
			volumeIcon.setImageResource(R.drawable.icon_voice_big);
			break;
		}
	}

	// stops the playing animation and shows the current volume level again
	void stopVolumeAnimation() {
		Drawable drawable = volumeIcon.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animation = (AnimationDrawable) drawable;
			if (animation != null) {
				animation.stop();
			}
		}
		updateVolumeIcon();
	}

	void startVolumeAnimation() {
		// The animation resource is set first so getDrawable returns it. It is started only if
		// that drawable is an AnimationDrawable.
		volumeIcon.setImageResource(R.anim.volume_playing);
		Drawable drawable = volumeIcon.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animation = (AnimationDrawable) drawable;
			if (animation != null) {
				animation.start();
			}
		}
	}

	/**
	 * A null or empty path falls back to the plain chat_bg color; otherwise the drawable is loaded
	 * from the given path.
	 */
	private void setChatBackground(String backgroundUrl) {
		if (!TextUtils.isEmpty(backgroundUrl)) {
			Drawable drawable = BackgroundLoader.loadDrawable(backgroundUrl);
			getWindow().setBackgroundDrawable(drawable);
		} else {
			getWindow().setBackgroundDrawableResource(R.color.chat_bg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the one used when opening PersonInfoActivity. A RESULT_OK result must
		// carry extras, since data and its bundle are read directly.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				boolean isAvatarChanged = bundle.getBoolean("mIsAvatarChanged");
				if (isAvatarChanged) {
					// Reloads with icons set so the rows show the new avatar.
					reloadMessages(true);
					dirty = true;
				}
				boolean isBackgroundChanged = bundle
						.getBoolean("mBackgroudChanged");
				if (isBackgroundChanged) {
					setChatBackground(bundle.getString("backGroundUrl"));
					dirty = true;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the emoji panel if it is open and leaves the activity only when the
		// panel is already gone. With no panel view, the press does nothing.
		if (emojiPanel != null)
			if (emojiPanel.getVisibility() == View.GONE)
				super.onBackPressed();
			else {
				emojiPanel.setVisibility(View.GONE);
			}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.voice_control://voice toggle button
			// A tap while speech is playing only stops and clears it. The volume changes only when
			// nothing is speaking.
			if ((TTSManager.getInstance().isSpeaking(TtsPlayer.getInstance()))) {
				TtsPlayer.getInstance().stopAndClear();
				break;
			}
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			String msg = "设置无声";
			// Raises music volume by 2 per tap and wraps to silence near the top. With max 15: 11
			// goes to 13 ("louder"), 12 or 13 goes to 14 or 15 ("loudest"), and 14 or 15 drops to
			// 0 ("silent").
			if (maxVolume == curVolume || (maxVolume == curVolume + 1)) {
				curVolume = 0;
				msg = "设置无声";
			} else if ((maxVolume == (curVolume + 2))
					|| (maxVolume == (curVolume + 2 + 1))) {
				curVolume = curVolume + 2;
				msg = "声音最大";
			} else {
				curVolume = curVolume + 2;
				msg = "声音增大";
			}
			ToastUtil.showToast(msg);
			// The icon is refreshed right after, so it matches the level just set.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, AudioManager.FLAG_VIBRATE);
			updateVolumeIcon();
			break;
		case R.id.editor: 
			// edit text clicked
			emojiPanel.setVisibility(View.GONE);
			break;
		case R.id.instant_voice:
			// toggle the emoji panel
			if (emojiPanel.getVisibility() == View.GONE) {
				// The keyboard is hidden and the input loses focus, so only the panel stays open.
				hideKeyboard();
				emojiPanel.setVisibility(View.VISIBLE);
				inputEdit.clearFocus();
			} else if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
			}
			break;
		case R.id.send_text:
			String content = inputEdit.getText().toString();
			// Empty text is refused with a toast. Otherwise the field is cleared, and dirty is set
			// before sending so observers hear of the change.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast("不能发送空白消息");
				break;
			} else {
				inputEdit.setText(null);
				dirty = true;
				sendMessage(content);
				break;
			}
		case R.id.back:
			finish();
			break;
		case R.id.more_file:
			Intent intent = new Intent(this, PersonInfoActivity.class);
			intent.putExtra("PersonId", personId);
			// Request code 1 routes the returned avatar or background change to onActivityResult.
			startActivityForResult(intent, 1);
			break;

		}
	}

	@Override
	public final void onInterruptedCallback() {
		// An interruption uses the same code 1 as normal completion, so the handler gets no way to
		// tell them apart.
		handler.sendEmptyMessage(1);
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int index,
			long id) {
		Log.d(TAG, "onItemClick id=" + adapterview.getId());

		// list of the message menu shown by MenuDialog
		if (adapterview.getId() == 538251363) {
			MessageInfo msgInfo = (MessageInfo) adapterview.getTag();
			if (msgInfo != null) {
				if (index < menuItems.length) {
					String option = menuItems[index];
					FormattedMessage formattedMsg = MessageFormatter.getInstance()
							.parseResult(msgInfo.getName(), personName);
					if (option.equals("朗读")) {
						// Any current speech is stopped first so the chosen message plays alone.
						// The brief text form is spoken, while copy and share use the full text.
						TtsPlayer.getInstance().stopAndClear();
						String text = MessageFormatter.getInstance()
								.toBriefText(formattedMsg);
						TtsRequest request = new TtsRequest();
						// Messages whose person id matches this chat's personId use personTts; all
						// others use otherTts.
						if (msgInfo.getPersonId() == personId)
							request.type = personTts;
						else
							request.type = otherTts;
						request.text = text;
						TtsPlayer.getInstance().enqueue(request, this);
					} else if (option.equals("复制")) {
						String text = MessageFormatter.getInstance().toFullText(formattedMsg);
						((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
						ToastUtil.showToast("复制成功");
					} else if (option.equals("删除")) {
						// Deletes by message id, then reloads the whole list without refreshing
						// icons.
						MessageStore.getInstance().deleteHistory(msgInfo.getId());
						reloadMessages(false);
						dirty = true;
						ToastUtil.showToast("删除成功");
					} else if (option.equals("发给微信好友")) {
						String text = MessageFormatter.getInstance().toFullText(formattedMsg);
						ShareUtil.getInstance().shareToWeChat(text);
					} else if (option.equals("发给QQ好友")) {
						String text = MessageFormatter.getInstance().toFullText(formattedMsg);
						ShareUtil.getInstance().shareToQQ(text);
					}

				}
			}
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		if (parent.getId() == R.id.person_list) {
			// The menu gets this activity as its item click listener, so the choice arrives in
			// onItemClick. Returning true, for any list, consumes the long press.
			MessageInfo msgInfo = messageAdapter.getMessage(position);
			DialogHelper.showListDialog(this, menuItems,msgInfo , this);
		}
		return true;
	}

	@Override
	public final void onPlayBeginCallBack() {
		Log.d(TAG, "onPlayBeginCallBack()");
		Log.d(TAG, "theadid=" + Thread.currentThread().getName());
		// Only posts code 2 to the handler; view changes are left to it.
		handler.sendEmptyMessage(2);
	}

	@Override
	public final void onPlayCompletedCallBack(int code) {
		Log.d(TAG, "onPlayCompletedCallBack()" + code);
		Log.d(TAG, "theadid=" + Thread.currentThread().getName());
		handler.sendEmptyMessage(1);
	}

	@Override
	public final void onProgressCallBack(int pos) {
		Log.d(TAG, "onProgressCallBack()" + pos);
	}

	/**
	 * A field initializer, so it exists from construction, before any speech callback can post to
	 * it.
	 */
	Handler handler = new ChatDetailHandler(this);

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent mevent) {
		// Any touch on the message list closes the emoji panel and keyboard. Returning false lets
		// the list still scroll and receive clicks.
		emojiPanel.setVisibility(View.GONE);
		hideKeyboard();
		return false;
	}

	public final void sendMessage(String content) {
		// The outcome is reported to a ChatDetailCallback that holds this activity.
		MessageSender.getInstance().handleAction(this, content, personId,
				new ChatDetailCallback(this), null);
	}

	public final void playMessage(int index) {
		// Uses the same speaking path as the read-aloud menu entry, for the message at a list
		// position.
		MessageInfo msgInfo = messageAdapter.getMessage(index);
		TtsPlayer.getInstance().stopAndClear();
		FormattedMessage message = MessageFormatter.getInstance()
				.parseResult(msgInfo.getName(), personName);
		String text = MessageFormatter.getInstance().toBriefText(message);
		TtsRequest request = new TtsRequest();
		if (msgInfo.getPersonId() == personId)
			request.type = personTts;
		else
			request.type = otherTts;
		request.text = text;
		TtsPlayer.getInstance().enqueue(request, this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.chat);
		// PersonId defaults to 1 and PersonTTS to 0. PersonName and ChatBGPath may be missing; a
		// missing path gives the default background.
		personId = getIntent().getLongExtra("PersonId", 1L);
		personTts = getIntent().getIntExtra("PersonTTS", 0);
		personName = getIntent().getStringExtra("PersonName");
		String bgPath = getIntent().getStringExtra("ChatBGPath");
		chatList = (ListView) findViewById(R.id.person_list);
		chatList.setOnItemClickListener(this);
		chatList.setOnItemLongClickListener(this);
		messageAdapter = new MessageAdapter(this);
		chatList.setAdapter(messageAdapter);
		chatList.setOnTouchListener(this);
		volumeIcon = (ImageView) findViewById(R.id.voice_control);
		inputEdit = (EditText) findViewById(R.id.editor);
		voiceButton = (TextView) findViewById(R.id.instant_voice);
		sendButton = (TextView) findViewById(R.id.send_text);
		emojiPanel = findViewById(R.id.emotions);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(personName);
		setChatBackground(bgPath);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_file).setOnClickListener(this);
		inputEdit.addTextChangedListener(this);
		voiceButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		volumeIcon.setOnClickListener(this);
		inputEdit.setOnFocusChangeListener(new ChatFocusListener(this));

		// Opens the shortcut pager on page 0, unlike refreshShortcut, which jumps by shortcut
		// count.
		setupPager(itemListener, 0);
		reloadMessages(false);
		ChatApiClient.getInstance().randomizeKeyIndex();
		// audioManager must be set before updateVolumeIcon, which reads it. Volume icon clicks
		// also depend on it.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		updateVolumeIcon();
		BannerAds.showBanner(this, (RelativeLayout) findViewById(R.id.root));
	}

	@Override
	protected void onDestroy() {
		if (dirty) {
			// Observers are told only when something changed during this screen's life. Queued or
			// playing speech is then stopped, so reading ends with the screen.
			sharedObservable.notifyObservers();
		}
		TtsPlayer.getInstance().stopAndClear();
		super.onDestroy();
	}
}
