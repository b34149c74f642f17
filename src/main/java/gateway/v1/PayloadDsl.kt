/*
 * Exposes a UniversalRequest.Payload builder as eight mutable properties, one for each request or
 * event message the payload can hold, and turns the builder into a Payload message through build.
 * The companion's create is the only path to an instance. Every getter and setter passes straight
 * to the one private builder, so the DSL keeps no state of its own and build belongs after the
 * wanted fields are set. The resulting Payload has the type of UniversalRequestDsl.payload in
 * UniversalRequestDsls.kt, so one can be assigned there.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL for building instances of [UniversalRequestOuterClass.UniversalRequest.Payload].
 */
@ProtoDslMarker
public class PayloadDsl private constructor(
  private val builder: UniversalRequestOuterClass.UniversalRequest.Payload.Builder,
) {
  /**
   * Creates the DSL around a [UniversalRequestOuterClass.UniversalRequest.Payload.Builder].
   */
  public companion object {
    /**
     * It is internal but published, so public inline code may call it. Because the constructor is
     * private, it is the only way to obtain an instance.
     */
    @PublishedApi
    internal fun create(
      builder: UniversalRequestOuterClass.UniversalRequest.Payload.Builder,
    ) = PayloadDsl(builder)
  }

  @PublishedApi
  internal fun build(): UniversalRequestOuterClass.UniversalRequest.Payload {
    // Each call builds from the builder's contents at that moment, so calling it twice with a
    // change in between yields two different messages.
    return builder.build()
  }

  /**
   * `.gateway.v1.AdDataRefreshRequest ad_data_refresh_request;`
   */
  public var adDataRefreshRequest: AdDataRefreshRequestOuterClass.AdDataRefreshRequest
    @JvmName("getAdDataRefreshRequest")
    get() = builder.adDataRefreshRequest
    @JvmName("setAdDataRefreshRequest")
    set(value) {
      // Assigning replaces any message already stored in this field rather than merging into it.
      builder.adDataRefreshRequest = value
    }
  /**
   * `.gateway.v1.DiagnosticEventRequest diagnostic_event_request;`
   */
  public var diagnosticEventRequest: DiagnosticEventRequestOuterClass.DiagnosticEventRequest
    @JvmName("getDiagnosticEventRequest")
    get() = builder.diagnosticEventRequest
    @JvmName("setDiagnosticEventRequest")
    set(value) {
      builder.diagnosticEventRequest = value
    }
  /**
   * `.gateway.v1.PrivacyUpdateRequest privacy_update_request;`
   */
  public var privacyUpdateRequest: PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest
    @JvmName("getPrivacyUpdateRequest")
    get() = builder.privacyUpdateRequest
    @JvmName("setPrivacyUpdateRequest")
    set(value) {
      builder.privacyUpdateRequest = value
    }
  /**
   * `.gateway.v1.OperativeEventRequest operative_event;`
   */
  public var operativeEvent: OperativeEventRequestOuterClass.OperativeEventRequest
    @JvmName("getOperativeEvent")
    get() = builder.operativeEvent
    @JvmName("setOperativeEvent")
    set(value) {
      builder.operativeEvent = value
    }
  /**
   * `.gateway.v1.InitializationCompletedEventRequest initialization_completed_event_request;`
   */
  public var initializationCompletedEventRequest: InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest
    @JvmName("getInitializationCompletedEventRequest")
    get() = builder.initializationCompletedEventRequest
    @JvmName("setInitializationCompletedEventRequest")
    set(value) {
      builder.initializationCompletedEventRequest = value
    }
  /**
   * `.gateway.v1.AdPlayerConfigRequest ad_player_config_request;`
   */
  public var adPlayerConfigRequest: AdPlayerConfigRequestOuterClass.AdPlayerConfigRequest
    @JvmName("getAdPlayerConfigRequest")
    get() = builder.adPlayerConfigRequest
    @JvmName("setAdPlayerConfigRequest")
    set(value) {
      builder.adPlayerConfigRequest = value
    }
  /**
   * `.gateway.v1.AdRequest ad_request;`
   */
  public var adRequest: AdRequestOuterClass.AdRequest
    @JvmName("getAdRequest")
    get() = builder.adRequest
    @JvmName("setAdRequest")
    set(value) {
      builder.adRequest = value
    }
  /**
   * `.gateway.v1.InitializationRequest initialization_request;`
   */
  public var initializationRequest: InitializationRequestOuterClass.InitializationRequest
    @JvmName("getInitializationRequest")
    get() = builder.initializationRequest
    @JvmName("setInitializationRequest")
    set(value) {
      builder.initializationRequest = value
    }
}
