/*
 * Lists three tracker kinds; the trailing comma after the last constant is legal Java.
 */
package com.midevex.wintersnowlivewallpaper;

public enum TrackerType {

	APP_TRACKER,

	GLOBAL_TRACKER,

	ECOMMERCE_TRACKER,

}
