// Stand-in for the FIVE ad SDK's com.elvovia.ad.internal.ad.format_config.FormatConfig (the settings
// of a format object in a custom layout). CustomLayoutObject only holds it, so it has no members.
package com.elvovia.ad.internal.ad.format_config;

public final class FormatConfig {
}
