/*
 * Turns Handler message codes into keyboard listener calls: 0 reports show, 1 reports hide and
 * then clears the current editor, and 2 records and reports an editor id.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboardCallback
  implements Handler.Callback
{
  final UPSaftyKeyboard keyboard;

  UPSaftyKeyboardCallback(UPSaftyKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  @Override
  public final boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      if (this.keyboard.onShowListener != null)
        this.keyboard.onShowListener.onShow();
      return true;
    case 1:
      if (this.keyboard.onHideListener != null)
        this.keyboard.onHideListener.onHide();
      UPSaftyKeyboard.clearCurrentEditor(this.keyboard);
      return true;
    case 2:
      if (this.keyboard.onEditorChangeListener != null)
      {
        // The id from arg1 is stored only when a change listener is set.
        this.keyboard.currentEditorId = msg.arg1;
        this.keyboard.onEditorChangeListener.onEditorChanged(this.keyboard.currentEditorId);
      }
      return true;
    default:
      // Returning false lets the Handler handle unknown codes itself.
      return false;
    }
  }
}
