package com.local.resources.bean;

/**
 * Stand-in for the local-media library's InfoBean: the common type of the items MediaLoadTask
 * finds on the device.
 */
public abstract class InfoBean {
}
