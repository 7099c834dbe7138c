/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.eric.basic.base.data.db

class DBHelper
