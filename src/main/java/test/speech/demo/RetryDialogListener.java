/*
 * Forwards a dialog button click to the test's performDialogAction, whichever dialog or button
 * index fired it.
 */
package test.speech.demo;

import android.content.DialogInterface;

/**
 * 对话框重试按钮点击监听类
 * 
 */
final class RetryDialogListener implements DialogInterface.OnClickListener
{
    final SpeechApiTest test;

    RetryDialogListener(final SpeechApiTest test)
    {
        this.test = test;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        test.performDialogAction();
    }

}
