/*
 * Stand-in for com.bigkoo.convenientbanner.CBViewHolderCreator (ConvenientBanner 1.x, not served by
 * Maven Central).
 */
package com.bigkoo.convenientbanner;

/**
 * Makes a fresh page holder for every page; the result must be a CBPageAdapter.Holder or a
 * holder.Holder.
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
