/*
 * Empty marker class in the act package with no fields or methods.
 */
package com.common.common.act;

public class ActMarker
{
}
