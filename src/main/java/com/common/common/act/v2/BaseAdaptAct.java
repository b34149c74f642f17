/*
 * Subclass of BaseAct that adds no fields, methods or overrides.
 */
package com.common.common.act.v2;

import com.common.common.act.BaseAct;

public class BaseAdaptAct extends BaseAct
{
}
