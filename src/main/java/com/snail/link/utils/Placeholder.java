/*
 * Package-private empty class marked @Deprecated; it has no members or behavior.
 */
package com.snail.link.utils;

@Deprecated
class Placeholder {
}
