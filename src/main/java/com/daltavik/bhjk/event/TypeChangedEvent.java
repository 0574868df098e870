package com.daltavik.bhjk.event;

import com.daltavik.bhjk.common.utils.RxBus;

/**
 * 文章类型改变事件
 */
public class TypeChangedEvent extends RxBus.BusEvent {
}
