/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (SwipeMenuListView, not served by Maven
 * Central).
 */
package com.baoyz.swipemenulistview;

/** Fills the menu of one row; SwipeMenuListView calls it for every row it builds. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
