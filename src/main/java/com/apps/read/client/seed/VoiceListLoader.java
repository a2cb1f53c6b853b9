/*
 * Keeps the user's list of voice shortcuts as one JSON string in SettingsStore and rebuilds
 * VoiceShortcut objects from it. The first time the singleton is built through getInstance, it
 * seeds thirteen default shortcuts, guarded by a stored flag. addShortcut and loadShortcuts are
 * static and read the stored string directly, so the defaults appear only after getInstance has
 * run at least once. Every write goes through saveShortcuts, which replaces the whole stored list
 * rather than editing it.
 */
package com.apps.read.client.seed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.common.util.SettingsStore;
import com.apps.read.client.info.VoiceShortcut;

/**
 * Only construction needs an instance; every other member works statically on the stored string.
 */
public final class VoiceListLoader {
	private static VoiceListLoader instance;
	
	/**
	 * Once the stored flag is true, the defaults are never written again, even if the stored list
	 * has changed since.
	 */
	private VoiceListLoader() {
		// Seed the default shortcut list on first use
		if (!SettingsStore.getBoolean("inited_short_cut", false)) {
			// Without this flag, every new instance would overwrite the stored list and discard
			// shortcuts added through addShortcut.
			SettingsStore.putBoolean("inited_short_cut", true);
			
			// The defaults get ids 1 to 13 in order. Each has a display name, a one-character
			// description that the page grid shows, and a code holding the phrase that addShortcut
			// compares to find duplicates.
			List list = new ArrayList();
			VoiceShortcut joke = new VoiceShortcut();
			joke.type = 1;
			joke.name = "讲笑话";
			joke.description = "笑";
			joke.code = "讲个笑话";
			list.add(joke);
			
			VoiceShortcut news = new VoiceShortcut();
			news.type = 2;
			news.name = "新闻";
			news.description = "新";
			news.code = "最新新闻";
			list.add(news);
			
			VoiceShortcut weather = new VoiceShortcut();
			weather.type = 3;
			weather.name = "天气预报";
			weather.description = "预";
			weather.code = "天气预报";
			list.add(weather);
			
			VoiceShortcut story = new VoiceShortcut();
			story.type = 4;
			story.name = "讲故事";
			story.description = "事";
			story.code = "讲个故事";
			list.add(story);
			
			VoiceShortcut clock = new VoiceShortcut();
			clock.type = 5;
			clock.name = "报时";
			clock.description = "时";
			clock.code = "现在时刻";
			list.add(clock);
			
			VoiceShortcut beautyPictures = new VoiceShortcut();
			beautyPictures.type = 6;
			beautyPictures.name = "美女图片";
			beautyPictures.description = "美";
			beautyPictures.code = "美女图片";
			list.add(beautyPictures);
			
			VoiceShortcut handsomePictures = new VoiceShortcut();
			handsomePictures.type = 7;
			handsomePictures.name = "帅哥图片";
			handsomePictures.code = "帅哥图片";
			handsomePictures.description = "帅";
			list.add(handsomePictures);
			
			VoiceShortcut latestSms = new VoiceShortcut();
			latestSms.type = 8;
			latestSms.name = "最近短信";
			latestSms.code = "最近短信";
			latestSms.description = "信";
			list.add(latestSms);
			
			VoiceShortcut parcelTracking = new VoiceShortcut();
			parcelTracking.type = 9;
			parcelTracking.name = "快递查询";
			parcelTracking.code = "快递查询";
			parcelTracking.description = "递";
			list.add(parcelTracking);
			
			VoiceShortcut position = new VoiceShortcut();
			position.type = 10;
			position.name = "位置";
			position.code = "现在位置";
			position.description = "位";
			list.add(position);
			
			VoiceShortcut mapNavigation = new VoiceShortcut();
			mapNavigation.type = 11;
			mapNavigation.name = "地图导航";
			mapNavigation.code = "地图导航";
			mapNavigation.description = "导";
			list.add(mapNavigation);
			
			VoiceShortcut mapSearch = new VoiceShortcut();
			mapSearch.type = 12;
			mapSearch.name = "地图搜索";
			mapSearch.code = "地图搜索";
			mapSearch.description = "地";
			list.add(mapSearch);
			
			VoiceShortcut appSearch = new VoiceShortcut();
			appSearch.type = 13;
			appSearch.name = "查询软件";
			appSearch.code = "查询软件";
			appSearch.description = "软";
			list.add(appSearch);
			
			// Writes the defaults once; this order is the order loadShortcuts later returns them
			// in.
			saveShortcuts(list);
		}
	    
	}


