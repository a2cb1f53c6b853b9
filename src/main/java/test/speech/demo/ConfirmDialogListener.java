/*
 * Forwards a dialog button click to the test's performDialogAction, whichever dialog or button
 * index fired it.
 */
package test.speech.demo;

import android.content.DialogInterface;

/**
 * 对话框确认按钮点击监听类
 * 
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    final SpeechApiTest test;

    ConfirmDialogListener(final SpeechApiTest test)
    {
        this.test = test;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        test.performDialogAction();
    }
}
