/*
 * Gson model for the product list shown by PayActivity; each ListBean carries the id sent to pay,
 * a name and a price.
 */
package com.dravozo.dwzrrj.net.res;

import java.util.List;

public class ProductRes {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private long id;
        private String productName;
        /**
         * price is a double, so formatting and comparisons are subject to floating-point rounding.
         */
        private double price;

        public long getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public double getPrice() {
            return price;
        }
    }
}
