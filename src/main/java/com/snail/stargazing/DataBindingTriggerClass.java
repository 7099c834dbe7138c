/*
 * Empty public class with no members, fields or behavior.
 */
package com.snail.stargazing;

public class DataBindingTriggerClass {
}
