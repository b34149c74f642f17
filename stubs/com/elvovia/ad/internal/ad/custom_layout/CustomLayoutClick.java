// Stand-in for the FIVE ad SDK's com.elvovia.ad.internal.ad.custom_layout.CustomLayoutClick (a click
// action of a custom layout). CustomLayoutConfig only holds a list of them and prints it, so it has no members.
package com.elvovia.ad.internal.ad.custom_layout;

public final class CustomLayoutClick {
}
