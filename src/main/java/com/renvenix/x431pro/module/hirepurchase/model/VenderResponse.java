/*
 * Wraps the single dealer record returned by getVender. Gson fills the field from a JSON key with
 * exactly the same name, and toString adds that record to the text produced by BaseResponse.
 */
package com.renvenix.x431pro.module.hirepurchase.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 分期客户端信息
 */
public class VenderResponse extends BaseResponse
{

	/**
	 * The capitalized field name is the JSON key Gson reads, so renaming the field would leave it
	 * null.
	 */
	private VenderDTO VenderDTO;

	/**
	 * 分期客户端信息
	 */
	public VenderDTO getVenderDTO()
	{
		return VenderDTO;
	}

	public void setVenderDTO(VenderDTO venderDTO)
	{
		VenderDTO = venderDTO;
	}

	@Override
	public String toString()
	{
		return super.toString()+ "---VenderResponse{" + "VenderDTO=" + VenderDTO + '}';
	}
}
