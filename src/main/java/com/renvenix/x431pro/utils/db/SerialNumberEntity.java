package com.renvenix.x431pro.utils.db;

/**
 * A serial number known on this tablet (table SERIAL_NUMBER). serialNumber is the same value as
 * serialNo (filled when read); checked is the list's selection and is not stored.
 */
public class SerialNumberEntity {
	public Long id;
	public String serialNo;
	public String serialNumber;
	public boolean enabled;
	public boolean current;
	public boolean checked;
}
