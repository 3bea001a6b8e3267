package com.telsaren.newlottery.util;

import android.os.Environment;

import com.telsaren.lottery.app.TransactionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** The home page's last server reply, kept on external storage for the next start. */
public class FileUtil {

	private static File hpCacheFile() {
		return new File(Environment.getExternalStorageDirectory(), "telsaren/hp_cache.txt");
	}

	public static void writeHpCacheDataToSdCard(String data) {
		File file = hpCacheFile();
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Hands the cached text to handleMessage, or calls handleError when there is none. */
	public static void readHpCacheDataFromSdCard(TransactionHandler handler) {
		File file = hpCacheFile();
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			try {
				int off = 0;
				int n;
				while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
					off += n;
				}
			} finally {
				in.close();
			}
			handler.handleMessage(0, 0, 0, new String(data, "UTF-8"));
		} catch (IOException e) {
			handler.handleError(0, 0, 0, e.getMessage());
		}
	}
}
