package com.velberia.bean;

import java.io.Serializable;

/**
 * Serialized; changing the fields or serialVersionUID breaks reading previously stored instances.
 */
public class AccountBean implements Serializable {

	private static final long serialVersionUID = 3265475856786L;
	/** 新浪微博第三方登陆所有账户信息 */
	public String weiboAccount; // 第三方账户
	/** 微信第三方登陆所有账户信息 */
	public String weixinAccount; // 第三方账户
	/** 小米第三方登陆所有账户信息 */
	public String miAccount; // 第三方账户
	/** 腾讯QQ第三方登陆所有账户信息 */
	public String qqAccount; // 第三方账户
	/** 邮箱用户 */
	public String emailAccount; // 邮箱用户
	/** 普通手机用户 */
	public String mobileAccount; // 普通手机用户

	public String ruleUrl;  //规则的url
	public String logType;  //登录类型
}
