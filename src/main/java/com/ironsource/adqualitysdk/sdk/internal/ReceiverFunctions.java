/*
 * Adapts view, pair and broadcast-receiver operations to calls that take one positional argument
 * list. Each method reads its arguments by index and expected type through ArgReader.getArg, then
 * delegates to ViewUtils or ReceiverUtils. The register and unregister calls first turn the given
 * context into a receiver host, and actions with no result return null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.VideoView;

import java.util.List;

public final class ReceiverFunctions extends ArgReader {
   public static Object getVideoViewId(List<Object> args) {
      return ViewUtils.getVideoViewId(ArgReader.getArg(args, 0, VideoView.class));
   }

   /**
    * Expects args as [context, receiver, filter]; the receiver is registered on the host derived
    * from the context, not on the context itself.
    */
   public static Object registerReceiver(List<Object> args) {
      Context context = ArgReader.getArg(args, 0, Context.class);
      BroadcastReceiver broadcastReceiver = ArgReader.getArg(args, 1, BroadcastReceiver.class);
      IntentFilter intentFilter = ArgReader.getArg(args, 2, IntentFilter.class);
      ReceiverUtils.registerReceiver(ReceiverUtils.getReceiverHost(context), broadcastReceiver, intentFilter);
      return null;
   }

   public static Object getFirst(List<Object> args) {
      return ArgReader.getArg(args, 0, Pair.class).first;
   }

   public static Object getReceiverHost(List<Object> args) {
      return ReceiverUtils.getReceiverHost(ArgReader.getArg(args, 0, Context.class));
   }

   public static Object getSecond(List<Object> args) {
      return ArgReader.getArg(args, 0, Pair.class).second;
   }

   public static Object unregisterReceiver(List<Object> args) {
      Context context = ArgReader.getArg(args, 0, Context.class);
      BroadcastReceiver broadcastReceiver = ArgReader.getArg(args, 1, BroadcastReceiver.class);
      ReceiverUtils.unregisterReceiver(ReceiverUtils.getReceiverHost(context), broadcastReceiver);
      return null;
   }

   public static long getCurrentTime() {
      return CipherUtils.getCurrentTime();
   }
}
