/*
 * Receives a click on a dialog button and takes no action, so choosing this button never reaches
 * the test's dialog action.
 */
package test.speech.demo;

import android.content.DialogInterface;

/**
 * 对话框取消按钮点击监听类
 * 
 */
final class CancelDialogListener implements DialogInterface.OnClickListener
{
    final SpeechApiTest test;

    CancelDialogListener(final SpeechApiTest test)
    {
        this.test = test;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }

}
