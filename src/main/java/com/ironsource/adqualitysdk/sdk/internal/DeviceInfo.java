/*
 * Holds one device's identity and tracking settings: advertiser id, device id and its type, user
 * id, limit-tracking, enabled and active flags, and string extras. Each accessor also steps the
 * static counters cursor and state, which all instances share, and in many of them the parity of
 * that step decides whether the method returns or throws. Only the device id accessors are
 * synchronized.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfo
{
  /**
   * cursor and state stay in 0..127 through the % 128 on every write.
   */
  private static int cursor = 1;
  private static char cipherKeyA = '\u72af';
  private static char cipherKeyB = '\u2eaf';
  private static int state;
  private static char cipherKeyC = '\u4fdc';
  private static char cipherKeyD = '\ud6ca';
  private ISAdQualityDeviceIdType deviceIdType;
  private String advertiserId;
  private String deviceId;
  private boolean limitTracking;
  private String userId;
  private boolean enabled;
  private Map<String, String> extras;
  private boolean active;
  
  public DeviceInfo()
  {
    advertiserId = "";
    // The length argument is 8 minus the sign of the elapsed CPU time, so a positive time gives 7.
    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
    deviceId = decrypt("", 8 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern();
    limitTracking = true;
    userId = "";
    enabled = false;
    extras = new HashMap();
    active = false;
  }
  
  // Decodes an obfuscated string constant.
  private static String decrypt(String paramString, int paramInt)
  {
    char[] arrayOfChar = paramString != null ? paramString.toCharArray() : null;
    // The lock guards the shared BlockCipher.index; input is read in char pairs, so its length
    // must be even, and each pair takes 16 rounds with the four key chars and a constant starting
    // at 58224 that falls by 40503 per round. Only the first paramInt chars are returned.
    synchronized (BlockCipher.lock)
    {
      char[] arrayOfChar3 = new char[arrayOfChar.length];
      BlockCipher.index = 0;
      char[] arrayOfChar1 = new char[2];
      while (true)
      {
        int pos = BlockCipher.index;
        if (pos >= arrayOfChar.length)
        {
          return new String(arrayOfChar3, 0, paramInt);
        }
        arrayOfChar1[0] = arrayOfChar[pos];
        pos++;
        arrayOfChar1[1] = arrayOfChar[pos];
        int j = 58224;
        for (int i = 0; i < 16; i++)
        {
          arrayOfChar1[1] -= arrayOfChar1[0] + j ^ (arrayOfChar1[0] << 4) + cipherKeyB ^ (arrayOfChar1[0] >>> 5) + cipherKeyA;
          arrayOfChar1[0] -= arrayOfChar1[1] + j ^ (arrayOfChar1[1] << 4) + cipherKeyC ^ (arrayOfChar1[1] >>> 5) + cipherKeyD;
          j -= 40503;
        }
        int k = BlockCipher.index;
        arrayOfChar3[k] = arrayOfChar1[0];
        arrayOfChar3[(k + 1)] = arrayOfChar1[1];
        BlockCipher.index = (k + 2);
      }
    }
  }
  
  public final void markActive()
  {
    int i = state;
    int j = i + 59;
    cursor = j % 128;
    // active ends true only for an even state: state 0 gives 59, which picks 56, while state 1
    // gives 60 and sets false.
    active = (j % 2 == 0 ? 60 : 56) == 56;
    i += 17;
    cursor = i % 128;
    int k = i % 2;
  }
  
  public final boolean isActive()
  {
    int i = state;
    int j = i + 57;
    cursor = j % 128;
    int k = j % 2;
    int m = 0;
    // Returns active only for an even state, since state + 57 and state + 29 are then both odd; an
    // odd state throws.
    if ((k == 0 ? 0 : 1) == 1)
    {
      boolean bool = active;
      i += 29;
      cursor = i % 128;
      if ((i % 2 != 0 ? 1 : m) == 1) {
        return bool;
      }
      try
      {
        throw null;
      }
      catch (Throwable localThrowable)
      {
        throw localThrowable;
      }
    }
    try
    {
      throw null;
    }
    catch (Throwable localThrowable)
    {
      throw localThrowable;
    }
  }
  
  public final ISAdQualityDeviceIdType getDeviceIdType()
  {
    int i = state;
    int j = i + 5;
    cursor = j % 128;
    int k = j % 2;
    ISAdQualityDeviceIdType type = deviceIdType;
    int m = i + 101;
    cursor = m % 128;
    // m is odd exactly when state is even, which is the returning case.
    if ((m % 2 == 0 ? 95 : 77) != 95) {
      return type;
    }
    try
    {
      throw null;
    }
    catch (Throwable localThrowable)
    {
      throw localThrowable;
    }
  }
  
  public final Map<String, String> getExtras()
  {
    // No parity branch; returns the stored map itself, e.g. cursor 1 gives state 22 and cursor 13.
    int j = cursor + 21;
    int i = state = j % 128;
    int k = j % 2;
    Map<String, String> map = extras;
    int m = i + 119;
    cursor = m % 128;
    int n = m % 2;
    return map;
  }
  
  public final boolean isEnabled()
  {
    int i = cursor;
    int j = i + 67;
    state = j % 128;
    boolean bool;
    // Only an odd cursor returns, e.g. 1 gives 68; the other path divides by zero.
    if ((j % 2 != 0 ? 0 : 1) != 0)
    {
      bool = enabled;
    }
    else
    {
      bool = enabled;
      try
      {
        int k = 81 / 0;
      }
      catch (Throwable localThrowable)
      {
        throw localThrowable;
      }
    }
    i += 75;
    state = i % 128;
    int k = i % 2;
    return bool;
  }
  
  public final String getUserId()
  {
    int j = cursor + 105;
    int i = j % 128;
    state = i;
    // Returns for an odd cursor, else throws.
    if ((j % 2 != 0 ? 57 : 37) == 37)
    {
      String id = userId;
      i += 5;
      cursor = i % 128;
      int k = i % 2;
      return id;
    }
    try
    {
      throw null;
    }
    catch (Throwable localThrowable)
    {
      throw localThrowable;
    }
  }
  
  public final String getAdvertiserId()
  {
    int j = state + 31;
    cursor = j % 128;
    // Returns for an even state, else throws.
    if ((j % 2 == 0 ? 71 : 3) == 3) {
      return advertiserId;
    }
    try
    {
      throw null;
    }
    catch (Throwable localThrowable)
    {
      throw localThrowable;
    }
  }
  
  public final synchronized String getDeviceId()
  {
    int i = cursor;
    int j = i + 109;
    state = j % 128;
    // Returns when cursor + 109 is even, i.e. cursor odd.
    if ((j % 2 != 0 ? 16 : 78) != 16)
    {
      String id = deviceId;
      i += 89;
      state = i % 128;
      int k = i % 2;
      return id;
    }
    try
    {
      throw null;
    }
    catch (Throwable localThrowable)
    {
      throw localThrowable;
    }
  }
  
  public final void setAdvertiserId(String paramString)
  {
    int j = cursor + 55;
    state = j % 128;
    int i = j % 2 != 0 ? 0 : 1;
    // Stored before the check, so on an even cursor the value is kept though the method then
    // throws; the other setters that throw follow the same order.
    advertiserId = paramString;
    if (i == 0)
    {
      try
      {
        int k = 63 / 0;
      }
      catch (Throwable localThrowable)
      {
        throw localThrowable;
      }
    }
  }
  
  public final void setEnabled(boolean paramBoolean)
  {
    int j = state + 87;
    cursor = j % 128;
    int i = j % 2 == 0 ? 54 : 41;
    // Odd state returns, even throws.
    enabled = paramBoolean;
    if (i != 54) {
      return;
    }
    try
    {
      throw null;
    }
    catch (Throwable localThrowable)
    {
      throw localThrowable;
    }
  }
  
  public final synchronized void setDeviceId(String paramString)
  {
    int i = state;
    int j = i + 69;
    cursor = j % 128;
    int k = j % 2;
    // No parity branch; cursor ends as (state + 17) % 128.
    deviceId = paramString;
    int m = i + 17;
    cursor = m % 128;
    int n = m % 2;
  }
  
  public final void setUserId(String paramString)
  {
    int j = cursor + 61;
    state = j % 128;
    int i = j % 2 != 0 ? 0 : 1;
    // Odd cursor returns, even throws.
    userId = paramString;
    if (i == 1) {
      return;
    }
    try
    {
      throw null;
    }
    catch (Throwable localThrowable)
    {
      throw localThrowable;
    }
  }
  
  public final boolean isLimitTracking()
  {
    int i = state;
    int j = i + 113;
    cursor = j % 128;
    int k = j % 2;
    // No branch; the flag starts true.
    boolean bool = limitTracking;
    int m = i + 11;
    cursor = m % 128;
    int n = m % 2;
    return bool;
  }
  
  public final void setDeviceIdType(ISAdQualityDeviceIdType paramISAdQualityDeviceIdType)
  {
    int j = state + 119;
    cursor = j % 128;
    int i = j % 2 == 0 ? 0 : 1;
    // Even state returns, odd divides by zero.
    deviceIdType = paramISAdQualityDeviceIdType;
    if (i == 0)
    {
      try
      {
        int k = 7 / 0;
      }
      catch (Throwable localThrowable)
      {
        throw localThrowable;
      }
    }
  }
  
  public final void setLimitTracking(boolean paramBoolean)
  {
    int j = state + 7;
    int k = j % 128;
    cursor = k;
    int i = j % 2 == 0 ? 37 : 48;
    limitTracking = paramBoolean;
    // For an even state, k is odd so k + 67 is even and it returns (state 0: k 7, then 74); an odd
    // state throws.
    if (i != 37)
    {
      k += 67;
      state = k % 128;
      if ((k % 2 != 0 ? 75 : 42) != 42)
      {
        try
        {
          int m = 3 / 0;
          return;
        }
        catch (Throwable localThrowable)
        {
          throw localThrowable;
        }
      }
      return;
    }
    try
    {
      throw null;
    }
    catch (Throwable localThrowable)
    {
      throw localThrowable;
    }
  }
  
  public final void setExtras(Map<String, String> paramMap)
  {
    int j = state;
    int i = j + 41;
    cursor = i % 128;
    int k = i % 2;
    // Stores the caller's map reference, so later changes to it show through getExtras.
    extras = paramMap;
    int m = j + 11;
    cursor = m % 128;
    int n = m % 2;
  }
}
