/*
 * List input dialog that encodes the confirmed texts in the charset picked for the default
 * locale's country and sends them as byte command "79"; cancelling sends the single byte 0x00.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.x431pro.utils.encoding.CharsetHelper;
import com.renvenix.x431pro.widget.dialog.ListInputDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

final class DiagnoseListDialog extends ListInputDialog {

	final DiagnoseDataListenerImpl owner;

	DiagnoseListDialog(DiagnoseDataListenerImpl owner,
			Context context,
			String title, ArrayList itemList) {
	    super(context, title, itemList);
	    this.owner = owner;
	}
	
	@Override
	public void onItemsConfirmed(ArrayList<String> texts) {
		int size = texts.size();

		String encode = CharsetHelper.getCharsetName(Locale.getDefault().getCountry());
		int systemLen = 0;
		// The first pass sizes the payload as each text's encoded length plus one terminator byte.
		// A text in an unsupported charset counts only its terminator, which matches the second
		// pass.
		for (int i = 0; i < size; i++) {
			try { // 按当前地区的字符集编码
				systemLen += texts.get(i).getBytes(encode).length + 1;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				systemLen += 1;
			}
		}
		// Layout: 0x01, the item count (low 8 bits), the total text length as two big-endian
		// bytes, then each text followed by 0x00. For "AB" and "C" in a one-byte charset: 01 02 00
		// 05 41 42 00 43 00.
		byte[] bs = new byte[4 + systemLen];
		bs[0] = (byte) 0x01;
		bs[1] = (byte) (size & 0xFF);
		bs[2] = (byte) ((systemLen >> 8) & 0xFF);
		bs[3] = (byte) (systemLen & 0xFF);
		
		int temp = 4;
		for (int i = 0; i < size; i++) {
			int len = 0;
			try {
				if (texts.get(i) != null) {
					byte[] tempbs = texts.get(i).getBytes(encode);
					len = tempbs.length;
					System.arraycopy(tempbs, 0, bs, temp, len);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				len = 0;
			}
			bs[temp + len] = 0x00;
			temp = temp + len + 1;
		}

		owner.diagnoseCommander.sendByteCommand("79", bs);
	}
	
	@Override
	public void onSelectionCancelled() {
		byte[] bs = new byte[1];
		bs[0] = (byte) 0x00;
		owner.diagnoseCommander.sendByteCommand("79", bs);
	}
}
