/*
 * Shows one fixed text as a long toast whenever it receives a message, whatever the message holds.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows a toast on the main looper.
 */
final class ToastHandler extends Handler
{
  private static final String TEXT;
  private Context context;
  final DownloadService service;

  static {
    // XOR-decodes an obfuscated string with a five-value rolling key
    char[] chars = "".toCharArray();
    int index = 0;
    while (index < chars.length) {
      int key;
      switch (index % 5) {
        case 0:
          key = 54;
          break;
        case 1:
          key = 46;
          break;
        case 2:
          key = 52;
          break;
        case 3:
          key = 34;
          break;
        default:
          key = 14;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    TEXT = new String(chars).intern();
  }
  
    public ToastHandler(DownloadService service, Context context)
    {     
      // Binding to the context's main looper lets other threads send messages while the toast is
      // still shown on the UI thread.
      super(context.getMainLooper());
      this.service =service;
      this.context = context;
    }

    @Override
    public final void handleMessage(Message msg){     
      super.handleMessage(msg);
      Toast.makeText(this.context, TEXT, Toast.LENGTH_LONG).show();
    }
}
