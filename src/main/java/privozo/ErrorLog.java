package privozo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorLog {

	/**
	 * Appends a timestamped line. When the file would pass maxSize bytes, its newer half is kept
	 * through tmpFile. Relative names are in the data folder; a missing folder is made.
	 */
	public static synchronized void WriteErrorLog(String file, String tmpFile, int maxSize, String msg) {
		File f = inPath(file);
		String line = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()) + " " + msg;
		try {
			f.getParentFile().mkdirs();
			if (f.length() + line.length() > maxSize) {
				File t = inPath(tmpFile);
				BufferedReader in = new BufferedReader(new FileReader(f));
				PrintWriter out = new PrintWriter(new FileWriter(t));
				long skip = f.length() - maxSize / 2;
				String s;
				while ((s = in.readLine()) != null) {
					if ((skip -= s.length() + 1) < 0)
						out.println(s);
				}
				in.close();
				out.close();
				f.delete();
				t.renameTo(f);
			}
			PrintWriter out = new PrintWriter(new FileWriter(f, true));
			out.println(line);
			out.close();
		} catch (Exception e) {
		}
	}

	private static File inPath(String name) {
		File f = new File(name);
		return f.isAbsolute() ? f : new File(sutil.getPath() + name);
	}
}
