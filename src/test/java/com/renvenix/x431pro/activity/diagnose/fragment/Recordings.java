package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Records a data stream as the data-stream page does while its record button is on. */
public final class Recordings {
	private Recordings() {
	}

	/** Writes frames of the items (title, unit) with the values given a frame, row by row. */
	public static void record(File file, String vehicle, String[][] items, String[][] frames) throws IOException {
		DataStreamRecordWriter writer = new DataStreamRecordWriter(file);
		for (int f = 0; f < frames.length; f++) {
			List<BasicDataStreamBean> frame = new ArrayList<BasicDataStreamBean>();
			for (int i = 0; i < items.length; i++) {
				BasicDataStreamBean bean = new BasicDataStreamBean();
				bean.setId(String.valueOf(i));
				bean.setTitle(items[i][0]);
				bean.setUnit(items[i][1]);
				bean.setValue(frames[f][i]);
				frame.add(bean);
			}
			if (f == 0) {
				writer.open(vehicle, frame);
			}
			writer.write(frame);
		}
		writer.close();
	}
}
