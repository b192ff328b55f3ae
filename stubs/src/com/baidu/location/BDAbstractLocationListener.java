// Stand-in for Baidu Location SDK's com.baidu.location.BDAbstractLocationListener (not on Maven
// Central).
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
