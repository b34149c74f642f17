/*
 * Fills a SessionCounters message through properties backed by the wrapped builder, then yields
 * the message from build. The message has five int32 counters for load and banner activity. create
 * is the only entry point, and every read reflects whatever the builder holds at that moment.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * DSL for building instances of [SessionCountersOuterClass.SessionCounters].
 */
@ProtoDslMarker
public class SessionCountersDsl private constructor(
  private val builder: SessionCountersOuterClass.SessionCounters.Builder,
) {
  /**
   * Creates the DSL around a [SessionCountersOuterClass.SessionCounters.Builder].
   */
  public companion object {
    @PublishedApi
    internal fun create(
      builder: SessionCountersOuterClass.SessionCounters.Builder,
    ) = SessionCountersDsl(builder)
  }

  @PublishedApi
  internal fun build(): SessionCountersOuterClass.SessionCounters {
    return builder.build()
  }

  /**
   * `int32 loadRequestsAdm;`
   */
  public var loadRequestsAdm: kotlin.Int
    /**
     * Compound assignment goes through the getter and then the setter. For example, with
     * loadRequestsAdm at 3, `loadRequestsAdm += 1` reads 3 from the builder and writes 4 back.
     */
    @JvmName("getLoadRequestsAdm")
    get() = builder.loadRequestsAdm
    @JvmName("setLoadRequestsAdm")
    set(value) {
      builder.loadRequestsAdm = value
    }

  /**
   * `int32 loadRequests;`
   */
  public var loadRequests: kotlin.Int
    /**
     * These are plain Int values, so incrementing past Int.MAX_VALUE (2147483647) wraps to
     * Int.MIN_VALUE without any error.
     */
    @JvmName("getLoadRequests")
    get() = builder.loadRequests
    @JvmName("setLoadRequests")
    set(value) {
      builder.loadRequests = value
    }

  /**
   * `int32 bannerRequestsAdm;`
   */
  public var bannerRequestsAdm: kotlin.Int
    @JvmName("getBannerRequestsAdm")
    get() = builder.bannerRequestsAdm
    @JvmName("setBannerRequestsAdm")
    set(value) {
      builder.bannerRequestsAdm = value
    }

  /**
   * `int32 bannerLoadRequests;`
   */
  public var bannerLoadRequests: kotlin.Int
    @JvmName("getBannerLoadRequests")
    get() = builder.bannerLoadRequests
    @JvmName("setBannerLoadRequests")
    set(value) {
      builder.bannerLoadRequests = value
    }

  /**
   * `int32 bannerImpressions;`
   */
  public var bannerImpressions: kotlin.Int
    @JvmName("getBannerImpressions")
    get() = builder.bannerImpressions
    @JvmName("setBannerImpressions")
    set(value) {
      builder.bannerImpressions = value
    }

}