	/**
	 * Creating the instance is what triggers seeding; later calls return the same object and do
	 * nothing else.
	 */
	public static VoiceListLoader getInstance() {
	    if (instance == null) {
	    	instance = new VoiceListLoader();
	    }
	    return instance;
	}
	
	/**
	 * Maps type to id, name to title, code to content and description to showOneWord. It wraps the
	 * array in an object under CURRENT_SHORTCUT_ARRAY and overwrites the CURRENT_SHORTCUT_LIST
	 * setting with that object's text.
	 */
	private static void saveShortcuts(List currentShortcuts) {

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < currentShortcuts.size(); i++) {
			VoiceShortcut shortcut = (VoiceShortcut) currentShortcuts.get(i);
			JSONObject obj = new JSONObject();
			// If building one entry throws, that entry is left out and the remaining entries are
			// still written.
			try {
				obj.put("id", shortcut.type);
				obj.put("title", shortcut.name);
				obj.put("content", shortcut.code);
				obj.put("showOneWord", shortcut.description);
				jsonArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		try {
			jsonObject.put("CURRENT_SHORTCUT_ARRAY", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SettingsStore.putString("CURRENT_SHORTCUT_LIST", jsonObject.toString());
	}
    
    // Returns false if a shortcut with the same content already exists
    public static boolean addShortcut(VoiceShortcut newShortcut) {
        // Rebuilds the stored list, appends the new shortcut and writes the whole list back.
        // Duplicates are judged only by code, not by id or name.
        List currentShortcuts = new ArrayList();
        String shortcutListString = SettingsStore.getString("CURRENT_SHORTCUT_LIST", null);
        
        boolean newAdd = true;
		try {
			JSONObject jsonObject = new JSONObject(shortcutListString);
			JSONArray jsonArray = jsonObject.optJSONArray("CURRENT_SHORTCUT_ARRAY");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemObject = jsonArray.optJSONObject(i);
				VoiceShortcut oldShortcut = new VoiceShortcut();
				oldShortcut.type = itemObject.optInt("id");
				oldShortcut.code = itemObject.optString("content");
				oldShortcut.description = itemObject.optString("showOneWord");
				// On a match the loop stops and nothing is saved, so the partial list collected so
				// far never replaces the stored one. newShortcut.code must be non-null whenever an
				// item is stored, since equals is called on it.
				if (newShortcut.code.equals(oldShortcut.code)) {
					newAdd = false;
					break;
				} else {
					// Only non-matching items need their title, because only they are kept.
					oldShortcut.name = itemObject.optString("title");
					currentShortcuts.add(oldShortcut);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
 
        
        if (newAdd) {
        	// The description is always derived here from the first character of the code,
        	// replacing whatever the caller set; for the code abc it becomes a. An empty code
        	// makes substring throw.
        	newShortcut.description = newShortcut.code.substring(0, 1);
        	// The new shortcut is appended last, so it follows all existing ones in the stored
        	// order.
        	currentShortcuts.add(newShortcut);
    		saveShortcuts(currentShortcuts);
        }
        return newAdd;
    }
		
    /**
     * Returns a new list on each call, in stored order, with all four fields copied from each
     * entry. A missing field gives 0 for the id and an empty string for text, through optInt and
     * optString.
     */
    public static List loadShortcuts() {
        List currentShortcuts = new ArrayList();
        String shortcutListString = SettingsStore.getString("CURRENT_SHORTCUT_LIST", null);
        
		try {
			JSONObject jsonObject = new JSONObject(shortcutListString);
			JSONArray jsonArray = jsonObject.optJSONArray("CURRENT_SHORTCUT_ARRAY");
			for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemObject = jsonArray.optJSONObject(i);
					VoiceShortcut oldShortcut = new VoiceShortcut();
					oldShortcut.type = itemObject.optInt("id");
					oldShortcut.code = itemObject.optString("content");
					oldShortcut.name = itemObject.optString("title");
					oldShortcut.description = itemObject.optString("showOneWord");
					currentShortcuts.add(oldShortcut);
				}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
 
        return currentShortcuts;
    }
    

}
