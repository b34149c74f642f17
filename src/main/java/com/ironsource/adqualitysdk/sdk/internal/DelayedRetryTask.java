/*
 * Runs the step a ScheduleCallback posts: execute calls DelayController.access$31200 on the
 * callback's controller and, if that throws, logs a warning and calls DelayController.access$31100
 * instead.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.PointF;
import android.text.TextUtils;

final class DelayedRetryTask
  extends BaseTask
{
  private static long decryptKey = -4058285367641871169L;
  private static int slot;
  private static int index = 1;
  private ScheduleCallback owner;
  
  DelayedRetryTask(ScheduleCallback paramScheduleCallback) {
    owner = paramScheduleCallback;
  }
  
  // Decodes an obfuscated string constant.
  private static String decrypt(String paramString, int paramInt)
  {
    char[] arrayOfChar = paramString != null ? paramString.toCharArray() : null;
    synchronized (XorKeyState.lock)
    {
      // The lock guards XorKeyState's shared static fields; from index 4 on, each char is XORed
      // with one of the first four chars and with (index - 4) * decryptKey, and those four are
      // left out of the result.
      char[] decoded = XorKeyState.prepare(decryptKey, arrayOfChar, paramInt);
      XorKeyState.position = 4;
      while (true)
      {
        int pos = XorKeyState.position;
        if (pos >= decoded.length)
        {
          return new String(decoded, 4, decoded.length - 4);
        }
        pos -= 4;
        XorKeyState.current = pos;
        int at = XorKeyState.position;
        decoded[at] = (char) (decoded[at] ^ decoded[at % 4] ^ XorKeyState.current * decryptKey);
        XorKeyState.position++;
      }
    }
  }
  
  @Override
  public final void execute()
  {
    // index is only read here, so from its start value 1 this is 22, j is 1 and the plain path
    // runs.
    int i = index + 21;
    slot = i % 128;
    int j = i % 2 != 0 ? 0 : 1;
    try
    {
      if (j != 1)
      {
        DelayController.access$31200(owner.controller);
        throw null;
      }
      DelayController.access$31200(owner.controller);
      return;
    }
    catch (Throwable localThrowable)
    {
      float f = PointF.length(0.0F, 0.0F);
      ErrorLogger3.logWarning(decrypt("", 1 - (f > 0.0F ? 1 : f == 0.0F ? 0 : -1)).intern(), decrypt("", -TextUtils.indexOf("", '0', 0)).intern(), localThrowable);
      DelayController.access$31100(owner.controller);
      return;
    }
  }
}
