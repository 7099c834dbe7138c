/*
 * Marker interface with no members; none of these files implements it.
 */
package com.snail.link.event;

public interface EventUser {

}
