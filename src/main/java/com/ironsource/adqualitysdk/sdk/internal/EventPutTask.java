/*
 * Builds one event from an EventFactory, attaches a JSON array to it and hands the result to the
 * listener. execute creates the event with createEvent(null, flag, false, false), puts the array
 * under a decoded key, then posts a ListenerNotifyTask through MainThreadPoster, which reads this
 * task's listener field.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventPutTask
  extends BaseTask
{
  private static int cursor;
  private static int index = 1;
  private static int[] roundKeys = {};
  private EventFactory factory;
  private boolean flag;
  private JSONArray array;
  final EventFactory.EventListener listener;
  
  EventPutTask(EventFactory paramEventFactory, boolean paramBoolean, JSONArray paramJSONArray, EventFactory.EventListener paramEventListener)
  {
    factory = paramEventFactory;
    flag = paramBoolean;
    array = paramJSONArray;
    listener = paramEventListener;
  }
  
  // Decodes an obfuscated string constant.
  private static String decrypt(int[] paramArrayOfInt, int paramInt)
  {
    synchronized (BlockCipherState.lock)
    {
      char[] arrayOfChar1 = new char[4];
      char[] arrayOfChar2 = new char[paramArrayOfInt.length << 1];
      // Works on a clone of roundKeys, and holds the lock because BlockCipherState's index and
      // halves are shared static fields.
      int[] arrayOfInt1 = (int[])roundKeys.clone();
      BlockCipherState.index = 0;
      while (true)
      {
        int pos = BlockCipherState.index;
        if (pos >= paramArrayOfInt.length)
        {
          return new String(arrayOfChar2, 0, paramInt);
        }
        // Each step reads two ints as four 16-bit chars and joins them into two 32-bit halves, so
        // the input length should be even.
        arrayOfChar1[0] = ((char)(paramArrayOfInt[pos] >> 16));
        arrayOfChar1[1] = ((char)paramArrayOfInt[pos]);
        arrayOfChar1[2] = ((char)(paramArrayOfInt[(pos + 1)] >> 16));
        pos++;
        arrayOfChar1[3] = ((char)paramArrayOfInt[pos]);
        BlockCipherState.left = ((arrayOfChar1[0] << 16) + arrayOfChar1[1]);
        BlockCipherState.right = ((arrayOfChar1[2] << 16) + arrayOfChar1[3]);
        BlockCipherState.expandKey(arrayOfInt1);
        // Sixteen rounds each XOR the left half with a round key, mix it into the right half and
        // swap; the last swap is undone below and keys 16 and 17 are XORed into the halves.
        for (int i = 0; i < 16; i++)
        {
          BlockCipherState.right = BlockCipherState.mix(BlockCipherState.left ^= arrayOfInt1[i]) ^ BlockCipherState.right;
          int swap = BlockCipherState.left;
          BlockCipherState.left = BlockCipherState.right;
          BlockCipherState.right = swap;
        }
        int i = BlockCipherState.left;
        BlockCipherState.left = BlockCipherState.right;
        BlockCipherState.right = i;
        BlockCipherState.right = i ^ arrayOfInt1[16];
        BlockCipherState.left ^= arrayOfInt1[17];
        int unusedRight = BlockCipherState.right;
        int j = BlockCipherState.left;
        arrayOfChar1[0] = ((char)(j >>> 16));
        arrayOfChar1[1] = ((char)j);
        int k = BlockCipherState.right;
        arrayOfChar1[2] = ((char)(k >>> 16));
        arrayOfChar1[3] = ((char)k);
        BlockCipherState.expandKey(arrayOfInt1);
        // Input int n maps to output chars 2n to 2n+3, e.g. n 2 fills chars 4 to 7; only the first
        // paramInt chars are returned.
        int out = BlockCipherState.index;
        arrayOfChar2[(out << 1)] = arrayOfChar1[0];
        arrayOfChar2[((out << 1) + 1)] = arrayOfChar1[1];
        arrayOfChar2[((out << 1) + 2)] = arrayOfChar1[2];
        arrayOfChar2[((out << 1) + 3)] = arrayOfChar1[3];
        BlockCipherState.index = (out + 2);
      }
    }
  }
  
  @Override
  public final void execute()
    throws Exception
  {
    int i = cursor + 95;
    index = i % 128;
    int j = i % 2;
    JSONObject localJSONObject = factory.createEvent(null, flag, false, false);
    try
    {
      localJSONObject.put(decrypt(new int[0], 6 - TextUtils.getOffsetAfter("", 0)).intern(), array);
    }
    catch (JSONException localThrowable)
    {
      // A failed put is logged and the event is still delivered, just without the array.
      ErrorLogger3.logError(decrypt(new int[0], 23 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), decrypt(new int[0], 23 - TextUtils.lastIndexOf("", '0')).intern(), localThrowable);
    }
    MainThreadPoster.runOnMainThread(new ListenerNotifyTask(this, localJSONObject));
    int k = cursor + 73;
    index = k % 128;
    int m = k % 2;
  }
}
