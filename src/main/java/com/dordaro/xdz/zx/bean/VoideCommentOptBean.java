package com.dordaro.xdz.zx.bean;

import mibeTro.Util.base.BaseBean;

/**
 * Answer of vcomment/doBlike (like a comment); callers read only the message.
 */
public class VoideCommentOptBean extends BaseBean {
}
