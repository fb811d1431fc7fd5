/*
 * Holds the membership packages and perks for one screen, plus a separate content string. Package
 * prices use BigDecimal, so amounts are not rounded the way doubles would be.
 */
package com.elrimex.loveu.bean;

import java.math.BigDecimal;
import java.util.List;

/** 功能:会员套餐与特权（index/vipmoney 的 data） */
public class Market {
    public List<MarketItem> marketItems;
    public List<ProfitItem> profitItems;
    public String huaweicontent;

    public List<MarketItem> getMarketItems() { return marketItems; }
    public List<ProfitItem> getProfitItems() { return profitItems; }
    public String getHuaweicontent() { return huaweicontent; }

    /** 功能:会员套餐 */
    public static class MarketItem {
        public int id;
        public String name, cv_desc, desc1;
        /**
         * Compare these with compareTo, not equals, because BigDecimal equals also checks scale:
         * 1.0 and 1.00 are not equal.
         */
        public BigDecimal price, originalPrice;
        public boolean limit, recommend;
        /**
         * Private UI state that defaults to false; setSelected flips it as the user picks a
         * package.
         */
        private boolean selected;

        public int getId() { return id; }
        public String getName() { return name; }
        public BigDecimal getPrice() { return price; }
        public BigDecimal getOriginalPrice() { return originalPrice; }
        public String getDesc1() { return desc1; }
        public boolean isLimit() { return limit; }
        public boolean isRecommend() { return recommend; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }

    /** 功能:会员特权 */
    public static class ProfitItem {
        /**
         * Of these five fields only title and url have getters; the image and description fields
         * are read directly.
         */
        public String title, url, j_new_img1, j_new_img2, j_desc;

        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }
}
