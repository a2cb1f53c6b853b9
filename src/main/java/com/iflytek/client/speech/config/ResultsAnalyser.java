/*
 * Turns raw recognizer output into RecognizerResult objects that carry an XML description of the
 * request. Local results arrive as AitalkResult lists, and the first slot id, laid out in
 * AitalkConfig, picks the focus and operation. Online results arrive as UTF-8 bytes, read either
 * as dictation JSON or as ready-made action XML depending on the type from setMscType. The scene
 * from setAitalkScene sets the confidence floor, so both setters should run before the matching
 * get method. Each get method appends to the caller's list and returns its new size.
 */
package com.iflytek.client.speech.config;

import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.Slot;
import com.iflytek.client.speech.interfaces.IResultsAnalyser;
import com.iflytek.util.log.Logging;
import com.iflytek.util.xml.XmlDoc;
import com.iflytek.util.xml.XmlElement;
import com.iflytek.util.xml.XmlPacker;
import com.iflytek.util.xml.XmlParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResultsAnalyser implements IResultsAnalyser
{
	private static final String TAG = "ViaFly_ActionAnalyser";
	public static final String RECOGN_VERSION = "1.0";

	protected String mAitalkScene;

	protected String mMscType;

	/**
	 * Confidence floors: the select scene accepts results at 50 or above, and every other scene
	 * needs 80.
	 */
	private static final int MIN_MENU_CONFIDENCE = 80;
	private static final int MIN_SELECT_CONFIDENCE = 50;

	/**
	 * Concatenates the first word of each segment; for example, a ws array
	 * [{cw:[{w:"ab"}]},{cw:[{w:"cd"}]}] gives "abcd". Returns null when the JSON is unreadable or
	 * yields no text. Otherwise it returns a message/send result whose content and raw text are
	 * that text.
	 */
	private RecognizerResult getSmsResult(String result)
	{
		String res = "";
		JSONTokener jsonParser = new JSONTokener(result);
		JSONObject jsonObject = null;
		JSONObject contentObject;
		JSONArray resultArray;
		try
		{
			jsonObject = new JSONObject(jsonParser);
		}
		catch (JSONException e2)
		{
		}
		if (jsonObject != null)
		{
			try
			{
				try
				{
					contentObject = jsonObject.getJSONObject("cnt");
				}
				catch (Exception e)
				{
					// Without a cnt object, the whole input is parsed again and read as the
					// content itself, so both wrapped and bare layouts work.
					contentObject = new JSONObject(new JSONTokener(result));
				}
				resultArray = contentObject.getJSONArray("ws");
				for (int i = 0; i < resultArray.length(); i++)
				{
					JSONArray items = resultArray.getJSONObject(i).getJSONArray("cw");
					if (items.length() > 0)
					{
						JSONObject obj = items.getJSONObject(0);
						res += obj.getString("w");
					}
				}
				Logging.d(TAG, "getMscResults content = " + res);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		RecognizerResult desResult = null;
		if (res.length() != 0)
		{
			XmlDoc outDoc = new XmlDoc();
			XmlElement resultElm = outDoc.addRoot("result");
			XmlElement verElm = resultElm.addSubElement("version");
			verElm.setValue(RECOGN_VERSION);
			XmlElement focusElm = resultElm.addSubElement("focus");
			focusElm.setValue("message");
			XmlElement actionElm = resultElm.addSubElement("action");
			XmlElement operationElm = actionElm.addSubElement("operation");
			operationElm.setValue("send");

			XmlElement contentElm = resultElm.addSubElement("content");
			contentElm.setValue(res);
			String xml = XmlPacker.pack(outDoc);
			Logging.d("ViaFly_ActionAnalyser", "content = " + res);
			desResult = new RecognizerResult(RECOGN_VERSION, 0, 16, "message", res, xml);
		}
		return desResult;
	}

	/**
	 * The input is already result XML and is kept unchanged. Only the first rawtext element and
	 * result/focus are read, for the confirm message and focus, and each stays empty if absent. A
	 * document without a root gives null.
	 */
	private RecognizerResult getActionResult(String result)
	{
		RecognizerResult desResult = null;
		String confirmMessage = "";
		String xml = result;
		String focus = "";
		XmlDoc doc = null;

		doc = XmlParser.parse(xml);
		if (doc.getRoot() != null)
		{
			List<XmlElement> items = doc.getRoot().getSubElements().get("rawtext");
			if (items != null && items.size() > 0)
			{
				confirmMessage = items.get(0).getValue();
			}

			items = doc.getRoot().getSubElements().get("result");
			XmlElement subElm = null;
			if (items != null && items.size() > 0)
			{
				subElm = items.get(0);
			}
			if (subElm != null)
			{
				items = subElm.getSubElements().get("focus");
				if (items != null && items.size() > 0)
				{
					focus = items.get(0).getValue();
				}
			}
			desResult = new RecognizerResult(RECOGN_VERSION, 0, 16, focus, confirmMessage, xml);
		}
		else
		{
			Logging.e(TAG, "getActionResult failed");
		}
		return desResult;
	}

	@Override
	public int getAitalkResults(List results, List desResult)
	{
		if (null != results && null != desResult)
		{
			String focus = "";
			String confirmMessage = "";
			String operation = "";
			int confi = 0;
			// Any scene other than the select scene, including a null one, uses the menu floor of
			// 80.
			int minConfidence = AitalkConfig.SCENE_TMEP_SELECT.equals(mAitalkScene) ? MIN_SELECT_CONFIDENCE
					: MIN_MENU_CONFIDENCE;

			List<String> objNames = new ArrayList<String>();
			for (Iterator iterator = results.iterator(); iterator.hasNext();)
			{
				// 当数目为2时，为action+object
				AitalkResult result = (AitalkResult) iterator.next();
				List slotLst = result.mSlotList;

				String focusTemp = "";
				String operationTemp = "";
				String confirmTemp = "";
				String[] objs = null;
				// Each result needs at least one slot with an item id. The call, message and
				// open-app cases also read a second slot that holds the target names.
				int slot_first_id = ((Slot) slotLst.get(0)).mItemIds[0];
				switch (slot_first_id)
				{
				case AitalkConfig.MAIN_CALL_FRONT:
				case AitalkConfig.MAIN_CALL_MIDDLE:
					operationTemp = "call";
					objs = ((Slot) slotLst.get(1)).mItemTexts;
					confirmTemp = ((Slot) slotLst.get(0)).mItemTexts[0] + objs[0];
					focusTemp = "telephone";
					break;
				case AitalkConfig.MAIN_SMS_FRONT:
				case AitalkConfig.MAIN_SMS_MIDDLE:
					operationTemp = "send";
					objs = ((Slot) slotLst.get(1)).mItemTexts;
					confirmTemp = ((Slot) slotLst.get(0)).mItemTexts[0] + objs[0];
					focusTemp = "message";
					break;

				case AitalkConfig.MAIN_OPEN_APP:
					operationTemp = "launch";
					objs = ((Slot) slotLst.get(1)).mItemTexts;
					confirmTemp = ((Slot) slotLst.get(0)).mItemTexts[0] + objs[0];
					focusTemp = "app";
					break;
				// Other ids are read by range: below 10010 is a select choice, 50000 to 89999 is a
				// contact, and 90000 and above is an app to launch. For example, 50003 gives focus
				// contacts with the slot's own text as confirm message. An id such as 10040
				// matches no range and leaves objs null.
				default:
					if (slot_first_id < AitalkConfig.MAIN_CALL_FRONT)
					{
						focusTemp = "select";
						objs = ((Slot) slotLst.get(0)).mItemTexts;
						confirmTemp = objs[0];
					}
					if (slot_first_id >= AitalkConfig.MAIN_CONTACT_BASE
							&& slot_first_id < AitalkConfig.MAIN_APP_BASE)
					{
						objs = ((Slot) slotLst.get(0)).mItemTexts;
						focusTemp = "contacts";
						confirmTemp = objs[0];
					}
					else if (slot_first_id >= AitalkConfig.MAIN_APP_BASE)
					{
						objs = ((Slot) slotLst.get(0)).mItemTexts;
						focusTemp = "app";
						operationTemp = "launch";
						confirmTemp = objs[0];
					}
				}
				// Unknown ids are dropped before the confidence test, so they never set the focus.
				if (objs == null)
				{
					Logging.d(TAG, "getAitalkResult unkown slot_first_id " + slot_first_id);
					continue;
				}
				if (result.mConfidence < minConfidence)
				{
					Logging.d(TAG, "getAitalkResult Confidence < min_confidence " + result.mConfidence);
					continue;
				}
				// the first accepted result decides focus, operation and raw text
				if (objNames.size() == 0)
				{
					confi = result.mConfidence;
					focus = focusTemp;
					confirmMessage = confirmTemp;
					operation = operationTemp;
				}
				else
				{
					// Later results add their names only when their focus matches, so one reply
					// never mixes contacts with apps. The reported confidence stays that of the
					// first accepted result.
					if (!focus.equals(focusTemp))
					{
						Logging.d(TAG, "getAitalkResult focus different." + focusTemp);
						continue;
					}
				}
				for (String obj : objs)
				{
					objNames.add(obj);
				}
			}
			// Nothing passed the id and confidence checks, so the list is left untouched and 0 is
			// returned.
			if (objNames.size() == 0)
			{
				return 0;
			}

			// The result element holds focus, action/operation, and one object/name per collected
			// name, in the order the names were gathered.
			XmlDoc outDoc = new XmlDoc();
			XmlElement resultElm = outDoc.addRoot("biz_result");
			XmlElement verElm = resultElm.addSubElement("version");
			verElm.setValue(RECOGN_VERSION);
			XmlElement rawtextElm = resultElm.addSubElement("rawtext");
			rawtextElm.setValue(confirmMessage);
			XmlElement statusElm = resultElm.addSubElement("status");
			statusElm.setValue("success");

			XmlElement actionElm = resultElm.addSubElement("result");
			XmlElement focusElm = actionElm.addSubElement("focus");
			focusElm.setValue(focus);
			XmlElement operationElm = actionElm.addSubElement("action").addSubElement("operation");
			operationElm.setValue(operation);
			XmlElement objElm = actionElm.addSubElement("object");
			for (String objName : objNames)
			{
				XmlElement nameElm = objElm.addSubElement("name");
				nameElm.setValue(objName);
			}
			String xml = XmlPacker.pack(outDoc);
			Logging.d("ViaFly_ActionAnalyser", "getAitalkResult xml:" + xml);

			RecognizerResult rstResult = new RecognizerResult(RECOGN_VERSION, confi,
					1, focus, confirmMessage, xml);

			desResult.add(rstResult);

			return desResult.size();
		}
		Logging.e(TAG, "getAitalkResult result or desResult null.");
		return 0;
	}

	/**
	 * Static, so the last online result is shared by all instances and kept until the next one
	 * replaces it.
	 */
	public static RecognizerResult mLastMscResult = null;

	@Override
	public int getMscResults(byte[] results, List desResult)
	{
		if (null != results && null != desResult)
		{
			String result = null;
			try
			{
				result = new String(results, "UTF-8");
				Logging.e(TAG, "getMscResults result  " + result);
			}
			catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
				return 0;
			}
			RecognizerResult rstResult = null;
			// Only the type sms takes the JSON dictation path; any other value, null included,
			// treats the text as action XML.
			if ("sms".equals(mMscType))
			{
				rstResult = getSmsResult(result);
			}
			else
			{
				rstResult = getActionResult(result);
			}
			if (rstResult != null)
			{
				mLastMscResult = rstResult;
				desResult.add(rstResult);
			}
			// The count is the list's size, so it includes entries the caller added earlier and
			// stays the same when parsing yields nothing.
			return desResult.size();
		}
		else
		{
			Logging.e(TAG, "getMscResults result or desResult null.");
			return 0;
		}

	}

	@Override
	public int getWakeResults(List desResult)
	{
		XmlDoc outDoc = new XmlDoc();
		XmlElement resultElm = outDoc.addRoot("biz_result");
		XmlElement verElm = resultElm.addSubElement("version");
		verElm.setValue(RECOGN_VERSION);
		XmlElement rawtextElm = resultElm.addSubElement("rawtext");
		rawtextElm.setValue("");
		XmlElement statusElm = resultElm.addSubElement("status");
		statusElm.setValue("success");

		XmlElement actionElm = resultElm.addSubElement("result");
		XmlElement focusElm = actionElm.addSubElement("focus");
		focusElm.setValue("wake");
		String xml = XmlPacker.pack(outDoc);
		Logging.d("ViaFly_ActionAnalyser", "getAitalkResult xml:" + xml);
		RecognizerResult rstResult = new RecognizerResult(RECOGN_VERSION, 0, 1,
				"wake", "WAKE", xml);
		desResult.add(rstResult);
		return desResult.size();
	}

	@Override
	public void setAitalkScene(String scene)
	{
		mAitalkScene = scene;
	}

	@Override
	public void setMscType(String type)
	{
		mMscType = type;
	}
}
