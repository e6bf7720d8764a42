/*
 * Holds a list of LetterGameBean.GamesBean entries from the account transaction package; the
 * setter stores the given list itself, not a copy, and the list is null until set.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import com.dorsavia.szsy.community.accountransaction.bean.LetterGameBean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class CreateTribeGameSelectBean extends BaseBean
{

    private ArrayList<LetterGameBean.GamesBean> games;

    public ArrayList<LetterGameBean.GamesBean> getGames() {
        return games;
    }

    public void setGames(ArrayList<LetterGameBean.GamesBean> games) {
        this.games = games;
    }
}
