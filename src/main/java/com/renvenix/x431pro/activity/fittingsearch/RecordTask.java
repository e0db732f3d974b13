/*
 * Records 16 kHz mono 16-bit PCM from the microphone into the fragment's recordPath while
 * computing a loudness level for each buffer. It runs on its own thread started by startRecord,
 * creates the fragment's AudioRecord, and loops while the fragment's recording flag is true;
 * stopRecord clears that flag and releases the recorder. The loop also ends after 60 seconds, and
 * an I/O error ends the task.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;

final class RecordTask implements Runnable {
    final BeimaiWebFragment fragment;

    RecordTask(BeimaiWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try (FileOutputStream fos = new FileOutputStream(fragment.recordPath)) {

            //采样率 16k
            int sampleRate = 16000;
            //录音方式：MIC（麦克风）
            int source = MediaRecorder.AudioSource.MIC;
            //单声道
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            //采样精度 PCM_16BIT 16位
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            //initialise audiorecorder
            fragment.audioRecord = new AudioRecord(source, sampleRate, channelConfig, audioFormat, AudioConfig.bufferSize);
            //定义byte数组，用来存放读取到的音频数据
            byte[] buffer = new byte[AudioConfig.bufferSize];
            fragment.audioRecord.startRecording();
            //设置录音标记为true
            fragment.recording = true;
            synchronized (this) {
                long startTime = System.currentTimeMillis();
                while (fragment.recording) {
                    //从audiorecord中读取一个buffer长度的音频数据到buffer中，返回值为实际读取的数据长度
                    int read = fragment.audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        //把音频数据写入到输出流里
                        fos.write(buffer, 0, read);
                    }

                    // calculate the energy value
                    short[] interArrya = new short[buffer.length / 2];
                    // Each pair of bytes becomes one 16-bit sample, assembled in the device's
                    // native byte order.
                    for (int m = 0; m < interArrya.length; m++) {
                        byte[] temp = new byte[2];
                        for (int j = 0; j < 2; j++) {
                            temp[j] = buffer[m * 2 + j];
                        }
                        // combine the two bytes in native byte order
                        short value = 0;
                        // On little-endian devices the high byte is temp[1], so the loop walks
                        // from index 1 down; e.g. bytes 0x34 then 0x12 give 0x1234.
                        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
                            for (int j = 0; j < 2; j++) {
                                value = (short) ((short) (value << 8) | temp[j] & 0xff);
                            }
                        } else {
                            for (int j = 1; j >= 0; j--) {
                                value = (short) ((short) (value << 8) | temp[j] & 0xff);
                            }
                        }
                        interArrya[m] = value;
                    }
                    // The level is the mean square of the samples; e.g. every sample at 1000 gives
                    // 1,000,000, and 10·log10 of that is 60 dB. An all-zero buffer gives log10(0),
                    // which is negative infinity.
                    long sum = 0;

                    for (short arrya : interArrya) {
                        int f = arrya;
                        sum += f * f;
                    }
                    // get Energy Level
                    double level = (double) sum / interArrya.length;
                    //calculate the Volume
                    fragment.volume = (10 * Math.log10(level));

                    //录60秒停止录制
                    if (System.currentTimeMillis() - startTime > 60000) {
                        // More than 60000 ms since the start ends the loop even if recording is
                        // still true.
                        break;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logged however the task ended: stop, timeout or I/O error.
        BeimaiWebFragment.log("startRecord---end");
    }
}
