/*
 * Stores VinInfo records in table VIN_INFO of the SD card database, with the VIN as the text
 * primary key. getInstance builds one shared DAO over that database and creates the table when it
 * is missing. greenDAO then maps the columns through bindValues for writes and readEntity for
 * reads. The thirteen columns keep a fixed order, VIN first and TRANS last, which Properties,
 * createTable, values and readEntity all follow. save replaces any stored record that has the same
 * VIN.
 */
package com.renvenix.x431pro.module.history.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.module.cloud.model.VinInfo;
import com.renvenix.x431pro.utils.db.dbhelper.SdCardDbManager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of VinInfo in table "VIN_INFO" of the SD card database (SdCardDbManager), keyed by the VIN:
 * the VIN library.
 */
public class VinInfoDao extends AbstractDao<VinInfo, String> {

	public static final String TABLENAME = "VIN_INFO";

	public static class Properties {
		/**
		 * The ordinal of each property is its column index, and VIN is the only one marked as
		 * primary key.
		 */
		public static final Property Vin = new Property(0, String.class, "vin", true, "VIN");
		public static final Property Plate = new Property(1, String.class, "plate", false, "PLATE");
		public static final Property Package_id = new Property(2, String.class, "package_id", false, "PACKAGE_ID");
		public static final Property Model = new Property(3, String.class, "model", false, "MODEL");
		public static final Property Diagnose_model = new Property(4, String.class, "diagnose_model", false, "DIAGNOSE_MODEL");
		public static final Property Year = new Property(5, String.class, "year", false, "YEAR");
		public static final Property Car_brand = new Property(6, String.class, "car_brand", false, "CAR_BRAND");
		public static final Property Vender = new Property(7, String.class, "vender", false, "VENDER");
		public static final Property Engine = new Property(8, String.class, "engine", false, "ENGINE");
		public static final Property Displacement = new Property(9, String.class, "displacement", false, "DISPLACEMENT");
		public static final Property Cylinders = new Property(10, String.class, "cylinders", false, "CYLINDERS");
		public static final Property Camshaft = new Property(11, String.class, "camshaft", false, "CAMSHAFT");
		public static final Property Trans = new Property(12, String.class, "trans", false, "TRANS");
	}

	private static VinInfoDao instance;

	public VinInfoDao(DaoConfig config) {
		super(config);
	}

	/** The DAO over the SD card database, its table created on first use. */
	public static synchronized VinInfoDao getInstance(Context context) {
		if (instance == null) {
			Database db = SdCardDbManager.getInstance(context).database;
			createTable(db, true);
			DaoConfig config = new DaoConfig(db, VinInfoDao.class);
			// IdentityScopeType.None keeps no cache of loaded entities, so each query builds new
			// VinInfo objects.
			config.initIdentityScope(IdentityScopeType.None);
			instance = new VinInfoDao(config);
		}
		return instance;
	}

	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists false, the statement fails when the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"VIN_INFO\" (" +
				"\"VIN\" TEXT PRIMARY KEY NOT NULL," +
				"\"PLATE\" TEXT," +
				"\"PACKAGE_ID\" TEXT," +
				"\"MODEL\" TEXT," +
				"\"DIAGNOSE_MODEL\" TEXT," +
				"\"YEAR\" TEXT," +
				"\"CAR_BRAND\" TEXT," +
				"\"VENDER\" TEXT," +
				"\"ENGINE\" TEXT," +
				"\"DISPLACEMENT\" TEXT," +
				"\"CYLINDERS\" TEXT," +
				"\"CAMSHAFT\" TEXT," +
				"\"TRANS\" TEXT);");
	}

	/** The entity's values in column order. */
	private static String[] values(VinInfo entity) {
		// Position i in this array goes to statement parameter i + 1 in bindValues, so this order
		// must match the table's columns.
		return new String[] { entity.getVin(), entity.getPlate(), entity.getPackage_id(), entity.getModel(),
				entity.getDiagnose_model(), entity.getYear(), entity.getCar_brand(), entity.getVender(),
				entity.getEngine(), entity.getDisplacement(), entity.getCylinders(), entity.getCamshaft(),
				entity.getTrans() };
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, VinInfo entity) {
		// A statement may be reused for several entities, and a null value is skipped below.
		// Without the clear, that parameter would keep the previous entity's value instead of
		// writing NULL.
		stmt.clearBindings();
		String[] values = values(entity);
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				// SQLite parameters count from 1, so value 0, the VIN, binds to parameter 1.
				stmt.bindString(i + 1, values[i]);
			}
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, VinInfo entity) {
		// Binds the same way as the DatabaseStatement version, for greenDAO's SQLiteStatement
		// path.
		stmt.clearBindings();
		String[] values = values(entity);
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				stmt.bindString(i + 1, values[i]);
			}
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is the column at offset, which holds the VIN when the row starts at offset.
		return cursor.isNull(offset) ? null : cursor.getString(offset);
	}

	@Override
	public VinInfo readEntity(Cursor cursor, int offset) {
		VinInfo entity = new VinInfo();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, VinInfo entity, int offset) {
		// Each column is read at offset plus its index, so a row that starts partway through a
		// wider query still maps correctly. A NULL column becomes null.
		entity.setVin(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setPlate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPackage_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setDiagnose_model(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setYear(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setCar_brand(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setVender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setEngine(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setDisplacement(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setCylinders(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setCamshaft(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setTrans(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
	}

	@Override
	protected final String updateKeyAfterInsert(VinInfo entity, long rowId) {
		// The key is the VIN, not the SQLite row id, so the entity keeps its own key after the
		// insert.
		return entity.getVin();
	}

	@Override
	public String getKey(VinInfo entity) {
		return entity == null ? null : entity.getVin();
	}

	@Override
	public boolean hasKey(VinInfo entity) {
		// Expects a non-null entity; an entity without a VIN counts as having no key.
		return entity.getVin() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/** Writes the record of the entity's VIN, in place of the one stored before. */
	@Override
	public void save(VinInfo entity) {
		// insertOrReplace writes the row whether or not the VIN already exists. With VIN "ABC"
		// stored, saving another entity with VIN "ABC" replaces that row with the new values.
		insertOrReplace(entity);
	}
}
