/*
 * Carries one int, commitCode, beside BaseBean state; it reads 0 until setCommitCode runs, the
 * same as a real zero.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

public class PassWord_Is_CorrectBean extends BaseBean
{

    private int commitCode;

    public int getCommitCode() {
        return commitCode;
    }

    public void setCommitCode(int commitCode) {
        this.commitCode = commitCode;
    }
}
