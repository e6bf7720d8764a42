package com.dorsavia.szsy.community.accountransaction.bean;

/**
 * 按游戏名搜索到的游戏 与字母目录同样放在games里
 */
public class TopSearchGameBean extends LetterGameBean {
}
