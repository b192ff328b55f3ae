// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (not on Maven Central).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
