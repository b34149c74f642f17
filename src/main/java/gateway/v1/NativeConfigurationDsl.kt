/*
 * Wraps a NativeConfiguration protobuf builder so Kotlin code can fill its five message fields as
 * plain properties and then get the finished message. The constructor is private, so the
 * companion's create is the only way to get an instance. Each property reads or writes straight
 * through to the one builder, and build is called last to obtain the immutable message.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL for building instances of [NativeConfigurationOuterClass.NativeConfiguration].
 */
@ProtoDslMarker
public class NativeConfigurationDsl private constructor(
  private val builder: NativeConfigurationOuterClass.NativeConfiguration.Builder,
) {
  /**
   * Creates the DSL around a [NativeConfigurationOuterClass.NativeConfiguration.Builder].
   */
  public companion object {
    @PublishedApi
    internal fun create(
      builder: NativeConfigurationOuterClass.NativeConfiguration.Builder,
    ) = NativeConfigurationDsl(builder)
  }

  @PublishedApi
  internal fun build(): NativeConfigurationOuterClass.NativeConfiguration {
    // Delegates to the protobuf builder. Properties set after this call still change the builder
    // but not the message already returned, since protobuf messages are immutable.
    return builder.build()
  }

  /**
   * `.gateway.v1.RequestPolicy init_policy;`
   */
  public var initPolicy: NativeConfigurationOuterClass.RequestPolicy
    /**
     * Reading a message field that was never set yields that type's default instance rather than
     * null, as protobuf Java builders do.
     */
    @JvmName("getInitPolicy")
    get() = builder.initPolicy
    @JvmName("setInitPolicy")
    set(value) {
      builder.initPolicy = value
    }

  /**
   * `.gateway.v1.RequestPolicy ad_policy;`
   */
  public var adPolicy: NativeConfigurationOuterClass.RequestPolicy
    @JvmName("getAdPolicy")
    get() = builder.adPolicy
    @JvmName("setAdPolicy")
    set(value) {
      builder.adPolicy = value
    }

  /**
   * `.gateway.v1.RequestPolicy other_policy;`
   */
  public var otherPolicy: NativeConfigurationOuterClass.RequestPolicy
    @JvmName("getOtherPolicy")
    get() = builder.otherPolicy
    @JvmName("setOtherPolicy")
    set(value) {
      builder.otherPolicy = value
    }

  /**
   * `.gateway.v1.RequestPolicy operative_event_policy;`
   */
  public var operativeEventPolicy: NativeConfigurationOuterClass.RequestPolicy
    @JvmName("getOperativeEventPolicy")
    get() = builder.operativeEventPolicy
    @JvmName("setOperativeEventPolicy")
    set(value) {
      builder.operativeEventPolicy = value
    }

  /**
   * `.gateway.v1.DiagnosticEventsConfiguration diagnostic_events;`
   */
  public var diagnosticEvents: NativeConfigurationOuterClass.DiagnosticEventsConfiguration
    @JvmName("getDiagnosticEvents")
    get() = builder.diagnosticEvents
    @JvmName("setDiagnosticEvents")
    set(value) {
      builder.diagnosticEvents = value
    }

}
