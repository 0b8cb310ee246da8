package com.alipay.pay;

/**
 * One order to pay: the goods, the trade number and notify address, and the signed order string
 * handed to the payment client.
 */
public class PayInfo {
    private String goodsName;
    private String goodsDescription;
    /**
     * Kept as text, so the price goes into the order exactly as set, with no floating-point
     * rounding.
     */
    private String goodsPrice;
    /**
     * The trade number that identifies this order to the payment service and in the notify call.
     */
    private String goodOutTradesNo;
    private String goodNotifyUrl;
    private String bookId;
    private String body;
    private String goodType;
    /**
     * If filled from SignUtils.sign, null here means the key could not be used and no signature
     * was made.
     */
    private String sign;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodOutTradesNo() {
        return goodOutTradesNo;
    }

    public void setGoodOutTradesNo(String goodOutTradesNo) {
        this.goodOutTradesNo = goodOutTradesNo;
    }

    public String getGoodNotifyUrl() {
        return goodNotifyUrl;
    }

    public void setGoodNotifyUrl(String goodNotifyUrl) {
        this.goodNotifyUrl = goodNotifyUrl;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookid(String bookId) {
        this.bookId = bookId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
