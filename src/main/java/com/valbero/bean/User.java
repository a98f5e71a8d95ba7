/*
 * Serializable user record with registration, profile, security and account fields, each a plain
 * field with accessors. Being serializable lets it travel in intents. The score is a boxed Double
 * and may be null. The balance is kept as a string and shown as-is by the balance screen.
 */
package com.valbero.bean;

import java.io.Serializable;

/**
 * 登录用户（登录、注册成功后保存在MyApplication中，也通过Intent传递）
 */
public class User implements Serializable
{
    /**
     * A fixed value keeps a serialized copy readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String username;
    private String reg_phone;
    private String reg_pwd;
    private String nick_name;
    private String isUsed;
    private String head_img;
    private String createTime;
    private String sex;
    private String birthday;// YYYY-MM-DD
    private String question;
    private String answer;
    private String pay_pwd;
    /**
     * Boxed, so it can be null when no score was set.
     */
    private Double score;// 积分
    /**
     * Kept as text; BalanceActivity shows it directly after a yuan sign without parsing it.
     */
    private String money;// 余额

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getReg_phone()
    {
        return reg_phone;
    }

    public void setReg_phone(String reg_phone)
    {
        this.reg_phone = reg_phone;
    }

    public String getReg_pwd()
    {
        return reg_pwd;
    }

    public void setReg_pwd(String reg_pwd)
    {
        this.reg_pwd = reg_pwd;
    }

    public void setNick_name(String nick_name)
    {
        this.nick_name = nick_name;
    }

    public void setIsUsed(String isUsed)
    {
        this.isUsed = isUsed;
    }

    public void setHead_img(String head_img)
    {
        this.head_img = head_img;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public void setPay_pwd(String pay_pwd)
    {
        this.pay_pwd = pay_pwd;
    }

    public Double getScore()
    {
        return score;
    }

    public void setScore(Double score)
    {
        this.score = score;
    }

    public String getMoney()
    {
        return money;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }
}
