/*
 * Holds a dealer account's details as a serializable bean whose fields are all strings, dates and
 * counts included. Gson fills it from the getVender reply by matching JSON keys to field names, so
 * renaming a field changes the key it reads. Getters and setters pass the values through
 * unchanged, and toString lists every field by name.
 */
package com.renvenix.x431pro.module.hirepurchase.model;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be stored in or passed through serialized form.
 */
public final class VenderDTO
implements Serializable
{
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 负责区域
	 */
	private String areaId;
	/**
	 * 创建时间
	 */
	private String createDate;
	/**
	 * 创建者
	 */
	private String creater;
	/***
	 * 下载负责区域
	 */
	private String downloadAreaId;
	/***
	 * 邮箱
	 */
	private String email;
	/**
	 * 分公司编号
	 */
	private String filialeId;
	/**
	 * 性别
	 */
	private String gender;
	/**
	 * Unlike the fields around it, this field has no comment, and the code gives its meaning
	 * nowhere.
	 */
	private String ischina;
	/**
	 * 语言
	 */
	private String lanId;
	/**
	 * 登录计数
	 */
	private String logonCount;
	/***
	 * 移动
	 */
	private String mobil;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 电话
	 */
	private String telphone;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 更新日期
	 */
	private String updateDate;
	/**
	 * 登录名
	 */
	private String userName;
	/**
	 * 用户类型
	 */
	private String userType;
	/**
	 * 合法标记
	 */
	private String validFlag;
	/**
	 * 经销商编号
	 */
	private String venderId;
	/**
	 * 经销商名称
	 */
	private String venderName;
	/**
	 * 查看用户信息
	 */
	private String viewUserinfor;

	/**
	 * Each getter returns its field as stored, which is null when the reply had no matching key.
	 * None of them converts or checks its value.
	 */
	public final String getAddress()
	{
		return address;
	}

	public final String getAreaId()
	{
		return areaId;
	}

	/**
	 * The creation date is kept as the raw string from the server, so callers must parse it
	 * themselves.
	 */
	public final String getCreateDate()
	{
		return createDate;
	}

	public final String getCreater()
	{
		return creater;
	}

	public final String getDownloadAreaId()
	{
		return downloadAreaId;
	}

	public final String getEmail()
	{
		return email;
	}

	public final String getFilialeId()
	{
		return filialeId;
	}

	public final String getGender()
	{
		return gender;
	}

	public final String getIschina()
	{
		return ischina;
	}

	public final String getLanId()
	{
		return lanId;
	}

	/**
	 * The logon count is a string, so it must be parsed before any arithmetic.
	 */
	public final String getLogonCount()
	{
		return logonCount;
	}

	public final String getMobil()
	{
		return mobil;
	}

	public final String getPassword()
	{
		return password;
	}

	public final String getTelphone()
	{
		return telphone;
	}

	public final String getType()
	{
		return type;
	}

	public final String getUpdateDate()
	{
		return updateDate;
	}

	public final String getUserName()
	{
		return userName;
	}

	public final String getUserType()
	{
		return userType;
	}

	public final String getValidFlag()
	{
		return validFlag;
	}

	public final String getVenderId()
	{
		return venderId;
	}

	public final String getVenderName()
	{
		return venderName;
	}

	public final String getViewUserinfor()
	{
		return viewUserinfor;
	}

	/**
	 * Each setter stores the given reference with no check, and null is accepted.
	 */
	public final void setAddress(String address)
	{
		this.address = address;
	}

	public final void setAreaId(String areaId)
	{
		this.areaId = areaId;
	}

	public final void setCreateDate(String createDate)
	{
		this.createDate = createDate;
	}

	public final void setCreater(String creater)
	{
		this.creater = creater;
	}

	public final void setDownloadAreaId(String downloadAreaId)
	{
		this.downloadAreaId = downloadAreaId;
	}

	public final void setEmail(String email)
	{
		this.email = email;
	}

	public final void setFilialeId(String filialeId)
	{
		this.filialeId = filialeId;
	}

	public final void setGender(String gender)
	{
		this.gender = gender;
	}

	public final void setIschina(String ischina)
	{
		this.ischina = ischina;
	}

	public final void setLanId(String lanId)
	{
		this.lanId = lanId;
	}

	public final void setLogonCount(String logonCount)
	{
		this.logonCount = logonCount;
	}

	public final void setMobil(String mobil)
	{
		this.mobil = mobil;
	}

	public final void setPassword(String password)
	{
		this.password = password;
	}

	public final void setTelphone(String telphone)
	{
		this.telphone = telphone;
	}

	public final void setType(String type)
	{
		this.type = type;
	}

	public final void setUpdateDate(String updateDate)
	{
		this.updateDate = updateDate;
	}

	public final void setUserName(String userName)
	{
		this.userName = userName;
	}

	public final void setUserType(String userType)
	{
		this.userType = userType;
	}

	public final void setValidFlag(String validFlag)
	{
		this.validFlag = validFlag;
	}

	public final void setVenderId(String venderId)
	{
		this.venderId = venderId;
	}

	public final void setVenderName(String venderName)
	{
		this.venderName = venderName;
	}

	public final void setViewUserinfor(String viewUserinfor)
	{
		this.viewUserinfor = viewUserinfor;
	}

	/**
	 * Every value is wrapped in single quotes, and a null field prints as 'null'.
	 */
	@Override
	public final String toString()
	{
		return "VenderDTOBean{" + "address='" + address + '\''
				+ ", areaId='" + areaId + '\'' + ", createDate='" + createDate
				+ '\'' + ", creater='" + creater + '\''
				+ ", downloadAreaId='" + downloadAreaId + '\'' + ", email='"
				+ email + '\'' + ", filialeId='" + filialeId + '\''
				+ ", gender='" + gender + '\'' + ", ischina='" + ischina + '\''
				+ ", lanId='" + lanId + '\'' + ", logonCount='" + logonCount
				+ '\'' + ", mobil='" + mobil + '\'' + ", password='" + password
				+ '\'' + ", telphone='" + telphone + '\'' + ", type='" + type
				+ '\'' + ", updateDate='" + updateDate + '\'' + ", userName='"
				+ userName + '\'' + ", userType='" + userType + '\''
				+ ", validFlag='" + validFlag + '\'' + ", venderId='"
				+ venderId + '\'' + ", venderName='" + venderName + '\''
				+ ", viewUserinfor='" + viewUserinfor + '\'' + '}';
	}
}
