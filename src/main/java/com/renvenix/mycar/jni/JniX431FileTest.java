package com.renvenix.mycar.jni;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reader of a recorded data-stream file (.x431), in Java. The file is read as written with
 * java.io.DataOutputStream:
 * <pre>
 * bytes  "X431"            magic
 * int    version           1
 * int    tag               1 = data-stream recording (ranges and types follow)
 * int    columns           data-stream items a row
 * UTF    name[columns]
 * UTF    unit[columns]
 * if tag == 1: float min, float max [columns]; int type [columns]
 * int    rows
 * rows x UTF value[columns]
 * </pre>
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
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
            try {
                byte[] magic = new byte[4];
                in.readFully(magic);
                if (!"X431".equals(new String(magic, "US-ASCII")) || in.readInt() != 1) {
                    return 0;
                }
                Group group = new Group();
                group.tag = in.readInt();
                int columns = in.readInt();
                group.names = readStrings(in, columns);
                group.units = readStrings(in, columns);
                if (group.tag == 1) {
                    group.ranges = new float[columns][2];
                    for (int i = 0; i < columns; i++) {
                        group.ranges[i][0] = in.readFloat();
                        group.ranges[i][1] = in.readFloat();
                    }
                    group.types = new int[columns];
                    for (int i = 0; i < columns; i++) {
                        group.types[i] = in.readInt();
                    }
                }
                int rows = in.readInt();
                group.rows = new String[rows][];
                for (int r = 0; r < rows; r++) {
                    group.rows[r] = readStrings(in, columns);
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

    private static String[] readStrings(DataInputStream in, int count) throws IOException {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = in.readUTF();
        }
        return values;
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
