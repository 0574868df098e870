package com.daltavik.bhjk.event;

import com.daltavik.bhjk.common.utils.RxBus;

/**
 * 发表新帖
 */
public class AddPostEvent extends RxBus.BusEvent {
}
