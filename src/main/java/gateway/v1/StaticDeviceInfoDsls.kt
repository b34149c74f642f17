/*
 * Groups the StaticDeviceInfo DSL under a holder object. The DSL lets Kotlin code set each scalar
 * and message field of that message as a property, append to its repeated stores list, and then
 * build the message. All state lives in the private builder: properties forward reads and writes,
 * the stores view is rebuilt from builder.storesList on each read, and additions go through
 * builder.addAllStores. Instances come only from the companion's create.
 */
package gateway.v1

import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode
import com.google.protobuf.kotlin.ProtoDslMarker

public object StaticDeviceInfoDsls {
  /**
   * DSL for building instances of [StaticDeviceInfoOuterClass.StaticDeviceInfo].
   */
  @ProtoDslMarker
  public class StaticDeviceInfoDsl private constructor(
    private val builder: StaticDeviceInfoOuterClass.StaticDeviceInfo.Builder,
  ) {
    /**
     * Creates the DSL around a [StaticDeviceInfoOuterClass.StaticDeviceInfo.Builder].
     */
    public companion object {
      /**
       * It is published for inline callers while staying internal. Because the constructor is
       * private, it is the single way to wrap a builder.
       */
      @PublishedApi
      internal fun create(
        builder: StaticDeviceInfoOuterClass.StaticDeviceInfo.Builder,
      ) = StaticDeviceInfoDsl(builder)
    }

    @PublishedApi
    internal fun build(): StaticDeviceInfoOuterClass.StaticDeviceInfo {
      // Returns a message from the builder's state at this moment. Later property writes or stores
      // additions do not reach it.
      return builder.build()
    }

    /**
     * Stores a whole StaticDeviceInfo.Android message. Reading an unset field gives its default
     * instance rather than null.
     */
    public var android: StaticDeviceInfoOuterClass.StaticDeviceInfo.Android
      @JvmName("getAndroid")
      get() = builder.android
      @JvmName("setAndroid")
      set(value) {
        builder.android = value
      }

    /**
     * String setters take non-null Kotlin strings, so Kotlin code cannot pass a null to the
     * protobuf builder through this DSL.
     */
    public var bundleVersion: kotlin.String
      @JvmName("getBundleVersion")
      get() = builder.bundleVersion
      @JvmName("setBundleVersion")
      set(value) {
        builder.bundleVersion = value
      }

    public var deviceModel: kotlin.String
      @JvmName("getDeviceModel")
      get() = builder.deviceModel
      @JvmName("setDeviceModel")
      set(value) {
        builder.deviceModel = value
      }

    /**
     * Int and Long fields pass through without range checks or conversion, so any value, including
     * a negative one, is stored as given.
     */
    public var screenDensity: kotlin.Int
      @JvmName("getScreenDensity")
      get() = builder.screenDensity
      @JvmName("setScreenDensity")
      set(value) {
        builder.screenDensity = value
      }

    public var bundleId: kotlin.String
      @JvmName("getBundleId")
      get() = builder.bundleId
      @JvmName("setBundleId")
      set(value) {
        builder.bundleId = value
      }

    public var webviewUa: kotlin.String
      @JvmName("getWebviewUa")
      get() = builder.webviewUa
      @JvmName("setWebviewUa")
      set(value) {
        builder.webviewUa = value
      }

    public var appDebuggable: kotlin.Boolean
      @JvmName("getAppDebuggable")
      get() = builder.appDebuggable
      @JvmName("setAppDebuggable")
      set(value) {
        builder.appDebuggable = value
      }

    public var screenSize: kotlin.Int
      @JvmName("getScreenSize")
      get() = builder.screenSize
      @JvmName("setScreenSize")
      set(value) {
        builder.screenSize = value
      }

    public var screenHeight: kotlin.Int
      @JvmName("getScreenHeight")
      get() = builder.screenHeight
      @JvmName("setScreenHeight")
      set(value) {
        builder.screenHeight = value
      }

    public var totalRamMemory: kotlin.Long
      @JvmName("getTotalRamMemory")
      get() = builder.totalRamMemory
      @JvmName("setTotalRamMemory")
      set(value) {
        builder.totalRamMemory = value
      }

    public var rooted: kotlin.Boolean
      @JvmName("getRooted")
      get() = builder.rooted
      @JvmName("setRooted")
      set(value) {
        builder.rooted = value
      }

    /**
     * Marks the element type of the stores list view.
     */
    @OptIn(OnlyForUseByGeneratedProtoCode::class)
    public class StoresProxy private constructor() : DslProxy()

    /**
     * Each read wraps the builder's current stores list in a new DslList. The list type carries
     * StoresProxy, so the addAll extension below applies to this list and to no other DslList of
     * strings.
     */
    public val stores: DslList<kotlin.String, StoresProxy>
      /**
       * The opt-in is required because DslList's constructor is reserved for generated proto code.
       */
      @OptIn(OnlyForUseByGeneratedProtoCode::class)
      get() = DslList(builder.storesList)

    /**
     * Declared as a member extension, so `stores.addAll(...)` resolves only inside a
     * StaticDeviceInfoDsl receiver. It appends in iteration order and keeps duplicates, and an
     * empty iterable leaves the list unchanged. For example, if stores holds one entry, adding a
     * two-element list leaves three.
     */
    @JvmName("addAllStores")
    public fun DslList<kotlin.String, StoresProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      builder.addAllStores(values)
    }

    public var screenWidth: kotlin.Int
      @JvmName("getScreenWidth")
      get() = builder.screenWidth
      @JvmName("setScreenWidth")
      set(value) {
        builder.screenWidth = value
      }

    public var cpuCount: kotlin.Long
      @JvmName("getCpuCount")
      get() = builder.cpuCount
      @JvmName("setCpuCount")
      set(value) {
        builder.cpuCount = value
      }

    public var totalDiskSpace: kotlin.Long
      @JvmName("getTotalDiskSpace")
      get() = builder.totalDiskSpace
      @JvmName("setTotalDiskSpace")
      set(value) {
        builder.totalDiskSpace = value
      }

    public var gpuModel: kotlin.String
      @JvmName("getGpuModel")
      get() = builder.gpuModel
      @JvmName("setGpuModel")
      set(value) {
        builder.gpuModel = value
      }

    public var cpuModel: kotlin.String
      @JvmName("getCpuModel")
      get() = builder.cpuModel
      @JvmName("setCpuModel")
      set(value) {
        builder.cpuModel = value
      }

    public var deviceMake: kotlin.String
      @JvmName("getDeviceMake")
      get() = builder.deviceMake
      @JvmName("setDeviceMake")
      set(value) {
        builder.deviceMake = value
      }

    public var osVersion: kotlin.String
      @JvmName("getOsVersion")
      get() = builder.osVersion
      @JvmName("setOsVersion")
      set(value) {
        builder.osVersion = value
      }
  }
}
