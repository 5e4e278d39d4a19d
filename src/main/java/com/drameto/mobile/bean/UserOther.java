/*
 * Holds another user's profile: the fields inherited from User, plus the follow relation with the
 * current user and a list of works.
 */
package com.drameto.mobile.bean;

import java.util.List;

/**
 * 其他用户的资料（/user/otheruserv4/getinfo 返回的 data）：用户信息加上与当前用户的关系和最近的作品.
 */
public class UserOther extends User {

	private static final long serialVersionUID = -3620873262361412384L;

	/** 关注关系和备注名 */
	public Relations relations;
	/** 作品 */
	public List<ShowProductionBean> zuopin;
}
