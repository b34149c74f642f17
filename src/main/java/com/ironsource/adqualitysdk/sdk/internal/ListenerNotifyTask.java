/*
 * Task that passes the event built by an EventPutTask to that task's listener via onEventGenerated
 * when executed.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class ListenerNotifyTask
  extends BaseTask
{
  private EventPutTask owner;
  private JSONObject event;
  
  ListenerNotifyTask(EventPutTask paramEventPutTask, JSONObject paramJSONObject)
  {
    owner = paramEventPutTask;
    event = paramJSONObject;
  }
  
  @Override
  public final void execute()
  {
    owner.listener.onEventGenerated(event);
  }
}
