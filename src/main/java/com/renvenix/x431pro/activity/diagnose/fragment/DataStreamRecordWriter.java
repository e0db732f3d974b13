package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

/**
 * Writes a data stream record (.x431) while the record button is on. UTF-8 text, fields split by
 * tabs: the line "X431DS\t1", then the line "VEHICLE" + the vehicle and system, then "NAMES" +
 * the titles, "UNITS" + the units, "IDS" + the ids, and one line per frame: "DATA", the ms since
 * the record began, then the values. The columns are those of the first frame.
 */
final class DataStreamRecordWriter {
    private final File file;
    private BufferedWriter writer;
    private long startTime;
    private int frameCount;

    DataStreamRecordWriter(File file) {
        this.file = file;
    }

    void open(String vehicle, List<BasicDataStreamBean> firstFrame) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        startTime = System.currentTimeMillis();
        writer.write("X431DS\t1\n");
        writer.write("VEHICLE\t" + clean(vehicle) + "\n");
        StringBuilder names = new StringBuilder("NAMES");
        StringBuilder units = new StringBuilder("UNITS");
        StringBuilder ids = new StringBuilder("IDS");
        for (BasicDataStreamBean bean : firstFrame) {
            names.append('\t').append(clean(bean.getTitle()));
            units.append('\t').append(clean(bean.getUnit()));
            ids.append('\t').append(clean(bean.getId()));
        }
        writer.write(names + "\n" + units + "\n" + ids + "\n");
    }

    void write(List<BasicDataStreamBean> frame) throws IOException {
        if (writer == null) {
            return;
        }
        StringBuilder line = new StringBuilder("DATA\t").append(System.currentTimeMillis() - startTime);
        for (BasicDataStreamBean bean : frame) {
            line.append('\t').append(clean(bean.getValue()));
        }
        writer.write(line.append('\n').toString());
        frameCount++;
    }

    int getFrameCount() {
        return frameCount;
    }

    /** Closes the file; false when the buffered frames could not be written out. */
    boolean close() {
        boolean complete = true;
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
                complete = false;
            }
            writer = null;
        }
        return complete;
    }

    private static String clean(String text) {
        return text == null ? "" : text.replace('\t', ' ').replace('\n', ' ');
    }
}
