package com.apps.read.client.seed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.common.util.SettingsStore;
import com.apps.read.client.info.VoiceShortcut;

/**
 * Keeps the voice shortcut list as one JSON string in SettingsStore under CURRENT_SHORTCUT_LIST.
 */
public final class VoiceListLoader {
	private static VoiceListLoader instance;
	
	private VoiceListLoader() {
		// Seed the default shortcut list on first use
		if (!SettingsStore.getBoolean("inited_short_cut", false)) {
			// The flag is stored once. After the first seeding, later constructions leave the
			// stored list untouched, including any shortcuts added since.
			SettingsStore.putBoolean("inited_short_cut", true);
			
			// Thirteen defaults with types 1 to 13. Each description is a single character.
			List list = new ArrayList();
			VoiceShortcut type1 = new VoiceShortcut();
			type1.type = 1;
			type1.name = "讲笑话";
			type1.description = "笑";
			type1.code = "讲个笑话";
			list.add(type1);
			
			VoiceShortcut t15 = new VoiceShortcut();
			t15.type = 2;
			t15.name = "新闻";
			t15.description = "新";
			t15.code = "最新新闻";
			list.add(t15);
			
			VoiceShortcut type = new VoiceShortcut();
			type.type = 3;
			type.name = "天气预报";
			type.description = "预";
			type.code = "天气预报";
			list.add(type);
			
			VoiceShortcut type2 = new VoiceShortcut();
			type2.type = 4;
			type2.name = "讲故事";
			type2.description = "事";
			type2.code = "讲个故事";
			list.add(type2);
			
			VoiceShortcut type3 = new VoiceShortcut();
			type3.type = 5;
			type3.name = "报时";
			type3.description = "时";
			type3.code = "现在时刻";
			list.add(type3);
			
			VoiceShortcut t = new VoiceShortcut();
			t.type = 6;
			t.name = "美女图片";
			t.description = "美";
			t.code = "美女图片";
			list.add(t);
			
			VoiceShortcut t1 = new VoiceShortcut();
			t1.type = 7;
			t1.name = "帅哥图片";
			t1.code = "帅哥图片";
			t1.description = "帅";
			list.add(t1);
			
			VoiceShortcut t2 = new VoiceShortcut();
			t2.type = 8;
			t2.name = "最近短信";
			t2.code = "最近短信";
			t2.description = "信";
			list.add(t2);
			
			VoiceShortcut t3 = new VoiceShortcut();
			t3.type = 9;
			t3.name = "快递查询";
			t3.code = "快递查询";
			t3.description = "递";
			list.add(t3);
			
			VoiceShortcut t4 = new VoiceShortcut();
			t4.type = 10;
			t4.name = "位置";
			t4.code = "现在位置";
			t4.description = "位";
			list.add(t4);
			
			VoiceShortcut t5 = new VoiceShortcut();
			t5.type = 11;
			t5.name = "地图导航";
			t5.code = "地图导航";
			t5.description = "导";
			list.add(t5);
			
			VoiceShortcut t6 = new VoiceShortcut();
			t6.type = 12;
			t6.name = "地图搜索";
			t6.code = "地图搜索";
			t6.description = "地";
			list.add(t6);
			
			VoiceShortcut t7 = new VoiceShortcut();
			t7.type = 13;
			t7.name = "查询软件";
			t7.code = "查询软件";
			t7.description = "软";
			list.add(t7);
			
			saveShortcuts(list);
		}
	    
	}


	/**
	 * Only this path seeds the defaults. addShortcut and loadShortcuts are static and read
	 * whatever is stored, so getInstance has to run first.
	 */
	public static VoiceListLoader getInstance() {
	    if (instance == null) {
	    	instance = new VoiceListLoader();
	    }
	    return instance;
	}
	
	/**
	 * Replaces the whole stored list. The shape is
	 * {"CURRENT_SHORTCUT_ARRAY":[{"id":type,"title":name,"content":code,"showOneWord":description},
	 * ...]}, in list order.
	 */
	private static void saveShortcuts(List currentShortcuts) {

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < currentShortcuts.size(); i++) {
			VoiceShortcut shortcut = (VoiceShortcut) currentShortcuts.get(i);
			JSONObject obj = new JSONObject();
			try {
				obj.put("id", shortcut.type);
				obj.put("title", shortcut.name);
				obj.put("content", shortcut.code);
				obj.put("showOneWord", shortcut.description);
				// An item is appended only after all four puts succeed. An item whose put throws
				// is left out.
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
        List currentShortcuts = new ArrayList();
        String shortcutListString = SettingsStore.getString("CURRENT_SHORTCUT_LIST", null);
        
        boolean newAdd = true;
		try {
			// If parsing fails, the entries read so far are kept and the new shortcut is still
			// saved, replacing the stored list.
			JSONObject jsonObject = new JSONObject(shortcutListString);
			JSONArray jsonArray = jsonObject.optJSONArray("CURRENT_SHORTCUT_ARRAY");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemObject = jsonArray.optJSONObject(i);
				VoiceShortcut oldShortcut = new VoiceShortcut();
				oldShortcut.type = itemObject.optInt("id");
				oldShortcut.code = itemObject.optString("content");
				oldShortcut.description = itemObject.optString("showOneWord");
				// Duplicates are matched by exact, case-sensitive code. On a match nothing is
				// saved and the stored list is unchanged.
				if (newShortcut.code.equals(oldShortcut.code)) {
					newAdd = false;
					break;
				} else {
					oldShortcut.name = itemObject.optString("title");
					currentShortcuts.add(oldShortcut);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
 
        
        if (newAdd) {
        	// Overwrites the caller's description with the first character of code. An empty code
        	// makes substring throw StringIndexOutOfBoundsException.
        	newShortcut.description = newShortcut.code.substring(0, 1);
        	currentShortcuts.add(newShortcut);
    		saveShortcuts(currentShortcuts);
        }
        return newAdd;
    }
		
    public static List loadShortcuts() {
        List currentShortcuts = new ArrayList();
        String shortcutListString = SettingsStore.getString("CURRENT_SHORTCUT_LIST", null);
        
		try {
			// A stored string that fails to parse yields an empty list.
			JSONObject jsonObject = new JSONObject(shortcutListString);
			JSONArray jsonArray = jsonObject.optJSONArray("CURRENT_SHORTCUT_ARRAY");
			for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemObject = jsonArray.optJSONObject(i);
					VoiceShortcut oldShortcut = new VoiceShortcut();
					// Missing fields fall back to 0 from optInt and an empty string from
					// optString.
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
