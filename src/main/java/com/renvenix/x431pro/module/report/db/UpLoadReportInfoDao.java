/*
 * Maps UpLoadReportInfo objects to the UP_LOAD_REPORT_INFO table: one integer key "_id" followed
 * by thirty text columns. Properties, createTable, values(), both bindValues methods and
 * readEntity all depend on the same column order. The key is index 0 in cursors and parameter 1 in
 * statements, and the text fields follow at cursor offsets 1 to 30 and parameters 2 to 31. After
 * an insert, updateKeyAfterInsert writes the new row id into the entity, so later updates and
 * deletes of that object find its row.
 */
package com.renvenix.x431pro.module.report.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of UpLoadReportInfo in table "UP_LOAD_REPORT_INFO": the reports whose upload failed.
 */
public class UpLoadReportInfoDao extends AbstractDao<UpLoadReportInfo, Long> {

    /**
     * The quoted CREATE and DROP statements below spell out the same name, so changing one without
     * the others breaks them.
     */
    public static final String TABLENAME = "UP_LOAD_REPORT_INFO";

    /**
     * Each Property gives the ordinal, the Java type, the field name, whether it is the primary
     * key, and the column name. The ordinal must equal the column's position in createTable and
     * its offset in readEntity.
     */
    public static class Properties {
        /**
         * This is the only key, and it is a Long so that a new entity can hold null until it is
         * inserted.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Theme = new Property(1, String.class, "theme", false, "THEME");
        public static final Property Cars = new Property(2, String.class, "cars", false, "CARS");
        public static final Property Fault_codes = new Property(3, String.class, "fault_codes", false, "FAULT_CODES");
        public static final Property Data_flow = new Property(4, String.class, "data_flow", false, "DATA_FLOW");
        public static final Property Language = new Property(5, String.class, "language", false, "LANGUAGE");
        public static final Property Diagnosis_time = new Property(6, String.class, "diagnosis_time", false, "DIAGNOSIS_TIME");
        public static final Property Diagnosis_start_time = new Property(7, String.class, "diagnosis_start_time", false, "DIAGNOSIS_START_TIME");
        public static final Property Type = new Property(8, String.class, "type", false, "TYPE");
        public static final Property Messagelist = new Property(9, String.class, "messagelist", false, "MESSAGELIST");
        public static final Property Pro_serial_no = new Property(10, String.class, "pro_serial_no", false, "PRO_SERIAL_NO");
        public static final Property Vin = new Property(11, String.class, "vin", false, "VIN");
        public static final Property Odo = new Property(12, String.class, "odo", false, "ODO");
        public static final Property Technician_lat = new Property(13, String.class, "technician_lat", false, "TECHNICIAN_LAT");
        public static final Property Technician_lon = new Property(14, String.class, "technician_lon", false, "TECHNICIAN_LON");
        public static final Property Car_lat = new Property(15, String.class, "car_lat", false, "CAR_LAT");
        public static final Property Car_lon = new Property(16, String.class, "car_lon", false, "CAR_LON");
        public static final Property Conclusion = new Property(17, String.class, "conclusion", false, "CONCLUSION");
        public static final Property Operationlist = new Property(18, String.class, "operationlist", false, "OPERATIONLIST");
        public static final Property Plate_num = new Property(19, String.class, "plate_num", false, "PLATE_NUM");
        public static final Property Version = new Property(20, String.class, "version", false, "VERSION");
        public static final Property Model = new Property(21, String.class, "model", false, "MODEL");
        public static final Property Year = new Property(22, String.class, "year", false, "YEAR");
        public static final Property Serial_no = new Property(23, String.class, "serial_no", false, "SERIAL_NO");
        public static final Property GoloId = new Property(24, String.class, "goloId", false, "GOLOID");
        public static final Property Diagnosis_path = new Property(25, String.class, "diagnosis_path", false, "DIAGNOSIS_PATH");
        public static final Property Report_customer = new Property(26, String.class, "report_customer", false, "REPORT_CUSTOMER");
        public static final Property Report_tester = new Property(27, String.class, "report_tester", false, "REPORT_TESTER");
        public static final Property Report_remark = new Property(28, String.class, "report_remark", false, "REPORT_REMARK");
        public static final Property Repair_type = new Property(29, String.class, "repair_type", false, "REPAIR_TYPE");
        /**
         * Ordinal 30 is the last column; a new field needs ordinal 31 and matching entries in
         * createTable, values() and readEntity.
         */
        public static final Property Report_key = new Property(30, String.class, "report_key", false, "REPORT_KEY");
    }

