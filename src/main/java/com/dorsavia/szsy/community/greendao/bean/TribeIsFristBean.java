/*
 * Stores one boolean flag with a nullable id as a row of TRIBE_IS_FRIST_BEAN, where the flag is
 * kept as 1 or 0.
 */
package com.dorsavia.szsy.community.greendao.bean;

public class TribeIsFristBean extends SqlBean{
    private Long id;
	private boolean isFrist;//部落是否第一次打开
	
	public TribeIsFristBean(Long id, boolean isFrist) {
		this.id = id;
		this.isFrist = isFrist;
	}
	public TribeIsFristBean() {
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public boolean getIsFrist() {
		return isFrist;
	}
	public void setIsFrist(boolean isFrist) {
		this.isFrist = isFrist;
	}

}
