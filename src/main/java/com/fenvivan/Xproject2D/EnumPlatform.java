/*
 * Names the platforms; JJYX is the only constant.
 */
package com.fenvivan.Xproject2D;

public enum EnumPlatform
{
	JJYX
}
