/*
 * Abstraction over a file path: existence checks, directory creation, renaming, opening streams,
 * reading name and size, and closing.
 */
package com.soldaro.newlottery.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IFile {

	public boolean exists();

	public boolean mkdirs();

	public boolean mkdir();

	public boolean renameTo(String newPathName);

	public InputStream openInputStream() throws IOException;

	public OutputStream openOutputStream() throws IOException;

	public void close() throws IOException;

	public String getName();

	public long getSize() throws IOException;

}
