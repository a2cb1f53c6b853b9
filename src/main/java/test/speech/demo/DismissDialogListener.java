/*
 * Receives a click on a dialog button and takes no action, so choosing this button never reaches
 * the test's dialog action.
 */
package test.speech.demo;

import android.content.DialogInterface;

/**
 * 对话框关闭按钮点击监听类
 * 
 */
final class DismissDialogListener implements DialogInterface.OnClickListener
{
    final SpeechApiTest test;

    DismissDialogListener(final SpeechApiTest test)
    {
        this.test = test;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }

}
