package com.daltavik.bhjk.common.utils;

/**
 * 通用常量
 *
 */
public class Constant {
    /**
     * 是否需要打印bug，可以用来关闭会打印出来的bug
     */
    public static final boolean DEBUG = true;

}
