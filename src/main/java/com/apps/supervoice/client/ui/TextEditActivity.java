/*
 * Edits a single line of text for a caller. The title and starting text come from
 * INTENT_PARAM_TITLE and INTENT_PARAM_DATA, and confirming returns the new text under
 * INTENT_PARAM_DATA with RESULT_OK.
 */
package com.apps.supervoice.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.common.util.ToastUtil;
import com.apps.supervoice.client.R;

public class TextEditActivity extends Activity implements View.OnClickListener {
    private String title;
    private EditText inputView;
    private String originalData;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("INTENT_PARAM_TITLE", "");
            // Both fall back to empty strings when extras exist but the keys are absent; with no
            // extras at all they stay null.
            originalData = bundle.getString("INTENT_PARAM_DATA", "");
        }
        inputView = (EditText) findViewById(R.id.line_et_base);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.chat_take_photo).setOnClickListener(this);
        findViewById(R.id.deployment_back).setOnClickListener(this);
        inputView.setText(originalData);
        titleView.setText(title);
        // Places the cursor after the existing text so that typing appends to it.
        if (!TextUtils.isEmpty(originalData))
            inputView.setSelection(originalData.length());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_take_photo:
                String text = inputView.getText().toString();
                // Empty input, or text equal to the original, finishes without setting a result,
                // so the caller sees RESULT_CANCELED and keeps its value.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast("输入不能为空");
                } else if (!text.equals(originalData)) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_PARAM_DATA", text);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.deployment_back:
                finish();
                break;
        }
    }
}
