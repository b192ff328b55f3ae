// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.LogoPosition (not on Maven Central).
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionCenterBottom
}
