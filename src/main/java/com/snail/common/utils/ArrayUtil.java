package com.snail.common.utils;

import java.util.Collection;

/**
 * 集合判空工具类
 * @module 集合判空工具类
 */
public class ArrayUtil {
    /**
     * 判断集合是否为null或者size()=0
     *
     * @param collection 可以是list也可以是set
     * @return 返回true就是为空，返回false表示非空
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        // Null is checked first so isEmpty is never called on null.
        if (null == collection || collection.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 判断集合是否不为null而且size()>0
     *
     * @param collection 可以是list也可以是set
     * @return 返回true就是非空，返回false表示为空
     */
    public static boolean isNotNullAndEmpty(Collection<?> collection) {
        // The exact negation of isNullOrEmpty: true only for a non-null collection with at least
        // one element.
        if (null != collection && !collection.isEmpty()) {
            return true;
        }
        return false;
    }
}
