/*
 * Plain data holder for the payload that ApiService.createShare returns inside a BaseResult:
 * texts, prices, a title, a coupon amount, image links and a short link. Every field is private
 * and has a getter and setter pair with no logic, so values pass through unchanged and any field
 * left unset reads back as null. Prices and the coupon amount are Strings, so callers must parse
 * them before doing arithmetic.
 */
package com.gardara.xmyx.android.model;

import java.util.List;

public class ShareModel {

    private String commsion_text;
    private String commsion_rule_text;
    private String share_info;
    private String share_button_text1;
    private String share_button_text2;
    private String aprice;
    private String cprice;
    private String title;
    private String coupon_amount;
    private String pic_url;
    private String short_url;
    /**
     * Holds whatever list reference was last set, and the getter returns that same list, so
     * changes made through it are seen by every holder of this model.
     */
    private List<String> img_list;

    public String getCommsion_text() {
        return commsion_text;
    }

    public void setCommsion_text(String commsion_text) {
        this.commsion_text = commsion_text;
    }

    public String getCommsion_rule_text() {
        return commsion_rule_text;
    }

    public void setCommsion_rule_text(String commsion_rule_text) {
        this.commsion_rule_text = commsion_rule_text;
    }

    public String getShare_info() {
        return share_info;
    }

    public void setShare_info(String share_info) {
        this.share_info = share_info;
    }

    public String getShare_button_text1() {
        return share_button_text1;
    }

    public void setShare_button_text1(String share_button_text1) {
        this.share_button_text1 = share_button_text1;
    }

    public String getShare_button_text2() {
        return share_button_text2;
    }

    public void setShare_button_text2(String share_button_text2) {
        this.share_button_text2 = share_button_text2;
    }

    public String getAprice() {
        return aprice;
    }

    public void setAprice(String aprice) {
        this.aprice = aprice;
    }

    public String getCprice() {
        return cprice;
    }

    public void setCprice(String cprice) {
        this.cprice = cprice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Returned exactly as stored, with no URL check or formatting done here.
     */
    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }
}
