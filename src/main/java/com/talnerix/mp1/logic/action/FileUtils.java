/*
 * Static helpers for files in app storage: copying a bundled asset out, unpacking a zip with its
 * database entries redirected to the database directory, recursive deletion, MD5 checking and
 * reading text files. Each method works on its own. The copy, unzip, MD5 and read helpers log I/O
 * failures and report them through their return value instead of throwing.
 */
package com.talnerix.mp1.logic.action;

import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class FileUtils {

	/**
	 * 文件是否存在
	 * @param fileName
	 * @return
	 */
	public static boolean fileExists(String fileName) {
		File f = new File(fileName);
		return f.exists();
	}

	/**
	 * 复制 Asset 下的文件
	 * @param srcPath
	 * @param desPath
	 * @param assFileName
	 * @return
	 */
	public static ErrorCode copyAssetFile(String srcPath, String desPath,
			String assFileName) {
		ErrorCode errorCode = ErrorCode.SUCCESS;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		BufferedInputStream bufferedInputStream = null;
		InputStream is = null;

		try {
			// desPath is joined directly to the file name, so it must end with a separator. mkdir
			// creates only the last directory level, so its parent must already exist.
			File f = new File(desPath);
			if (!f.exists()) {// 目录不存在
				f.mkdir();
			}

			File fileDest = new File(desPath + assFileName);
			if (!fileDest.exists()) {
				fileDest.createNewFile();
			}

			is = Mp1Application.getInstance().getAssets()
					.open(srcPath + assFileName);
			bufferedInputStream = new BufferedInputStream(is);

			// Opening the output stream truncates any existing file, so the copy replaces earlier
			// content.
			fos = new FileOutputStream(desPath + assFileName);
			bos = new BufferedOutputStream(fos);

			byte[] data = new byte[1024];
			int length = 0;
			int totalLength = 0;
			while ((length = bufferedInputStream.read(data)) != -1) {//循环居然能分批读取
				totalLength += length;
				bos.write(data, 0, length);
			}
			bos.flush();
			Logger.debug("----copy fileName:[" + assFileName
					+ "],content length:" + totalLength);
		} catch (Exception e) {
			Logger.error("拷贝文件异常", e);
			// Any exception, including a missing asset, maps to FILE_OPEN_ERROR, and the finally
			// block still closes the streams before the method returns.
			return ErrorCode.FILE_OPEN_ERROR;
		} finally {
			StreamUtils.closeQuietly(bos);
			StreamUtils.closeQuietly(fos);
			StreamUtils.closeQuietly(bufferedInputStream);
			StreamUtils.closeQuietly(is);
		}
		return errorCode;
	}

	/**
	 * 解压缩一个文件
	 *
	 * @param dirPath
	 *            文件目录
	 * @param zipName
	 *            zip文件名
	 * @return
	 */
	public static boolean unzip(String dirPath, String zipName) {
		ZipFile zipfile = null;
		InputStream in = null;
		BufferedInputStream inBuff = null;

		BufferedOutputStream out = null;
		FileOutputStream outb = null;

		String entryName = "";
		try {
			//zip文件的编码问题是什么？看用什么zip程序
			File f = new File(dirPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			// dirPath is also joined by plain concatenation, so it needs a trailing separator.
			zipfile = new ZipFile(dirPath + zipName);
			Enumeration<?> zList = zipfile.entries();
			ZipEntry ze = null;
			byte[] buf = new byte[1024];
			//循环解压缩文件夹
			while (zList.hasMoreElements()) {
				ze = (ZipEntry) zList.nextElement();
				if (ze == null) {
					continue;
				}
				// The previous entry's streams are closed before this entry's are opened.
				StreamUtils.closeQuietly(out);
				StreamUtils.closeQuietly(outb);
				StreamUtils.closeQuietly(inBuff);
				StreamUtils.closeQuietly(in);
				in = zipfile.getInputStream(ze);
				inBuff = new BufferedInputStream(in);
				entryName = ze.getName();
				String path = dirPath + entryName;
				// Entry names are re-decoded: the path's ISO-8859-1 bytes are read back as GB2312,
				// treating the stored name as GB2312-encoded.
				File decompressDirFile = new File(new String(path.getBytes("8859_1"), "GB2312"));
				// Entries whose canonical path resolves outside dirPath, such as "../x", are
				// skipped and not written.
				if (!isInsideDir(f, decompressDirFile)) {
					Logger.debug("----skip zip entry:[" + entryName + "]");
					continue;
				}
				if (ze.isDirectory() && !decompressDirFile.exists()) {
					//当为db时，修改到指定存储路径
					if(entryName.equals("db/")){
						path = StoragePaths.databaseDir;
						decompressDirFile = new File(new String(path.getBytes("8859_1"), "GB2312"));
					}
					decompressDirFile.mkdir();
					continue;
				}

				//当为文件夹内文件时，修改到指定存储路径
				if(decompressDirFile.getParent().equals(dirPath+"db")){
					path = StoragePaths.databaseDir+decompressDirFile.getName();
					decompressDirFile = new File(new String(path.getBytes("8859_1"), "GB2312"));
				}

				// A file that already exists is left untouched, so unpacking the same archive
				// again does not overwrite earlier output.
				if (!decompressDirFile.exists()) {
					// 创建对应目录的文件，并将数据写到文件中; archives may list no entry for the folder
					decompressDirFile.getParentFile().mkdirs();
					decompressDirFile.createNewFile();
					outb = new FileOutputStream(decompressDirFile);
					out = new BufferedOutputStream(outb);
					int c;
					while ((c = inBuff.read(buf)) > 0) {
						out.write(buf, 0, c);
					}
					out.flush();
				}
			}

			return true;
		} catch (ZipException e) {
			Logger.error("解压异常", e);
			return false;
		} catch (IOException e) {
			Logger.error("解压异常", e);
			return false;
		} finally {
			StreamUtils.closeQuietly(out);
			StreamUtils.closeQuietly(outb);
			StreamUtils.closeQuietly(inBuff);
			StreamUtils.closeQuietly(in);
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					Logger.error("解压异常", e);
				}
			}
		}
	}

	/**
	 * Compares canonical paths, which resolves ".." and links. The separator is added to the
	 * prefix so that base "/data/app" accepts "/data/app/f" and the base itself, but not
	 * "/data/appx/f".
	 */
	private static boolean isInsideDir(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (targetPath.equals(basePath)) {
			return true;
		}
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}

	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		return file.delete();
	}

	/**
	 * 递归删除文件
	 * @param filePath
	 */
	public static void deletePathRecursively(String filePath) {
		File srcfile = new File(filePath);
		if(srcfile.exists()){
			if(srcfile.isDirectory()){
				File[] childFiles = srcfile.listFiles();
				for(int i=0;i<childFiles.length;i++){
					deletePathRecursively(childFiles[i].getAbsolutePath());
				}
			}
			// Files are deleted directly. A directory is deleted only when it is empty after its
			// children were processed, so one child that cannot be deleted keeps all its
			// ancestors.
			if(!srcfile.isDirectory()){
				srcfile.delete();
			}
			else if(srcfile.listFiles().length==0){
				srcfile.delete();
			}
		}
	}

	/**
	 * 递归删除文件
	 * @param file
	 */
	public static void deleteFileRecursively(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			// Children are removed first because File.delete fails on a non-empty directory.
			for (File tempFile : childFile) {
				deleteFileRecursively(tempFile);
			}
			file.delete();
		}
	}

	/**
	 * 生成文件的md5码
	 * @param fileName 文件名称
	 * @param checkedMd5 比较的md5码
	 * @return
	 */
	public static boolean checkFileMd5(String fileName, String checkedMd5) {
		boolean result = false;
		File f = new File(fileName);
		if (f.isFile()) {
			MessageDigest digest = null;
			FileInputStream in = null;
			byte buffer[] = new byte[1024];
			int len;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(f);
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
			} catch (Exception e) {
				Logger.error("生成MD5码异常", e);
				return false;
			}
			// The digest is read as a positive number and printed as lowercase hex without leading
			// zeros, so checkedMd5 must be in that same form to match. A path that is not a
			// regular file returns false.
			BigInteger bigInt = new BigInteger(1, digest.digest());
			if (bigInt.toString(16).equals(checkedMd5)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 逐行读取文件
	 * @param fileName
	 * @return
	 */
	public static List readLines(String fileName){
		List retList = new ArrayList();
		FileInputStream fin = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {
			fin = new FileInputStream(fileName);
			// The reader uses the platform default charset.
			isr = new InputStreamReader(fin);
			br = new BufferedReader(isr);
			String line = "";
			while((line = br.readLine()) != null){
				retList.add(line);
			}
		} catch (FileNotFoundException e1) {
			Logger.error("逐行读取文件异常", e1);
		} catch (IOException e2) {
			Logger.error("逐行读取文件异常", e2);
		}finally{
			try{
				if (fin != null) {
					fin.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (br != null) {
					br.close();
				}
			}catch(IOException e3){
				Logger.error("逐行读取文件异常", e3);
			}
		}
		// On failure the lines read so far are returned, and a missing file gives an empty list.
		return retList;
	}

	/**
	 * 读取文件
	 * @return
	 */
	public static String readFileToString(String fullPathFilename) {
		StringBuffer sb = new StringBuffer();
		File file = new File(fullPathFilename);
		// A missing file and a read error both yield an empty string.
		if (file.exists()) {
			BufferedReader br = null;
			String inLine = null;
			try {
				br = new BufferedReader(new FileReader(file));
				while ((inLine = br.readLine()) != null) {
					// readLine strips line breaks and none are added back, so the lines "a" and
					// "b" become "ab".
					sb.append(inLine);
				}
				br.close();
			}
			catch(IOException e){
				Logger.error("读取文件为字符串异常", e);
				return "";
			}
		}else{
			return "";
		}
		return sb.toString();
	}
}
