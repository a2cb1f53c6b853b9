/*
 * Sends chat messages as GET requests, appending one API key from an app resource array that stays
 * fixed until randomizeKeyIndex picks another. Requests go through one shared HttpManager, which
 * answers on the given callback.
 */
package com.apps.read.client.chat;

import android.util.Log;

import com.android.common.util.SettingsStore;
import com.apps.read.client.http.HttpManager;
import com.apps.read.client.http.HttpMethod;
import com.apps.read.client.http.HttpRequestTask;
import com.apps.read.client.http.ResponseCallback;
import com.apps.supervoice.client.ManagerApplaction;
import com.apps.supervoice.client.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public final class ChatApiClient {

    private static String apiUrl = "http://www.tuling123.com/openapi/api";
    /**
     * Loaded from app resources when the class loads, so the application instance must exist by
     * then.
     */
    private static final String[] apiKeys = ManagerApplaction.getInstance().getResources().getStringArray(R.array.api_keys);

    private static ChatApiClient instance;
    private HttpManager httpManager;
    /**
     * -1 means no key has been chosen yet; currentKeyIndex picks one lazily.
     */
    private int keyIndex;

    private ChatApiClient() {
        keyIndex = -1;

        httpManager = new HttpManager();
    }

    public static ChatApiClient getInstance() {
        if (instance == null) {
            instance = new ChatApiClient();
        }
        return instance;
    }

    private int currentKeyIndex() {
        if (keyIndex == -1) {
            randomizeKeyIndex();
        }
        return keyIndex;
    }

    public final HttpRequestTask requestChat(String message, ResponseCallback callback) {
        StringBuilder apiUrl = new StringBuilder();
        // A value stored under CHAT_API_URL overrides the default base URL.
        apiUrl.append(SettingsStore.getString("CHAT_API_URL", ChatApiClient.apiUrl));
        apiUrl.append("?key=" + apiKeys[currentKeyIndex()]);

        try {
            // Spaces become '+'; if encoding throws, the info parameter is left off the URL.
            String chatInfo = URLEncoder.encode(message, "UTF-8");
            apiUrl.append("&info=" + chatInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.d("EaseHttpsManager", "index=" + currentKeyIndex());
        // the api key is masked so it does not end up in the log
        Log.d("EaseHttpsManager", "url=" + apiUrl.toString().replace(apiKeys[keyIndex], "***"));
        return httpManager.send(HttpMethod.GET, apiUrl.toString(), callback);
    }

    public final HttpRequestTask requestUrl(String url, ResponseCallback callback) {
        return httpManager.send(HttpMethod.GET, url, callback);
    }

    public final void randomizeKeyIndex() {
        // Random index in [0, apiKeys.length); an empty array makes nextInt throw
        // IllegalArgumentException.
        keyIndex = new Random().nextInt(apiKeys.length);
    }
}
