/*
 * Prepares the local recognizer: it builds the menu and select grammars from the asset BNF files,
 * copies the scene files into the app's data directory, and loads app and contact names into named
 * lexicons. It also holds the slot item ids that ResultsAnalyser reads back. Fixed ids from 10010
 * to 10030 mark call, message and open-app commands, and the base values 50000 and 90000 split
 * contact hits from app hits. No method keeps state; each one takes the recognizer or context it
 * needs.
 */
package com.iflytek.client.speech.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.iflytek.client.speech.interfaces.ISpeechRecognizer;
import com.iflytek.util.log.Logging;
import com.iflytek.util.system.FileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AitalkConfig
{
	private static final String TAG = "ViaFly_AitalkManager";

	public static final String SCENE_MAIN = "menu";
	public static final String SCENE_TMEP_SELECT = "talktemp";
	public static final String AITALK4_LIST_SELECTS = "<selects>";
	public static final String AITALK4_LIST_APP = "<apps>";
	public static final String AITALK4_LIST_CONTACT = "<contact>";
	private static final String ASSET_GRAMMAR_DIR = "aitalk4/grammar/";

	/**
	 * Call and message ids come in front/middle pairs, and the analyser treats both ids of a pair
	 * the same way.
	 */
	protected static final int MAIN_CALL_FRONT = 10010;
	protected static final int MAIN_CALL_MIDDLE = 10011;
	public static final int MAIN_CONTACT_BASE = 50000;

	protected static final int MAIN_SMS_FRONT = 10020;
	protected static final int MAIN_SMS_MIDDLE = 10021;
	protected static final int MAIN_OPEN_APP = 10030;

	public static final int MAIN_APP_BASE = 90000;

	/**
	 * Deletes any old target first so that the copy writes a fresh file. The delete result is only
	 * logged, and the method returns only whether the copy succeeded.
	 */
	private static boolean copyAssetsToData(Context context, String filename, String newfilename)
	{
		File file = new File(newfilename);
		Logging.d(TAG, "copyAssetsToData delete old:" + newfilename + " ret=" + file.delete());

		boolean ret = FileManager.copyAssetFile(context, newfilename, filename);
		Logging.d(TAG, "copyAssetsToData " + newfilename + " ret=" + ret);
		return ret;
	}

	/**
	 * Builds the menu and select grammars from the assets; only the result of
	 * the select grammar is returned.
	 */
	public static boolean initGrammar(ISpeechRecognizer recgnizer, Context context)
	{
		boolean ret = true;
		String menuGrammarFilename = ASSET_GRAMMAR_DIR + "grammar_menu.bnf";
		String selectGrammarFilename = ASSET_GRAMMAR_DIR + "grammar_select.bnf";
		ret = recgnizer.buildGrammar(readGrammarFile(context, menuGrammarFilename));
		ret = recgnizer.buildGrammar(readGrammarFile(context, selectGrammarFilename));
		if (ret)
		{
			Logging.d(TAG, "initGrammar sms ok");
		}
		else
		{
			Logging.e(TAG, "initGrammar sms error");
		}

		return ret;
	}

	public static boolean initGrammarFile(Context context)
	{
		// The target directory is the parent of getFilesDir(), so the files land beside files/ and
		// not inside it. The second copy runs only if the first one succeeded.
		String path = context.getFilesDir().getParent() + "/";
		boolean ret = copyAssetsToData(context, ASSET_GRAMMAR_DIR + "menu", path + SCENE_MAIN);
		if (!ret)
		{
			return false;
		}
		return copyAssetsToData(context, ASSET_GRAMMAR_DIR + "talktemp", path + SCENE_TMEP_SELECT);
	}

	private static byte[] readGrammarFile(Context context, String grammarName)
	{
		InputStream in = null;
		byte[] data = null;
		try
		{
			in = context.getAssets().open(grammarName, AssetManager.ACCESS_BUFFER);
			data = new byte[in.available()];
			in.read(data);
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return data;
	}

	public static int updateAppLexicon(ISpeechRecognizer recgnizer, String[] apps)
	{
		// Base 90000 is the lower bound at which getAitalkResults reads a first-slot id as an app
		// to launch. Contacts use base 50000, which is the bound below it.
		return recgnizer.addLexicon(AITALK4_LIST_APP, apps, MAIN_APP_BASE);
	}

	public static int updateContactLexicon(ISpeechRecognizer recgnizer, String[] contacts)
	{
		return recgnizer.addLexicon(AITALK4_LIST_CONTACT, contacts, MAIN_CONTACT_BASE);
	}
}
