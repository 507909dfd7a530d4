/*
 * Gson model of the city fee reply; getConfigAddress returns null for cities without a
 * configuration.
 */
package com.dravozo.dwzrrj.net.res;

/**
 * 城市收费配置；没有配置的城市 configAddress 为空
 */
public class CityFreeRes {
    private ConfigAddressBean configAddress;

    public ConfigAddressBean getConfigAddress() {
        return configAddress;
    }

    public static class ConfigAddressBean {
        /**
         * isCharge is held as a string, not a boolean.
         */
        private String isCharge;

        public String getIsCharge() {
            return isCharge;
        }
    }
}
