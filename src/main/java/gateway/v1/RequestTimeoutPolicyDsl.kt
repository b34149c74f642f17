/*
 * Builds a RequestTimeoutPolicy message that holds three int32 timeout values. Each property
 * forwards to the wrapped builder, and build produces the immutable message. Instances come only
 * from the companion's create.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL for building instances of [NativeConfigurationOuterClass.RequestTimeoutPolicy].
 */
@ProtoDslMarker
public class RequestTimeoutPolicyDsl private constructor(
  private val builder: NativeConfigurationOuterClass.RequestTimeoutPolicy.Builder,
) {
  /**
   * Creates the DSL around a [NativeConfigurationOuterClass.RequestTimeoutPolicy.Builder].
   */
  public companion object {
    @PublishedApi
    internal fun create(
      builder: NativeConfigurationOuterClass.RequestTimeoutPolicy.Builder,
    ) = RequestTimeoutPolicyDsl(builder)
  }

  @PublishedApi
  internal fun build(): NativeConfigurationOuterClass.RequestTimeoutPolicy {
    return builder.build()
  }

  /**
   * `int32 connect_timeout_ms;`
   */
  public var connectTimeoutMs: kotlin.Int
    /**
     * Values go to the builder unchecked. Zero and negative numbers are stored as given, and an
     * unset field reads back as 0 under proto3 scalar defaults.
     */
    @JvmName("getConnectTimeoutMs")
    get() = builder.connectTimeoutMs
    @JvmName("setConnectTimeoutMs")
    set(value) {
      builder.connectTimeoutMs = value
    }

  /**
   * `int32 read_timeout_ms;`
   */
  public var readTimeoutMs: kotlin.Int
    @JvmName("getReadTimeoutMs")
    get() = builder.readTimeoutMs
    @JvmName("setReadTimeoutMs")
    set(value) {
      builder.readTimeoutMs = value
    }

  /**
   * `int32 write_timeout_ms;`
   */
  public var writeTimeoutMs: kotlin.Int
    @JvmName("getWriteTimeoutMs")
    get() = builder.writeTimeoutMs
    @JvmName("setWriteTimeoutMs")
    set(value) {
      builder.writeTimeoutMs = value
    }

}
