package com.dravozo.dwzrrj.event;

/**
 * 定位结果有更新
 */
public class LocationUpdateEvent {
}
