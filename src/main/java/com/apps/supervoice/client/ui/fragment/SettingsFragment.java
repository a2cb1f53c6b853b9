/*
 * Settings page for three announcement kinds: call, SMS and clock. Each kind has an on/off
 * checkbox saved in SettingsStore under a SWITCH_ key that defaults to on, plus a language label.
 * A row tap starts LanguageChoseActivity with request code 1, 2 or 3, or ShortcutChoseActivity
 * with code 4. onActivityResult then either installs the returned shortcut or stores the chosen
 * language type and label and shows the label. The request codes link onClick to onActivityResult
 * and must stay matched.
 */
package com.apps.supervoice.client.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.common.util.SettingsStore;
import com.android.common.util.ToastUtil;
import com.apps.read.client.info.LanguageTypeInfo;
import com.apps.read.client.info.ShortcutInfo;
import com.apps.supervoice.client.R;
import com.apps.supervoice.client.ui.LanguageChoseActivity;
import com.apps.supervoice.client.ui.ShortcutActionActivity;
import com.apps.supervoice.client.ui.ShortcutChoseActivity;

/**
 * 描述：设置状态Fragment <br/>
 */
public final class SettingsFragment extends Fragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Kept as fields so onActivityResult can update the labels after the view has been built.
     */
    private TextView callTypeView;
    private TextView smsTypeView;
    private TextView clockTypeView;

    // 视图
    private View rootView = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and all its state are built once; later calls reuse the cached root after
        // removing it from its old parent.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_settings, null);

            rootView.findViewById(R.id.callView).setOnClickListener(this);
            rootView.findViewById(R.id.smsView).setOnClickListener(this);
            rootView.findViewById(R.id.clockView).setOnClickListener(this);
            rootView.findViewById(R.id.shortcutView).setOnClickListener(this);

            CheckBox callCheckbox = (CheckBox) rootView
                    .findViewById(R.id.callCheckbox);
            CheckBox smsCheckbox = (CheckBox) rootView
                    .findViewById(R.id.smsCheckbox);
            CheckBox clockCheckbox = (CheckBox) rootView
                    .findViewById(R.id.clockCheckbox);

            callTypeView = (TextView) rootView.findViewById(R.id.callTypeView);
            smsTypeView = (TextView) rootView.findViewById(R.id.smsTypeView);
            clockTypeView = (TextView) rootView
                    .findViewById(R.id.clockTypeView);

            // The label keys stay unset until a language is picked, so while they are null or
            // empty the layout's own text is left in place.
            String callType = SettingsStore.getString(
                    "textView_comming_call_type", null);
            String smsType = SettingsStore.getString(
                    "textView_comming_sms_type", null);
            String clockType = SettingsStore.getString(
                    "textView_comming_clock_type", null);

            if (!TextUtils.isEmpty(callType)) {
                callTypeView.setText(callType);
            }
            if (!TextUtils.isEmpty(smsType)) {
                smsTypeView.setText(smsType);
            }
            if (!TextUtils.isEmpty(clockType)) {
                clockTypeView.setText(clockType);
            }

            // With no saved value, each switch reads as on.
            boolean isSwitchCall = SettingsStore.getBoolean(
                    "SWITCH_COMMING_CALL", true);
            boolean isSwitchSms = SettingsStore.getBoolean(
                    "SWITCH_IN_SMS", true);
            boolean isSwitchClock = SettingsStore.getBoolean(
                    "SWITCH_CLOCK", true);

            // Checkboxes are set before their listeners are attached, so restoring the saved state
            // does not trigger onCheckedChanged and write the same values back.
            callCheckbox.setChecked(isSwitchCall);
            smsCheckbox.setChecked(isSwitchSms);
            clockCheckbox.setChecked(isSwitchClock);

            callCheckbox.setOnCheckedChangeListener(this);
            smsCheckbox.setOnCheckedChangeListener(this);
            clockCheckbox.setOnCheckedChangeListener(this);

        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed pickers are ignored; an OK result is expected to carry a "result"
        // parcelable in data.
        if (resultCode == Activity.RESULT_OK) {
            // Code 4 comes only from the shortcut picker, so its result is read as a ShortcutInfo.
            if (requestCode == 4) {
                // 创建快捷方式处理
                ShortcutInfo shortcutInfo = (ShortcutInfo) data
                        .getParcelableExtra("result");
                ShortcutActionActivity.installShortcut(getActivity(), shortcutInfo);
                // The toast message reads "added to the home screen".
                ToastUtil.showToast("已添加到桌面");
            } else {
                // 普通语言处理
                LanguageTypeInfo info = (LanguageTypeInfo) data
                        .getParcelableExtra("result");

                // The label is the language name followed by its code and a closing parenthesis;
                // this is the string stored and shown for the row.
                StringBuffer sb = new StringBuffer();
                sb.append(info.name);
                sb.append("" + info.code + ")");

                // Codes 1, 2 and 3 follow the same steps for call, SMS and clock: store the type
                // under the LANGUAGE_ key, store the label under the textView_ key, read the label
                // back and show it if it is not empty.
                if (requestCode == 1) {
                    SettingsStore.putInt("LANGUAGE_CALL_TYPE",
                            info.type);
                    SettingsStore.putString(
                            "textView_comming_call_type", sb.toString());
                    // The label shown is read back from SettingsStore rather than taken from the
                    // buffer, so the row shows what was actually stored.
                    String type = SettingsStore.getString(
                            "textView_comming_call_type", null);
                    if (!TextUtils.isEmpty(type)) {
                        callTypeView.setText(type);
                    }
                } else if (requestCode == 2) {
                    SettingsStore.putInt("LANGUAGE_SMS_TYPE",
                            info.type);
                    SettingsStore.putString("textView_comming_sms_type",
                            sb.toString());
                    String type = SettingsStore.getString(
                            "textView_comming_sms_type",
                            null);
                    if (!TextUtils.isEmpty(type)) {
                        smsTypeView.setText(type);
                    }
                } else if (requestCode == 3) {
                    SettingsStore
                            .putInt("LANGUAGE_CLOCK_TYPE",
                                    info.type);
                    SettingsStore.putString(
                            "textView_comming_clock_type", sb.toString());
                    String type = SettingsStore.getString(
                            "textView_comming_clock_type",
                            null);
                    if (!TextUtils.isEmpty(type)) {
                        clockTypeView.setText(type);
                    }
                }
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each checkbox id maps to its own SWITCH_ key, which onCreateView reads back; any other
        // button id is ignored.
        switch (button.getId()) {
            case R.id.callCheckbox:
                SettingsStore.putBoolean("SWITCH_COMMING_CALL",
                        isChecked);
                break;

            case R.id.smsCheckbox:
                SettingsStore.putBoolean("SWITCH_IN_SMS",
                        isChecked);
                break;

            case R.id.clockCheckbox:
                SettingsStore
                        .putBoolean("SWITCH_CLOCK", isChecked);
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // The braces give each case its own intent variable; each break sits after its block, so
        // no case falls through.
        switch (view.getId()) {
            case R.id.callView: {
                Intent intent = new Intent(getActivity(), LanguageChoseActivity.class);
                // Code 1 marks the call language picker; onActivityResult uses it to choose the
                // LANGUAGE_CALL_TYPE and call label keys.
                startActivityForResult(intent,
                        1);
            }

            break;

            case R.id.smsView: {
                Intent intent = new Intent(getActivity(), LanguageChoseActivity.class);
                // Code 2 marks the SMS language picker.
                startActivityForResult(intent, 2);
            }

            break;

            case R.id.clockView: {
                Intent intent = new Intent(getActivity(), LanguageChoseActivity.class);
                // Code 3 marks the clock language picker.
                startActivityForResult(intent, 3);
            }

            break;

            case R.id.shortcutView: {
                Intent intent = new Intent(getActivity(), ShortcutChoseActivity.class);
                // Code 4 marks the shortcut picker, whose result installs a shortcut instead of
                // storing a language.
                startActivityForResult(intent, 4);
            }

            break;
        }
    }
}
