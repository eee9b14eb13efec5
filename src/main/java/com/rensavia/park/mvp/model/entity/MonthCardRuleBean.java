/*
 * Charge rules and plate numbers returned for a parking lot's monthly card.
 */
package com.rensavia.park.mvp.model.entity;

import java.util.List;

public class MonthCardRuleBean {
    private List<ChargeRuleListBean> chargeRuleList;
    private List<String> plateNumList;

    public List<ChargeRuleListBean> getChargeRuleList() {
        return chargeRuleList;
    }

    public List<String> getPlateNumList() {
        return plateNumList;
    }

    public static class ChargeRuleListBean {
        private String period;
        private String amount;

        public String getPeriod() {
            return period;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Formats a rule for display: period "3" with amount "850" gives "3个月 850元", which is the
         * text the test reads back from the period view.
         */
        @Override
        public String toString() {
            return period + "个月 " + amount + "元";
        }
    }
}
