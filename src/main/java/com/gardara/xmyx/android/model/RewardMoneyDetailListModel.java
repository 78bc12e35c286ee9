/*
 * One page of reward records, each a creation time and an amount, with has_more_page as the paging
 * flag.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

/**
 * One page of ad reward records (REWARD_MONEY_DETAIL).
 */
public class RewardMoneyDetailListModel {

    /**
     * This key is camelCase, unlike the other fields' snake_case names.
     */
    private List<RewardMoneyBean> rewardMoney;
    private int has_more_page;

    public List<RewardMoneyBean> getRewardMoney() {
        return rewardMoney;
    }

    public int getHas_more_page() {
        return has_more_page;
    }

    public static class RewardMoneyBean {

        private String create_time;
        private String money;

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }
    }
}
