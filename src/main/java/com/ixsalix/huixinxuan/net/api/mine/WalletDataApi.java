/*
 * Request for the wallet path with no parameters, plus WalletData, the holder for the figures it
 * returns: rebate amounts (future, current, total, withdrawn), coin money amounts (current, total,
 * withdrawn) and coin counts (current, total, transformed). Every figure is a String, so the
 * holder does no parsing, rounding or arithmetic, and a missing value stays null rather than
 * becoming 0. Each field has a plain getter and setter and no other logic.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public class WalletDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/user/wallet";
    }
    /**
     * Serializable lets a filled instance be written with Java serialization; all ten fields are
     * Strings, so any field added later must also be serializable or writing it will fail.
     */
    public static class WalletData implements Serializable {
        private String futureRebate;
        private String rebate;
        private String totalRebate;
        private String withdrawRebate;
        private String coinMoney;

        public String getFutureRebate() {
            return futureRebate;
        }

        public void setFutureRebate(String futureRebate) {
            this.futureRebate = futureRebate;
        }

        public String getRebate() {
            return rebate;
        }

        public void setRebate(String rebate) {
            this.rebate = rebate;
        }

        public String getTotalRebate() {
            return totalRebate;
        }

        public void setTotalRebate(String totalRebate) {
            this.totalRebate = totalRebate;
        }

        public String getWithdrawRebate() {
            return withdrawRebate;
        }

        public void setWithdrawRebate(String withdrawRebate) {
            this.withdrawRebate = withdrawRebate;
        }

        public String getCoinMoney() {
            return coinMoney;
        }

        public void setCoinMoney(String coinMoney) {
            this.coinMoney = coinMoney;
        }

        public String getTotalCoinMoney() {
            return totalCoinMoney;
        }

        public void setTotalCoinMoney(String totalCoinMoney) {
            this.totalCoinMoney = totalCoinMoney;
        }

        public String getWithdrawCoinMoney() {
            return withdrawCoinMoney;
        }

        public void setWithdrawCoinMoney(String withdrawCoinMoney) {
            this.withdrawCoinMoney = withdrawCoinMoney;
        }

        /**
         * Declared after their accessors; declaration order has no effect on the getters, setters
         * or field names.
         */
        private String totalCoinMoney;
        private String withdrawCoinMoney;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getTotalCoin() {
            return totalCoin;
        }

        public void setTotalCoin(String totalCoin) {
            this.totalCoin = totalCoin;
        }

        public String getTransformCoin() {
            return transformCoin;
        }

        public void setTransformCoin(String transformCoin) {
            this.transformCoin = transformCoin;
        }

        /**
         * Counts of coins rather than money amounts, still held as strings.
         */
        private String coin;
        private String totalCoin;
        private String transformCoin;
    }
}
