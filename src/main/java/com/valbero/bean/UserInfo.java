/*
 * Holds one user's profile and balances. score and money are boxed Double, so they may be null and
 * must be checked before unboxing.
 */
package com.valbero.bean;

/**
 * 用户信息
 */
public class UserInfo extends BaseBean
{

    public Double score;// 恋爱豆(积分)
    public Double money;// 贝币
    public String username;
    public String id;
    public String reg_phone;
    public String reg_pwd;
    public String nick_name;
    public String isUsed;
    public String head_img;
    public String createTime;
    public String sex;
    public String birthday;// YYYY-MM-DD
    public String question;
    public String answer;
    public String pay_pwd;

}