    /**
     * The config supplies the database and the table metadata; ReportDbManager builds it with the
     * identity scope turned off.
     */
    public UpLoadReportInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so a second call does nothing instead of failing.
     * ReportDbManager passes false because onCreate runs only when the table is absent, either on
     * a new database or right after onUpgrade drops it.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows; every other column is
        // nullable TEXT with no default.
        db.execSQL("CREATE TABLE " + constraint + "\"UP_LOAD_REPORT_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"THEME\" TEXT," +
                "\"CARS\" TEXT," +
                "\"FAULT_CODES\" TEXT," +
                "\"DATA_FLOW\" TEXT," +
                "\"LANGUAGE\" TEXT," +
                "\"DIAGNOSIS_TIME\" TEXT," +
                "\"DIAGNOSIS_START_TIME\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"MESSAGELIST\" TEXT," +
                "\"PRO_SERIAL_NO\" TEXT," +
                "\"VIN\" TEXT," +
                "\"ODO\" TEXT," +
                "\"TECHNICIAN_LAT\" TEXT," +
                "\"TECHNICIAN_LON\" TEXT," +
                "\"CAR_LAT\" TEXT," +
                "\"CAR_LON\" TEXT," +
                "\"CONCLUSION\" TEXT," +
                "\"OPERATIONLIST\" TEXT," +
                "\"PLATE_NUM\" TEXT," +
                "\"VERSION\" TEXT," +
                "\"MODEL\" TEXT," +
                "\"YEAR\" TEXT," +
                "\"SERIAL_NO\" TEXT," +
                "\"GOLOID\" TEXT," +
                "\"DIAGNOSIS_PATH\" TEXT," +
                "\"REPORT_CUSTOMER\" TEXT," +
                "\"REPORT_TESTER\" TEXT," +
                "\"REPORT_REMARK\" TEXT," +
                "\"REPAIR_TYPE\" TEXT," +
                "\"REPORT_KEY\" TEXT);");
    }

    /**
     * With ifExists false, dropping a missing table throws an error; onUpgrade passes true.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UP_LOAD_REPORT_INFO\"");
    }

    /**
     * Binds one entity for an insert or update: the key goes to parameter 1 and the thirty strings
     * to parameters 2 to 31.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UpLoadReportInfo entity) {
        // A prepared statement keeps its earlier bindings, so without this clear a null field
        // would be stored with the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite receives NULL and AUTOINCREMENT assigns
        // the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            // Null fields are skipped and stay unbound, and SQLite stores them as NULL. For
            // example, values[0] (theme) goes to parameter 2 and values[29] (report_key) to
            // parameter 31.
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpLoadReportInfo entity) {
        // This overload takes the Android statement instead of the wrapper and must stay identical
        // to the one above; a change to one must also go into the other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    /** The text columns of an entity, in column order. */
    private static String[] values(UpLoadReportInfo entity) {
        // The array follows the column order after _id: index i is bound at parameter i + 2 and
        // read back at cursor offset i + 1. Putting a new field in the middle therefore shifts
        // every later column.
        return new String[]{
                entity.getTheme(),
                entity.getCars(),
                entity.getFault_codes(),
                entity.getData_flow(),
                entity.getLanguage(),
                entity.getDiagnosis_time(),
                entity.getDiagnosis_start_time(),
                entity.getType(),
                entity.getMessagelist(),
                entity.getPro_serial_no(),
                entity.getVin(),
                entity.getOdo(),
                entity.getTechnician_lat(),
                entity.getTechnician_lon(),
                entity.getCar_lat(),
                entity.getCar_lon(),
                entity.getConclusion(),
                entity.getOperationlist(),
                entity.getPlate_num(),
                entity.getVersion(),
                entity.getModel(),
                entity.getYear(),
                entity.getSerial_no(),
                entity.getGoloId(),
                entity.getDiagnosis_path(),
                entity.getReport_customer(),
                entity.getReport_tester(),
                entity.getReport_remark(),
                entity.getRepair_type(),
                entity.getReport_key()
        };
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column; a NULL key reads as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UpLoadReportInfo readEntity(Cursor cursor, int offset) {
        // Creates a new entity and fills it through the three-argument readEntity, so the column
        // mapping lives in one place.
        UpLoadReportInfo entity = new UpLoadReportInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpLoadReportInfo entity, int offset) {
        // Each column is read at offset plus its ordinal; for example, with offset 0 the VIN is
        // read at index 11 and REPORT_KEY at index 30, matching Properties.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTheme(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCars(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFault_codes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData_flow(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLanguage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDiagnosis_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDiagnosis_start_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMessagelist(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPro_serial_no(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOdo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTechnician_lat(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTechnician_lon(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCar_lat(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCar_lon(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setConclusion(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOperationlist(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPlate_num(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVersion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setModel(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setYear(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSerial_no(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setGoloId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDiagnosis_path(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setReport_customer(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setReport_tester(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setReport_remark(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRepair_type(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // offset + 30 is the highest index read, so the cursor must hold at least offset + 31
        // columns.
        entity.setReport_key(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    @Override
    protected final Long updateKeyAfterInsert(UpLoadReportInfo entity, long rowId) {
        // Stores the row id that SQLite assigned, so a later update or delete of this same object
        // targets its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpLoadReportInfo entity) {
        // A null entity gives a null key instead of failing.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(UpLoadReportInfo entity) {
        // This stays false until the entity has been inserted or loaded with an id, and greenDAO
        // uses it to decide between insert and update when saving.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to change stored rows, which it finds by the _id primary key.
        return true;
    }
}
