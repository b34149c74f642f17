/*
 * Holds the DSL for the top-level UniversalRequest message, which combines a SharedData message
 * with a Payload message and is produced by build. The private builder is the only state. create
 * wraps it, and the two properties forward to it.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

public object UniversalRequestDsls {
  /**
   * DSL for building instances of [UniversalRequestOuterClass.UniversalRequest].
   */
  @ProtoDslMarker
  public class UniversalRequestDsl private constructor(
    private val builder: UniversalRequestOuterClass.UniversalRequest.Builder,
  ) {
    /**
     * Creates the DSL around a [UniversalRequestOuterClass.UniversalRequest.Builder].
     */
    public companion object {
      @PublishedApi
      internal fun create(
        builder: UniversalRequestOuterClass.UniversalRequest.Builder,
      ) = UniversalRequestDsl(builder)
    }

    @PublishedApi
    internal fun build(): UniversalRequestOuterClass.UniversalRequest {
      return builder.build()
    }

    /**
     * `.gateway.v1.UniversalRequest.SharedData shared_data;`
     */
    public var sharedData: UniversalRequestOuterClass.UniversalRequest.SharedData
      @JvmName("getSharedData")
      get() = builder.sharedData
      @JvmName("setSharedData")
      set(value) {
        builder.sharedData = value
      }

    /**
     * `.gateway.v1.UniversalRequest.Payload payload;`
     */
    public var payload: UniversalRequestOuterClass.UniversalRequest.Payload
      /**
       * A Payload built with PayloadDsl can be assigned here. Assignment replaces the whole
       * payload, so if one Payload is assigned and then another, only the last one remains.
       */
      @JvmName("getPayload")
      get() = builder.payload
      @JvmName("setPayload")
      set(value) {
        builder.payload = value
      }
  }
}
