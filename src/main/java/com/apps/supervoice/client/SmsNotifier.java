/*
 * Speaks the newest SMS aloud whenever the SMS observer reports a change, as long as the SMS
 * switch setting is on (it defaults to true). It builds one sentence from the sender and the
 * content. It skips that sentence if it equals the last one it queued; otherwise it stores the
 * sentence and hands a TtsRequest to TtsPlayer.
 */
package com.apps.supervoice.client;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.TtsPlayer;
import com.apps.read.client.messaging.ChangeListener;
import com.apps.read.client.messaging.SmsMessage;
import com.apps.read.client.messaging.SmsReader;
import com.apps.read.client.info.TtsRequest;

final class SmsNotifier implements ChangeListener {
	
	final ManagerApplaction app;
	
	SmsNotifier(ManagerApplaction app){
		this.app = app;
	}

	@Override
	public final void onChanged() {
		
		boolean open = SettingsStore.getBoolean("SWITCH_IN_SMS", true);

		if (open) {
			SmsMessage message = SmsReader.getInstance().readLatestSms();
			
			String say = String.format("来自 %s 的短信\n他说，%s", message.sender, message.content);
			
			// The last queued sentence is kept in settings. Repeated change callbacks for the same
			// message therefore queue it only once. The default "_" can never match, because the
			// built sentence always contains fixed text.
			String oldSay = SettingsStore.getString("oldSmsSay", "_");
			if (!oldSay.equals(say)) {
				
				TtsRequest t = new TtsRequest();
				t.type = SettingsStore.getInt("LANGUAGE_SMS_TYPE", 0);
				t.text = say;
				
				SettingsStore.putString("oldSmsSay", say);
				
				TtsPlayer.getInstance().enqueue(t, null);
			}
		}
	}

}
