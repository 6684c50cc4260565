/*
 * Lets implementers opt into swiping; the default answer is false.
 */
package com.brirono.careworkmanager.action;

public interface SwipeAction {

    /**
     * Enable Swipe
     */
    default boolean isSwipeEnable() {
        return false;
    }
}
