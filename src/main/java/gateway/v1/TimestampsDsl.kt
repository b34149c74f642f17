/*
 * Wraps a Timestamps builder so Kotlin code can set a google.protobuf.Timestamp and a separate
 * int64 session value, then build the message. create is the only entry point, and every property
 * forwards to the builder.
 */
package gateway.v1

import com.google.protobuf.Timestamp
import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL for building instances of [TimestampsOuterClass.Timestamps].
 */
@ProtoDslMarker
public class TimestampsDsl private constructor(
  private val builder: TimestampsOuterClass.Timestamps.Builder,
) {
  /**
   * Creates the DSL around a [TimestampsOuterClass.Timestamps.Builder].
   */
  public companion object {
    @PublishedApi
    internal fun create(
      builder: TimestampsOuterClass.Timestamps.Builder,
    ) = TimestampsDsl(builder)
  }

  @PublishedApi
  internal fun build(): TimestampsOuterClass.Timestamps {
    return builder.build()
  }

  /**
   * `.google.protobuf.Timestamp timestamp;`
   */
  public var timestamp: Timestamp
    /**
     * Timestamp is the protobuf well-known type made of seconds plus nanos. An unset field reads
     * back as its default instance, with seconds and nanos both 0.
     */
    @JvmName("getTimestamp")
    get() = builder.timestamp
    @JvmName("setTimestamp")
    set(value) {
      builder.timestamp = value
    }

  /**
   * `int64 session_timestamp;`
   */
  public var sessionTimestamp: kotlin.Long
    @JvmName("getSessionTimestamp")
    get() = builder.sessionTimestamp
    @JvmName("setSessionTimestamp")
    set(value) {
      builder.sessionTimestamp = value
    }
}
