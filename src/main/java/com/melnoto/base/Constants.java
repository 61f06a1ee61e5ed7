/*
 * Shared string constants: two type keys, verification and binding identifiers for phone and
 * email, a password-change identifier, and three payment-method identifiers.
 */
package com.melnoto.base;

public class Constants {

    /**
     * Each constant holds its own name in lowercase snake case as its value.
     */
    public static final String VERIFICATION_TYPE = "verification_type";

    public static final String CHANGE_TYPE = "change_type";

    public static final String VERIFICATION_IPHONE = "verification_iphone";   // 手机验证

    public static final String BINDING_IPHONE = "binding_iphone";

    public static final String VERIFICATION_EMAIL = "verification_email";  // 邮件验证

    public static final String BINDING_EMAIL = "binding_email";

    public static final String CHANGE_PASSWORD = "change_password";
    //支付方式
    public static final String PAY_WAY_WECHAT = "pay_wechat";   //微信
    public static final String PAY_WAY_ALIPAY = "pay_alipay";    //支付宝
    public static final String PAY_WAY_BLANK = "pay_blank";    //银联

}
