// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from the app's calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A row whose sub items the adapter inserts below it when it expands and removes when it collapses. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
