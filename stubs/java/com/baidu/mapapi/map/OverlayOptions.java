/*
 * Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map): what an overlay is made
 * from. The stand-in map only has markers.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Marker newMarker();
}
