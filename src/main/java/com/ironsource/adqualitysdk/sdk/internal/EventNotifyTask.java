/*
 * Task that passes one stored JSON event to the owning EventCollector's listener through
 * onEventGenerated when it executes.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class EventNotifyTask
  extends BaseTask
{
  private EventCollector owner;
  private JSONObject event;
  
  EventNotifyTask(EventCollector paramEventCollector, JSONObject paramJSONObject)
  {
    owner = paramEventCollector;
    event = paramJSONObject;
  }
  
  @Override
  public final void execute()
  {
    owner.listener.onEventGenerated(event);
  }
}
