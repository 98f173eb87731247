// Stand-in for SwipeMenuListView's menu creator (stubs/, part of a small working replacement):
// fills the swipe menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
