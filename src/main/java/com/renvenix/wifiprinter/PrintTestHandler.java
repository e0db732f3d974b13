/*
 * Turns numbered messages from the printer search, connection and print steps into updates of the
 * PrintTest screen, writing directly into that object's views and fields. Codes 304 and 306 end a
 * search in a ready or a failed state, and both replace multicastSocket with a new socket whose
 * receives time out after 10 seconds. Codes 307 to 309 report connection text, completion and
 * failure, and 305 makes the print and test buttons clickable again. Other codes are ignored.
 */
package com.renvenix.wifiprinter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.x431.europro4.R;

import java.net.MulticastSocket;
import java.util.Timer;

final class PrintTestHandler extends Handler {
	final PrintTest printTest;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs it, so
     * messages are handled on that thread; because every case touches views, that has to be the UI
     * thread.
     */
    PrintTestHandler(PrintTest printtest) {
		super();
		printTest = printtest;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		String msgReturn;
		switch (what) {
		// Connection finished: isConnecting is cleared and PrintTestTimerTask runs 12000 ms later
		// on the new Timer's own thread, not on this handler's thread.
		case 308:
			printTest.connectionText.setTextColor(printTest.context.getResources().getColor(R.color.black));
			printTest.isConnecting = false;
            new Timer().schedule(new PrintTestTimerTask(this), 12000L);
            return;
		// The failure text is appended after what connectionText already shows, so the last status
		// stays visible above it.
		case 309:
			printTest.connectionText.setTextColor(printTest.context.getResources().getColor(R.color.red));
			printTest.connectionText.append((new StringBuilder("\n")).append(printTest.context.getResources().getString(R.string.connetfailed)).toString());
            printTest.errorView.setVisibility(View.VISIBLE);
            printTest.actionLayout.setVisibility(View.VISIBLE);
			return;
		case 307:
			msgReturn = msg.obj.toString();
			// msg.obj must be non-null. Without a known printerSsid the text is shown as is.
			// Otherwise it turns black only when it contains the SSID (for SSID "PRN1", the text
			// "PRN1 linked" matches). Text containing "0x" is replaced by the not-connected
			// message, and any other text gets the curConnet1 message appended.
			if(printTest.printerSsid != null) {
			if(msgReturn.indexOf(printTest.printerSsid) != -1) {
				printTest.connectionText.setTextColor(printTest.context.getResources().getColor(R.color.black));
                printTest.connectionText.setText(msgReturn);
			} else if(msgReturn.indexOf("0x") != -1) {
				printTest.connectionText.setTextColor(printTest.context.getResources().getColor(R.color.red));
                printTest.connectionText.setText(printTest.context.getResources().getString(R.string.curnotConnet));
                printTest.statusText.setText("");
                printTest.errorView.setVisibility(View.VISIBLE);
                printTest.actionLayout.setVisibility(View.VISIBLE);
                printTest.printButton.setVisibility(View.GONE);
			} else {
				printTest.connectionText.setTextColor(printTest.context.getResources().getColor(R.color.red));
                printTest.connectionText.setText((new StringBuilder(String.valueOf(msgReturn))).append("  ").append(printTest.context.getResources().getString(R.string.curConnet1)).toString());
                printTest.statusText.setText("");
                printTest.errorView.setVisibility(View.VISIBLE);
                printTest.actionLayout.setVisibility(View.VISIBLE);
                printTest.printButton.setVisibility(View.GONE);
			}
			} else {
				printTest.connectionText.setText(msgReturn);
			}
			return;
		case 306:
			printTest.searchDone = true;
            printTest.findPrinterButton.setEnabled(true);
            printTest.findPrinterButton.setText(printTest.context.getResources().getString(R.string.retry));
            // The failure text from msg.obj is shown in red with a trailing line break, and the
            // find button is enabled again with the retry label.
            msgReturn = (new StringBuilder(String.valueOf(msg.obj.toString()))).append("\r\n").toString();
            printTest.statusText.setTextColor(printTest.context.getResources().getColor(R.color.red));
            printTest.statusText.setText(msgReturn);
            printTest.errorView.setVisibility(View.VISIBLE);
            printTest.actionLayout.setVisibility(View.VISIBLE);
            printTest.printButton.setVisibility(View.GONE);
	        try {
	           // If the socket constructor throws, the field keeps its previous socket and the
	           // error is only printed.
	           printTest.multicastSocket = new MulticastSocket();
	           printTest.multicastSocket.setSoTimeout(10000);
	        } catch(Exception exception1) {
	           exception1.printStackTrace();
	        }
	        printTest.printButton.setVisibility(View.GONE);
			return;
		case 305:
			printTest.printButton.setClickable(true);
            printTest.testButton.setClickable(true);
			return;
		// Search succeeded: the obj text is shown followed by the ready message, and the print
		// button is revealed.
		case 304:
			printTest.searchDone = true;
            printTest.findPrinterButton.setText(printTest.context.getResources().getString(R.string.FindPrinter));
            printTest.findPrinterButton.setBackgroundResource(R.drawable.printer_select_btn_hui);
            printTest.printerButton.setBackgroundResource(R.drawable.printer_select_btn_hui);
            printTest.errorView.setVisibility(View.GONE);
            printTest.findPrinterButton.setEnabled(true);
            msgReturn = (new StringBuilder(String.valueOf(msg.obj.toString()))).append("\r\n").append(printTest.context.getResources().getString(R.string.PrinterReady)).append("\r\n").toString();
            printTest.statusText.setTextColor(printTest.context.getResources().getColor(R.color.black));
            printTest.statusText.setText(msgReturn);
            printTest.printButton.setVisibility(View.VISIBLE);
            printTest.actionLayout.setVisibility(View.VISIBLE);
	        try {
	           printTest.multicastSocket = new MulticastSocket();
	           printTest.multicastSocket.setSoTimeout(10000);
	        } catch(Exception exception) {
	           exception.printStackTrace();
	        }
	        // With autoPrint set, a banner made of the printer name, "IP:" and printerIp between
	        // two star rules is sent at once on a new PrintThread, and the print button stops
	        // taking clicks meanwhile.
	        if(printTest.autoPrint) {
	        	printTest.printButton.setClickable(false);
	        	msgReturn = (new StringBuilder("*******************************\r\n")).append(printTest.printerName).append("IP:").append(printTest.printerIp).append("\r\n").append("*******************************\r\n").append("\r\n\r\n").toString();
	            printTest.printThread = new PrintThread(printTest, printTest.printerIp, msgReturn);
	            printTest.printThread.start();
	        }
		}
	}
}
