package com.renvenix.mycar.jni;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reader of a recorded data-stream file (.x431), in Java. It reads the text that
 * activity.diagnose.fragment.DataStreamRecordWriter writes: UTF-8 lines of tab-separated fields,
 * "X431DS\t1", "VEHICLE" + vehicle, "NAMES" + titles, "UNITS" + units, "IDS" + ids, then one
 * "DATA" line a frame: the ms since the start, then the values. Such a file is a data-stream
 * recording (tag 1); each column's range is the smallest and largest number it took, and its type
 * 1 when all its values are numbers, else 0.
 * One file holds one group; its id is the handle of the open file. init gives an instance,
 * openFile a handle (0 when the file cannot be read), readEndCloseFile forgets it.
 */
public class JniX431FileTest {
    /** The tag of a file, filled by readTag. */
    public static final class Tag {
        public int mValue;
    }

    private static final class Group {
        int tag;
        String[] names;
        String[] units;
        float[][] ranges;
        int[] types;
        String[][] rows;
        /** The next row readDsDataNextItemData gives. */
        int cursor;
    }

    private static int nextId = 1;
    private static final Map<Integer, Group> groups = new HashMap<Integer, Group>();

    public int init() {
        synchronized (JniX431FileTest.class) {
            return nextId++;
        }
    }

    public int openFile(String path, int instance) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                String first = in.readLine();
                if (first == null || !first.startsWith("X431DS\t")) {
                    return 0;
                }
                Group group = new Group();
                group.tag = 1;
                List<String[]> rows = new ArrayList<String[]>();
                String line;
                while ((line = in.readLine()) != null) {
                    String[] fields = line.split("\t", -1);
                    String[] rest = new String[fields.length - 1];
                    System.arraycopy(fields, 1, rest, 0, rest.length);
                    if ("NAMES".equals(fields[0])) {
                        group.names = rest;
                    } else if ("UNITS".equals(fields[0])) {
                        group.units = rest;
                    } else if ("DATA".equals(fields[0]) && rest.length > 0) {
                        String[] values = new String[rest.length - 1];
                        System.arraycopy(rest, 1, values, 0, values.length);
                        rows.add(values);
                    }
                }
                if (group.names == null) {
                    return 0;
                }
                int columns = group.names.length;
                if (group.units == null) {
                    group.units = new String[columns];
                }
                group.rows = new String[rows.size()][];
                for (int r = 0; r < rows.size(); r++) {
                    String[] row = new String[columns];
                    System.arraycopy(rows.get(r), 0, row, 0, Math.min(columns, rows.get(r).length));
                    group.rows[r] = row;
                }
                group.ranges = new float[columns][2];
                group.types = new int[columns];
                for (int c = 0; c < columns; c++) {
                    float min = Float.MAX_VALUE;
                    float max = -Float.MAX_VALUE;
                    boolean numeric = group.rows.length > 0;
                    for (String[] row : group.rows) {
                        try {
                            float v = Float.parseFloat(row[c] == null ? "" : row[c].trim());
                            min = Math.min(min, v);
                            max = Math.max(max, v);
                        } catch (NumberFormatException e) {
                            numeric = false;
                        }
                    }
                    group.types[c] = numeric ? 1 : 0;
                    group.ranges[c][0] = numeric ? min : 0f;
                    group.ranges[c][1] = numeric ? max : 0f;
                }
                synchronized (JniX431FileTest.class) {
                    int handle = nextId++;
                    groups.put(handle, group);
                    return handle;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Group group(int groupId) {
        synchronized (JniX431FileTest.class) {
            return groups.get(groupId);
        }
    }

    public int readGroupId(int handle) {
        return group(handle) == null ? 0 : handle;
    }

    /** The rows after the first one. */
    public int readGroupItemCount(int groupId) {
        Group group = group(groupId);
        return group == null || group.rows.length == 0 ? 0 : group.rows.length - 1;
    }

    public int readGroupItemColCount(int groupId) {
        Group group = group(groupId);
        return group == null ? 0 : group.names.length;
    }

    public String[] readDsNames(int groupId, int columns) {
        return group(groupId).names;
    }

    public String[] readDsunitstrs(int groupId, int columns) {
        return group(groupId).units;
    }

    /** The values of the first row, 0 when the file holds no row. */
    public int readDsDataFirstItemCount(int groupId) {
        Group group = group(groupId);
        return group == null || group.rows.length == 0 ? 0 : group.rows[0].length;
    }

    public boolean readTag(int handle, Tag tag) {
        Group group = group(handle);
        if (group == null) {
            return false;
        }
        tag.mValue = group.tag;
        return true;
    }

    /** Minimum and maximum of each column; null for a file without them. */
    public float[][] readDSRange(int groupId, int columns) {
        return group(groupId).ranges;
    }

    public int[] readDSType(int groupId, int columns) {
        return group(groupId).types;
    }

    /** The first row; the next readDsDataNextItemData gives the second. */
    public String[] readDsDataFirstItemData(int groupId, int columns, int count) {
        Group group = group(groupId);
        group.cursor = 1;
        return group.rows[0];
    }

    public String[] readDsDataNextItemData(int groupId, int columns, int count) {
        Group group = group(groupId);
        return group.rows[group.cursor++];
    }

    public void readEndCloseFile(int handle, int instance) {
        synchronized (JniX431FileTest.class) {
            groups.remove(handle);
        }
    }
}
